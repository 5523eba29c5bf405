/*
 * Input of the native computePin, holding branch code, PIN and card number as strings, with a
 * toString that lists all three.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoCalculatePin
{
    /** 分支机构码 */
    public String brhid;

    /** 明文密码 */
    public String pin;

    /** 卡号 */
    public String acct_num;

    /**
     * Null fields print as "null". For example, with only brhid "1001" set, the result is
     * "VoCalculatePin{|brhid=1001|pin=null|acct_num=null}".
     */
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer("VoCalculatePin{");

        msg.append("|brhid=").append((brhid != null) ? brhid : "null");
        msg.append("|pin=").append((pin != null) ? pin : "null");
        msg.append("|acct_num=").append((acct_num != null) ? acct_num : "null");

        msg.append("}");
        return msg.toString();
    }

    public VoCalculatePin()
    {
        super();
    }
}
