/*
 * Builds XML replies for services. unformat looks up the service's message layout by
 * req_service_id and Adapter.SYSID, then reads the response fields from the message object. It
 * writes those fields into the XML body under a header that carries the return code and text.
 * unformatErrMsg writes only that header. The reversal methods report that no reversal is needed
 * and create no reversal message.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.XMLDataTypeProcess;
import com.ibm.pip.adapter.formatter.XMLMsgObjectProcess;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.IXMLEventAppsExec;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

/**
 * The per-service hook of XMLFormatter (EventAppsExec.S + req_service_id): writes the reply
 * message object as XML, the return code and message in the header (msgcde, desc) and the
 * reply fields of the service's layout (system Adapter.SYSID) in the body. No reversal.
 */
public class XMLEventAppsExec extends DefaultEventAppsExec implements IXMLEventAppsExec {

	public XMLEventAppsExec() throws EsbException {}

	/**
	 * Any EsbException passes through unchanged, including E000A304 for a missing layout. Other
	 * failures are logged against the message and wrapped as E000A303.
	 */
	public byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg) throws EsbException {
		try {
			ConfigManager cm = ConfigManager.getInstance();
			String appSysID = (String) cm.get("Adapter.SYSID");
			String encoding = (String) cm.get("Formatter.Encoding");
			MessageStructure ms = ((ICacheManager) cm.get("CacheManager.Instance")).getMsgStructure(
					mo.getCurrentExtAttribute("req_service_id"), appSysID, 0);
			if (ms == null) {
				throw new EsbException("E000A304");
			}
			XMLMsgObjectProcess xml = header(rtnCodeMsg);
			XMLDataTypeProcess dataTypeProcess = new XMLDataTypeProcess();
			DataProcParameter dataProcPara = new DataProcParameter();
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// The READ pass, through retrieveMONode on the BODY_RSP node, and the WRITE pass,
			// through writeIXMLMsgObjectNode into the DATA part, share the same hashmap and field
			// list. setPara switches only the read/write flag between the two passes; both run as
			// a requester response.
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_RESP, DataProcParameter.MESSAGE_READ);
			dataTypeProcess.retrieveMONode(mo, ms.resTotalFields, hashmap, "BODY_RSP", dataProcPara, encoding);
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_RESP, DataProcParameter.MESSAGE_WRITE);
			dataTypeProcess.writeIXMLMsgObjectNode(mo, xml, ms.resTotalFields, hashmap,
					XMLMsgObjectProcess.DATA, dataProcPara, encoding);
			return xml.write2Bytes();
		} catch (EsbException e) {
			throw e;
		} catch (Exception e) {
			Log.getInstance().bizError(e, mo);
			throw new EsbException("E000A303", e);
		}
	}

	/**
	 * Returns null instead of throwing when the header cannot be built, so callers must handle a
	 * null reply.
	 */
	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg) {
		try {
			return header(rtnCodeMsg).write2Bytes();
		} catch (Exception e) {
			Log.getInstance().bizError(e, mo);
			return null;
		}
	}

	/** The local code and message win over the return code and message, as in XMLFormatter. */
	private XMLMsgObjectProcess header(RtnCodeMsg rtnCodeMsg) throws Exception {
		XMLMsgObjectProcess xml = new XMLMsgObjectProcess();
		// For example, a null loccode with rtncode "0000" gives msgcde "0000". Any non-null
		// loccode wins, even an empty one, and desc follows the same rule.
		xml.setHeadParameter("msgcde", rtnCodeMsg.getLoccode() == null ? rtnCodeMsg.getRtncode() : rtnCodeMsg.getLoccode());
		xml.setHeadParameter("desc", rtnCodeMsg.getLocmsg() == null ? rtnCodeMsg.getRtnmsg() : rtnCodeMsg.getLocmsg());
		return xml;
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
}
