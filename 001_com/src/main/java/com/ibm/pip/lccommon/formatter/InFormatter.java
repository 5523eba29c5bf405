/*
 * Parses a raw fixed-layout request into a MsgObject on the requester side. format first decodes
 * the extension header if configured. It then requires a request service ID on the message and
 * uses it to pick the body structure, which formatBody parses into the BODY_REQ node before the
 * ESB header and service ID are set. One DataProcParameter is reused across steps and switched
 * between read and write before each lookup or write. Reply, reversal, sign-in and notice hooks
 * return null or false.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractRequesterFormatter;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

/**
 * Adapter handles client request to submit to the message bus, and the reply
 * from the message bus to the format package process
 * 
 * @function 固定报文格式转换类
 */
public class InFormatter extends AbstractRequesterFormatter {
	private Boolean isExt = true;

	public InFormatter() throws EsbException {
		Object obj = ConfigManager.getInstance().get("Formatter.Ext");

		String strb = (obj == null ? "false" : obj.toString());
		// Only "true" in any letter case turns the extension step on; a missing Formatter.Ext
		// setting leaves it off.
		isExt = Boolean.valueOf(strb);
		if (isExt == null) {
			isExt = true;
		}
		Log.getInstance().stdInfo("Format Ext :" + isExt);
	}

	/**
	 * byte数组格式化
	 */
	@Override
	public MsgObject format(byte[] clientRequest, HashMap<String, Object> param)
			throws EsbException {
		MsgObject mo = null;
		try {
			// Created before the null check so errors below can be logged against this message; a
			// creation failure becomes E000A310.
			mo = new MsgObject(0);
		} catch (Exception ex) {
			Log.getInstance().stdError(ex);
			throw new EsbException("E000A310", ex);
		}
		if (clientRequest == null) {
			throw new EsbException("E000A601", ":clientRequest");
		}

		Log.getInstance().bizDebug("request data : " + new String(clientRequest), mo);

		DataTypeProcess datatypeprocess = new DataTypeProcess();
		DataProcParameter dataProcPara = new DataProcParameter();
		try {
			// Skipped when Formatter.Ext is not "true".
			if (isExt) {
				formatExt(datatypeprocess, dataProcPara, clientRequest, mo);
			}

			// The request service ID is the one formatExt mapped from the extension header's
			// PackType; without the extension part the request carries none.
			String reqServId = mo.getReqExtAttribute("req_service_id");
			// A missing ID fails with E000A601 before any body parsing starts.
			if (reqServId == null) {
				throw new EsbException("E000A601", "- " + "req_service_id");
			}
			// Body parsing reads from offset 0 of the same bytes the extension step read.
			formatBody(reqServId, datatypeprocess, dataProcPara, clientRequest,
					mo);

			return mo;
		} catch (EsbException ae) {
			// 记录交易日志
			Log.getInstance().bizError(ae, mo);
			throw ae;
		} catch (Exception e) {
			// 记录交易日志
			Log.getInstance().bizError(e, mo);
			// Non-ESB exceptions are logged with the message and wrapped as E000A304; EsbException
			// above is logged and rethrown as it is.
			throw new EsbException("E000A304", e);
		}
	}

	/**
	 * format 请求报文 body 部分
	 * 
	 * @param reqServId
	 *            String : 请求服务 ID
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
	protected void formatBody(String reqServId,
			DataTypeProcess datatypeprocess, DataProcParameter dataProcPara,
			byte[] reply, MsgObject mo) throws EsbException {

		HashMap<String, Object> msgstruct = new HashMap<String, Object>();

		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

		// The structure is chosen by the service ID from the extension step, the application
		// system ID and the message type set on the line above.
		MessageStructure ms = cache.getMsgStructure(reqServId, appSysID,
				dataProcPara.getMessageType());

		datatypeprocess.retrieveData(mo, ms.reqTotalFields, msgstruct, reply,
				0, dataProcPara, encoding);
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);

		// Parsed values go into BODY_REQ first; orgEsbService then builds the service header from
		// the same map, so the clear must come after both.
		datatypeprocess.writeMONode(mo, ms.reqTotalFields, msgstruct,
				"BODY_REQ", dataProcPara, encoding);

		DataProcUtil.orgEsbService(mo, msgstruct, appSysID, cityCode);
		// The service ID set on the message comes from the structure, not from the reqServId
		// argument.
		mo.setServiceID(ms.servId);

		msgstruct.clear();
	}

	/**
	 * This formatter builds no reply bytes; callers get null.
	 */
	@Override
	public byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg)
			throws EsbException {
		// 调用方不作要求时，不对对象格式化
		return null;
	}

	@Override
	public byte[] unformatErrMsg(HashMap<String, Object> hashmap,
			RtnCodeMsg rtnCodeMsg) {
		// 调用方不作要求时，不对对象格式化
		return null;
	}

	@Override
	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg) {
		// 调用方不作要求时，不对对象格式化
		return null;
	}

	@Override
	public boolean needRequesterReversal(MsgObject mo) {
		// 默认不需要请求端冲正
		return false;
	}

	@Override
	public boolean isRequesterReversal(MsgObject mo) {
		// 默认不需要请求端冲正
		return false;
	}

	/**
	 * No reversal message is built, matching the false answers of the two reversal checks above.
	 */
	@Override
	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	@Override
	public ServiceRequest createSignInMsg()
			throws EsbException {
		// 不需要，返回null;
		return null;
	}

	@Override
	public boolean isNoticeMessage(MsgObject mo) {
		// 默认不是通知信息
		return false;
	}

	@Override
	public MsgObject createNoticeMsg(MsgObject mo) {
		// 不是通知信息，返回null
		return null;
	}

}
