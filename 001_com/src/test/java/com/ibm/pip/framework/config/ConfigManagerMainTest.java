/*
 * Starts ConfigManager.main in a child JVM on a generated config with a log, a receive buffer and
 * a file reader. The child's output goes to a file, which is polled for the console messages that
 * mark start and stop. One test stops a running adapter with SIGTERM, one gives a reader class
 * that does not exist, and one seeds soa_parameter rows to check which parameters the adapter
 * loads at start. start sets the log field that waitFor reads, so start must be called first.
 */
package com.ibm.pip.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ConfigManager.main in its own JVM, started and stopped the way an operator does.
 */
public class ConfigManagerMainTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config(String readerClass)
        throws Exception
    {
        return config(readerClass, "T", "");
    }

    /**
     * Creates the in and backup folders under the per-test temporary folder, so it can be called
     * only once per test. The extra text is placed right after the Adapter element.
     */
    private File config(String readerClass, String instId, String extra)
        throws Exception
    {
        File in = tmp.newFolder("in");
        String xml = "<Config><Common><LoadSequence>Log,MsgReceiveBuffer,FileReader</LoadSequence></Common>"
            + "<Adapter><SYSID>T</SYSID><INSTID>" + instId + "</INSTID></Adapter>" + extra
            + "<Heart><LogInterval>60</LogInterval><LogContent>alive</LogContent></Heart>"
            + AdapterTestSupport.LOG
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

    /**
     * jvmArgs go before -cp so they reach the child JVM as options. Both stdout and stderr go to
     * the new log file.
     */
    private Process start(File config, String... jvmArgs)
        throws Exception
    {
        log = tmp.newFile("out.txt");
        java.util.List<String> cmd = new java.util.ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.addAll(java.util.Arrays.asList(jvmArgs));
        cmd.addAll(java.util.Arrays.asList("-cp", System.getProperty("java.class.path"),
            ConfigManager.class.getName(), config.getPath()));
        ProcessBuilder pb = new ProcessBuilder(cmd);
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
        // Polls every 100 ms for up to 20 seconds and returns the last output read, even if the
        // marker never showed. An empty marker matches at once, so callers pass it only after the
        // process has ended.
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
        // Half a second after the started message, the process must still be alive rather than
        // having run through and exited.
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
        // A failed component start is expected to end the JVM with exit code 0, not an error code.
        assertEquals(0, p.exitValue());
    }

    /**
     * With DBPool.* and Adapter.INSTID/SYSID set, parameters load from soa_parameter: the COMMON
     * rows, then the system's rows over them. The password is an ENCRYPTED value. The database
     * is the one .ci/run starts (PIP_DB_URL overrides the URL).
     */
    @Test
    public void loadsParametersFromTheDatabase()
        throws Exception
    {
        String url = System.getenv("PIP_DB_URL") != null ? System.getenv("PIP_DB_URL")
            : "jdbc:postgresql://localhost:5432/pip";
        // A per-run inst_id, J1T plus up to five digits, keeps these rows apart from other runs
        // and lets the finally block delete exactly them.
        String inst = "J1T" + System.nanoTime() % 100000;
        java.sql.Connection c = java.sql.DriverManager.getConnection(url, "pip", "pip");
        try
        {
            java.sql.PreparedStatement ps = c.prepareStatement(
                "insert into soa_parameter (inst_id, sys_id, param_cd, param_val) values (?, ?, ?, ?)");
            // Each row is system, code, value. The two COMMON rows load first, system T's P_TWO
            // replaces the common one, and the OTHER row belongs to another system and must not
            // load.
            String[][] rows = {{"COMMON", "P_ONE", "common1"}, {"COMMON", "P_TWO", "common2"},
                {"T", "P_TWO", "system2"}, {"OTHER", "P_ONE", "other1"}};
            for (String[] r : rows)
            {
                ps.setString(1, inst);
                ps.setString(2, r[0]);
                ps.setString(3, r[1]);
                ps.setString(4, r[2]);
                ps.executeUpdate();
            }
            // Ampersands in the URL are escaped because the URL is embedded in XML. The password
            // is encrypted with k2, and the child gets the same key through -Dpip.aes.key.
            String db = "<DBPool><Driver>org.postgresql.Driver</Driver><DBURL>" + url.replace("&", "&amp;")
                + "</DBURL><User>pip</User><PWD>ENCRYPTED:"
                + ConfigManagerConstantsTest.encrypt("pip", "k2") + "</PWD></DBPool>";
            Process p = start(config("com.ibm.pip.adapter.connection.fileserver.FileMsgReader", inst, db),
                "-Dpip.aes.key=k2");
            String out = waitFor(p, "适配器已经正常运行");
            p.destroy();
            p.waitFor(20, TimeUnit.SECONDS);
            assertTrue(out, out.contains("=========Add parameter [P_ONE=common1]"));
            assertTrue(out, out.contains("=====Replace parameter [P_TWO=system2]"));
            assertFalse(out, out.contains("other1"));
        }
        finally
        {
            java.sql.PreparedStatement del = c.prepareStatement("delete from soa_parameter where inst_id = ?");
            del.setString(1, inst);
            del.executeUpdate();
            c.close();
        }
    }
}
