package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.cache.vo.AdminCard;
import com.ibm.pip.framework.cache.vo.AppInfo;
import com.ibm.pip.framework.cache.vo.AtmCtrlMsgLog;
import com.ibm.pip.framework.cache.vo.CbodadSnMapping;
import com.ibm.pip.framework.cache.vo.ChannelInfo;
import com.ibm.pip.framework.cache.vo.ChannelSecurity;
import com.ibm.pip.framework.cache.vo.ESBRule;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.IBSadSnMapping;
import com.ibm.pip.framework.cache.vo.LeadAuthVo;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.MonitorMsgCfg;
import com.ibm.pip.framework.cache.vo.MonitorRtnCodeMapping;
import com.ibm.pip.framework.cache.vo.MonitorServMsg;
import com.ibm.pip.framework.cache.vo.Office;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.cache.vo.SDInfo;
import com.ibm.pip.framework.cache.vo.ServExceptionHis;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.cache.vo.ServTraceIn;
import com.ibm.pip.framework.cache.vo.ServTraceOut;
import com.ibm.pip.framework.cache.vo.ServTraceSub;
import com.ibm.pip.framework.cache.vo.ServiceSNMapping;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.cache.vo.SoftEncrypt;
import com.ibm.pip.framework.cache.vo.TellerIbsOpAcctNo;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.txn.EsbTxnFee;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** 
 *
 *  概要描述：缓存管理接口
 */
public interface ICacheManager {
	
	/** 
	 * 方法<code>refreshAll</code>用以重置缓存
	 * @param name<code>String</code>缓存对象名称，若名称为'ALL'则重置全部缓存对象
	 * @throws EsbException 缓存组件出现错误
	 */
	public void refreshAll(String name) throws EsbException;
	
	/** 
	 * 方法<code>refreshBizCode</code>用以重置业务受理部门号码牌代理类配置信息
	 * @param bizCode<code>String</code>部门号码牌代号
	 * @throws EsbException 缓存组件出现错误
	 */
	public void refreshBizCode(String bizCode) throws EsbException;
	
	/** 
	 * 方法<code>refreshMsgStructure</code>用以重置数据逻辑结构对象
	 * @param msgCode<code>String</code>报文编号
	 * @param version<code>String</code>版本号
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshMsgStructure(String msgCode,String version);
	
	/** 
	 * 方法<code>refreshMsgStructure</code>用以重置数据逻辑结构对象
	 * @param msgCode<code>String</code>报文编号
	 * @param version<code>String</code>版本号
	 * @param msgPosition<code>int</code>报文方向, 请求还是响应
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshMsgStructure(String msgCode,String version,int  msgPosition);	
	
	/** 
	 * 方法<code>refreshServIDMapping</code>用以重置ＩＤ映射对象
	 * @param servId<code>String</code>原始服务代码
	 * @param sysId<code>String</code>原始系统代码
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshServIDMapping(String servId,String sysId);
	
	/** 
	 * 方法<code>refreshMetaData</code>用以重置数据元对象
	 * @param metaId<code>int</code>数据元编号
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshMetaData(int metaId);
	
	/** 
	 * 方法<code>refreshExtMsg</code>用以重置扩展报文对象
	 * @param msgCode<code>String</code>报文编号
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshExtMsg(String msgCode);
	
	/** 
	 * 方法<code>refreshExtMsg</code>用以重置扩展报文对象
	 * @param msgCode<code>String</code>报文编号
	 * @param msgPosition<code>int</code>报文方向, 请求还是响应
	 * @return	<code>boolean</code>重置是否成功，true 重置成功，false 重置失败
	 */
	public boolean refreshExtMsg(String msgCode,int msgPosition);
	
	/** 
	 * 方法<code>getMsgStructure</code>用以根据报文id获取数据逻辑结构
	 * @param msgCode<code>String</code>报文id
	 * @param version<code>String</code>版本号
	 * @param msgPosition<code>int</code>报文方向, 请求还是响应
	 * @return	<code>MessageStructure</code>返回根据报文id获取的数据逻辑结构
	 */
	public MessageStructure getMsgStructure(String msgCode,String version,int msgPosition);
	
