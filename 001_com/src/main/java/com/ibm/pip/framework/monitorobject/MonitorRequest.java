package com.ibm.pip.framework.monitorobject;

import java.util.ArrayList;

/**
 * Body of a monitor request: the message type (ADCK, ADRF, ADRFDB, ADRFBIZCODE) and the
 * components it names; null when the request has no component list (ADRF refreshes all).
 */
public class MonitorRequest
{
    private String msgType = null;

    private ArrayList<MonitorComponent> components = null;

    public String getMsgType()
    {
        return msgType;
    }

    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }

    public ArrayList<MonitorComponent> getComponents()
    {
        return components;
    }

    public void setComponents(ArrayList<MonitorComponent> components)
    {
        this.components = components;
    }

    public void addComponent(MonitorComponent component)
    {
        components.add(component);
    }

    public String toString()
    {
        return "MonitorRequest[msgType=" + msgType + ", components=" + components + "]";
    }
}
