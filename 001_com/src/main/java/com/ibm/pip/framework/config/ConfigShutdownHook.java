/*
 * Stops the registered daemons and releases the registered components when the JVM shuts down.
 * Registration and run() synchronize on the hook. run() works on copies of the lists, so a
 * registration during shutdown does not change the lists being walked. Daemons share one wait
 * after being asked to stop; any still running are then interrupted one by one, each with its own
 * wait.
 */
package com.ibm.pip.framework.config;

import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.IConfigurable;

import java.util.ArrayList;
import java.util.List;

/**
 * JVM shutdown hook of ConfigManager. ConfigManager registers each component it builds and each
 * daemon it starts; when the JVM exits (for example on SIGTERM) the hook asks the daemons to stop,
 * interrupts those still running after a short wait, then releases the components, each in
 * reverse order of registration.
 */
public class ConfigShutdownHook
    extends Thread
{
    /**
     * How long the hook waits for the daemons to stop before it interrupts them.
     */
    private static final long STOP_WAIT_MILLIS = 500;

    /**
     * Both lists keep registration order without duplicates; run() walks them backwards, so the
     * last registered is handled first.
     */
    private final List<IConfigurable> components = new ArrayList<IConfigurable>();

    private final List<AbstractMultiThread> daemons = new ArrayList<AbstractMultiThread>();

    public ConfigShutdownHook()
    {
        super("ConfigShutdownHook");
    }

    /**
     * A null component and one already present, as judged by equals, are ignored.
     */
    public synchronized void registerComponent(IConfigurable component)
    {
        if (component != null && !components.contains(component))
        {
            components.add(component);
        }
    }

    public synchronized void registerDaemon(AbstractMultiThread daemon)
    {
        if (daemon != null && !daemons.contains(daemon))
        {
            daemons.add(daemon);
        }
    }

    public void run()
    {
        List<AbstractMultiThread> ds;
        List<IConfigurable> cs;
        synchronized (this)
        {
            ds = new ArrayList<AbstractMultiThread>(daemons);
            cs = new ArrayList<IConfigurable>(components);
        }
        ConfigManager.log("INFO", "[适配器消息] shutdown hook: stopping " + ds.size()
            + " daemon(s), releasing " + cs.size() + " component(s)");
        // Every daemon is asked before any is waited on, so they can stop in parallel during the
        // shared wait. Only daemons with status 2 are asked, and an exception from one is logged
        // without skipping the rest.
        for (int i = ds.size() - 1; i >= 0; i--)
        {
            AbstractMultiThread daemon = ds.get(i);
            try
            {
                if (daemon.getStatus() == 2)
                {
                    daemon.askStop();
                }
            }
            catch (Exception e)
            {
                ConfigManager.log("ERROR", e);
            }
        }
        // One deadline covers the whole first round. For example, if the first daemon takes 300
        // ms, the later ones share the remaining 200 ms. A daemon still not at 0 is interrupted
        // and then gets a fresh 500 ms of its own.
        long deadline = System.currentTimeMillis() + STOP_WAIT_MILLIS;
        for (int i = ds.size() - 1; i >= 0; i--)
        {
            AbstractMultiThread daemon = ds.get(i);
            waitStopped(daemon, deadline);
            if (daemon.getStatus() != 0)
            {
                daemon.interruptThread();
                waitStopped(daemon, System.currentTimeMillis() + STOP_WAIT_MILLIS);
            }
            ConfigManager.log("INFO", "[适配器消息] shutdown hook: daemon "
                + daemon.getClass().getName() + " status " + daemon.getStatus());
        }
        // Components are released only after both daemon rounds. A failed release is logged and
        // the remaining components are still released.
        for (int i = cs.size() - 1; i >= 0; i--)
        {
            IConfigurable component = cs.get(i);
            try
            {
                component.release();
                ConfigManager.log("INFO", "[适配器消息] 此组件正常释放: " + component.getClass().getName());
            }
            catch (Exception e)
            {
                ConfigManager.log("ERROR", e);
            }
        }
        ConfigManager.log("INFO", "[适配器消息] 适配器已经正常退出。");
    }

    /**
     * Polls every 20 ms until the status is 0 or the deadline passes. An interrupt ends the wait
     * early, and the caller then reads whatever status the daemon has.
     */
    private static void waitStopped(AbstractMultiThread daemon, long deadline)
    {
        while (daemon.getStatus() != 0 && System.currentTimeMillis() < deadline)
        {
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
