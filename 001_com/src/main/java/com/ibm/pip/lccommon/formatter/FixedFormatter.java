/*
 * Converts between fixed-layout byte messages and MsgObject using field layouts from the framework
 * cache. format(MsgObject) reads the request extension fields out of the message's BODY_REQ node
 * into a per-call map and serialises them to bytes. format(byte[], ...) parses the extension part
 * of a raw request into BODY_REQ. Each step sets DataProcParameter to read for lookup and parsing,
 * then to write for output, and the per-call map carries values between the two. The reply,
 * reversal, sign-in and notice hooks return null or false.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractFormatter;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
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

/**
 * Adapter handles client request to submit to the message bus, and the reply
 * from the message bus to the format package process
 * 
 * @function 固定报文格式转换类
 */
public class FixedFormatter extends AbstractFormatter {
	protected String LOG_PREFIX = "FixedFormatter";
	private Boolean isExt = true;
	
	public FixedFormatter() throws EsbException{
		Object obj = ConfigManager.getInstance().get("Formatter.Ext");

		String strb = (obj == null ? "false" : obj.toString());
		// Boolean.valueOf gives true only for "true" in any letter case, so an absent setting or a
		// value such as "yes" yields false.
		isExt = Boolean.valueOf(strb);
		if (isExt == null) {
			isExt = true;
		}
		Log.getInstance().stdInfo("Format Ext :" + isExt);
		
	}
	
	/**
	 * 对象格式化
	 */
	@Override
	public byte[] format(MsgObject mo) throws EsbException {
		Log.getInstance().stdDebug(
				"Adapter--" + LOG_PREFIX + "--format(mo)--Entry");

		byte[] result = null;
		ByteArrayOutputStream requestBodyBtArrOS = new ByteArrayOutputStream();
		DataOutputStream requestBodyOS = new DataOutputStream(
				requestBodyBtArrOS);
		ByteArrayOutputStream requestDataBtArrOS = new ByteArrayOutputStream();
		DataOutputStream requestDataOS = new DataOutputStream(
				requestDataBtArrOS);
		DataTypeProcess datatypeprocess = new DataTypeProcess();
		DataProcParameter dataProcPara = new DataProcParameter();
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		List<FieldProperty> bodyFiledList = null;
		try {
			// 获取扩展报文头结构
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);
			ExtensionMsg extMsg = cache.getExtensionMsg(appSysID,
					dataProcPara.getServiceType());

			bodyFiledList = DataProcUtil.getFieldPropertyList(extMsg,
					dataProcPara.getServiceType());
			// Copies the listed fields from the message's BODY_REQ node into hashmap, which
			// writeData reads next.
			datatypeprocess.retrieveMONode(mo, bodyFiledList, hashmap,
					"BODY_REQ", dataProcPara, encoding);

			// Same service and message type, switched to write so writeData emits the fields in
			// fixed layout into the body stream.
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);
			datatypeprocess.writeData(mo, bodyFiledList, hashmap,
					requestBodyOS, dataProcPara, encoding);

