/*
 * Works out the log settings for a transaction, either from a message object or from given values:
 * the log category (type), how logs are grouped (transType), an optional grouping value (name), a
 * log file path and a cache key. The path is ./log/ followed by the type description, the grouping
 * description, the name if there is one, and then .log. The key is TYPE|type|TRANSTYPE|transType,
 * with |NAME|name added when there is a name. Both are fixed by the constructors; the setters
 * change one field at a time and do not rebuild the path or the key.
 */
package com.ibm.pip.util.log;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 *  日志参数实体bean
 */
public class LogParameter {

	/**
	 * 日志类型(普通交易-99／登录交易-98／快速通道-97)
	 */
	private int type;

	/**
	 * 按行进行分类(branch)？按服务进行分类(service)？
	 */
	private int transType;
	
	/**
	 * 交易描述(服务名／分行名／柜员名)
	 */
	private String name;
	
	/**
	 * 日志文件名
	 */
	private String logname;
	
	/**
	 * 日志缓存key
	 */
	private String logkey;
	
	/**
	 * 从消息对象中提出参数
	 * @param mo 消息对象
	 * @param appSysID 系统标识
	 */
	public LogParameter(MsgObject mo, String appSysID) {
		// A null message falls back to the common type with default grouping, which gives
		// ./log/CommonTransDefault.log and the key TYPE|99|TRANSTYPE|0.
		if(mo == null) {
			type = LogConstants.TYPE_COMMON;
			transType = LogConstants.TYPE_TRANS_DEFAULT;
			name = null;
			logname = "./log/" + LogConstants.TYPE_COMMON_DESC + LogConstants.TYPE_TRANS_DEFAULT_DESC + ".log";
			logkey = "TYPE|" + type + "|TRANSTYPE|" + transType;
		} else {
			StringBuffer fileName = new StringBuffer();
			fileName.append("./log/");
			// Only whether the attribute is present matters. SIGN_FLAG wins over FASTCHANNEL_FLAG
			// when both are set.
			if(mo.getReqExtAttribute("SIGN_FLAG") != null) {
				type = LogConstants.TYPE_SIGNIN;
				fileName.append(LogConstants.TYPE_SIGNIN_DESC);
			} else if (mo.getReqExtAttribute("FASTCHANNEL_FLAG") != null) {
				type = LogConstants.TYPE_FASTCHANNEL;
				fileName.append(LogConstants.TYPE_FASTCHANNEL_DESC);
			} else {
				type = LogConstants.TYPE_COMMON;
				fileName.append(LogConstants.TYPE_COMMON_DESC);
			}
			
			// Grouping by teller takes priority over grouping by branch. For example, SIGN_FLAG
			// set with teller T01 gives ./log/SignInTransTellerIDT01.log and the key
			// TYPE|98|TRANSTYPE|3|NAME|T01.
			String tellerid = mo.getReqExtAttribute("INM-TELLER-ID");
			if(tellerid != null) {
				transType = LogConstants.TYPE_TRANS_TELLERID;
				name = tellerid;
				fileName.append(LogConstants.TYPE_TRANS_TELLERID_DESC);
				fileName.append(name);
				
				logkey = "TYPE|" + type + "|TRANSTYPE|" + transType + "|NAME|" + name;
			} else {
				// The branch is looked up with appSysID only when no teller id is present; with
				// neither, the default grouping is used and no name is set.
				String branchid = mo.getBranchID(appSysID);
				if(branchid != null) {
					transType = LogConstants.TYPE_TRANS_BRANCHID;
					name = branchid;
					fileName.append(LogConstants.TYPE_TRANS_BRANCHID_DESC);
					fileName.append(name);
					
					logkey = "TYPE|" + type + "|TRANSTYPE|" + transType + "|NAME|" + name;
				} else {
					transType = LogConstants.TYPE_TRANS_DEFAULT;
					name = null;
					fileName.append(LogConstants.TYPE_TRANS_DEFAULT_DESC);
					logkey = "TYPE|" + type + "|TRANSTYPE|" + transType;
				}
			}
			fileName.append(".log");
			logname = fileName.toString();
		}
	}
	
	/**
	 * 从参数中直接注入参数进行创建
	 * @param type 日志类型(普通交易-99／登录交易-98／快速通道-97)
	 * @param transType 按行进行分类(branch)？按服务进行分类(service)？
	 * @param name 交易描述(服务名／分行名／柜员名)
	 */
	public LogParameter(int type, int transType, String name) {
		this.type = type;
		this.transType = transType;
		this.name = name;
		StringBuffer fileName = new StringBuffer();
		fileName.append("./log/");
		// Types other than 98, 99 and 97 add nothing to the path. Likewise, transType values
		// outside 0 to 3, such as 9, add no description.
		if(type == LogConstants.TYPE_SIGNIN) {
			fileName.append(LogConstants.TYPE_SIGNIN_DESC);
		} else if(type == LogConstants.TYPE_COMMON) {
			fileName.append(LogConstants.TYPE_COMMON_DESC);
		} else if(type == LogConstants.TYPE_FASTCHANNEL) {
			fileName.append(LogConstants.TYPE_FASTCHANNEL_DESC);
		}
		
		if(transType == LogConstants.TYPE_TRANS_DEFAULT) {
			fileName.append(LogConstants.TYPE_TRANS_DEFAULT_DESC);
		} else if(transType == LogConstants.TYPE_TRANS_BRANCHID) {
			fileName.append(LogConstants.TYPE_TRANS_BRANCHID_DESC);
		} else if(transType == LogConstants.TYPE_TRANS_SERVICEID) {
			fileName.append(LogConstants.TYPE_TRANS_SERVICEID_DESC);
		} else if(transType == LogConstants.TYPE_TRANS_TELLERID) {
			fileName.append(LogConstants.TYPE_TRANS_TELLERID_DESC);
		}
		
		// Unlike the message constructor, this one appends the name for any transType. For
		// example, (99, 2, S1) gives ./log/CommonTransServiceIDS1.log.
		if(name != null) {
			fileName.append(name);
			logkey = "TYPE|" + type + "|TRANSTYPE|" + transType + "|NAME|" + name;
		} else {
			logkey = "TYPE|" + type + "|TRANSTYPE|" + transType;
		}
		fileName.append(".log");
		logname = fileName.toString();
	}
	
	/**
	 * 获取日志类型
	 * @return 日志类型
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getTransType() {
		return transType;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogname() {
		return logname;
	}
	public void setLogname(String logname) {
		this.logname = logname;
	}
	public String getLogkey() {
		return logkey;
	}
	public void setLogkey(String logkey) {
		this.logkey = logkey;
	}
}
