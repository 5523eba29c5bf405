/*
 * Turns a raw ISO 20022 pacs payment message into an ESB request object, and has no outbound side:
 * every reply, error, reversal, sign-in and notice method returns null or false. format decodes
 * the bytes, builds the ESB service header and stores the XML under PMT_MSG. For pacs.008 or
 * pacs.009 it then reorders the elements, sets the Document namespace and takes the EndToEndId as
 * FileRecordId. The four P_ values are chosen first from the interfaceId in param, and are
 * overridden when the message's clearing-system code is a VCB variant. The finished message text
 * is then handed to CommonUtils together with FileRecordId.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractRequesterFormatter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.CommonUtils;
import com.ibm.pip.util.PacsTools;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Properties;

/**
 * 
 * @title: InMessageFormatter.java
 * @description <p>
 *              input messgae formatter
 *              </p>
 */
public class InMessageFormatter extends AbstractRequesterFormatter {

	public InMessageFormatter() throws EsbException {
		super();
		// No data-type processor reads this formatter's requests, so one is made here to name the
		// Formatter settings (ESBServiceOrg) for DataProcUtil's service header.
		new DataTypeProcess();
	}

	public MsgObject format(byte[] clientRequest, HashMap<String, Object> param) throws EsbException {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		String sendMessage = null;
		String FileRecordId = null;
		MsgObject mo = null;
		String P_OFFICE = null;
		String P_DEPARTMENT = null;
		String P_DBT_MOP = null;
		String P_PMNT_SRC = null;
		String interfaceId = null;

		// interfaceId comes from the caller's param; the literal-first equals calls never throw,
		// so a null or unmatched value leaves all four P_ values null unless a VCB clearing code
		// sets them later.
		interfaceId = (String) param.get("interfaceId");
		if ("BOJNET".equals(interfaceId)) {
			P_OFFICE = "JP1";
			P_DEPARTMENT = "JPR";
			P_DBT_MOP = "BOJNET";
			P_PMNT_SRC = "CREATE";
		}

		if ("PHILLPASS".equals(interfaceId)) {
			P_OFFICE = "PH1";
			P_DEPARTMENT = "PHR";
			P_DBT_MOP = "EPCS";
			P_PMNT_SRC = "CREATE";
		}

		if ("PDDTS".equals(interfaceId)) {
			P_OFFICE = "PH1";
			P_DEPARTMENT = "PHR";
			P_DBT_MOP = "PDDTS";
			P_PMNT_SRC = "CREATE";
		}

		if ("RENTAS".equals(interfaceId)) {
			P_OFFICE = "MY1";
			P_DEPARTMENT = "MYR";
			P_DBT_MOP = "RENTAS";
			P_PMNT_SRC = "CREATE";
		}

		if ("BOKWire".equals(interfaceId)) {
			P_OFFICE = "KR1";
			P_DEPARTMENT = "KRR";
			P_DBT_MOP = "BOKWIRE";
			P_PMNT_SRC = "CREATE";
		}

		try {
			// mo is built before the null check because the debug log and the bizError calls below
			// attach to it.
			mo = new MsgObject(0);
		} catch (Exception ex) {
			Log.getInstance().stdError(ex);
			throw new EsbException("E000A310", ex);
		}

		if (clientRequest == null)
			throw new EsbException("E000A601", ":clientRequest");

		// This log line decodes with the platform default charset, while parsing uses encoding, so
		// for non-ASCII payloads the logged text can differ from what is parsed.
		Log.getInstance().bizDebug("request data : " + new String(clientRequest), mo);

		try {
			// As in XMLFormatter: the service header maps the PackType of param (none: the empty
			// code) to the request service ID.
			String reqServId = DataProcUtil.getReqServID(mo, param, appSysID);
			// This fixed value, not the header-derived reqServId, is what setServiceID stores on
			// mo.
			String servId = "00320000000006";

			if (reqServId == null)
				throw new EsbException("E000A601", "- req_service_id");

			// The payload is decoded with the configured Formatter.Encoding.
			sendMessage = new String(clientRequest, encoding);
			// orgEsbService is passed an empty map, since this formatter parses no body fields
			// into it.
			DataProcUtil.orgEsbService(mo, hashmap, appSysID, cityCode);
			mo.setXmlToRequest("PMT_MSG", sendMessage);
			// checkPacsType reads the PMT_MSG that was just stored; a type other than pacs008 or
			// pacs009 skips both branches, leaving FileRecordId null and param without a
			// FileRecordId entry.
			String pacsType = PacsTools.checkPacsType(mo);
			if ("pacs008".equals(pacsType)) {
				// The returned object replaces mo, so the namespace attribute and every later read
				// and write act on the reordered message.
				mo = CommonUtils.transferPacsMessage008Sequence(mo);
				Properties xmlns = new Properties();
				xmlns.setProperty("xmlns", PacsMessagePaths.PACS_008_XMLNS);
				mo.setRequestAttrParameter("PMT_MSG/Document", xmlns);

				// FileRecordId is put back into param for the caller, as well as being set on mo
				// and used as pip_sn below.
				FileRecordId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
				param.put("FileRecordId", FileRecordId);
			}
			if ("pacs009".equals(pacsType)) {
				mo = CommonUtils.transferPacsMessage009Sequence(mo);
				Properties xmlns = new Properties();
				xmlns.setProperty("xmlns", Pacs009Constant.PACS_009_XMLNS);
				mo.setRequestAttrParameter("PMT_MSG/Document", xmlns);

				FileRecordId = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
				param.put("FileRecordId", FileRecordId);
			}

			// The pacs.008 path is the default, so a message of neither type is also read at the
			// pacs.008 clearing-system path.
			String clrSysPath = PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry;
			if ("pacs009".equals(pacsType))
				clrSysPath = Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry;
			// interfaceId is reused for the clearing-system code. A VCB code overrides all four
			// values, so param BOJNET with code VCBJPY ends with P_OFFICE VN1 and P_DBT_MOP
			// VCBJPY, while any other code keeps the BOJNET values.
			interfaceId = mo.getRequestParameter(clrSysPath);
			if ("VCB".equals(interfaceId)) {
				P_OFFICE = "VN1";
				P_DEPARTMENT = "VNR";
				P_DBT_MOP = "VCB";
				P_PMNT_SRC = "CREATE";
			}

			if ("VCBJPY".equals(interfaceId)) {
				P_OFFICE = "VN1";
				P_DEPARTMENT = "VNR";
				P_DBT_MOP = "VCBJPY";
				P_PMNT_SRC = "CREATE";
			}

			if ("VCBEUR".equals(interfaceId)) {
				P_OFFICE = "VN1";
				P_DEPARTMENT = "VNR";
				P_DBT_MOP = "VCBEUR";
				P_PMNT_SRC = "CREATE";
			}

			if ("VCBVND".equals(interfaceId)) {
				P_OFFICE = "VN1";
				P_DEPARTMENT = "VNR";
				P_DBT_MOP = "VCBVND";
				P_PMNT_SRC = "CREATE";
			}

			// These attributes are set after the VCB check, so the recorded P_ values are the
			// final ones.
			mo.setServiceID(servId);
			mo.setReqExtAttribute("FileRecordId", FileRecordId);
			mo.setReqExtAttribute("P_OFFICE", P_OFFICE);
			mo.setReqExtAttribute("P_DEPARTMENT", P_DEPARTMENT);
			mo.setReqExtAttribute("P_DBT_MOP", P_DBT_MOP);
			mo.setReqExtAttribute("P_PMNT_SRC", P_PMNT_SRC);

			// The entity carries mo.toString() taken after every attribute is set, with
			// FileRecordId as pip_sn; a failure in this update is logged and thrown, so format
			// then returns no object.
			PacsMessageEntity entity = new PacsMessageEntity();
			entity.setIso_msg(mo.toString());
			entity.setPip_sn(FileRecordId);
			CommonUtils.updatePacsCommentsWherePipfileId(entity);

			return mo;

		} catch (EsbException ae) {
			// EsbExceptions keep their own code; any other failure is wrapped in a new
			// EsbException after logging.
			Log.getInstance().bizError(ae, mo);
			throw ae;
		} catch (Exception e) {
			Log.getInstance().bizError(e, mo);
			throw new EsbException(e);
		}
	}

	public byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg) throws EsbException {
		return null;
	}

	public byte[] unformatErrMsg(HashMap<String, Object> param, RtnCodeMsg rtnCodeMsg) {
		return null;
	}

	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg) {
		return null;
	}

	public boolean needRequesterReversal(MsgObject mo) {
		return false;
	}

	public boolean isRequesterReversal(MsgObject reqMo) {
		return false;
	}

	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	public boolean isNoticeMessage(MsgObject iobj) {
		return false;
	}

	public MsgObject createNoticeMsg(MsgObject mo) {
		return null;
	}
}
