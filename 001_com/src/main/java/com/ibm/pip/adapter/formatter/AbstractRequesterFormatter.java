/*
 * Base class for requester-side formatters. The constructor reads encoding, cache manager, adapter
 * ID, name, city code, delimiter and start position from ConfigManager, and fails when a required
 * entry is absent. Subclasses supply the abstract conversions between raw client bytes and
 * MsgObject, error replies, reversal handling and the sign-in request. The provider-side methods
 * here only log and return null or false. pmkErrCount counts failures and, once needSignIn is
 * reached, execSignInMsg queues a flagged sign-in request on receiveBuffer.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public abstract class AbstractRequesterFormatter 
	implements IConfigurable, IDataFormatter {

	/**
	 * 编码字符集
	 */
	protected String encoding = null;
	/**
	 * 缓存管理
	 */
	protected ICacheManager cache = null;
	/**
	 * 适配器入库编号
	 */
	protected String appSysID = null;
	/**
	 * 适配器名称
	 */
	protected String appSysName = null;
	/**
	 * 适配器城市代码
	 */
	protected String cityCode = null;
	
	/**
	 * 消费者适配器中接收缓冲区
	 */
	protected IMsgBuffer receiveBuffer = null;
	
	/** 错误计数 */
	protected int failCount=0;
	/** 错误累计达到多少次需要重新签到 */
	protected static int needSignIn=DEFAULT_COUNT_SIGNIN_NEED;
	
	/** 用户报文分隔符 */
	protected String delimiter=null;
	//是否打印数据处理流程方法
	public static final boolean printStepDetail = false;

	/**
	 * Holds a zero-based start offset as a string, converted in the constructor from the one-based
	 * configured value.
	 */
	protected String beginpos=null;
	/**
	 * 错误累加
	 */
	public synchronized void pmkErrCount() {
		// Synchronized so that concurrent callers each add exactly one to the shared counter.
		failCount++;
		if(failCount>=needSignIn) {
			// The counter is reset before the sign-in attempt, so a failing sign-in is not retried
			// on every later call. For example, with needSignIn at 3, the third call resets to 0
			// and signs in. An EsbException from sign-in is logged, not thrown.
			failCount=0;
			try {
				execSignInMsg();
			} catch (EsbException ex) {
			    Log.getInstance().stdError(ex);
			}
		}
	}
	
	/**
	 * 构造函数中从平台中获取一些配置信息
	 * @throws EsbException
	 */
	public AbstractRequesterFormatter() throws EsbException {
		Object obj = null;
		
		/** 取得编码 */
		obj = ConfigManager.getInstance().get("Formatter.Encoding");
		// When the entry is not configured, GB18030 is used.
		if (obj == null){ 
			encoding = "GB18030";
		}
		else{			
			encoding = (String)obj;
		}
		
		/** 缓存控制器 */
		obj = ConfigManager.getInstance().get("CacheManager.Instance");
		// The cache manager is mandatory, because formatExt looks up extension definitions through
		// it.
		if (obj == null){
			throw new EsbException("E000A401");
		}
		cache = (ICacheManager)obj;
		
		/** 模块入库编号 */
		obj = ConfigManager.getInstance().get("Adapter.SYSID");
		// The system ID, name and city code are required, and a missing one aborts construction
		// with E000A002.
		if (obj == null){
			throw new EsbException("E000A002","-Lack appSysID");
		}
		appSysID = (String)obj;
		
		/** 适配器名字 */
		obj = ConfigManager.getInstance().get("Adapter.Name");
		if (obj == null){
			throw new EsbException("E000A002","-Lack appSysName");
		}
		appSysName = (String)obj;
		
		/** 适配器城市代码 */
		obj = ConfigManager.getInstance().get("Adapter.CityCode");
		if (obj == null){
			throw new EsbException("E000A002","-Lack cityCode");
		}
		cityCode = (String)obj;
		
		/** 适配器报文内部分隔符 */
		obj = ConfigManager.getInstance().get("Formatter.Delimiter");
		if (obj == null){ 
			// When the entry is not configured, "{" is the default delimiter.
			delimiter = "{";
		}
		else{			
			delimiter = (String)obj;
		}
		
		obj = ConfigManager.getInstance().get("Formatter.BeginPos");
		if (obj == null){ 
			beginpos = "1";
		}
		else{			
			beginpos = (String)obj;
		}
		// Converts from one-based to zero-based, so "1" becomes "0" and "5" becomes "4". A
		// non-numeric value throws NumberFormatException from the constructor.
		int temp=Integer.parseInt(beginpos);
		beginpos=String.valueOf(temp-1);
	}

	/**
	 * 提供方适配器格式化请求数据,提供方适配器必须实现该方法
	 * @param mo MsgObject请求内部格式的报文
	 * @return byte[] 格式化后的请求报文，此处格式可以自定义
	 * @throws EsbException
	 */
	public byte[] format(MsgObject mo) throws EsbException {
		// Default for the provider direction only: it logs twice and returns null.
		Log.getInstance().bizError("提供方适配器格式化请求数据默认逻辑format(mo),返回值为null", mo);
		Log.getInstance().bizError("此段逻辑不可达", mo);
		return null;
	}
	
	/**
	 * 提供方适配器处理响应数据，提供方适配器必须实现该方法
	 * @param mo 内部对象报文，接收方处理后返回给请求方的内部格式的对象报文
	 * @param hostReply byte[]响应的外部原始报文，例 报文或3270报文等
	 * @throws EsbException
	 */
	public void unformat(MsgObject mo, byte[] hostReply)
	throws EsbException {
		Log.getInstance().bizError("提供方适配器格式化响应数据默认逻辑unformat(mo,hostReply),保留原值不处理", mo);
		Log.getInstance().bizError("此段逻辑不可达", mo);
	}

	/**
	 * format 请求消息报文的扩展报文 ext_attribute
	 * 
	 * @param datatypeprocess
	 *            DataTypeProcess
	 * @param dataProcPara
	 *            DataProcParameter
	 * @param reply
	 *            byte[] : 待转换的请求报文
	 * @param mo
	 *            MsgObject
	 * @throws EsbException
	 */
	protected void formatExt(DataTypeProcess datatypeprocess,
			DataProcParameter dataProcPara, byte[] reply, MsgObject mo)
			throws EsbException {

		// Scratch map filled by retrieveData and read by writeMONode and getReqServID. It is
		// cleared at the end.
		HashMap<String, Object> msgext = new HashMap<String, Object>();

		// Read phase: this selects the requester-side request definition for parsing the raw
		// bytes.
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

		// getServiceType returns SERVICE_TYPE_REQUESTER here because setPara has just set it.
		ExtensionMsg extMsg = cache.getExtensionMsg(appSysID,
				dataProcPara.getServiceType());

		// Parses the raw request from offset 0 into msgext, following extMsg.req_ext.
		datatypeprocess.retrieveData(mo, extMsg.req_ext, msgext, reply, 0,
				dataProcPara, encoding);
		// Write phase: the same parameter object is switched to MESSAGE_WRITE before the values
		// are written back into mo.
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);

		datatypeprocess.writeMONode(mo, extMsg.req_ext, msgext,
				"EXT_ATTRIBUTES", dataProcPara, encoding);
		// The service header (S + appSysID) maps the PackType to req_service_id on mo.
		DataProcUtil.getReqServID(mo, msgext, appSysID);

		msgext.clear();
	}

	public abstract MsgObject format(byte[] clientRequest, HashMap<String,Object> paras) throws EsbException;
	
	public abstract byte[] unformatErrMsg(HashMap<String,Object> paras, RtnCodeMsg errCode);
	
	public abstract byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg errCode);

	public abstract byte[] unformat(MsgObject mo, RtnCodeMsg errCode) throws EsbException;
	
	public abstract boolean needRequesterReversal(MsgObject mo);
	
	public abstract boolean isRequesterReversal(MsgObject mo);

	public abstract MsgObject createRequesterReversalMsg(MsgObject mo);
	
	/**
	 * Gets the sign-in request from the subclass, tags it with SIGN_FLAG=1 and enqueues it.
	 * receiveBuffer must be assigned before this runs. If createSignInMsg returns null, the getMo
	 * call throws NullPointerException.
	 */
	public void execSignInMsg() throws EsbException {
        ServiceRequest servReq = createSignInMsg();
    	servReq.getMo().setReqExtAttribute("SIGN_FLAG","1");
    	this.receiveBuffer.put(servReq);
	}
	
	public abstract ServiceRequest createSignInMsg() throws EsbException;
	
	public void execUpdateFingerCode() throws EsbException {
	}

	public boolean isProviderReversal(MsgObject mo) {
		Log.getInstance().bizError("提供方适配器判断是否为被动冲正交易默认逻辑isProviderReversal(mo),默认返回false", mo);
		Log.getInstance().bizError("此段逻辑不可达", mo);
		return false;
	}
	
	public MsgObject createProviderReversalMsg(MsgObject mo) {
		Log.getInstance().bizError("提供方适配器构造冲正请求消息默认逻辑createProviderReversalMsg(mo),返回值为null", mo);
		Log.getInstance().bizError("此段逻辑不可达", mo);
		return null;
	}


	/**
	 * 检查数据格式化组件状态
	 * @return IStatus
	 * @throws EsbException
	 */
	public IStatus checkStatus() throws EsbException {
		return new BasicStatus(true, "数据格式化组件运行良好！");
	}

	/**
	 * 数据格式化组件释放
	 */
	public void release() {
		// Clears only the configuration references. failCount, delimiter, beginpos and
		// receiveBuffer are left unchanged.
		this.encoding = null;
		this.cache = null;
		this.appSysID = null;
		this.appSysName = null;
		this.cityCode = null;
	}

	/**
	 * 刷新数据格式化组件
	 * @throws EsbException
	 */
	public void refresh() throws EsbException {
		// Delegates to the static DataProcUtil.refresh, so the refresh is not limited to this
		// instance.
		DataProcUtil.refresh();
	}

	/**
	 * 外部需要补偿时调用补偿
	 * @throws EsbException
	 */
	public void compensate() throws EsbException {
	}
	
	/** 
	 * 功能：将hashmap2合并到hashmap1中，hashmap2为null时不处理
	 * @param hashmap1
	 * @param hashmap2
	 * @return void
	 */
	public static void mergeHashMap(HashMap<String, Object> hashmap1,HashMap<String, Object> hashmap2){
		// Keys present in both maps take the value from hashmap2. A null hashmap1 with a non-null
		// hashmap2 throws NullPointerException.
		if(hashmap2 == null){
			return;
		}
		hashmap1.putAll(hashmap2);
	}
}