	/** 
	 * 方法<code>getServIDMapping</code>用以根据原始服务代码查找映射对象
	 * @param servId<code>String</code>原始服务代码
	 * @param sysId<code>String</code>原始系统代码
	 * @return	<code>ServIDMapping</code>返回根据原始服务代码查找的映射对象
	 */
	public ServIDMapping getServIDMapping(String servId,String sysId);
	
	/** 
	 * 方法<code>getMetaData</code>用以根据数据元ID获取数据元对象
	 * @param metaId<code>int</code>数据元ID
	 * @return	<code>MetaData</code>返回根据数据元ID获取的数据元对象
	 */
	public MetaData getMetaData(int metaId);
	
	/** 
	 * 方法<code>getExtensionMsg</code>用以根据消息ID获取扩展报文对象
	 * @param msgCode<code>String</code>消息ID
	 * @param msgPosition<code>int</code>报文方向, 请求还是响应
	 * @return	<code>ExtensionMsg</code>返回根据消息ID获取的扩展报文对象
	 */
	public ExtensionMsg getExtensionMsg(String msgCode,int msgPosition);

	
	/** 
	 * 方法<code>getServsService</code>用以根据服务ID获取ESB服务对象
	 * @param primaryId<code>String</code>ESB服务编号
	 * @return	<code>ServsService</code>返回根据服务ID获取的ESB服务对象
	 */
	public ServsService getServsService(String primaryId);
	
	/**
	 * 方法<code>refreshServsService</code>用以重置ESB服务对象
	 * @param primaryId<code>String</code>ESB服务编号
	 */
	public boolean refreshServsService(String primaryId) throws EsbException;
	
	/** 
	 * 获得指定个数流水号
	 * */
	public boolean getSequences(List<Long> sequences, long digits);
	
	/**
	 * 方法<code>getMetaGroupData</code>用以根据数据元ID获取数据元对应数据群体对象列表
	 * @param metaId<code>int</code>数据元ID
	 * @return	<code>ArrayList</code>返回根据数据元ID获取的数据群体对象列表
	 */
	public ArrayList<FieldProperty> getMetaGroupData(int metaId);
	
	/**
	 * @param sysValue<code>String</code>原始系统代码
	 * @param esbValue<code>String</code>服务参数名称
	 */
	public String getESBTargetMappingValue(String sysValue,String esbValue);	
	
	/**
	 * @param channelId<code>String</code>渠道ID
	 * @return <code>ChannelSecurity</code>渠道安全对象
	 */
	public ChannelSecurity getChannelSecurity(String channelId);
	
	/**
	 * @param ruleId<code>String</code>规则ID
	 * @return <code>ESBRule</code>规则对象
	 */
	public ESBRule getESBRule(String ruleId);	

	/**
	 * @param actBinNo <code>String</code>活动帐号前缀
	 * @return <code>ActBinInfo</code>银行信息对象
	 */
	public ActBinInfo getActBin(String actBinNo);

	/**
	 * @param cityId <code>String</code>城市代码
	 * @return
	 */
	public String getCUPByCityCode(String cityId);
	
	/**
	 * @param sdId<code>int</code>设备ID
	 * @return <code>SDInfo</code>设备对象
	 */
	public SDInfo getSDInfo(int sdId);	

	/**
	 * @param rtnCodeType<code>String</code>返回码类型
	 * @param rtnCode<code>String</code>返回码
	 * @param sysId<code>String</code>原始系统代码
	 */
	public String getRtnCodeMapping(String rtnCodeType, String rtnCode, String sysId);
	
	/** 
	 * 方法<code>getServSnMapping</code>用以根据服务ID和流水号查找流水号对象
	 * @param servId<code>String</code>服务ID
	 * @param sysId<code>String</code>原始系统代码
	 * @param snId<code>String</code>流水号
	 */
	public ServiceSNMapping getServSnMapping(String servId, String sysId, String snId);
	
