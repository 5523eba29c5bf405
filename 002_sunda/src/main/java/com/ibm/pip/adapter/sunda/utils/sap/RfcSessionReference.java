/*
 * Gives each instance a distinct JCo session ID from a shared counter; the context callbacks do
 * nothing.
 */
package com.ibm.pip.adapter.sunda.utils.sap;

import com.sap.conn.jco.ext.JCoSessionReference;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * RFC Session Class file 
 *
 */
public class RfcSessionReference implements JCoSessionReference
{
    static AtomicInteger atomicInt = new AtomicInteger(0);

    /**
     * Set at construction: the first instance gets session-1, the next session-2.
     */
    private String id = "session-" + String.valueOf(atomicInt.addAndGet(1));

    public void contextStarted()
    {
    }

    public void contextFinished()
    {
    }

    public String getID()
    {
        return id;
    }
    
}
