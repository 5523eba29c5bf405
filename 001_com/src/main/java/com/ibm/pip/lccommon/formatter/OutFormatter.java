/*
 * Serializes the BODY_REQ part of an ESB message into the bytes sent to a provider, and parses the
 * provider's reply bytes into BODY_RSP. In both directions the service's message structure is
 * looked up in the cache by a service ID attribute and appSysID. The request or response field
 * list is taken from it, and DataTypeProcess runs with dataProcPara switched from READ to WRITE
 * between reading and writing. format looks up req_service_id while unformat looks up service_id,
 * so the message must carry the attribute each call needs. Reversal is off, and createSignInMsg
 * returns null.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractProviderFormatter;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class OutFormatter extends AbstractProviderFormatter {
	/**
	 * Prefix of the entry and exit debug lines; being protected and non-final, it can be
	 * reassigned by subclasses.
	 */
	protected String LOG_PREFIX = "OutFormatter";
	public static final boolean printStepDetail = false;

	public OutFormatter() throws EsbException {

	}

	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	public byte[] format(MsgObject mo) throws EsbException {
		Log.getInstance().stdDebug("Adapter-" + "-" + (LOG_PREFIX + "--" + "format(mo)--Entry"));
		byte[] result = null;

		String reqServId = mo.getReqExtAttribute("req_service_id");
		// A missing ID fails before any stream or cache work.
		if (reqServId == null)
			throw new EsbException("E000A602", "-缺少service_id");

		// The body is written to its own stream and then copied whole into the data stream, so
		// result is exactly the body bytes.
		ByteArrayOutputStream requestBodyBtArrOS = new ByteArrayOutputStream();
		DataOutputStream requestBodyOS = new DataOutputStream(requestBodyBtArrOS);
		ByteArrayOutputStream requestDataBtArrOS = new ByteArrayOutputStream();
		DataOutputStream requestDataOS = new DataOutputStream(requestDataBtArrOS);
		DataTypeProcess datatypeprocess = new DataTypeProcess();
		DataProcParameter dataProcPara = new DataProcParameter();
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		List<FieldProperty> bodyFiledList = null;

		try {
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

			// The structure is looked up with the service type, and its request field list with
			// the message type; both come from the READ setting just made.
			MessageStructure ms = cache.getMsgStructure(reqServId, appSysID, dataProcPara.getServiceType());
			bodyFiledList = DataProcUtil.getFieldPropertyList(ms, dataProcPara.getMessageType());
			// PIN fields move from the requester's T_KEY_LABEL to the KEY_LABEL the handler set
			datatypeprocess.transPinMONode(mo, bodyFiledList, "BODY_REQ", dataProcPara, encoding);

			// read the request data into HashMap from the request node
			datatypeprocess.retrieveMONode(mo, bodyFiledList, hashmap, "BODY_REQ", dataProcPara, encoding);

			// WRITE is set only after hashmap is filled, keeping the provider and request type for
			// the same field list.
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);

			// write data
			datatypeprocess.writeData(mo, bodyFiledList, hashmap, requestBodyOS, dataProcPara, encoding);

			requestBodyOS.flush();
			requestDataOS.write(requestBodyBtArrOS.toByteArray());
			requestDataOS.flush();

			result = requestDataBtArrOS.toByteArray();
			// The logged text uses the platform default charset, not encoding.
			Log.getInstance().stdDebug("send message = [" + new String(result) + "]");

			// These closes run only on success; for in-memory byte-array streams, closing has no
			// further effect.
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
			Log.getInstance().stdError(ex);
			// An IOException from writing is reported as E000A302, without the original exception
			// attached.
			throw new EsbException("E000A302", "format MO 错误！");
		}

		Log.getInstance().stdDebug("Adapter-" + "-" + (LOG_PREFIX + "--" + "format(mo)--Exit"));
		return result;
	}

	public void unformat(MsgObject mo, byte[] hostReply) throws EsbException {
		Log.getInstance().stdDebug("Adapter-" + "-" + (LOG_PREFIX + "--" + "unformat(mo,hostReply)--Entry"));
		// Both arguments must be non-null; the reply is then logged in the default charset before
		// parsing.
		if (hostReply == null || mo == null)
			throw new EsbException("E000A601", "MESSAGE_NULL_ERRCODE");

		Log.getInstance().stdDebug("return hostReply = " + new String(hostReply));
		String reqServId = mo.getReqExtAttribute("service_id");

		if (reqServId == null) {
			Log.getInstance().stdError("-缺少service_id");
			throw new EsbException("E000A602", "-缺少service_id");
		}

		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		DataTypeProcess datatypeprocess = new DataTypeProcess();
		DataProcParameter dataProcPara = new DataProcParameter();
		byte[] reply = null;
		int currentPos = 0;

		try {
			List<FieldProperty> bodyFiledList = null;
			reply = hostReply;
			currentPos = 0;
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_RESP, DataProcParameter.MESSAGE_READ);
			MessageStructure ms = cache.getMsgStructure(reqServId, appSysID, dataProcPara.getServiceType());
			bodyFiledList = DataProcUtil.getFieldPropertyList(ms, dataProcPara.getMessageType());

			// Parsing starts at offset zero of the reply, with one flat list of response fields
			// and no separate header.
			currentPos = datatypeprocess.retrieveData(mo, bodyFiledList, hashmap, reply, currentPos, dataProcPara,
					encoding);

			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_RESP, DataProcParameter.MESSAGE_WRITE);
			// The values read into hashmap are written under BODY_RSP of the same mo, so the
			// caller sees the reply in mo rather than in a return value.
			datatypeprocess.writeMONode(mo, bodyFiledList, hashmap, "BODY_RSP", dataProcPara, encoding);

			hashmap.clear();
			hashmap = null;
		} catch (EsbException esbEx) {
			Log.getInstance().stdError(esbEx);
			throw esbEx;
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException("E000A305", "UNFORMAT_BYTES_ERRDESC", e);
		} finally {
			// On success hashmap is already null, so this clears it only when an exception left it
			// set.
			if (hashmap != null) {
				hashmap.clear();
				hashmap = null;
			}
		}

		Log.getInstance().stdDebug("Adapter-" + "-" + (LOG_PREFIX + "--" + "unformat(mo,hostReply)--Exit!"));
	}

	public boolean isProviderReversal(MsgObject mo) {
		return false;
	}

	public MsgObject createProviderReversalMsg(MsgObject mo) {
		// Returns the same object unchanged; no reversal message is built.
		return mo;
	}
}
