/*
 * Stand-in for the ECI request: no host region is run here. A program call is answered by
 * the stand-in program, which hands the COMMAREA back as it came (an echo) with return code 0.
 * Return codes: -3 no server named, -27 no user or password, -7 (abend "NPGM") no program named.
 * A status request reports the client up, and the server up when it is named. Only the members
 * the adapter calls.
 */
package com.ibm.ctg.client;

public class ECIRequest {

	private static final int STATUS = -1;

	public byte[] Commarea;

	public String Abend_Code;

	public int CicsClientStatus;

	public int CicsServerStatus;

	private int callType;

	private String server;

	private String user;

	private String password;

	private String program;

	private int rc;

	private short timeout;

	public ECIRequest() {
	}

	public ECIRequest(int callType, String server, String user, String password, String program,
			String transid, byte[] commarea, int commareaLength, int extendMode, int luwToken) {
		this.callType = callType;
		this.server = server;
		this.user = user;
		this.password = password;
		this.program = program;
		this.Commarea = commarea;
	}

	/** Makes this a status request for the server named. */
	public ECIRequest getStatus(String server) {
		this.callType = STATUS;
		this.server = server;
		return this;
	}

	public void setECITimeout(short timeout) {
		this.timeout = timeout;
	}

	public int getRc() {
		return rc;
	}

	public String getRcString() {
		switch (rc) {
		case 0: return "ECI_NO_ERROR";
		case -3: return "ECI_ERR_NO_CICS";
		case -7: return "ECI_ERR_TRANSACTION_ABEND";
		case -27: return "ECI_ERR_SECURITY_ERROR";
		default: return "ECI_ERR_" + rc;
		}
	}

	int run() {
		Abend_Code = null;
		boolean named = server != null && server.trim().length() > 0;
		if (callType == STATUS) {
			CicsClientStatus = 1;
			CicsServerStatus = named ? 1 : 2;
			rc = 0;
		} else if (!named) {
			rc = -3;
		} else if (user == null || user.length() == 0 || password == null || password.length() == 0) {
			rc = -27;
		} else if (program == null || program.trim().length() == 0) {
			Abend_Code = "NPGM";
			rc = -7;
		} else {
			rc = 0;
		}
		return rc;
	}
}
