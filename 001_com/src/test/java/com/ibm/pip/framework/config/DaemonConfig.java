package com.ibm.pip.framework.config;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Test support: writes an adapter config (a Log and the given components) and points the
 * folder-backed MQ replacement at a fresh queue manager QM1 holding the given queues.
 */
public class DaemonConfig
{
    /** Connection settings every MQ daemon reads, for QM1 of the replacement. */
    public static final String MQ = "<HostName>localhost</HostName><HostNameBackup>localhost</HostNameBackup>"
        + "<Port>1414</Port><Channel>SVRCONN</Channel><CCSID>1208</CCSID><QueueManager>QM1</QueueManager>"
        + "<ConnectMQTryCount>2</ConnectMQTryCount><ConnectMQTryInterval>1</ConnectMQTryInterval>"
        + "<GetMQMessageTimeout>1</GetMQMessageTimeout>";

    public static File write(File dir, String sequence, String components, String... queues)
        throws Exception
    {
        File mq = new File(dir, "mq");
        for (String q : queues)
        {
            new File(mq, "QM1/" + q).mkdirs();
        }
        System.setProperty("mqstub.dir", mq.getPath());
        String xml = "<Config><Common><LoadSequence>Log," + sequence + "</LoadSequence></Common>"
            + "<Adapter><SYSID>T</SYSID><INSTID>1</INSTID></Adapter>"
            + AdapterTestSupport.LOG
            + components + "</Config>";
        File f = new File(dir, "config.xml");
        FileOutputStream out = new FileOutputStream(f);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return f;
    }
}
