/*
 * Holds the identity of one virtual teller: the instance, requesting system, branch and channel
 * flag that select a pool, plus the teller ID, terminal serial and terminal type that the pool
 * hands out. Both constructors trim the values they take and reject null, except channelFlag,
 * which is stored as given. genPoolKey and genVTKey build "|"-joined keys from these fields, and
 * toString prints every field for logging.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

import com.ibm.pip.framework.exception.EsbException;

public class VirtualTeller implements Cloneable {

    //实例名
    public String instId;
    //请求系统标识
    public String requestID;
    //机构号
    public String branchID;
    //标识渠道还是业务系统
    public String channelFlag;
    //虚拟柜员ID
    public String tellerID;
    //终端流水号
    public String termSrl;
    //终端类型
    public String termType;


    /**
     * Trims a required value; a null input raises EsbException, so fields that pass through here
     * are never null when keys are built.
     */
    private String checkNull(String para) throws EsbException {
        if(para == null) {
            throw new EsbException("E000A903");
        }
        return para.trim();
    }
    /**
     *
     * @param instId 实例名
     * @param requestID 请求系统
     * @param branchID  机构号
     * @param channelFlag 渠道还是业务系统标识
     */
    public VirtualTeller(String instId, String requestID, String branchID, String channelFlag) throws EsbException{
        // Only the pool-selecting fields are set here; tellerID stays null, so genVTKey on such an
        // object yields "inst|null".
        this.instId=checkNull(instId);
        this.requestID=checkNull(requestID);
        this.branchID=checkNull(branchID);
        // channelFlag skips checkNull, so it may be null and keeps any surrounding spaces.
        this.channelFlag=channelFlag;

    }

    /**
     *
     * @param instId 实例名
     * @param requestID 请求系统
     * @param branchID  机构号
     * @param channelFlag 渠道还是业务系统标识
     * @param tellerID 虚拟柜员
     * @param termSrl 终端流水号
     * @param termType 终端类型
     * @throws EsbException
     */
    public VirtualTeller(String instId, String requestID, String branchID, String channelFlag,
                         String tellerID, String termSrl, String termType) throws EsbException{
        this.instId=checkNull(instId);
        this.requestID=checkNull(requestID);
        this.branchID=checkNull(branchID);
        this.channelFlag=channelFlag;
        // Unlike the four-argument form, teller ID, terminal serial and terminal type are required
        // here.
        this.tellerID=checkNull(tellerID);
        this.termSrl=checkNull(termSrl);
        this.termType=checkNull(termType);
    }

    /**
     * 生成pool的key
     * @return 返回pool的key
     */
    public String genPoolKey() {
        // Example: instId "I1", requestID "R1", branchID "0101" give "I1|R1|0101"; channelFlag is
        // not part of the key, so two channels of one branch share a key.
        StringBuffer sb = new StringBuffer();
        sb.append(instId+"|");
        sb.append(requestID+"|");
        sb.append(branchID);
        return sb.toString();
    }

    /**
     * 生成vt的key
     * @return 返回vt的key
     */
    public String genVTKey() {
        // Example: instId "I1" and tellerID "T01" give "I1|T01".
        StringBuffer sb = new StringBuffer();
        sb.append(instId+"|");
        sb.append(tellerID);
        return sb.toString();
    }

    /**
     * Null fields print as empty text, not "null"; output starts "VirtualTeller{|instId=".
     */
    public String toString() {
        StringBuffer msg = new StringBuffer("VirtualTeller{");
        msg.append("|instId="+(instId != null ? instId : ""));
        msg.append("|requestID="+(requestID != null ? requestID : ""));
        msg.append("|branchID="+(branchID != null ? branchID : ""));
        msg.append("|channelFlag="+(channelFlag != null ? channelFlag : ""));
        msg.append("|tellerID="+(tellerID != null ? tellerID : ""));
        msg.append("|termSrl="+(termSrl != null ? termSrl : ""));
        msg.append("|termType="+(termType != null ? termType : "")+"}");
        return msg.toString();
    }
}