	/** 
	 * 方法<code>getServSnMapping</code>用以根据服务ID和系统号查找流水号对象
	 * @param servId<code>String</code>服务ID
	 * @param sysId<code>String</code>原始系统代码
	 */
	public ServiceSNMapping getServSnMapping(String servId, String sysId);
	
	/** 
	 * 方法<code>getTransSnMapping</code>用以根据服务ID和流水号查找流水号对象
	 * @param servId<code>String</code>服务ID
	 * @param sysId<code>String</code>原始系统代码
	 * @param snId<code>String</code>流水号
	 */
	public ServiceSNMapping getTransSnMapping(String servId, String sysId, String snId);

	/**
	 * Takes the same ServiceSNMapping type that getServSnMapping and getTransSnMapping return.
	 */
	public boolean storeServSnMapping(ServiceSNMapping servSN);
	
	/**
	 * Takes the same three keys as the three-argument getServSnMapping, but returns a
	 * String-to-String table instead of a ServiceSNMapping.
	 */
	public Hashtable<String, String> qerryServSnMapping(String servId, String sysId, String snId);

	/**
	 * Keyed by service ID, system ID and SN, like getServSnMapping. storeCbodadSnMapping below
	 * takes the type returned here.
	 */
	public CbodadSnMapping getCbodadSnMapping(
		String servId,
		String sysId,
		String SN);
	
	/**
	 * Store counterpart of getCbodadSnMapping.
	 */
	public boolean storeCbodadSnMapping(CbodadSnMapping cbodadSnMapping);
	
	/**
	 * Same three keys as getCbodadSnMapping. storeIBSadSnMapping takes the type returned here.
	 */
	public IBSadSnMapping getIBSadSnMapping(String servId, String sysId, String SN);

	/**
	 * Store counterpart of getIBSadSnMapping.
	 */
	public boolean storeIBSadSnMapping(IBSadSnMapping ibsSnMapping);
	
	/**
	 * @param primaryId<code>String</code>ESB服务编号
	 */
	public String getRevsServID(String primaryId);

	/**
	 * 获取SequenceNo
	 * @param seqName<code>String</code>SequenceName
	 */
	public String getSequenceNo(String seqName);
	
	/**
	 * 方法<code>getMonitorTransCode</code>根据ESB交易代码取得对应的监控交易码
	 */
	public String getMonitorTransCode(String servId);
	
	/**
	 * 方法<code>getMonitorRtnCode</code>根据返回码获取监控中心需要的返回码
	 */
	public MonitorRtnCodeMapping getMonitorRtnCode(String esbRtn, String sysId);
	
	/**
	 * 方法<code>getMonitorMsgCfg</code>获取监控中心消息配置表
	 */
	
	public Hashtable<Integer, MonitorMsgCfg> getMonitorMsgCfg();
	
	/**
	 * 方法<code>getMonitorServMsg</code>用以根据服务号码查找映射对象
	 * @param servId<code>String</code>原始服务代码
	 * @return	<code>MonitorServMsg</code>返回根据原始服务代码查找的映射对象
	 */
	public MonitorServMsg getMonitorServMsg(String servId);
	
	/**
	 * 方法<code>getFormProperty</code>根据表单ID和次序获取表单属性
	 */
	public ArrayList<FieldProperty> getFormProperty(String formId, int order);
	
	
	
	/**
	 * Looks up an AppInfo by application ID.
	 */
	public AppInfo getAppInfo(String appID);
	/** 
	 * 方法<code>getRtnCodeMsg</code>用以根据系统ID，服务ID，返回码，语言标识获取响应的信息
	 * @param appId<code>String</code>系统ID
	 * @param servId<code>String</code>服务ID
	 * @param rtnCode<code>String</code>返回码
	 * @param lang<code>String</code>语言
	 * @return	<code>RtnCodeMsg</code>返回返回的响应对象
	 */
	public RtnCodeMsg getRtnCodeMsg(String appId, String servId, String rtnCode, String lang);
	
