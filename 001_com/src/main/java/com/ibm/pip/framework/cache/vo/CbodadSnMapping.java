/*
 * Holds one service serial number with its service time, application system id and teller id, all
 * set by the constructor into public fields.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * The struct of this class describe the cbodad sn mapping.
 *
 */
public class CbodadSnMapping {

	public String service_sn;
	public String service_time;
	public String app_sys_id;
	public String teller_id;

	public CbodadSnMapping(
			String service_sn,
			String service_time,
			String app_sys_id,
			String teller_id) {
		this.service_sn = service_sn;
		this.service_time = service_time;
		this.app_sys_id = app_sys_id;
		this.teller_id = teller_id;
	}

	/**
	 * Null fields print as the text null, and the service_time value appears under the label
	 * service_date.
	 */
	public String toString() {
		StringBuffer msg = new StringBuffer("CbodadSnMapping{");
		msg.append(
				"|service_sn=" + (service_sn != null ? service_sn : "null"))
				.append("|service_date="
						+ (service_time != null ? service_time : "null"))
				.append(
						"|app_sys_id=" + (app_sys_id != null ? app_sys_id : "null"))
				.append(
						"|teller_id=" + (teller_id != null ? teller_id : "null"));
		msg.append("}");
		return msg.toString();
	}
}
