/*
 * Holds one record-level row as a mutable bean of 47 fields, all Strings except intrbksttlmamt,
 * which is a BigDecimal. Values are stored and returned unchanged, with no validation, trimming or
 * defaults, so every field is null until something sets it. An instance is built empty, with only
 * piprecordid, or through one 47-argument constructor whose parameters follow the field order, and
 * is then adjusted through setters. It implements Serializable, and every field type is
 * serializable, so a whole instance can be written out.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No equals or hashCode is declared, so instances compare by identity. Two records with the same
 * piprecordid remain distinct in sets and as map keys.
 */
public class PipEmzcheckRecordCacheEntity implements Serializable {

    /**
     * piprecordid is the only field that a short constructor fills. It is the one value that can
     * be set at construction without passing the full argument list.
     */
    private String  piprecordid;
    private String  fileid;
    private String  packageid;
    private String  mid;
    private String  bankcode;
    private String  mesgrefid;
    private String  interfaceid;
    private String  transtype;
    private String  mesgtype;
    /**
     * valuedate, credt, cretm, processdate and intrbksttlmdt are plain Strings. This class parses
     * none of them, so any format passes through exactly as given. cretm is kept as a separate
     * field next to credt.
     */
    private String  valuedate;
    private String  credt;
    private String  cretm;
    private String  processdate;
    private String  responsecode;
    private String  intrbksttlmdt;
    private String  settlementccy;
    /**
     * This is the only numeric field. BigDecimal keeps its scale, so 5.0 and 5.00 are unequal
     * under equals while compareTo returns 0, which matters whenever two amounts are compared.
     */
    private BigDecimal  intrbksttlmamt;
    private String  instgagt;
    private String  instdagt;
    private String  dbtragt;
    private String  cdtragt;
    private String  cdtrid;
    private String  dbtrid;
    private String  purpcd;
    private String  instrid;
    private String  endtoendid;
    private String  txid;
    private String  lclinstrmcd;
    private String  rtrid;
    /**
     * The fields from orgnlmsgid through orgdbtrid are independent Strings. Nothing here copies
     * them from, or checks them against, the similarly named unprefixed fields such as instrid or
     * dbtragt.
     */
    private String  orgnlmsgid;
    private String  origmesgtype;
    private String  orgnlinstrid;
    private String  orgnlendtoendid;
    private String  orgnltxid;
    private String  orgdbtragt;
    private String  orgcdtragt;
    private String  orgcdtrid;
    private String  orgdbtrid;
    /**
     * status and errorinfo take free text. No set of allowed values is enforced, so whatever
     * string a caller sets is kept.
     */
    private String  status;
    private String  errorinfo;
    /**
     * extent1 to extent5 carry no fixed meaning in this class. Each is only an extra String slot
     * with its own getter and setter.
     */
    private String  extent1;
    private String  extent2;
    private String  extent3;
    private String  extent4;
    private String  extent5;
    /**
     * outmsg and inputmsg hold whole messages as Strings, and this class puts no limit on their
     * length.
     */
    private String  outmsg;
    private String  inputmsg;

    public PipEmzcheckRecordCacheEntity() {
    }

    /**
     * Sets only piprecordid; the remaining 46 fields stay null.
     */
    public PipEmzcheckRecordCacheEntity( String  piprecordid) {
        this.piprecordid = piprecordid;
    }

    /**
     * Parameters are assigned by position, and 46 of them are Strings. Passing two in the wrong
     * order, for example cdtrid and dbtrid, compiles and silently swaps them. Note that cretm
     * comes right after credt and lclinstrmcd right after txid, matching the field list.
     */
    public PipEmzcheckRecordCacheEntity( String  piprecordid, String  fileid, String  packageid, String  mid, String  bankcode, String  mesgrefid, String  interfaceid, String  transtype, String  mesgtype, String  valuedate, String  credt,String  cretm, String  processdate, String  responsecode, String  intrbksttlmdt, String  settlementccy, BigDecimal  intrbksttlmamt, String  instgagt, String  instdagt, String  dbtragt, String  cdtragt, String  cdtrid, String  dbtrid, String  purpcd, String  instrid, String  endtoendid, String  txid, String  lclinstrmcd, String  rtrid, String  orgnlmsgid, String  origmesgtype, String  orgnlinstrid, String  orgnlendtoendid, String  orgnltxid, String  orgdbtragt, String  orgcdtragt, String  orgcdtrid, String  orgdbtrid, String  status, String  errorinfo, String  extent1, String  extent2, String  extent3, String  extent4, String  extent5, String  outmsg, String  inputmsg) {
        this.piprecordid = piprecordid;
        this.fileid = fileid;
        this.packageid = packageid;
        this.mid = mid;
        this.bankcode = bankcode;
        this.mesgrefid = mesgrefid;
        this.interfaceid = interfaceid;
        this.transtype = transtype;
        this.mesgtype = mesgtype;
        this.valuedate = valuedate;
        this.credt = credt;
        this.cretm = cretm;
        this.processdate = processdate;
        this.responsecode = responsecode;
        this.intrbksttlmdt = intrbksttlmdt;
        this.settlementccy = settlementccy;
        this.intrbksttlmamt = intrbksttlmamt;
        this.instgagt = instgagt;
        this.instdagt = instdagt;
        this.dbtragt = dbtragt;
        this.cdtragt = cdtragt;
        this.cdtrid = cdtrid;
        this.dbtrid = dbtrid;
        this.purpcd = purpcd;
        this.instrid = instrid;
        this.endtoendid = endtoendid;
        this.txid = txid;
        this.lclinstrmcd = lclinstrmcd;
        this.rtrid = rtrid;
        this.orgnlmsgid = orgnlmsgid;
        this.origmesgtype = origmesgtype;
        this.orgnlinstrid = orgnlinstrid;
        this.orgnlendtoendid = orgnlendtoendid;
        this.orgnltxid = orgnltxid;
        this.orgdbtragt = orgdbtragt;
        this.orgcdtragt = orgcdtragt;
        this.orgcdtrid = orgcdtrid;
        this.orgdbtrid = orgdbtrid;
        this.status = status;
        this.errorinfo = errorinfo;
        this.extent1 = extent1;
        this.extent2 = extent2;
        this.extent3 = extent3;
        this.extent4 = extent4;
        this.extent5 = extent5;
        this.outmsg = outmsg;
        this.inputmsg = inputmsg;
    }

