/*
 * Runs a ConfigDaemon in this JVM and a ConfigMonitor console in a child JVM. It writes a batch of
 * commands to the console's input, then checks the console's output and the adapter's state after
 * STOP. The test reads the console's output until the stream closes, which happens once the
 * console exits after stop. A second test checks how ConfigCommand splits a command line at the
 * vertical bar.
 */
package com.ibm.pip.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.framework.exception.EsbException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Commands typed into ConfigMonitor (its own JVM) go over the command queue to the
 * ConfigDaemon of a running adapter, which answers on the result queue; STOP stops the adapter.
 */
public class ConfigDaemonTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void consoleCommandsReachTheAdapterAndStopIt()
        throws Exception
    {
        File config = DaemonConfig.write(tmp.getRoot(), "ConfigDaemon",
            "<ConfigDaemon><ClassName>com.ibm.pip.framework.config.ConfigDaemon</ClassName>" + DaemonConfig.MQ
                + "<CommandQueue>CMD</CommandQueue><ResultQueue>RESULT</ResultQueue>"
                + "<CorrelationId>CONSOLE</CorrelationId></ConfigDaemon>",
            "CMD", "RESULT");
        ConfigManager.testmain(new String[] {config.getPath()});
        ConfigManager.getInstance();

        // The child gets the same classpath and the mqstub.dir property, so both JVMs share one
        // queue stub directory and the same config file.
        Process console = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-Dmqstub.dir=" + System.getProperty("mqstub.dir"),
            ConfigMonitor.class.getName(), config.getPath()).redirectErrorStream(true).start();
        OutputStream in = console.getOutputStream();
        // checkdaemonstatus and the other lower-case command words are expected to pass. A
        // lower-cased component name, a missing parameter and the misspelled chekstatus are each
        // expected to be refused with a format error.
        in.write(("checkdaemonstatus\nrefreshconfigure|ConfigDaemon|ALL\nrefreshconfigure|configdaemon|all\n"
            + "REFRESHCONFIGURE\nbizstop\nbizopen\nchekstatus\nstop\n").getBytes("UTF-8"));
        in.flush();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream o = console.getInputStream();
        byte[] b = new byte[4096];
        // read returns -1 only at end of stream, which comes when the console exits after stop.
        for (int n; (n = o.read(b)) > 0;)
        {
            out.write(b, 0, n);
        }
        assertTrue("console did not end after STOP", console.waitFor(30, TimeUnit.SECONDS));
        String text = out.toString("UTF-8");

        assertTrue(text, text.contains("此守护型组件运行正常：ConfigDaemon"));
        // only the command word is upper-cased: the component name and ALL keep their case
        assertTrue(text, text.contains("动态更新此组件配置项成功：ConfigDaemon\n命令\"REFRESHCONFIGURE|ConfigDaemon|ALL\""));
        assertTrue(text, text.contains("错误的命令格式。\n命令\"REFRESHCONFIGURE|configdaemon|all\""));
        assertTrue(text, text.contains("错误的命令格式。\n命令\"REFRESHCONFIGURE\""));
        assertTrue(text, text.contains("交易暂停受理命令执行成功"));
        assertTrue(text, text.contains("交易开启命令执行成功"));
        assertTrue(text, text.contains("错误的命令格式。\n命令\"CHEKSTATUS\""));
        assertTrue(text, text.contains("此守护线程已经被正常停止：ConfigDaemon"));
        assertTrue(text, text.contains("适配器已经正常退出"));
        try
        {
            // After STOP the adapter of this JVM is gone, so getInstance is expected to throw with
            // E000A001.
            ConfigManager.getInstance();
            assertFalse("the adapter still runs after STOP", true);
        }
        catch (EsbException e)
        {
            assertEquals("E000A001", e.getReturnCode());
        }
    }

    @Test
    public void commandSplitsIntoNameAndParameters()
    {
        ConfigCommand c = new ConfigCommand("REFRESHCONFIGURE|Comp|ALL");
        assertEquals("REFRESHCONFIGURE", c.getCommand());
        assertEquals(Arrays.asList("Comp", "ALL"), c.getParameters());
        assertEquals("REFRESHCONFIGURE|Comp|ALL", c.toString());
        // A leading bar does not split the line: the whole text stays the command and no
        // parameters are kept. A trailing bar yields one empty parameter, and null becomes
        // COMMAND_UNKNOWN.
        c = new ConfigCommand("|ALL");
        assertEquals("|ALL", c.getCommand());
        assertTrue(c.getParameters().isEmpty());
        assertEquals(Arrays.asList(""), new ConfigCommand("REFRESHCACHE|").getParameters());
        assertEquals(ConfigConstants.COMMAND_UNKNOWN, new ConfigCommand(null).getCommand());
    }
}
