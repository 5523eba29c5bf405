package com.ibm.pip.framework.tracegen;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.config.DaemonConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The numbers of the adapter's FileTraceGenerator go on after it is released and built again
 * (the adapter's stop and start) through its data file; after a crash the interval that may have gone unsaved is skipped.
 */
public class FileTraceGeneratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final File data = new File(FileTraceGenerator.DEFAULT_DATA_FILE_NAME);

    @After
    public void clean()
        throws Exception
    {
        // stop now: the shutdown hook would write the data file again after this
        ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
        data.delete();
    }

    private ITraceGenerator start()
        throws Exception
    {
        File config = DaemonConfig.write(tmp.getRoot(), "TraceGenerator",
            "<TraceGenerator><ClassName>com.ibm.pip.framework.tracegen.FileTraceGenerator</ClassName>"
                + "<TraceLength>4</TraceLength><LocalStartNum>1</LocalStartNum><LocalEndNum>9999</LocalEndNum>"
                + "<LocalSaveInterval>2</LocalSaveInterval></TraceGenerator>");
        ConfigManager.testmain(new String[] {config.getPath()});
        return (ITraceGenerator)ConfigManager.getInstance().get(ITraceGenerator.TRACE_GENERATOR_INSTANCE);
    }

    /** Waits for the save the generator starts every second number. */
    private Properties saved(String next)
        throws Exception
    {
        Properties p = new Properties();
        for (int i = 0; i < 50 && !next.equals(p.getProperty(FileTraceGenerator.CFG_NEXT_NUM)); i++)
        {
            Thread.sleep(100);
            FileInputStream in = new FileInputStream(data);
            p.load(in);
            in.close();
        }
        return p;
    }

    @Test
    public void numbersContinueAfterARestart()
        throws Exception
    {
        data.delete();
        ITraceGenerator g = start();
        assertEquals(1, g.getNextValue());
        assertEquals(2, g.getNextValue());
        assertEquals(3, g.getNextValue());
        saved("3");
        // the adapter's stop releases the component, the next start builds it again
        ((IConfigurable)g).release();
        g = new FileTraceGenerator();
        assertEquals(4, g.getNextValue());
        assertEquals(5, g.getNextValue());

        // no release: the last save wrote NO, so a new start skips the 2 numbers of an interval
        assertEquals("NO", saved("6").getProperty(FileTraceGenerator.CFG_NORMALQUIT));
        assertEquals(8, new FileTraceGenerator().getNextValue());
    }
}
