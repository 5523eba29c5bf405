/*
 * Declares the contract for converting between MsgObject and raw byte buffers in both directions,
 * for building error, reversal, notice and sign-in messages, and for telling which kind a message
 * is. The constants are defaults and keys for the formatter's property map. The two format
 * overloads run in opposite directions: format(MsgObject) produces bytes and format(byte[],
 * HashMap) parses bytes into a MsgObject. unformat likewise has one parsing overload and one
 * producing overload.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;

/**
 * 功能说明：数据格式化接口
 */
public interface IDataFormatter {
    /** 数据格式化组件检查成功提示信息 */
    String CHECK_SUCCESS = "数据格式化组件运行良好！";

    /** 缺省格式化编码 */
    String FORMAT_ENCODING_GB18030 = "GB18030";
    /**
     * ISO8859_1 is Java's canonical name for ISO-8859-1, a single-byte charset in which each byte
     * maps to one char.
     */
    String FORMAT_ENCODING_ISO8859_1 = "ISO8859_1";
    /**
     * The default refers to the GB18030 constant, so changing that constant changes the default
     * too.
     */
    String DEFAULT_FORMAT_ENCODING = FORMAT_ENCODING_GB18030;
    
    /**
     * The delimiter and begin position defaults are strings, so a caller needing the begin
     * position as a number must parse it.
     */
    String DEFAULT_FORMAT_DELIMITER = "{";
    String DEFAULT_FORMAT_BEGINPOS = "1";
    
    /** FormatterCacheVO中属性Map的固定项初始化 */
    String ADAPTER_NAME = "Adapter.Name";
    /**
     * These keys share the "Adapter." prefix, while ADAPTER_INSTID_DESC has none.
     */
    String ADAPTER_SYSID = "Adapter.SYSID";
    String ADAPTER_CITYCODE = "Adapter.CityCode";
    String ADAPTER_FEID = "Adapter.FEID";
    String ADAPTER_KEY_LABEL = "Adapter.KEY_LABEL";
    String ADAPTER_T_KEY_LABEL = "Adapter.T_KEY_LABEL";
    /** 在ESB->MQ模式时 此项范围的是目标队列的INSTITUTE_ID */
    String ADAPTER_INSTID = "Adapter.INSTID";
    /** 在ESB从数据库表中取到的INSTITUTE_ID用户显示在错误信息中 */
    String ADAPTER_INSTID_DESC = "AdapterInstance";
    String ADAPTER_INSTMQ = "Adapter.INSTMQ";
    String ADAPTER_PMK = "Adapter.PMKVALID";
    /**
     * The "Formatter." prefix keeps these keys apart from the "Adapter." ones in the same
     * attribute map.
     */
    String FORMATTER_INSTANCE = "Formatter.Instance";
    String FORMATTER_ENCODING = "Formatter.Encoding";
    String FORMATTER_DELIMITER = "Formatter.Delimiter";
    String FORMATTER_BEGINPOS = "Formatter.BeginPos";
    /**
     * These four keys have no prefix, unlike the keys above.
     */
    String FORMATTER_EXT = "EXT_ATTRIBUTES";
    String FORMATTER_BODY_REQ = "BODY_REQ";
    String FORMATTER_BODY_RSP = "BODY_RSP";
    String FORMATTER_INSERT_MO = "INSERT_MO";
    /**
     * This is the only int constant here; every other constant is a String.
     */
    int DEFAULT_COUNT_SIGNIN_NEED = 10;

    /**
     * 将Body中内容拼为固定格式字符串。
     */
    public byte[] format(MsgObject msgObj) throws EsbException;

    /**
     * 固定格式字符串解析成Body内容。
     * 成功,失败都放到返回MsgObject的前台上下文中
     */
    public void unformat(MsgObject msgObj, byte[] buff) throws EsbException;

    /**
     * 检查是否是平台确认报文（Replay ESB报文）。
     */
    public boolean isProviderReversal(MsgObject msgObj);

    /**
     * 根据当前备份的上下文填充Header，生成平台正确确认报文（ESB->Replay报文）。
     */
    public MsgObject createProviderReversalMsg(MsgObject msgObj);

    /** 报文解析 */
    public MsgObject format(byte[] buff, HashMap<String, Object> formatterMap) throws EsbException;
    
    /** 格式化消息体为错误返回 */
    public byte[] unformatErrMsg(HashMap<String, Object> formatterMap, RtnCodeMsg rtnCodeMsg);
    
    /** 格式化消息体为错误返回 */
    public byte[] unformatErrMsg(MsgObject msgObject, RtnCodeMsg rtnCodeMsg);
    
    /** 格式化消需要Replay ESB 返回消息体 */
    public byte[] unformat(MsgObject esbMsgObj, RtnCodeMsg rtnCodeMsg) throws EsbException;
    
    /** 是否需要发送平台确认报文*/
    public boolean needRequesterReversal(MsgObject msgObj);
    
    /** 判断是否Notice MSG */
    public boolean isNoticeMessage(MsgObject msgObj);
    
    /** 判断是否报文Requester Reversal报文 */
    public boolean isRequesterReversal(MsgObject msgObj);
    
    /** 生成NoticeMsg */
    public MsgObject createNoticeMsg(MsgObject msgObj);
    
    /** 生成平台撤销MsgObject */
    public MsgObject createRequesterReversalMsg(MsgObject msgObj);
    
    /** 执行签到报文 */
    public void execSignInMsg() throws EsbException;
    
    /** 创建一个签到报文 */
    public ServiceRequest createSignInMsg() throws EsbException;
    
    /** 连续签到错误处理 */
    public void pmkErrCount();
    
    /** 执行下载指纹报文 */
    public void execUpdateFingerCode() throws EsbException;
}
