/*
 * Carries one failure record as plain fields, each with a getter and setter and no logic of its
 * own; nothing checks or converts a value, so null and empty text pass through as given.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A service exception record: which adapter and service failed, the
 * error code, level and type, when, and the text of what happened.
 */
public class SoaServExceptionMsg implements Serializable {

	/**
	 * Fixed at 1, so a serialized record still reads back after a field is added or removed; a new
	 * field then comes back null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The accessors keep the underscores, so bean tools see properties such as adapter_name, not
	 * adapterName.
	 */
	private String adapter_name;
	private String error_code;
	private String error_level;
	/**
	 * The setter keeps the Date it is given and the getter returns that same object, so a caller
	 * that changes it changes the record.
	 */
	private Date error_time;
	private String error_type;
	private String instid;
	private String service_id;
	private String service_sn;
	private String sysid;
	private String trace;

	public String getAdapter_name() {
		return adapter_name;
	}

	public void setAdapter_name(String adapter_name) {
		this.adapter_name = adapter_name;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_level() {
		return error_level;
	}

	public void setError_level(String error_level) {
		this.error_level = error_level;
	}

	public Date getError_time() {
		return error_time;
	}

	public void setError_time(Date error_time) {
		this.error_time = error_time;
	}

	public String getError_type() {
		return error_type;
	}

	public void setError_type(String error_type) {
		this.error_type = error_type;
	}

	public String getInstid() {
		return instid;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getService_sn() {
		return service_sn;
	}

	public void setService_sn(String service_sn) {
		this.service_sn = service_sn;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}
}
