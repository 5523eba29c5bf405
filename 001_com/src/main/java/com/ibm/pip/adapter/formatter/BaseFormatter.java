/*
 * Formatter whose methods all do nothing: each conversion, reversal, sign-in and notice method
 * returns null or false, and unformat(mo, hostReply) leaves mo untouched. Subclasses can override
 * only the operations they need.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;

public class BaseFormatter extends AbstractFormatter {

	/**
	 * Instance field, not static, so a subclass can assign its own prefix per object.
	 */
	protected String LOG_PREFIX = "BaseFormatter";
	
	//是否打印数据处理流程方法
	public static final boolean printStepDetail = false;

	/**
	 * Adds no setup, so any configuration or EsbException comes from the AbstractFormatter
	 * constructor.
	 */
	public BaseFormatter() throws EsbException {
	}
	
	public byte[] format(MsgObject mo) throws EsbException {
		return null;
	}

	public void unformat(MsgObject mo, byte[] hostReply) throws EsbException {
	}

	public MsgObject format(byte[] clientRequest, HashMap<String, Object> paras)
			throws EsbException {
		return null;
	}

	public byte[] unformatErrMsg(HashMap<String, Object> paras, RtnCodeMsg errCode) {
		return null;
	}

	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg errCode) {
		return null;
	}
	
	public byte[] unformat(MsgObject mo, RtnCodeMsg errCode)
			throws EsbException {
		return null;
	}

	public boolean needRequesterReversal(MsgObject mo) {
		return false;
	}

	public boolean isRequesterReversal(MsgObject mo) {
		return false;
	}

	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	/**
	 * Returns null, so a caller that uses the result without checking it fails.
	 */
	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	public boolean isProviderReversal(MsgObject mo) {
		return false;
	}

	public MsgObject createProviderReversalMsg(MsgObject mo) {
		return null;
	}

	public boolean isNoticeMessage(MsgObject mo){
		return false;
	}

	public MsgObject createNoticeMsg(MsgObject msgObj){
		return null;
	}
}
