/*
 * Pairs an optional request with an optional response; MonitorMsgParser fills whichever element is
 * present and writes whichever field is non-null, so both may be set at once or neither.
 */
package com.ibm.pip.framework.monitorobject;

/**
 * A monitor message: a request from the monitor console or the adapter's response.
 */
public class MonitorMsg
{
    private MonitorRequest request = null;

    private MonitorResponse response = null;

    public MonitorRequest getRequest()
    {
        return request;
    }

    public void setRequest(MonitorRequest request)
    {
        this.request = request;
    }

    public MonitorResponse getResponse()
    {
        return response;
    }

    public void setResponse(MonitorResponse response)
    {
        this.response = response;
    }

    public String toString()
    {
        // Absent parts print as nothing, so an empty message shows as MonitorMsg[].
        return "MonitorMsg[" + (request != null ? request : "") + (response != null ? response : "")
            + "]";
    }
}
