/*
 * Talks to MonitorDaemon through MON.REQ and MON.RES of QM1. put writes a MonitorMsg request that
 * carries the daemon's correlation id ADAPTER1, and answer waits for the response whose
 * correlation id equals that request's message id. One request is queued before the adapter starts
 * and must never be answered; later requests check ADCK and ADRF.
 */
package com.ibm.pip.framework.monitordaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.config.DaemonConfig;
import com.ibm.pip.framework.monitorobject.MonitorComponent;
import com.ibm.pip.framework.monitorobject.MonitorMsg;
import com.ibm.pip.framework.monitorobject.MonitorMsgParser;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MonitorDaemon drops the requests left from before its start and answers a health check
 * on the monitor queue with one entry a component; ADRF refreshes the components named, or all
 * of them when the request names none.
 */
public class MonitorDaemonTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MQQueue req;

    private MQQueue res;

    /**
     * Returns the message id that MQ assigns at put, which answer uses to find the matching
     * response.
     */
    private byte[] put(String type, String components)
        throws Exception
    {
        MQMessage m = new MQMessage();
        // This must equal the CorrelationId configured for the daemon.
        m.correlationId = "ADAPTER1".getBytes();
        m.writeBytes("<MonitorMsg><Request><MsgType>" + type + "</MsgType>" + components + "</Request></MonitorMsg>");
        req.put(m, new MQPutMessageOptions());
        return m.messageId;
    }

    private MonitorMsg answer(byte[] requestId, int millis)
        throws Exception
    {
        MQGetMessageOptions gmo = new MQGetMessageOptions();
        gmo.options = 1;
        gmo.waitInterval = millis;
        // Match option 2, with the correlation id set below, selects only the response to the
        // given request and leaves others on the queue.
        gmo.matchOptions = 2;
        MQMessage m = new MQMessage();
        m.correlationId = requestId;
        res.get(m, gmo);
        byte[] b = new byte[m.getMessageLength()];
        m.readFully(b);
        return MonitorMsgParser.parseXML2MonitorMsg(b);
    }

    @Test
    public void healthCheckIsAnsweredAndOldRequestsAreDropped()
        throws Exception
    {
        File config = DaemonConfig.write(tmp.getRoot(), "MonitorDaemon",
            "<MonitorDaemon><ClassName>com.ibm.pip.framework.monitordaemon.MonitorDaemon</ClassName>" + DaemonConfig.MQ
                + "<RequestQueue>MON.REQ</RequestQueue><ResponseQueue>MON.RES</ResponseQueue>"
                + "<CorrelationId>ADAPTER1</CorrelationId></MonitorDaemon>",
            "MON.REQ", "MON.RES");
        MQQueueManager qm = new MQQueueManager("QM1");
        // Option 16 opens the queue for output, option 1 for input.
        req = qm.accessQueue("MON.REQ", 16);
        res = qm.accessQueue("MON.RES", 1);
        // Put before testmain, so the daemon finds this request already waiting when it starts.
        byte[] old = put("ADCK", "");

        ConfigManager.testmain(new String[] {config.getPath()});
        ConfigManager.getInstance();

        MonitorMsg msg = answer(put("ADCK", ""), 10000);
        assertEquals("ADAPTER1", msg.getResponse().getSrcName());
        assertTrue(msg.getResponse().getResult());
        // Two components, because the load sequence is Log followed by MonitorDaemon.
        assertEquals(2, msg.getResponse().getComponents().size());
        for (MonitorComponent c : msg.getResponse().getComponents())
        {
            assertTrue(c.getName(), c.getResult());
        }
        // ADRF without a Components element refreshes and reports both components.
        assertEquals(2, answer(put("ADRF", ""), 10000).getResponse().getComponents().size());
        msg = answer(put("ADRF", "<Components><Component><Name>Log</Name></Component></Components>"), 10000);
        assertEquals(1, msg.getResponse().getComponents().size());
        assertEquals("Log", msg.getResponse().getComponents().get(0).getName());
        try
        {
            // Getting a reply to the early request must fail with reason 2033; a parsed message
            // would fail assertNull.
            assertNull(answer(old, 500));
        }
        catch (MQException e)
        {
            assertEquals(2033, e.reasonCode);
        }
    }
}