	/**
	 * Takes the same three arguments as getEsbBizValue below. The two differ in which value their
	 * names say they return.
	 */
	public String getAppSysBizValue(String esbValue, String appId, String bizId);
	
	/**
	 * Same arguments as getAppSysBizValue above.
	 */
	public String getEsbBizValue(String esbValue, String appId, String bizId);
	
	
	/**
	 * 重新装载虚拟柜员
	 */
	public void loadEsbVirtualTeller();
	
	/**
	 *　方法<code>getEsbVirtualTeller</code>用以根据渠道ID,虚拟柜员TellerID,机构编号,交易日期获取数据虚拟柜员对象 
	 * @param channelId<code>String</code>渠道ID
	 * @param tellerId<code>String</code>虚拟柜员ＩＤ
	 * @param branchId<code>String</code>机构编号
	 * @param transDate<code>String</code>交易日期
	 * @return	<code>EsbVirtualTeller</code>返回根据渠道ID,虚拟柜员TellerID,机构编号获取数据虚拟柜员对象
	 */
	public EsbVirtualTeller getEsbVirtualTeller(String channelId,String tellerId,String branchId,String transDate);
	
	
	/**
	 *　方法<code>getEsbVirtualTellerList</code>用以根据渠道ID,虚拟柜员TellerID,机构编号获取虚拟柜员对象列表 
	 * @param channelId<code>String</code>渠道ID
	 * @param tellerId<code>String</code>虚拟柜员ＩＤ
	 * @param branchId<code>String</code>机构编号
	 * @return	<code>List</code>返回虚拟柜员对象列表
	 */
	public List<EsbVirtualTeller> getEsbVirtualTellerList(String channelId,String tellerId,String branchId);
	
	/**
	 * 方法 <code>getChannelInfo</code>用于找回渠道信息对象
	 * @param appId<code>String</code>渠道ID
	 * @return <code>ChannelInfo</code> 渠道信息对象
	 */
	public ChannelInfo getChannelInfo(String appId);

	/**
	 * 方法 <code>storeEsbTransMsgLog</code>用于将ESB消息记录对象存入系统
	 * @param objData<code>MsgObject</code>消息记录对象
	 * @return <code>boolean</code> 操作是否成功
	 */	
	public boolean storeEsbTransMsgLog(MsgObject objData);
	
	/**
	 * 方法 <code>retrieveAdminCard</code>用于找回管理员卡对象
	 * @param cardNo<code>String</code>管理员卡号
	 * @return <code>AdminCard</code> 管理员卡对象
	 */
	public AdminCard retrieveAdminCard(String cardNo);
	
	/**
	 * 方法 <code>insertAdminCard</code>用于增加管理员
	 * @param AdminLogin <code>AdminCard</code>管理员对象
	 * @return <code>boolean</code>执行结果
	 */
	public boolean insertAdminCard(AdminCard AdminLogin);
	
	/**
	 * 方法 <code>updateAdminCard</code>用于修改管理员
	 * @param AdminLogin <code>AdminCard</code>管理员对象
	 * @return <code>boolean</code>执行结果
	 */
	public boolean updateAdminCard(AdminCard AdminLogin);
	
	/**
	 * 方法 <code>updateAdminCardStatus</code>用于修改管理员卡状态
	 * @param strOper <code>String</code>操作类型
	 * @param securityNo <code>String</code>管理员卡号
	 * @return <code>boolean</code>执行结果
	 */
	public boolean updateAdminCardStatus(String strOper, String securityNo);
	
	/**
	 * 方法 <code>updateSDInfo</code>用于修改加密机
	 * @param sdInfo <code>SDInfo</code> 加密机实体对象
	 * @return boolean操作结果
	 */
	public boolean updateSDInfo(SDInfo sdInfo);
	
	/**
	 * Inserts one AtmCtrlMsgLog record and reports the outcome as a boolean.
	 */
	public boolean insertAtmCtrlMsgLog(AtmCtrlMsgLog atmCtrlMsgLog);
	
