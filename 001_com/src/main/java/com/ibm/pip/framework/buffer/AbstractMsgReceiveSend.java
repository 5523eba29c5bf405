package com.ibm.pip.framework.buffer;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

/**
 * Base of the buffer components (adapter/buffer). A subclass's init() fills buffer, usually as a
 * clone of esbStdBuffer with the configured capacity. Receivers, senders and handlers find the
 * buffer by the component's instance name through getMsgBufferInstance.
 */
public abstract class AbstractMsgReceiveSend
    implements IMsgReceiveSend, IConfigurable
{
    /**
     * Template that init() clones, so each component gets its own buffer and locks.
     */
    protected static final MsgBuffer esbStdBuffer = new MsgBuffer(MsgBufferConstants.DATA_BUFFER_DEF_CAP);

    protected String LOG_PREFIX = "AbstractMsgReceiveSend";

    /**
     * The component's config node name.
     */
    protected String prefix = null;

    /**
     * The buffer this component hands out.
     */
    protected MsgBuffer buffer = null;

    public AbstractMsgReceiveSend(String prefix)
        throws EsbException
    {
        this.prefix = prefix;
        if (!init())
        {
            Log.getInstance().stdError(LOG_PREFIX + " init failed: " + prefix);
            throw new EsbException("E000A802");
        }
        Log.getInstance().stdDebug(LOG_PREFIX + " init complete: " + prefix);
    }

    /**
     * Builds buffer from the configuration.
     * 
     * @return false when the configuration can't be used
     */
    protected abstract boolean init()
        throws EsbException;

    public MsgBuffer getMsgBuffer()
        throws EsbException
    {
        return buffer;
    }

    /**
     * The buffer of the component stored under instanceName (for example
     * "MsgReceiveBuffer.Instance").
     */
    public static MsgBuffer getMsgBufferInstance(String instanceName)
        throws EsbException
    {
        Object instance = ConfigManager.getInstance().get(instanceName);
        if (!(instance instanceof IMsgReceiveSend))
        {
            Log.getInstance().stdError("No message buffer component: " + instanceName);
            throw new EsbException("E000A802", "-No message buffer " + instanceName);
        }
        return ((IMsgReceiveSend)instance).getMsgBuffer();
    }

    /**
     * A refresh builds a new buffer with the new size; the old one's messages move into it.
     */
    public void refresh()
        throws EsbException
    {
        MsgBuffer old = buffer;
        if (!init())
        {
            throw new EsbException("E000A802");
        }
        while (old != null && old != buffer && old.getNum() > 0)
        {
            buffer.put(old.get());
        }
    }

    public IStatus checkStatus()
        throws EsbException
    {
        if (buffer == null)
        {
            return new BasicStatus(false, LOG_PREFIX + " buffer not initialised");
        }
        return new BasicStatus(true, LOG_PREFIX + " buffer size " + buffer.getNum() + "/" + buffer.cap);
    }

    public void compensate()
        throws EsbException
    {
    }

    public void release()
    {
        if (buffer != null)
        {
            buffer.clear();
        }
    }
}
