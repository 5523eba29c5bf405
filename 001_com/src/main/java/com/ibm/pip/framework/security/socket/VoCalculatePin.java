/*
 * Input of the socket computePin: branch code, PIN and card number.
 */
package com.ibm.pip.framework.security.socket;

public class VoCalculatePin
{
    /** 分支机构码 */
    public String brhid;

    /** 明文密码 */
    public String pin;

    /** 卡号 */
    public String acct_num;
}
