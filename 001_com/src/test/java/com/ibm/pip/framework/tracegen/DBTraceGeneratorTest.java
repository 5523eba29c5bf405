package com.ibm.pip.framework.tracegen;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigManager;

import org.junit.Test;

/**
 * The DBTraceGenerator of config/dbtracegen.xml hands out increasing numbers of at most
 * TraceLength (6) digits from the cache manager's sequence (pip database).
 */
public class DBTraceGeneratorTest
{
    @Test
    public void numbersComeFromTheSequence()
        throws Exception
    {
        AdapterTestSupport.start("dbtracegen");
        ITraceGenerator g = (ITraceGenerator)ConfigManager.getInstance().get(ITraceGenerator.TRACE_GENERATOR_INSTANCE);
        long last = g.getNextValue();
        for (int i = 0; i < 3; i++)
        {
            long next = g.getNextValue();
            assertTrue(last + " then " + next, next > last && next <= 999999);
            last = next;
        }
    }
}
