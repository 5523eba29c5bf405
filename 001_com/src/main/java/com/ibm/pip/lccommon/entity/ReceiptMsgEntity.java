package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A receipt (acknowledgement) received for an outgoing message: the TIP message id, the
 * original message id and the acknowledgement text.
 */
public class ReceiptMsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tipMid;
	private Date createDateTime;
	private String origMid;
	private String acknowledgementContent;

	public String getTipMid() {
		return tipMid;
	}

	public void setTipMid(String tipMid) {
		this.tipMid = tipMid;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getOrigMid() {
		return origMid;
	}

	public void setOrigMid(String origMid) {
		this.origMid = origMid;
	}

	public String getAcknowledgementContent() {
		return acknowledgementContent;
	}

	public void setAcknowledgementContent(String acknowledgementContent) {
		this.acknowledgementContent = acknowledgementContent;
	}
}
