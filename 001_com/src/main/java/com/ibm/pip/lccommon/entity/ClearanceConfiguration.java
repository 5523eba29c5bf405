/*
 * Carries one interface's settings as plain String properties: directories and file names for
 * incoming, backup and outgoing files, the mq_incoming and mq_outgoing values, the hostname,
 * hostport, qmanagername, channel and ccsid values, plus a bank id, a country, a type and an
 * outgoing sequence. No constructor is declared, so the implicit one leaves every property null
 * and values arrive only through the setters. Each getter returns exactly what its setter last
 * stored, with no parsing or validation.
 */
package com.ibm.pip.lccommon.entity;

public class ClearanceConfiguration {
	private String interfaceid;
	private String interfacename;
	private String incomingfiledir;
	private String incomingfilebackupdir;
	private String outgoingfiledir;
	private String interfacecountry;
	private String mq_incoming;
	private String mq_outgoing;
	private String incomingfilename;
	private String outgoingfilename;
	private String bankid;
	private String precheck_bottton;
	/**
	 * Stored as text, so a caller that needs a numeric port must parse it and handle null or
	 * non-numeric values itself.
	 */
	private String hostport;
	private String hostname;
	private String qmanagername;
	private String channel;
	/**
	 * Held as text like the other settings; nothing here converts it to a number.
	 */
	private String ccsid;
	private String interface_type;
	/**
	 * Also a String with no numeric check. Any increment is left to the caller, which must parse
	 * the value, add to it and store the new text through setOutgoingseq.
	 */
	private String outgoingseq;
	public String getInterfaceid() {
		return interfaceid;
	}
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}
	public String getInterfacename() {
		return interfacename;
	}
	public void setInterfacename(String interfacename) {
		this.interfacename = interfacename;
	}
	public String getIncomingfiledir() {
		return incomingfiledir;
	}
	public void setIncomingfiledir(String incomingfiledir) {
		this.incomingfiledir = incomingfiledir;
	}
	public String getIncomingfilebackupdir() {
		return incomingfilebackupdir;
	}
	public void setIncomingfilebackupdir(String incomingfilebackupdir) {
		this.incomingfilebackupdir = incomingfilebackupdir;
	}
	public String getOutgoingfiledir() {
		return outgoingfiledir;
	}
	public void setOutgoingfiledir(String outgoingfiledir) {
		this.outgoingfiledir = outgoingfiledir;
	}
	public String getInterfacecountry() {
		return interfacecountry;
	}
	public void setInterfacecountry(String interfacecountry) {
		this.interfacecountry = interfacecountry;
	}
	public String getMq_incoming() {
		return mq_incoming;
	}
	public void setMq_incoming(String mq_incoming) {
		this.mq_incoming = mq_incoming;
	}
	public String getMq_outgoing() {
		return mq_outgoing;
	}
	public void setMq_outgoing(String mq_outgoing) {
		this.mq_outgoing = mq_outgoing;
	}
	public String getIncomingfilename() {
		return incomingfilename;
	}
	public void setIncomingfilename(String incomingfilename) {
		this.incomingfilename = incomingfilename;
	}
	
	public String getBankid() {
		return bankid;
	}
	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
	public String getOutgoingfilename() {
		return outgoingfilename;
	}
	public void setOutgoingfilename(String outgoingfilename) {
		this.outgoingfilename = outgoingfilename;
	}
	public String getPrecheck_bottton() {
		return precheck_bottton;
	}
	public void setPrecheck_bottton(String precheck_bottton) {
		this.precheck_bottton = precheck_bottton;
	}
	public String getHostport() {
		return hostport;
	}
	public void setHostport(String hostport) {
		this.hostport = hostport;
	}
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public String getQmanagername() {
		return qmanagername;
	}
	public void setQmanagername(String qmanagername) {
		this.qmanagername = qmanagername;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getCcsid() {
		return ccsid;
	}
	public void setCcsid(String ccsid) {
		this.ccsid = ccsid;
	}
	public String getInterface_type() {
		return interface_type;
	}
	public void setInterface_type(String interface_type) {
		this.interface_type = interface_type;
	}
	public String getOutgoingseq() {
		return outgoingseq;
	}
	/**
	 * Overwrites the previous sequence text without comparing it, so a value lower than the
	 * earlier one is accepted as well.
	 */
	public void setOutgoingseq(String outgoingseq) {
		this.outgoingseq = outgoingseq;
	}
	
}