	/**
	 * Takes the same three keys as getTxnFee but yields only a boolean, not the fee object.
	 */
	public boolean retrieveTxnFee(String custID, String txnCode, String sysID);
	
	/**
	 * 方法 <code>getTxnFee</code> 找到交易对应的费用信息
	 * @param custID <code>String</code> 交易所属银行
	 * @param txnCode <code>String</code> 交易码
	 * @param sysID <code>String</code> 渠道码
	 * @return <code>EsbTxnFee</code> 交易对应的费用信息 
	 */
	public EsbTxnFee getTxnFee(String custID, String txnCode, String sysID);
	
	/**
	 * 判断卡是否是农商行的卡
	 * @param actNo卡信息
	 * @return true是,false不是
	 */
	public boolean isNmgCard(String actNo);

	/**
	 * 得到渠道层业务号码牌映射代理类的实例
	 * 注意此方法调用的时候CacheManager一定要初始化
	 * @throws EsbException 
	 */
	public void refreshVT() throws EsbException;
	
	/**
	 * 方法 <code>getLeadAuth</code>用于找回领导授权VO
	 * @param strAuthCode<code>String</code>授权码
	 * @return <code>LeadAuthVo</code> 领导授权VO
	 */
	public LeadAuthVo getLeadAuth(String strAuthCode);
	
	/**
	 * 方法<code>storeLeadAuth</code>用于存储领导授权VO
	 * @param objLeadAuthVO <code>LeadAuthVo</code> 存储领导授权VO
	 */
	public boolean storeLeadAuth(LeadAuthVo objLeadAuthVO);
	
	/**
	 * 方法<code>storeTIOpAcctNo</code>用于存储虚拟柜员内部帐号
	 * @param tiOpAcctNo <code>TellerIbsOpAcctNo</code> 虚拟柜员对应IBS内部帐号VO
	 */
	public boolean storeTIOpAcctNo(TellerIbsOpAcctNo tiOpAcctNo);
	
	/**
	 * 方法<code>queryTIOpAcctNo</code>根据虚拟柜员ID查询IBS内部帐号
	 * @param strTID
	 */
	public TellerIbsOpAcctNo queryTIOpAcctNo(String strTID);	
	
	/**
	 * 判断是否为行虚拟柜员帐号
	 * @param strActNo 客户指定用于确认行帐号并带出IBS虚拟柜员号的帐号
	 * @return boolean
	 */
	public boolean judgeInnerAcctNo(String strActNo);
	
	/***
	 * 方法<code>getSoftKeyBySysID</code> 提供根据系统标识获得短连接客户端加密用的密钥串
	 * @param systemID <code>String</code>系统标识
	 * @return <code>SoftEncrypt</code>密钥串
	 */
	public SoftEncrypt getSoftKeyBySysID(String systemID);
	
	/**
	 * The Integer return type, unlike int, leaves room for a null result.
	 */
	public Integer getServTimeOut(String servID);
	
	/**
	 * Each store method from here to storeServTraceSub takes a single value object and returns a
	 * boolean.
	 */
	public boolean storeServExceptionHis(ServExceptionHis servExceptionHis);
	
	public boolean storeServTraceIn(ServTraceIn servTraceIn);
	
	public boolean storeServTraceOut(ServTraceOut servTraceOut);
	
	public boolean storeServTraceSub(ServTraceSub servTraceSub);
	
	/**
	 * 方法 <code>getDBPool</code>用以根据名称搜索数据连接池对象
	 * @param poolName<code>String</code>连接池名称
	 * @return <code>IDBPool</code>数据连接池对象
	 */	
	public IDBPool getDBPool(String poolName);
	
	 /**
	  * Both Office lookups return the same type. One is keyed by office ID and the other by
	  * strInstitueId.
	  */
	 public Office getOfficeByOfficeId(String strOfficeID);
	 public Office getOfficeByInstitueId(String strInstitueId);
}