    public String  getPiprecordid() {
        return piprecordid;
    }

    public void setPiprecordid( String  piprecordid) {
        this.piprecordid = piprecordid;
    }


    public String  getFileid() {
        return fileid;
    }

    public void setFileid( String  fileid) {
        this.fileid = fileid;
    }


    public String  getPackageid() {
        return packageid;
    }

    public void setPackageid( String  packageid) {
        this.packageid = packageid;
    }


    public String  getMid() {
        return mid;
    }

    public void setMid( String  mid) {
        this.mid = mid;
    }


    public String  getBankcode() {
        return bankcode;
    }

    public void setBankcode( String  bankcode) {
        this.bankcode = bankcode;
    }


    public String  getMesgrefid() {
        return mesgrefid;
    }

    public void setMesgrefid( String  mesgrefid) {
        this.mesgrefid = mesgrefid;
    }


    public String  getInterfaceid() {
        return interfaceid;
    }

    public void setInterfaceid( String  interfaceid) {
        this.interfaceid = interfaceid;
    }


    public String  getTranstype() {
        return transtype;
    }

    public void setTranstype( String  transtype) {
        this.transtype = transtype;
    }


    public String  getMesgtype() {
        return mesgtype;
    }

    public void setMesgtype( String  mesgtype) {
        this.mesgtype = mesgtype;
    }


    public String  getValuedate() {
        return valuedate;
    }

    public void setValuedate( String  valuedate) {
        this.valuedate = valuedate;
    }


    public String  getCredt() {
        return credt;
    }

    public void setCredt( String  credt) {
        this.credt = credt;
    }
    /**
     * The accessors for cretm sit between those of credt and processdate, in step with the field
     * order.
     */
    public String  getCretm() {
    	return cretm;
    }
    public void setCretm ( String cretm ) {
    	this.cretm = cretm;
    }


	public String  getProcessdate() {
        return processdate;
    }

    public void setProcessdate( String  processdate) {
        this.processdate = processdate;
    }


    public String  getResponsecode() {
        return responsecode;
    }

    public void setResponsecode( String  responsecode) {
        this.responsecode = responsecode;
    }


    public String  getIntrbksttlmdt() {
        return intrbksttlmdt;
    }

    public void setIntrbksttlmdt( String  intrbksttlmdt) {
        this.intrbksttlmdt = intrbksttlmdt;
    }


    public String  getSettlementccy() {
        return settlementccy;
    }

    public void setSettlementccy( String  settlementccy) {
        this.settlementccy = settlementccy;
    }


    public BigDecimal  getIntrbksttlmamt() {
        return intrbksttlmamt;
    }

    /**
     * Stores the reference as given, including null. Since BigDecimal is immutable, nobody holding
     * another reference can alter the stored amount.
     */
    public void setIntrbksttlmamt( BigDecimal  intrbksttlmamt) {
        this.intrbksttlmamt = intrbksttlmamt;
    }


    public String  getInstgagt() {
        return instgagt;
    }

    public void setInstgagt( String  instgagt) {
        this.instgagt = instgagt;
    }


    public String  getInstdagt() {
        return instdagt;
    }

    public void setInstdagt( String  instdagt) {
        this.instdagt = instdagt;
    }


    public String  getDbtragt() {
        return dbtragt;
    }

    public void setDbtragt( String  dbtragt) {
        this.dbtragt = dbtragt;
    }


    public String  getCdtragt() {
        return cdtragt;
    }