			// The body must be flushed before its bytes are taken; the data stream receives them
			// unchanged, so result holds exactly the body bytes.
			requestBodyOS.flush();
			requestDataOS.write(requestBodyBtArrOS.toByteArray());
			requestDataOS.flush();
			result = requestDataBtArrOS.toByteArray();
			// new String uses the platform default charset, not the configured encoding, so the
			// logged text can differ from the bytes sent.
			Log.getInstance().stdDebug(
					"send message = [" + new String(result) + "]");
			// These closes and the map clear run only when no exception was thrown.
			requestBodyOS.close();
			requestBodyBtArrOS.close();
			requestDataOS.close();
			requestDataBtArrOS.close();
			hashmap.clear();
			hashmap = null;

		} catch (EsbException e) {
			Log.getInstance().stdError(e);
			throw e;
		} catch (IOException ex) {
			// I/O errors are logged and replaced by E000A302 without the cause; EsbException is
			// logged and rethrown unchanged.
			Log.getInstance().stdError(ex);
			throw new EsbException("E000A302", "format MO 错误！");
		}

		Log.getInstance().stdDebug(
				"Adapter--" + LOG_PREFIX + "--format(mo)--Exit");
		return result;
	}

	/**
	 * byte数组格式化
	 */
	@Override
	public MsgObject format(byte[] clientRequest, HashMap<String, Object> param)
			throws EsbException {
		MsgObject mo = null;
		try {
			// Created before the null check so later errors can be logged against this message; a
			// creation failure becomes E000A310.
			mo = new MsgObject(0);
		} catch (Exception ex) {
			Log.getInstance().stdError(ex);
			throw new EsbException("E000A310", ex);
		}
		if (clientRequest == null) {
			throw new EsbException("E000A601", ":clientRequest");
		}

		Log.getInstance().bizDebug(
				"request data : " + new String(clientRequest), mo);

		DataTypeProcess datatypeprocess = new DataTypeProcess();
		DataProcParameter dataProcPara = new DataProcParameter();
		try {

			// Only the extension part is parsed on this path; formatBody is not called from it, so
			// this method sets no service ID or ESB header fields.
			formatExt(datatypeprocess, dataProcPara, clientRequest, mo);

			return mo;
		} catch (EsbException ae) {
			// 记录交易日志
			Log.getInstance().bizError(ae, mo);
			throw ae;
		} catch (Exception e) {
			// 记录交易日志
			Log.getInstance().bizError(e, mo);
			// Any other failure during parsing is logged with the message and wrapped as E000A304.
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
	protected void formatBody(String reqServId, DataTypeProcess datatypeprocess,
			DataProcParameter dataProcPara, byte[] reply, MsgObject mo)
			throws EsbException {

		// Holds values parsed from the bytes until writeMONode and orgEsbService have both used
		// them.
		HashMap<String, Object> msgstruct = new HashMap<String, Object>();

		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

		// The structure is keyed by request service ID, application system ID and the message type
		// set just above.
		MessageStructure ms = cache.getMsgStructure(reqServId, appSysID,
				dataProcPara.getMessageType());

		// Parsing starts at offset 0 of the raw bytes and fills msgstruct with the request fields.
		datatypeprocess.retrieveData(mo, ms.reqTotalFields, msgstruct, reply, 0,
				dataProcPara, encoding);
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);

		datatypeprocess.writeMONode(mo, ms.reqTotalFields, msgstruct, "BODY_REQ",
				dataProcPara, encoding);

		// Runs after writeMONode and from the same parsed values; the service ID set next comes
		// from the structure, not from reqServId.
		DataProcUtil.orgEsbService(mo, msgstruct, appSysID, cityCode);
		mo.setServiceID(ms.servId);

		msgstruct.clear();
	}

	/**
	 * format 请求消息报文的扩展报文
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

		HashMap<String, Object> msgext = new HashMap<String, Object>();

		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

		// The extension layout depends only on the application system ID and the requester service
		// type, not on any service ID.
		ExtensionMsg extMsg = cache.getExtensionMsg(appSysID,
				dataProcPara.getServiceType());

		// Reads the req_ext fields from offset 0 of the raw request into msgext; the write below
		// then places them in BODY_REQ.
		datatypeprocess.retrieveData(mo, extMsg.req_ext, msgext, reply, 0,
				dataProcPara, encoding);
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);

		datatypeprocess.writeMONode(mo, extMsg.req_ext, msgext, "BODY_REQ",
				dataProcPara, encoding);

		msgext.clear();
	}
	
	/**
	 * This formatter builds no reply bytes; callers get null and mo is left as it is.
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
	 * No reversal message is built, which matches needRequesterReversal and isRequesterReversal
	 * returning false.
	 */
	@Override
	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	/**
	 * No sign-in message is produced; callers get null.
	 */
	@Override
	public ServiceRequest createSignInMsg()
			throws EsbException {
		
		return null;
	}

	/**
	 * 是否是通知消息
	 * @param mo
	 * @return boolean
	 */
	@Override
	public boolean isNoticeMessage(MsgObject mo) {

		return false;
	}

	@Override
	public MsgObject createNoticeMsg(MsgObject mo) {
		// 不是通知信息，返回null
		return null;
	}

	/**
	 * Host replies are ignored, so mo is not changed.
	 */
	@Override
	public void unformat(MsgObject mo, byte[] hostReply) throws EsbException {

	}

	/**
	 * Provider-side reversal is never reported, and createProviderReversalMsg returns null to
	 * match.
	 */
	@Override
	public boolean isProviderReversal(MsgObject mo) {
	
		return false;
	}

	@Override
	public MsgObject createProviderReversalMsg(MsgObject mo) {
		return null;
	}

}
