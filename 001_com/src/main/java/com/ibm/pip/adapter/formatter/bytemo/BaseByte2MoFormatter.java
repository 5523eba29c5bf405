/*
 * Turns raw request bytes into a MsgObject. The constructor fetches the shared cache from
 * configuration and asks the subclass for its FParameter. format then uses both: it looks up the
 * message structure for the configured request service and system, parses field values out of the
 * bytes, and writes them into the request or response body node. refresh rebuilds the same two
 * fields, checkStatus reports health by whether para is set, and the remaining IDataFormatter
 * methods do nothing or return null or false.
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

import java.util.HashMap;
import java.util.List;

public abstract class BaseByte2MoFormatter implements IConfigurable,
		IDataFormatter {
	/**
	 * Set before init runs, because subclasses build their configuration key names from it inside
	 * initCfgData.
	 */
	protected String prefix;

	protected FParameter para;

	protected ICacheManager cache = null;

	/**
	 * Held for the whole of format, so all conversions through one instance run one at a time.
	 */
	private Object obj = new Object();

	public BaseByte2MoFormatter(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " init complete");
		} else {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " init failed");
			throw new EsbException("E000A701");
		}
	}

	/**
	 * Skips init, so cache and para stay null until refresh is called.
	 */
	public BaseByte2MoFormatter() throws EsbException {

	}

	protected abstract FParameter initCfgData() throws EsbException;

	/**
	 * Reports failure as false instead of throwing, so that both the constructor and refresh can
	 * turn any failure into E000A701. A missing cache is logged as E000A401 first.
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

	public MsgObject format(byte[] clientRequest, HashMap<String, Object> hashMap) throws EsbException {
		
		synchronized(obj) {	
			MsgObject mo = null;
	
			try {
				// The message object is created before the null check so that the debug log below
				// can be tagged with it.
				mo = new MsgObject(0);
			} catch (Exception ex) {
				Log.getInstance().stdError(ex);
				throw new EsbException("E000A310", ex);
			}
			if (clientRequest == null) {
				throw new EsbException("E000A601", ":clientRequest");
			}
			// Decodes with the platform default charset, not para.getEncoding(), so this log text
			// may differ from the parsed values.
			Log.getInstance().bizDebug("request data : " + new String(clientRequest), mo);
	
			DataTypeProcess datatypeprocess = new DataTypeProcess(para);
	
			DataProcParameter dataProcPara = new DataProcParameter();
	
			HashMap<String, Object> msgstruct = new HashMap<String, Object>();
	
			// 0 = request, 1 = response
			int messageType = DataProcParameter.MESSAGE_TYPE_REQ;
			// Only "I" or "O", in either case, selects the direction; any other value leaves it as
			// a request.
			if ("I".equalsIgnoreCase(para.getMessageType()))
				messageType = DataProcParameter.MESSAGE_TYPE_REQ;
			else if ("O".equalsIgnoreCase(para.getMessageType()))
				messageType = DataProcParameter.MESSAGE_TYPE_RESP;
	
			// The READ setting applies to the structure lookup and the parse step. The same
			// parameter object is switched to WRITE before the node is written.
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, messageType, DataProcParameter.MESSAGE_READ);
	
			MessageStructure ms = cache.getMsgStructure(para
					.getRequestServiceID(), para.getAppSysID(), dataProcPara
					.getServiceType());
	
			List<FieldProperty> list = com.ibm.pip.adapter.formatter.DataProcUtil.getFieldPropertyList(
					ms, dataProcPara.getMessageType());
	
			// Parses from offset 0 of the bytes into msgstruct, which carries the values to
			// writeMONode.
			datatypeprocess.retrieveData(mo, list, msgstruct,
					clientRequest, 0, dataProcPara, para.getEncoding());
	
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, messageType, DataProcParameter.MESSAGE_WRITE);
	
			// A request fills BODY_REQ and a response fills BODY_RSP.
			datatypeprocess.writeMONode(mo, list, msgstruct,
					messageType == DataProcParameter.MESSAGE_TYPE_REQ ? "BODY_REQ"
							: "BODY_RSP", dataProcPara, para.getEncoding());
	
			mo.setServiceID(ms.servId);
	
			// Records the configured request service and system ID. SYS_TYPE is always "0" for
			// messages built here.
			mo.setReqExtAttribute("req_service_id", para
					.getRequestServiceID());
			mo.setHeaderAttribute("sys_id",
					para.getAppSysID());
			mo.setHeaderAttribute("SYS_TYPE",
					"0");
	
			msgstruct.clear();
			msgstruct = null;
	
			return mo;
		}
	}

	/**
	 * A failed init leaves para null, so checkStatus reports the failure, and fails with E000A701.
	 */
	public void refresh() throws EsbException {
		if (para != null)
			para.release();
		// Both fields are cleared before init, so a failing init leaves null fields rather than
		// the old configuration.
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
	 * para is released but not cleared, so checkStatus still reports success afterwards.
	 */
	public void release() {
		cache = null;
		if (para != null)
			para.release();
	}

	/**
	 * From here on, the IDataFormatter methods for the other direction and for reversal, notice
	 * and sign-in do nothing or return null or false.
	 */
	public byte[] format(MsgObject mo) throws EsbException {
		return null;
	}

	public boolean isRequesterReversal(MsgObject mo) {
		return false;
	}

	public void unformat(MsgObject mo, byte[] hostReply)
			throws EsbException {

	}

	public boolean isProviderReversal(MsgObject mo) {
		return false;
	}

	public boolean needRequesterReversal(MsgObject mo) {
		return false;
	}

	public MsgObject createProviderReversalMsg(MsgObject mo) {
		return null;
	}

	public byte[] unformatErrMsg(HashMap<String, Object> errorMsgsMap,
			RtnCodeMsg codeMsg) {
		return null;
	}

	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg codeMsg) {
		return null;
	}

	public byte[] unformat(MsgObject mo, RtnCodeMsg codeMsg) throws EsbException {
		return null;
	}

	public boolean isNoticeMessage(MsgObject mo) {
		return false;
	}

	public MsgObject createNoticeMsg(MsgObject mo) {
		return null;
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
