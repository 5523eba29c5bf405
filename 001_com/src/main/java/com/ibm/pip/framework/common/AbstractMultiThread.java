package com.ibm.pip.framework.common;

/**
 * Runnable base of the daemons, receivers, senders and handlers. The status is 0 when stopped, 1
 * while stopping and 2 while running; run() loops while the status is 2. ConfigManager (or the
 * component itself) builds the Thread, hands it in with setThread and starts it.
 */
public abstract class AbstractMultiThread
    implements Runnable
{
    /**
     * 0 stopped, 1 stopping, 2 running
     */
    private volatile int status = 0;

    /**
     * The thread that runs this object, used by interruptThread.
     */
    protected Thread thread = null;

    /**
     * The thread a helper thread watches (TimeLogger follows its parent's status).
     */
    protected AbstractMultiThread mtc = null;

    /**
     * Why the thread stopped, logged by run() when it ends.
     */
    protected String stopReason = null;

    /**
     * True for components that ConfigManager reports in CHECKDAEMONSTATUS.
     */
    protected boolean isDaemon = false;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setThread(Thread thread)
    {
        this.thread = thread;
    }

    public boolean isDaemon()
    {
        return isDaemon;
    }

    /**
     * Asks a running thread to stop: the status leaves 2, so run() ends its loop, and stop() lets
     * the subclass wake or release what the loop waits on.
     */
    public void askStop()
    {
        if (status == 2)
        {
            status = 1;
        }
        stop();
    }

    /**
     * Interrupts the thread when it does not stop after askStop.
     */
    public void interruptThread()
    {
        if (thread != null)
        {
            thread.interrupt();
        }
    }

    /**
     * Called by askStop once the status has left 2.
     */
    protected abstract void stop();
}
