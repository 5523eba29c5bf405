/*
 * Holds one package-level record as a mutable bean: every field is stored and returned exactly as
 * given, with no validation, copying or derived values. An instance starts empty, with only
 * piprecordid, or fully filled through the fourteen-argument constructor, and setters can change
 * any field afterwards. It implements Serializable, and every field is a String or a BigDecimal,
 * so a whole instance can be serialized.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No equals or hashCode is declared, so instances compare by identity. Two objects with the same
 * piprecordid are still distinct in a HashSet or as map keys.
 */
public class PipEmzcheckPackageEntity implements Serializable {

    private String  piprecordid;
    private String  fileid;
    private String  packageid;
    private String  msgid;
    private String  intrbksttlmdt;
    private String  tracdate;
    /**
     * amount is the only non-String field. A BigDecimal keeps its scale, so 10.0 and 10.00 are
     * unequal under equals even though compareTo returns 0.
     */
    private BigDecimal  amount;
    private String  instgagt;
    private String  instdagt;
    private String  packagetype;
    private String  transtype;
    private String  interfaceid;
    /**
     * nboftxs is held as a String, so nothing in this class checks that it is numeric or that it
     * matches any count.
     */
    private String  nboftxs;
    private String  info;

    public PipEmzcheckPackageEntity() {
    }

    /**
     * Sets only piprecordid; the other thirteen fields stay null until their setters are called.
     */
    public PipEmzcheckPackageEntity( String  piprecordid) {
        this.piprecordid = piprecordid;
    }

    /**
     * Arguments are assigned strictly by position, and thirteen of them are Strings. Swapping two
     * of them, for example fileid and packageid, still compiles and silently stores each value in
     * the other's field.
     */
    public PipEmzcheckPackageEntity( String  piprecordid, String  fileid, String  packageid, String  msgid, String  intrbksttlmdt, String  tracdate, BigDecimal  amount, String  instgagt, String  instdagt, String  packagetype, String  transtype, String  interfaceid, String  nboftxs, String  info) {
        this.piprecordid = piprecordid;
        this.fileid = fileid;
        this.packageid = packageid;
        this.msgid = msgid;
        this.intrbksttlmdt = intrbksttlmdt;
        this.tracdate = tracdate;
        this.amount = amount;
        this.instgagt = instgagt;
        this.instdagt = instdagt;
        this.packagetype = packagetype;
        this.transtype = transtype;
        this.interfaceid = interfaceid;
        this.nboftxs = nboftxs;
        this.info = info;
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


    public String  getIntrbksttlmdt() {
        return intrbksttlmdt;
    }

    public void setIntrbksttlmdt( String  intrbksttlmdt) {
        this.intrbksttlmdt = intrbksttlmdt;
    }


    public String  getTracdate() {
        return tracdate;
    }

    public void setTracdate( String  tracdate) {
        this.tracdate = tracdate;
    }


    public BigDecimal  getAmount() {
        return amount;
    }

    /**
     * Stores the reference as given, and null is accepted. BigDecimal is immutable, so the stored
     * amount cannot change through another reference.
     */
    public void setAmount( BigDecimal  amount) {
        this.amount = amount;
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


    public String  getPackagetype() {
        return packagetype;
    }

    public void setPackagetype( String  packagetype) {
        this.packagetype = packagetype;
    }


    public String  getTranstype() {
        return transtype;
    }

    public void setTranstype( String  transtype) {
        this.transtype = transtype;
    }


    public String  getInterfaceid() {
        return interfaceid;
    }

    public void setInterfaceid( String  interfaceid) {
        this.interfaceid = interfaceid;
    }


    public String  getNboftxs() {
        return nboftxs;
    }

    public void setNboftxs( String  nboftxs) {
        this.nboftxs = nboftxs;
    }


    public String  getInfo() {
        return info;
    }

    public void setInfo( String  info) {
        this.info = info;
    }

    public String  getMsgid() {
        return msgid;
    }

    public void setMsgid(String  msgid) {
        this.msgid = msgid;
    }

}
