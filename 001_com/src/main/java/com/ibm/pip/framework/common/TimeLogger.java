/*
 * Heartbeat thread that writes a daemon log line, made of its id plus the configured content, and
 * then waits the configured number of seconds. It keeps doing this while its parent thread is in
 * status 1 or 2. Settings are read from ConfigManager in the constructor and again on each
 * refresh, which swaps in a new TimeCfgData object. The thread sets its own status to 2 on start
 * and to 0 on exit. The loop ends when the parent leaves states 1 and 2, when a pass throws a
 * non-interrupt exception, or when its own status stops being 2.
 */
package com.ibm.pip.framework.common;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class TimeLogger
    extends AbstractMultiThread
    implements IConfigurable
{
    private TimeCfgData cfgData = null;
    private String id = "TimeLoggerThread";

    public TimeLogger(AbstractMultiThread brd, String theid)
        throws EsbException
    {
        // mtc is inherited rather than declared here; the parent is kept there so that run can
        // watch its status.
        mtc = brd;
        id = theid;
        initCfgData();
    }

    private void initCfgData()
        throws EsbException
    {
        TimeCfgData para = new TimeCfgData();
        // Integer.parseInt throws NumberFormatException if the key is missing or not numeric. The
        // cast assumes ConfigManager holds the value as a String.
        para.logInterval = Integer.parseInt((String)ConfigManager.getInstance()
            .get(TimeCfgData.HEART_LOGINTERVAL));
        para.logContent = (String)ConfigManager.getInstance().get(
                TimeCfgData.HEART_LOGCONTENT);
        // Assigned only after both values are read, so a refresh that throws leaves the previous
        // settings in place.
        cfgData = para;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        setStatus(2);
        while (getStatus() == 2)
        {
            // 父线程既不在状态2也不在状态1时停止心跳
            if (2 != mtc.getStatus()
                && 1 != mtc.getStatus())
            {
                askStop();
                break;
            }
            try
            {
                // Reads the field once, so every step of one pass uses the same settings object
                // even if refresh replaces it meanwhile.
                TimeCfgData para = cfgData;
                long interval = para.logInterval;
                if (interval == 0)
                {
                    interval = 1000; // 默认每秒写一次
                }
                else
                {
                    // Converts seconds to milliseconds: logInterval 5 gives a 5000 ms wait. A
                    // negative setting gives a negative wait, which join rejects with
                    // IllegalArgumentException; the generic catch then logs an error and stops the
                    // heartbeat.
                    interval = interval * 1000;
                }
                String content = this.id + " " + para.logContent;
                Log.getInstance().daemonInfo(content);
                // A thread joining itself cannot see itself finish, so this works as a timed sleep
                // that an interrupt can cut short.
                Thread.currentThread().join(interval);
            }
            catch (java.lang.InterruptedException i)
            {
                // An interrupt skips the rest of the wait and goes straight to the next status
                // check and log line.
                continue;
            }
            catch (Exception ex)
            {
                Log.getInstance().daemonError("心跳日志异常！");
                askStop();
                break;
            }
        }
        setStatus(0);
    }

    /**
     * @see com.ibm.pip.framework.common.AbstractMultiThread#stop()
     */
    protected void stop()
    {
    }

    /**
     * @see com.ibm.pip.framework.common.IConfigurable#refresh()
     */
    public void refresh()
        throws EsbException
    {
        initCfgData();
    }

    /**
     * @see com.ibm.pip.framework.common.IConfigurable#release()
     */
    public void release()
    {
    }

    /**
     * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
     */
    public IStatus checkStatus()
        throws EsbException
    {
        // Always reports healthy without looking at the thread's status.
        return new BasicStatus(true);
    }

    /**
     * @see com.ibm.pip.framework.common.IConfigurable#compensate()
     */
    public void compensate()
        throws EsbException
    {
    }
}