    public void setCdtragt( String  cdtragt) {
        this.cdtragt = cdtragt;
    }


    public String  getCdtrid() {
        return cdtrid;
    }

    public void setCdtrid( String  cdtrid) {
        this.cdtrid = cdtrid;
    }


    public String  getDbtrid() {
        return dbtrid;
    }

    public void setDbtrid( String  dbtrid) {
        this.dbtrid = dbtrid;
    }


    public String  getPurpcd() {
        return purpcd;
    }

    public void setPurpcd( String  purpcd) {
        this.purpcd = purpcd;
    }


    public String  getInstrid() {
        return instrid;
    }

    public void setInstrid( String  instrid) {
        this.instrid = instrid;
    }


    public String  getEndtoendid() {
        return endtoendid;
    }

    public void setEndtoendid( String  endtoendid) {
        this.endtoendid = endtoendid;
    }


    public String  getTxid() {
        return txid;
    }

    public void setTxid( String  txid) {
        this.txid = txid;
    }



    /**
     * This is where the accessors for lclinstrmcd would follow txid in field order, but they are
     * placed at the very end of the class.
     */
    public String  getRtrid() {
        return rtrid;
    }

    public void setRtrid( String  rtrid) {
        this.rtrid = rtrid;
    }


    public String  getOrgnlmsgid() {
        return orgnlmsgid;
    }

    public void setOrgnlmsgid( String  orgnlmsgid) {
        this.orgnlmsgid = orgnlmsgid;
    }


    public String  getOrigmesgtype() {
        return origmesgtype;
    }

    public void setOrigmesgtype( String  origmesgtype) {
        this.origmesgtype = origmesgtype;
    }


    public String  getOrgnlinstrid() {
        return orgnlinstrid;
    }

    public void setOrgnlinstrid( String  orgnlinstrid) {
        this.orgnlinstrid = orgnlinstrid;
    }


    public String  getOrgnlendtoendid() {
        return orgnlendtoendid;
    }

    public void setOrgnlendtoendid( String  orgnlendtoendid) {
        this.orgnlendtoendid = orgnlendtoendid;
    }


    public String  getOrgnltxid() {
        return orgnltxid;
    }

    public void setOrgnltxid( String  orgnltxid) {
        this.orgnltxid = orgnltxid;
    }


    public String  getOrgdbtragt() {
        return orgdbtragt;
    }

    public void setOrgdbtragt( String  orgdbtragt) {
        this.orgdbtragt = orgdbtragt;
    }


    public String  getOrgcdtragt() {
        return orgcdtragt;
    }

    public void setOrgcdtragt( String  orgcdtragt) {
        this.orgcdtragt = orgcdtragt;
    }


    public String  getOrgcdtrid() {
        return orgcdtrid;
    }

    public void setOrgcdtrid( String  orgcdtrid) {
        this.orgcdtrid = orgcdtrid;
    }


    public String  getOrgdbtrid() {
        return orgdbtrid;
    }

    public void setOrgdbtrid( String  orgdbtrid) {
        this.orgdbtrid = orgdbtrid;
    }


    public String  getStatus() {
        return status;
    }

    /**
     * Any String, including null or empty, replaces the current status. No transition from one
     * value to another is checked.
     */
    public void setStatus( String  status) {
        this.status = status;
    }


    public String  getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo( String  errorinfo) {
        this.errorinfo = errorinfo;
    }


    public String  getExtent1() {
        return extent1;
    }

    public void setExtent1( String  extent1) {
        this.extent1 = extent1;
    }


    public String  getExtent2() {
        return extent2;
    }

    public void setExtent2( String  extent2) {
        this.extent2 = extent2;
    }


    public String  getExtent3() {
        return extent3;
    }

    public void setExtent3( String  extent3) {
        this.extent3 = extent3;
    }


    public String  getExtent4() {
        return extent4;
    }

    public void setExtent4( String  extent4) {
        this.extent4 = extent4;
    }


    public String  getExtent5() {
        return extent5;
    }

    public void setExtent5( String  extent5) {
        this.extent5 = extent5;
    }


    public String  getOutmsg() {
        return outmsg;
    }

    /**
     * Replaces the whole stored message; nothing is appended to or merged with the previous value.
     */
    public void setOutmsg( String  outmsg) {
        this.outmsg = outmsg;
    }


    public String  getInputmsg() {
        return inputmsg;
    }

    /**
     * Like setOutmsg, this overwrites the entire inputmsg with the given String, null included.
     */
    public void setInputmsg( String  inputmsg) {
        this.inputmsg = inputmsg;
    }


    /**
     * lclinstrmcd is declared after txid in the fields and in the full constructor, but its getter
     * and setter are the last members of the class.
     */
    public String  getLclinstrmcd() {
        return lclinstrmcd;
    }

    public void setLclinstrmcd(String  lclinstrmcd) {
        this.lclinstrmcd = lclinstrmcd;
    }

}
