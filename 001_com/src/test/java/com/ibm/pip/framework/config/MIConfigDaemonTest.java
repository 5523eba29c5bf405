package com.ibm.pip.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.pip.framework.exception.EsbException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The multi-instance console daemon (a class of its own: the Log component of a started adapter
 * stays for the rest of the JVM, and ConfigDaemonTest starts one of its own).
 */
public class MIConfigDaemonTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutCorrelationIdItFailsWithItsErrorCode()
        throws Exception
    {
        ConfigManager.testmain(new String[] {DaemonConfig.write(tmp.getRoot(), "",
            "<ConfigDaemon><ClassName>com.ibm.pip.framework.config.MIConfigDaemon</ClassName>" + DaemonConfig.MQ
                + "<CommandQueue>CMD</CommandQueue><ResultQueue>RESULT</ResultQueue>"
                + "<CorrelationId></CorrelationId></ConfigDaemon>",
            "CMD", "RESULT").getPath()});
        try
        {
            new MIConfigDaemon();
            assertFalse("a daemon without correlation id started", true);
        }
        catch (EsbException e)
        {
            assertEquals("E000A003", e.getReturnCode());
        }
    }
}
