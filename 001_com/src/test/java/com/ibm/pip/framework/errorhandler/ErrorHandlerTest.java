/*
 * Starts an adapter with ErrorMonitorStack and ErrorHandler on queue manager QM1, raises two
 * EsbExceptions, and reads the ERRORS queue directly through the MQ API. Only the code with a
 * level may appear there, so one message is read and checked, and a second get must find the queue
 * empty.
 */
package com.ibm.pip.framework.errorhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.config.DaemonConfig;
import com.ibm.pip.framework.exception.EsbException;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An error a handler raises (doMonitorOperation) goes through ErrorMonitorStack to the
 * ErrorHandler daemon, which puts it as XML on the error queue; codes without a level stay off it.
 */
public class ErrorHandlerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void errorWithALevelReachesTheErrorQueue()
        throws Exception
    {
        // The load sequence becomes Log, ErrorMonitorStack, ErrorHandler, and only the ERRORS
        // queue folder is created under QM1.
        File config = DaemonConfig.write(tmp.getRoot(), "ErrorMonitorStack,ErrorHandler",
            "<ErrorMonitorStack><ClassName>com.ibm.pip.framework.errorhandler.ErrorMonitorStack</ClassName></ErrorMonitorStack>"
                + "<ErrorHandler><ClassName>com.ibm.pip.framework.errorhandler.ErrorHandler</ClassName>" + DaemonConfig.MQ
                + "<ErrorMessageQueue>ERRORS</ErrorMessageQueue><MsgExpiry>600</MsgExpiry></ErrorHandler>",
            "ERRORS");
        ConfigManager.testmain(new String[] {config.getPath()});
        ConfigManager.getInstance();

        // E000A999 has no level in the message library, E000A702 has ERROR
        new EsbException("E000A999").doMonitorOperation(null);
        new EsbException("E000A702", "no backend").doMonitorOperation(null);

        // Open option 1 opens the queue for input as the queue definition allows.
        MQQueue q = new MQQueueManager("QM1").accessQueue("ERRORS", 1);
        MQGetMessageOptions gmo = new MQGetMessageOptions();
        gmo.options = 1;
        // The daemon puts the message on its own schedule, so the first get waits up to ten
        // seconds.
        gmo.waitInterval = 10000;
        MQMessage m = new MQMessage();
        q.get(m, gmo);
        byte[] b = new byte[m.getMessageLength()];
        m.readFully(b);
        String xml = new String(b, "UTF-8");
        assertTrue(xml, xml.contains("<ErrorCode>E000A702</ErrorCode>"));
        assertTrue(xml, xml.contains("<ErrorLevel>ERROR</ErrorLevel>"));
        assertTrue(xml, xml.contains("[no backend]</ErrorDes>"));
        // T is the SYSID that DaemonConfig.write puts in the Adapter section.
        assertTrue(xml, xml.contains("<SysId>T</SysId>"));
        // A short wait is enough for the second get, which is meant to find nothing.
        gmo.waitInterval = 500;
        try
        {
            q.get(new MQMessage(), gmo);
            assertTrue("a code without a level was reported", false);
        }
        catch (MQException e)
        {
            // 2033 is the MQ reason for no message available; the AssertionError above is not an
            // MQException, so a second message still fails the test.
            assertEquals(2033, e.reasonCode);
        }
    }
}
