/*
 * Common result of the native calls: a status code and an optional result string.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoReturn
{

    /** 返回码 0表示成功 */
    public int retInt;

    /** pin或者mac 有成功的时候才有该值。*/
    public String retStr;

    public VoReturn()
    {
        super();
    }

}
