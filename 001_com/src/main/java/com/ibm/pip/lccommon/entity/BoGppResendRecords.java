package com.ibm.pip.lccommon.entity;

import com.ibm.pip.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BoGppResendRecords {
	/**
	 * The map is filled once in the static initializer and keyed by queue name. Each value is a
	 * two-element array, so indexes 0 and 1 exist for every key. An unknown queue name returns
	 * null.
	 */
	public static Map<String, String[]> mapping = new HashMap<String, String[]>();
	static {
		mapping.put("Q_IN_SWIFT_BO", new String[] { "SWIFTI", "02SI" });
		mapping.put("Q_AML_IN_BO", new String[] { "AMLMAS", "0290" });
		mapping.put("Q_IN_FED_NY_BO", new String[] { "FEDSocketAdapter", "03BL" });
		mapping.put("Q_GTS_IN_BO", new String[] { "GTS", "0337" });

	}

	/**
	 * Each new instance gets its own ID from CommonUtils at construction, and setTransid replaces
	 * it.
	 */
	private String transid = CommonUtils.generateUniqueString();
	private String queue;
	private String boqueue;
	private String adapter_name;
	private String sysid;
	private String msg_blob;
	/**
	 * This defaults to the time the object was constructed, not the time of any later write.
	 */
	private Date esb_date = new Date();

	/**
	 * @return the transid
	 */
	public String getTransid() {
		return transid;
	}

	/**
	 * @param transid
	 *            the transid to set
	 */
	public void setTransid(String transid) {
		this.transid = transid;
	}

	/**
	 * @return the queue
	 */
	public String getQueue() {
		return queue;
	}

	/**
	 * @param queue
	 *            the queue to set
	 */
	public void setQueue(String queue) {
		this.queue = queue;
	}

	/**
	 * @return the boqueue
	 */
	public String getBoqueue() {
		return boqueue;
	}

	/**
	 * @param boqueue
	 *            the boqueue to set
	 */
	public void setBoqueue(String boqueue) {
		this.boqueue = boqueue;
	}

	/**
	 * @return the adapter_name
	 */
	public String getAdapter_name() {
		return adapter_name;
	}

	/**
	 * @param adapter_name
	 *            the adapter_name to set
	 */
	public void setAdapter_name(String adapter_name) {
		this.adapter_name = adapter_name;
	}

	/**
	 * @return the sysid
	 */
	public String getSysid() {
		return sysid;
	}

	/**
	 * @param sysid
	 *            the sysid to set
	 */
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	/**
	 * @return the msg_blob
	 */
	public String getMsg_blob() {
		return msg_blob;
	}

	/**
	 * @param msg_blob
	 *            the msg_blob to set
	 */
	public void setMsg_blob(String msg_blob) {
		this.msg_blob = msg_blob;
	}

	/**
	 * @return the esb_date
	 */
	public Date getEsb_date() {
		return esb_date;
	}

	/**
	 * @param esb_date
	 *            the esb_date to set
	 */
	public void setEsb_date(Date esb_date) {
		this.esb_date = esb_date;
	}

	/**
	 * Prints the insert statement that CommonUtils builds for this class. It is only for running
	 * by hand.
	 */
	public static void main(String[] args) {
		System.out.println(CommonUtils.generateInsertSQL(BoGppResendRecords.class, "a"));
	}

}
