/*
 * Input of the native transPinWithPan: two branch codes, the PIN to convert and two card numbers,
 * with a toString that lists them.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoTransPin
{
    public VoTransPin()
    {
        super();
    }

    /** 分支机构码 */
    public String brhid1;
    
    /** 分支机构码 */
    public String brhid2;

    /** 需要转换的密码 */
    public String pin;

    /** 卡号 */
    public String acct_num1;
    
    public String acct_num2;


    /**
     * Fields print in the order brhid1, brhid2, acct_num1, acct_num2, pin, which differs from
     * declaration order, and null fields print as "null". With all fields null the result is
     * "VoTransPin{|brhid1=null|brhid2=null|acct_num1=null|acct_num2=null|pin=null}".
     */
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer("VoTransPin{");

        msg.append("|brhid1=").append((brhid1 != null) ? brhid1 : "null");
        msg.append("|brhid2=").append((brhid2 != null) ? brhid2 : "null");
        msg.append("|acct_num1=").append((acct_num1 != null) ? acct_num1 : "null");
        msg.append("|acct_num2=").append((acct_num2 != null) ? acct_num2 : "null");
        msg.append("|pin=").append((pin != null) ? pin : "null");

        msg.append("}");
        return msg.toString();
    }

}
