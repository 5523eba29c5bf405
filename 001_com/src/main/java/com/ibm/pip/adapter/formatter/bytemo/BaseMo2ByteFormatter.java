/*
 * Serialises the body node of a MsgObject into bytes. The constructor fetches the shared cache
 * from configuration and asks the subclass for its FParameter. format then uses the message
 * structure cached for the configured service and system, looked up as a provider, to read the
 * body node into a map. It writes the fields as bytes in the order the structure lists them.
 * Initialisation, refresh, status and locking follow the same pattern as the byte-to-object
 * formatter, and the remaining IDataFormatter methods are empty or return null or false.
 */
package com.ibm.pip.adapter.formatter.bytemo;

import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public abstract class BaseMo2ByteFormatter implements IConfigurable,
		IDataFormatter {
	/**
	 * Must be set before init, because subclasses build their configuration key names from it in
	 * initCfgData.
	 */
	protected String prefix;

	protected FParameter para;

	protected ICacheManager cache = null;

	/**
	 * Held for the whole of format, so all serialisations through one instance run one at a time.
	 */
	private Object obj = new Object();

	public BaseMo2ByteFormatter(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(
					getClass().getSimpleName() + " init complete");
		} else {
			Log.getInstance().stdDebug(
					getClass().getSimpleName() + " init failed");
			throw new EsbException("E000A701");
		}
	}

	protected abstract FParameter initCfgData() throws EsbException;

	/**
	 * Returns false instead of throwing, so that the constructor and refresh report any failure as
	 * E000A701. A missing cache is logged as E000A401 first.
	 */
	private boolean init() {
		try {
			cache = (ICacheManager) ConfigManager.getInstance().get(
					"CacheManager.Instance");
			if (cache == null) {
				throw new EsbException("E000A401");
			}
			para = this.initCfgData();
			return true;
		} catch (EsbException e) {
			Log.getInstance().stdError(e);
			return false;
		}
	}

	/**
	 * Leaves cache and para null until refresh runs init.
	 */
	public BaseMo2ByteFormatter() throws EsbException {

	}

	/**
	 * Clears both fields before init, so a failed init leaves para null and checkStatus reports
	 * failure.
	 */
	public void refresh() throws EsbException {
		if (para != null)
			para.release();
		para = null;
		cache = null;
		if (!init()) {
			throw new EsbException("E000A701");
		}
	}

	public IStatus checkStatus() throws EsbException {
		if (para != null) {
			return new BasicStatus(true, "Formatter组件运行良好！");
		} else {
			return new BasicStatus(false, "Formatter检查失败！");
		}
	}

	public void compensate() throws EsbException {
	}

	/**
	 * Releases para without clearing it, so checkStatus still reports success afterwards.
	 */
	public void release() {
		cache = null;
		if (para != null)
			para.release();
	}

	public byte[] format(MsgObject mo) throws EsbException { 
		
		synchronized(obj) {
			
			byte[] result = null;
	
			// The body is written to the first buffer and then copied into the second. Nothing
			// else is written to the second buffer, so the result equals the body bytes.
			ByteArrayOutputStream requestBodyBtArrOS = new ByteArrayOutputStream();
			DataOutputStream requestBodyOS = new DataOutputStream(requestBodyBtArrOS);
			ByteArrayOutputStream requestDataBtArrOS = new ByteArrayOutputStream();
			DataOutputStream requestDataOS = new DataOutputStream(requestDataBtArrOS);
	
			DataTypeProcess datatypeprocess = new DataTypeProcess(para);
	
			DataProcParameter dataProcPara = new DataProcParameter();
	
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
	
			List<FieldProperty> bodyFiledList = null;
	
			// 0 = request, 1 = response
			int messageType = DataProcParameter.MESSAGE_TYPE_REQ;
			// Only "I" or "O", in either case, changes the direction; any other value stays a
			// request.
			if ("I".equalsIgnoreCase(para.getMessageType()))
				messageType = DataProcParameter.MESSAGE_TYPE_REQ;
			else if ("O".equalsIgnoreCase(para.getMessageType()))
				messageType = DataProcParameter.MESSAGE_TYPE_RESP;
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, messageType, DataProcParameter.MESSAGE_READ);
			// Uses the configured service ID, not a request service ID, with the provider service
			// type set just above.
			MessageStructure ms = cache.getMsgStructure(para.getServiceID(), para
					.getAppSysID(), dataProcPara.getServiceType());
			bodyFiledList = DataProcUtil.getFieldPropertyList(ms,
					dataProcPara.getMessageType());
	
			// Reads field values from BODY_REQ for a request or BODY_RSP for a response into
			// hashmap.
			datatypeprocess.retrieveMONode(mo, bodyFiledList,
					hashmap, messageType == DataProcParameter.MESSAGE_TYPE_REQ ? "BODY_REQ"
							: "BODY_RSP", dataProcPara, para.getEncoding());
	
			// The same parameter object is switched to WRITE mode before the values are encoded.
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, messageType, DataProcParameter.MESSAGE_WRITE);
	
			// Encodes the collected values with the configured encoding into the body stream.
			datatypeprocess.writeData(mo, bodyFiledList, hashmap, requestBodyOS,
					dataProcPara, para.getEncoding());
	
			try {
				// The streams are flushed before their byte arrays are taken, so every written
				// byte is in the result.
				requestBodyOS.flush();
				requestDataOS.write(requestBodyBtArrOS.toByteArray());
				requestDataOS.flush();
				result = requestDataBtArrOS.toByteArray();
				
				requestBodyOS.close();
				requestBodyBtArrOS.close();
				requestDataOS.close();
				requestDataBtArrOS.close();
			} catch (IOException e) {
				Log.getInstance().stdError(e);
				throw new EsbException(e);
			}
			hashmap.clear();
			hashmap = null;
			return result;
		}
	}


	/**
	 * The methods below belong to the other direction or to reversal, notice and sign-in handling.
	 * They do nothing or return null or false.
	 */
	public MsgObject createProviderReversalMsg(MsgObject mo) {
		return null;
	}

	public MsgObject format(byte[] clientRequest, HashMap<String, Object> mapstructure)
			throws EsbException {
		return null;
	}

	public boolean isProviderReversal(MsgObject mo) {
		return false;
	}

	public void unformat(MsgObject mo, byte[] hostReply)
			throws EsbException {

	}

	public byte[] unformatErrMsg(HashMap<String, Object> hashmap, RtnCodeMsg codeMsg) {
		return null;
	}

	public byte[] unformat(MsgObject mo, RtnCodeMsg codeMsg)
			throws EsbException {
		return null;
	}

	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg codeMsg) {
		return null;
	}

	public boolean isNoticeMessage(MsgObject mo) {
		return false;
	}

	public MsgObject createNoticeMsg(MsgObject mo) {
		return null;
	}

	public boolean isRequesterReversal(MsgObject mo) {
		return false;
	}

	public boolean needRequesterReversal(MsgObject mo) {
		return false;
	}

	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	public void execSignInMsg() throws EsbException {
		
	}

	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	public void execUpdateFingerCode() throws EsbException {
		
	}

	public void pmkErrCount() {
		
	}

}
