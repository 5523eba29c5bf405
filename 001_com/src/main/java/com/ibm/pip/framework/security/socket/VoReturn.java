package com.ibm.pip.framework.security.socket;

/**
 * retInt stays -1 when no reply arrives. retStr is set only when retInt is 0.
 */
public class VoReturn
{
    /** 返回码 0表示成功 */
    public int retInt;

    /** pin或者mac 有成功的时候才有该值。*/
    public String retStr;
}
