/*
 * Holds fourteen string values for one office record, with no checks or conversions on any of
 * them. An instance is filled either through the full constructor or through the no-argument
 * constructor followed by setters. The values are then read back through the matching getters, and
 * toString renders every field in declaration order for logging.
 */
package com.ibm.pip.framework.cache.vo;

public class Office {

	private String OFFICE;
	private String INSTITUEID;
	private String OFFICENAME;
	private String DEPARTMENT;
	private String TIMEZONES;
	private String REGIONFLAG;
	private String IBANFLAG;
	private String MOPFLAG;
	private String PARA1;
	private String PARA2;
	private String PARA3;
	private String PARA4;
	private String PARA5;
	private String DESCRIBE;

	/**
	 * All fields start as null here, so each getter returns null until its setter has run.
	 */
	public Office() {
	}
	/**
	 * All fourteen parameters are Strings taken by position in field declaration order, so two
	 * swapped arguments still compile and silently land in the wrong fields.
	 */
	public Office(String oFFICE, String iNSTITUEID, String oFFICENAME,
			String dEPARTMENT, String tIMEZONES, String rEGIONFLAG,
			String iBANFLAG, String mOPFLAG, String pARA1, String pARA2,
			String pARA3, String pARA4, String pARA5, String dESCRIBE) {
		super();
		// Each parameter differs from its field only by the case of its first letter, so the bare
		// upper-case name on the left is the field and needs no this prefix.
		OFFICE = oFFICE;
		INSTITUEID = iNSTITUEID;
		OFFICENAME = oFFICENAME;
		DEPARTMENT = dEPARTMENT;
		TIMEZONES = tIMEZONES;
		REGIONFLAG = rEGIONFLAG;
		IBANFLAG = iBANFLAG;
		MOPFLAG = mOPFLAG;
		PARA1 = pARA1;
		PARA2 = pARA2;
		PARA3 = pARA3;
		PARA4 = pARA4;
		PARA5 = pARA5;
		DESCRIBE = dESCRIBE;
	}
	public String getOFFICE() {
		return OFFICE;
	}
	/**
	 * Setters use the same naming, so the assignment writes the upper-case field rather than
	 * assigning the parameter to itself.
	 */
	public void setOFFICE(String oFFICE) {
		OFFICE = oFFICE;
	}
	public String getINSTITUEID() {
		return INSTITUEID;
	}
	public void setINSTITUEID(String iNSTITUEID) {
		INSTITUEID = iNSTITUEID;
	}
	public String getOFFICENAME() {
		return OFFICENAME;
	}
	public void setOFFICENAME(String oFFICENAME) {
		OFFICENAME = oFFICENAME;
	}
	public String getDEPARTMENT() {
		return DEPARTMENT;
	}
	public void setDEPARTMENT(String dEPARTMENT) {
		DEPARTMENT = dEPARTMENT;
	}
	public String getTIMEZONES() {
		return TIMEZONES;
	}
	public void setTIMEZONES(String tIMEZONES) {
		TIMEZONES = tIMEZONES;
	}
	public String getREGIONFLAG() {
		return REGIONFLAG;
	}
	public void setREGIONFLAG(String rEGIONFLAG) {
		REGIONFLAG = rEGIONFLAG;
	}
	public String getIBANFLAG() {
		return IBANFLAG;
	}
	public void setIBANFLAG(String iBANFLAG) {
		IBANFLAG = iBANFLAG;
	}
	public String getMOPFLAG() {
		return MOPFLAG;
	}
	public void setMOPFLAG(String mOPFLAG) {
		MOPFLAG = mOPFLAG;
	}
	public String getPARA1() {
		return PARA1;
	}
	public void setPARA1(String pARA1) {
		PARA1 = pARA1;
	}
	public String getPARA2() {
		return PARA2;
	}
	public void setPARA2(String pARA2) {
		PARA2 = pARA2;
	}
	public String getPARA3() {
		return PARA3;
	}
	public void setPARA3(String pARA3) {
		PARA3 = pARA3;
	}
	public String getPARA4() {
		return PARA4;
	}
	public void setPARA4(String pARA4) {
		PARA4 = pARA4;
	}
	public String getPARA5() {
		return PARA5;
	}
	public void setPARA5(String pARA5) {
		PARA5 = pARA5;
	}
	public String getDESCRIBE() {
		return DESCRIBE;
	}
	public void setDESCRIBE(String dESCRIBE) {
		DESCRIBE = dESCRIBE;
	}
	@Override
	public String toString() {
		// String concatenation prints a null field as null, so an office with only OFFICE set to A
		// begins Office [OFFICE=A, INSTITUEID=null and lists the rest in declaration order.
		return "Office [OFFICE=" + OFFICE + ", INSTITUEID=" + INSTITUEID
				+ ", OFFICENAME=" + OFFICENAME + ", DEPARTMENT=" + DEPARTMENT
				+ ", TIMEZONES=" + TIMEZONES
				+ ", REGIONFLAG=" + REGIONFLAG + ", IBANFLAG=" + IBANFLAG
				+ ", MOPFLAG=" + MOPFLAG + ", PARA1=" + PARA1 + ", PARA2="
				+ PARA2 + ", PARA3=" + PARA3 + ", PARA4=" + PARA4 + ", PARA5="
				+ PARA5 + ", DESCRIBE=" + DESCRIBE + "]";
	}

	

	
	
}
