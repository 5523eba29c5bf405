/*
 * Plain holder for one component: a request fills only the name, while a response also carries the
 * check result, error code, error description and detail that MonitorMsgParser writes and reads
 * back.
 */
package com.ibm.pip.framework.monitorobject;

/**
 * One component in a monitor request (its name) or response (its check result).
 */
public class MonitorComponent
{
    private String name = null;

    /**
     * Stays false until setResult is called; the parser sets it through Boolean.valueOf, which
     * gives false for a missing Result.
     */
    private boolean result = false;

    private String errorCode = null;

    private String errorDes = null;

    private String detail = null;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean getResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorDes()
    {
        return errorDes;
    }

    public void setErrorDes(String errorDes)
    {
        this.errorDes = errorDes;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    /**
     * Null fields print as the word null, e.g. Handler(false,null,null,null).
     */
    public String toString()
    {
        return name + "(" + result + "," + errorCode + "," + errorDes + "," + detail + ")";
    }
}
