/*
 * Parses an inbound request made of delimiter-separated tag segments into the ESB message object,
 * and has no reply, reversal, sign-in or notice side. format reads the extension header when
 * Formatter.Ext is true and takes req_service_id from it. formatBody then loads that service's
 * message structure, splits the bytes with splitReq and hands the segments to ParseTagData.
 * ParseTagData identifies each segment by its tag value, reads it with that tag's field group and
 * writes the fields under BODY_REQ. After that the ESB service header is built from msgstruct, and
 * the internal service ID is taken from the structure.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractRequesterFormatter;
import com.ibm.pip.adapter.formatter.BaseTagVO;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.adapter.formatter.DataTypeProcessTag;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class InTagFormatter extends AbstractRequesterFormatter {
	/**
	 * The constructor sets this from Formatter.Ext: a missing key gives false, and Boolean.valueOf
	 * yields true only for "true" in any letter case, so the initial true is always replaced.
	 */
	private Boolean isExt = true;

	public InTagFormatter() throws EsbException {
		super();
		Object obj = ConfigManager.getInstance().get("Formatter.Ext");
		String strb = (obj == null) ? "false" : obj.toString();
		isExt = Boolean.valueOf(strb);
		if (isExt == null) {
			isExt = true;
		}
		Log.getInstance().stdInfo("Format Ext :" + isExt);
	}

	@Override
	public MsgObject format(byte[] clientRequest, HashMap<String, Object> param) throws EsbException {
		MsgObject mo = null;

		try {
			mo = new MsgObject(0);
		} catch (Exception ex) {
			Log.getInstance().stdError(ex);
			throw new EsbException("E000A310", ex);
		}

		if (clientRequest == null)
			throw new EsbException("E000A601", ":clientRequest");

		Log.getInstance().bizDebug("request data : " + new String(clientRequest), mo);
		DataTypeProcessTag datatypeprocess = new DataTypeProcessTag();
		DataProcParameter dataProcPara = new DataProcParameter();

		try {
			// As in InFormatter, the extension header (parsed when enabled) carries the PackType
			// that the service header maps to req_service_id.
			if (isExt)
				formatExt(new DataTypeProcess(), dataProcPara, clientRequest, mo);
			String reqServId = mo.getReqExtAttribute("req_service_id");

			if (reqServId == null)
				throw new EsbException("E000A601", "- req_service_id");

			// formatBody is given the whole clientRequest, including any extension header bytes;
			// which segments are used depends on beginpos in ParseTagData.
			formatBody(reqServId, datatypeprocess, dataProcPara, clientRequest, mo);
			return mo;
		} catch (EsbException ae) {
			Log.getInstance().bizError(ae, mo);
			throw ae;
		} catch (Exception e) {
			Log.getInstance().bizError(e, mo);
			// Non-Esb failures, including a beginpos that is not an integer, surface as E000A304.
			throw new EsbException("E000A304", e);
		}
	}

	protected void formatBody(String reqServId, DataTypeProcessTag datatypeprocess, DataProcParameter dataProcPara,
			byte[] reply, MsgObject mo) throws EsbException {
		HashMap<String, Object> msgstruct = new HashMap<String, Object>();
		ArrayList<byte[]> tagreqList = new ArrayList<byte[]>();

		// READ mode is set for the structure lookup and the parsing; ParseTagData switches the
		// same object to WRITE before it writes each segment.
		dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);

		// From this structure, only reqTotalFields (the tag definitions) and servId (the internal
		// ID set below) are used.
		MessageStructure ms = cache.getMsgStructure(reqServId, appSysID, dataProcPara.getMessageType());

		// Splitting uses the inherited delimiter, not encoding, to find segment borders.
		splitReq(mo, reply, tagreqList, dataProcPara, delimiter, encoding);

		// 解析tag数据
		ParseTagData(mo, datatypeprocess, ms.reqTotalFields, msgstruct, tagreqList, 0, dataProcPara, encoding, beginpos,
				appSysID);

		// msgstruct is passed through tag parsing before it feeds the service header here, and it
		// is cleared afterwards because it lives only for this call.
		DataProcUtil.orgEsbService(mo, msgstruct, appSysID, cityCode);

		// 设置ESB内部serviceID
		mo.setServiceID(ms.servId);

		msgstruct.clear();
	}

	/**
	 * Only the first byte of delimiter is compared, so delimiter must be non-empty and a
	 * multi-byte delimiter splits on its first byte alone. After a match, pos stops on the
	 * delimiter itself, so every segment after the first starts with that byte: "AB|CD" with '|'
	 * gives "AB" and "|CD".
	 */
	public void splitReq(MsgObject mo, byte[] reply, ArrayList<byte[]> tagreqList, DataProcParameter dataProcPara,
			String delimiter, String encoding) throws EsbException {
		int i = 0;
		int pos = 0;
		int length = 0;
		byte[] limiter = delimiter.getBytes();
		byte[] singtagreq = null;

		// 按照分段分隔符进行数据分段
		for (i = 0; i < reply.length; i++) {
			if (limiter[0] == reply[i]) {
				length = i - pos;
				singtagreq = new byte[length];

				for (int s = 0; s < length; s++)
					singtagreq[s] = reply[pos++];

				tagreqList.add(singtagreq);
			}
			// length counts the bytes from pos through i, so after the loop it is the size of the
			// final segment.
			length = i - pos + 1;
		}
		// The trailing part is always added, so empty input yields one empty segment and "AB|"
		// yields "AB" and "|".
		singtagreq = new byte[length];

		for (int s = 0; s < length; s++)
			singtagreq[s] = reply[pos++];

		tagreqList.add(singtagreq);
	}

	public void ParseTagData(MsgObject mo, DataTypeProcessTag datatypeprocess, ArrayList<FieldProperty> reqTotalFields,
			HashMap<String, Object> msgstruct, ArrayList<byte[]> tagreqList, int currentPos,
			DataProcParameter dataProcPara, String encoding, String beginpos, String appSysID) throws EsbException {

		Log.getInstance().bizDebug("DataTypeProcess.retrieveTagData() start!", mo);

		if (tagreqList == null || tagreqList.size() == 0)
			return;

		// beginpos is a segment index: with "1" the first segment, the only one not led by the
		// delimiter byte, is skipped.
		int tagpos = Integer.parseInt(beginpos);
		BaseTagVO basetagvo = null;
		Hashtable<String, FieldProperty> tagstruct = new Hashtable<String, FieldProperty>();

		// 通过配置内容找出TAG定义的节点，并记录
		for (int i = 0, s = reqTotalFields.size(); i < s; i++) {
			BaseTagVO tempbasevo = DataProcUtil.getBaseTagVO(mo, reqTotalFields.get(i));

			if (tempbasevo == null || !tempbasevo.getMd().type.equalsIgnoreCase("TAG"))
				continue;

			// Keyed by req_field_name, which is what the tag value read from each segment is
			// matched against; a repeated name keeps the last field.
			tagstruct.put(tempbasevo.getField().req_field_name, tempbasevo.getField());

			// The first TAG field in reqTotalFields order is the reader reused for every segment's
			// tag, so at least one TAG field must be configured.
			if (basetagvo == null)
				basetagvo = tempbasevo;
		}

		for (int i = tagpos; i < tagreqList.size(); i++) {
			// 目标数据为行原始信息，即以tag字节串作为商户数据的原始信息
			byte[] tagreq = tagreqList.get(i);

			// 读取交易数据中tag值
			datatypeprocess.readOneVoData(mo, basetagvo, tagreq, 0);

			// Any tag value not among the configured TAG field names stops parsing with E000A601.
			String tagval = basetagvo.getValue();
			FieldProperty fieldproperty = tagstruct.get(tagval);
			if (fieldproperty == null)
				throw new EsbException("E000A601", "- tag " + tagval);

			// The matched field's metaId selects the field group for this segment; the tag field's
			// configured length is passed as the start offset for reading it.
			ArrayList<FieldProperty> list = cache.getMetaGroupData(fieldproperty.metaId);
			// 数据读取，结构化

			datatypeprocess.retrieveDataSingTag(mo, list, msgstruct, tagreq, basetagvo.getMd().length, dataProcPara,
					encoding);

			// 将商户请求信息写入BODY_REQ中，结构化
			dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);
			// Each segment is written to BODY_REQ right after it is read, before the next one is
			// parsed.
			datatypeprocess.writeTagMONode(mo, list, msgstruct, "BODY_REQ", dataProcPara, encoding);

		}
	}

	@Override
	public byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg) throws EsbException {
		return null;
	}

	@Override
	public byte[] unformatErrMsg(HashMap<String, Object> param, RtnCodeMsg rtnCodeMsg) {
		return null;
	}

	@Override
	public byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg) {
		return null;
	}

	@Override
	public boolean needRequesterReversal(MsgObject mo) {
		return false;
	}

	@Override
	public boolean isRequesterReversal(MsgObject reqMo) {
		return false;
	}

	@Override
	public MsgObject createRequesterReversalMsg(MsgObject mo) {
		return null;
	}

	@Override
	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	@Override
	public boolean isNoticeMessage(MsgObject iobj) {
		return false;
	}

	@Override
	public MsgObject createNoticeMsg(MsgObject mo) {
		return null;
	}
}
