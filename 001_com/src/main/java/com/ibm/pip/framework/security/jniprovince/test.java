/*
 * Calls the native computeMac and computePin once each with fixed sample inputs, then prints each
 * returned status and result string.
 */
package com.ibm.pip.framework.security.jniprovince;

public class test
{
    public static void main(String args[])
    {
        VoCalculateMac vo = new VoCalculateMac();
        vo.brhid = "1001";
        vo.macdatalen = "0016";
        vo.mac_data = "7486852463418aef";

        VoCalculatePin pinVo = new VoCalculatePin();
        pinVo.brhid = "1001";
        pinVo.pin = "06123456ffffffff";
        pinVo.acct_num = "9001050102068108";

        // Creating the first JniSecurityInterface runs its static block, which loads the native
        // library. A missing library fails here with UnsatisfiedLinkError, before either call is
        // made.
        JniSecurityInterface tp = new JniSecurityInterface();
        VoReturn rvo = tp.computeMac(vo);
        VoReturn pinRvo = tp.computePin(pinVo);

        System.out.println(rvo.retInt);
        System.out.println(rvo.retStr);

        System.out.println(pinRvo.retInt);
        System.out.println(pinRvo.retStr);

        }
}
