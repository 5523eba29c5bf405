package com.ibm.pip.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J1: ConfigManager.main in its own JVM, started and stopped the way an operator does.
 */
public class ConfigManagerMainTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config(String readerClass)
        throws Exception
    {
        File in = tmp.newFolder("in");
        String xml = "<Config><Common><LoadSequence>Log,MsgReceiveBuffer,FileReader</LoadSequence></Common>"
            + "<Adapter><SYSID>T</SYSID><INSTID>1</INSTID></Adapter>"
            + "<Heart><LogInterval>60</LogInterval><LogContent>alive</LogContent></Heart>"
            + "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
            + "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
            + "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
            + "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger></Log>"
            + "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
            + "<FileReader><ClassName>" + readerClass + "</ClassName><Dir>" + in + "</Dir><FileFilter>*</FileFilter>"
            + "<BackupDir>" + tmp.newFolder("backup") + "</BackupDir><MilliSeconds>200</MilliSeconds>"
            + "<Buffer>MsgReceiveBuffer</Buffer></FileReader></Config>";
        File f = tmp.newFile("config.xml");
        FileOutputStream out = new FileOutputStream(f);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return f;
    }

    private File log;

    private Process start(File config)
        throws Exception
    {
        log = tmp.newFile("out.txt");
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), ConfigManager.class.getName(), config.getPath());
        pb.redirectErrorStream(true);
        pb.redirectOutput(log);
        return pb.start();
    }

    /**
     * Waits until the output holds marker (or the process ends); returns the output.
     */
    private String waitFor(Process p, String marker)
        throws Exception
    {
        long deadline = System.currentTimeMillis() + 20000;
        String out = "";
        while (System.currentTimeMillis() < deadline)
        {
            out = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
            if (out.contains(marker) || !p.isAlive())
            {
                break;
            }
            Thread.sleep(100);
        }
        return out;
    }

    @Test
    public void startsStaysUpAndStopsOnSigterm()
        throws Exception
    {
        Process p = start(config("com.ibm.pip.adapter.connection.fileserver.FileMsgReader"));
        String started = waitFor(p, "适配器已经正常运行");
        assertTrue(started, started.contains("此组件启动正常: Log"));
        assertTrue(started, started.contains("此守护线程启动正常: FileReader"));
        assertTrue(started, started.contains("executeCompensate succeed!"));
        Thread.sleep(500);
        assertTrue("stays up", p.isAlive());

        p.destroy(); // SIGTERM
        assertTrue(p.waitFor(20, TimeUnit.SECONDS));
        String stopped = waitFor(p, "");
        assertTrue(stopped, stopped.contains("FileMsgReader status 0"));
        assertTrue(stopped, stopped.contains("此组件正常释放: com.ibm.pip.util.log.Log"));
    }

    @Test
    public void wrongClassNameStopsTheStart()
        throws Exception
    {
        Process p = start(config("com.ibm.pip.NoSuchReader"));
        assertTrue(p.waitFor(20, TimeUnit.SECONDS));
        String out = waitFor(p, "");
        assertTrue(out, out.contains("此组件启动失败: FileReader"));
        assertTrue(out, out.contains("ClassNotFoundException: com.ibm.pip.NoSuchReader"));
        assertFalse(out, out.contains("适配器已经正常运行"));
        assertEquals(0, p.exitValue());
    }
}
