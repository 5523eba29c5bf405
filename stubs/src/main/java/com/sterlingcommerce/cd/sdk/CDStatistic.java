/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. See Node for what a submitted process does here.
 */
package com.sterlingcommerce.cd.sdk;

/** One statistics record: the outcome of one step of a process. */
public class CDStatistic {

	private final String recId;
	private final String stepName;
	private final int conditionCode;
	private final String msgId;
	private final String msgText;
	private final String msgData;
	private final KQVString kqv = new KQVString();

	CDStatistic(int processNumber, String recId, String stepName, int conditionCode, String msgText, String msgData) {
		this.recId = recId;
		this.stepName = stepName;
		this.conditionCode = conditionCode;
		this.msgId = conditionCode == 0 ? "CDS000I" : "CDS" + conditionCode + "E";
		this.msgText = msgText;
		this.msgData = msgData;
		kqv.put("PNUM", processNumber);
		kqv.put("RECI", recId);
		kqv.put("STEP", stepName);
		kqv.put("CCOD", conditionCode);
		kqv.put("MSGI", msgId);
		kqv.put("MSST", msgText);
	}

	public int getConditionCode() {
		return conditionCode;
	}

	public String getRecId() {
		return recId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgText() {
		return msgText;
	}

	public String getMsgData() {
		return msgData;
	}

	public String getStepName() {
		return stepName;
	}

	public KQVString getKqv() {
		return kqv;
	}
}
