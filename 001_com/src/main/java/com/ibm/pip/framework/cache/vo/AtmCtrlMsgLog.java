/*
 * Record of one ATM control message: a numeric timestamp, the ATM number, message type, command,
 * time text and payload. The single constructor sets them all into public fields.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * The struct of this class describe the atm control message information.
 *
 */
public class AtmCtrlMsgLog {

	public long timestamp;
	public String atm_no;
	public String msg_type;
	public String atm_cmd;
	public String time;
	public String msg_data;

	public AtmCtrlMsgLog(long timestamp, String atm_no, String msg_type,
			String atm_cmd, String time, String msg_data) {
		this.timestamp = timestamp;
		this.atm_no = atm_no;
		this.msg_type = msg_type;
		this.atm_cmd = atm_cmd;
		this.time = time;
		this.msg_data = msg_data;
	}

	/**
	 * Joins the six fields as |name=value pairs; the long timestamp prints as its decimal value.
	 */
	public String toString() {
		StringBuffer msg = new StringBuffer("AtmCtrlMsgLog{");
		msg.append("|timestamp=" + timestamp).append("|atm_no=" + atm_no)
				.append("|msg_type=" + msg_type).append("|atm_cmd=" + atm_cmd)
				.append("|time=" + time).append("|msg_data=" + msg_data);
		msg.append("}");
		return msg.toString();
	}
}
