/*
 * Input of transPinWithPan, which packs these fields in declaration order into a code-11 request.
 */
package com.ibm.pip.framework.security.socket;

public class VoTransPin
{
    /** 分支机构码 */
    public String brhid1;
    
    /** 分支机构码 */
    public String brhid2;

    /** 需要转换的密码 */
    public String pin;

    /** 卡号 */
    public String acct_num1;
    
    public String acct_num2;

}
