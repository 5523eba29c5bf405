/*
 * A read-only IStatus value holding a health flag plus optional detail, error code and error
 * message. Each constructor fills a longer leading run of these fields and leaves the rest at
 * their defaults.
 */
package com.ibm.pip.framework.common;

public class BasicStatus
    implements IStatus
{
    /**
     * Defaults to true, so the no-argument constructor reports a healthy component with all three
     * text fields null.
     */
    private boolean status = true;

    private String detail = null;

    private String errCode = null;

    private String errMsg = null;

    public BasicStatus()
    {
    }

    public BasicStatus(boolean status)
    {
        this.status = status;
    }

    public BasicStatus(boolean status, String detail)
    {
        this.status = status;
        this.detail = detail;
    }

    public BasicStatus(boolean status, String detail, String errCode,
        String errMsg)
    {
        this.status = status;
        this.detail = detail;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean getStatus()
    {
        return status;
    }

    public String getDetail()
    {
        return detail;
    }

    public String getErrCode()
    {
        return errCode;
    }

    public String getErrMsg()
    {
        return errMsg;
    }

}
