/*
 * Holds the adapter name, the overall result and the per-component results of a monitor response;
 * components are only appended, never replaced.
 */
package com.ibm.pip.framework.monitorobject;

import java.util.ArrayList;

/**
 * Body of a monitor response: the adapter (srcName), the overall result and each component's.
 */
public class MonitorResponse
{
    private String srcName = null;

    private boolean result = false;

    /**
     * Created with the object and never reassigned, so the list is not null: the parser can append
     * and the serializer can iterate without checks.
     */
    private ArrayList<MonitorComponent> components = new ArrayList<MonitorComponent>();

    public String getSrcName()
    {
        return srcName;
    }

    public void setSrcName(String srcName)
    {
        this.srcName = srcName;
    }

    public boolean getResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

    public ArrayList<MonitorComponent> getComponents()
    {
        return components;
    }

    public void addComponent(MonitorComponent component)
    {
        components.add(component);
    }

    public String toString()
    {
        return "MonitorResponse[srcName=" + srcName + ", result=" + result + ", components="
            + components + "]";
    }
}
