/*
 * Holds a pacs.002 status report built in reply to an earlier pacs.008 or pacs.009 message. The
 * MsgObject constructor copies group header values from the original message and stamps a newly
 * generated message id. The status fields (status id, transaction status, additional info,
 * references, ack flag) stay null until the field-wise constructor or the setters fill them. The
 * class has no logic beyond these constructors and plain accessors.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.util.CommonUtils;

public class Pacs002Entity {
	private String msgid;
	private String credttm;
	private String orgnlmsgid;
	private String orgnlmsgnmid;
	private String stsid;
	private String orgnlinstrid;
	private String txsts;
	private String prtry;
	private String addtlinf;
	private String acctsvcrref;
	private String clrsysref;
	private String akflag;

	
	public Pacs002Entity() {

	}

	/**
	 * Picks the source paths by orgnlmsgnmid, compared case-insensitively, so "pacs_008" also
	 * takes the first branch. Any other value, null included, matches neither branch and leaves
	 * every field except orgnlmsgnmid null; mo is only read inside a branch.
	 */
	public Pacs002Entity(MsgObject mo, String orgnlmsgnmid) {
		this.orgnlmsgnmid = orgnlmsgnmid;
		if ("Pacs_008".equalsIgnoreCase(orgnlmsgnmid)) {
			// The original group header MsgId fills both the original instruction id and the
			// original message id, so the two fields hold the same string.
			this.orgnlinstrid = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
			this.orgnlmsgid = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
			// credttm keeps the original message's creation time, not the time this report is
			// built.
			this.credttm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
			// msgid comes from CommonUtils.generateUniqueString rather than from the incoming
			// message.
			this.msgid = CommonUtils.generateUniqueString();
			this.prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		}else if("Pacs_009".equalsIgnoreCase(orgnlmsgnmid)){
			// Same mapping as the pacs.008 branch, read through the FinInstnCdtTrf paths in
			// Pacs009Constant.
			this.orgnlinstrid = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
			this.orgnlmsgid = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
			this.credttm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm);
			this.msgid = CommonUtils.generateUniqueString();
			this.prtry = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		}
	}

	/**
	 * Sets each field from the argument of the same name; akflag has no parameter here and stays
	 * null until setAkflag is called.
	 */
	public Pacs002Entity(String msgid, String credttm, String orgnlmsgid,
			String orgnlmsgnmid, String stsid, String orgnlinstrid,
			String txsts,String prtry,String addtlinf,
			String acctsvcrref, String clrsysref) {
		super();
		this.msgid = msgid;
		this.credttm = credttm;
		this.orgnlmsgid = orgnlmsgid;
		this.orgnlmsgnmid = orgnlmsgnmid;
		this.stsid = stsid;
		this.orgnlinstrid = orgnlinstrid;
		this.txsts = txsts;
		this.prtry = prtry;
		this.addtlinf = addtlinf;
		this.acctsvcrref = acctsvcrref;
		this.clrsysref = clrsysref;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getCredttm() {
		return credttm;
	}

	public void setCredttm(String credttm) {
		this.credttm = credttm;
	}

	public String getOrgnlmsgid() {
		return orgnlmsgid;
	}

	public void setOrgnlmsgid(String orgnlmsgid) {
		this.orgnlmsgid = orgnlmsgid;
	}

	public String getOrgnlmsgnmid() {
		return orgnlmsgnmid;
	}

	public void setOrgnlmsgnmid(String orgnlmsgnmid) {
		this.orgnlmsgnmid = orgnlmsgnmid;
	}

	public String getStsid() {
		return stsid;
	}

	public void setStsid(String stsid) {
		this.stsid = stsid;
	}

	public void setOrgnlinstrid(String orgnlinstrid) {
		this.orgnlinstrid = orgnlinstrid;
	}

	public String getOrgnlinstrid() {
		return orgnlinstrid;
	}

	public String getTxsts() {
		return txsts;
	}

	public void setTxsts(String txsts) {
		this.txsts =txsts;
	}

	public String getPrtry() {
		return prtry;
	}

	public void setPrtry(String prtry) {
		this.prtry = prtry;
	}

	public String getAddtlinf() {
		return addtlinf;
	}

	public void setAddtlinf(String addtlinf) {
		this.addtlinf = addtlinf;
	}

	public String getAcctsvcrref() {
		return acctsvcrref;
	}

	public void setAcctsvcrref(String acctsvcrref) {
		this.acctsvcrref = acctsvcrref;
	}

	public String getClrsysref() {
		return clrsysref;
	}

	public void setClrsysref(String clrsysref) {
		this.clrsysref = clrsysref;
	}

	public String getAkflag() {
		return akflag;
	}

	public void setAkflag(String akflag) {
		this.akflag = akflag;
	}
}
