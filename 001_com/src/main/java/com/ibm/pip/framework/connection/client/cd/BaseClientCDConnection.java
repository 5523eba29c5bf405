/*
 * Uploads files to a CD server for a message flow, using connection settings that a subclass
 * supplies through initCfgData. The prefix constructor runs init. init takes the cache manager
 * from ConfigManager, builds the CDParameter and tests it with CDAccesser.connectCD, and the
 * constructor throws EsbException if any step fails. execute checks the parameters with isValid
 * and then uploads the bean's send files while holding the obj lock. refresh holds the same lock
 * while it releases and rebuilds the parameters, so an upload never runs while para is being
 * replaced. Failures are reported by writing a fail status and a message into the DataBean.
 */
package com.ibm.pip.framework.connection.client.cd;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.cd.CDAccesser;
import com.ibm.pip.framework.connection.para.cd.CDParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.util.List;

public abstract class BaseClientCDConnection implements IClientCon,
                IConfigurable
{

        protected ICacheManager cache = null;

        protected CDParameter para;

        protected String prefix;

        /**
         * Lock shared by execute and refresh; it keeps an upload from overlapping a release and
         * re-init of para.
         */
        private Object obj = new Object();

        /**
         * Leaves cache and para unset, so isValid returns false and execute reports a send failure
         * until refresh builds the parameters.
         */
        public BaseClientCDConnection()
                        throws EsbException
        {
        }

        public BaseClientCDConnection(String prefix)
                        throws EsbException
        {
                this.prefix = prefix;
                boolean ret = init();
                if (ret)
                {
                        Log.getInstance().stdDebug(
                                        this.getClass().getSimpleName() + " init complete");
                } else
                {
                        Log.getInstance().stdDebug(
                                        this.getClass().getSimpleName() + " init failed");
                        throw new EsbException("E000A701");
                }
        }

        /**
         * Returns false rather than throwing. A missing cache manager or an EsbException from
         * initCfgData is logged and yields false. A failed connectCD releases the new parameters
         * first, so para is left null; callers turn false into EsbException E000A701.
         */
        private Boolean init()
        {
                boolean ret = false;
                try
                {
                        cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
                        if (cache == null)
                        {
                                throw new EsbException("E000A401");
                        }
                        // para is assigned before the connect test so that release can free it
                        // when the test fails.
                        this.para = initCfgData();
                        ret = CDAccesser.connectCD(this.para);
                        if (ret == false)
                        {
                                Log.getInstance().stdError(this.getClass().getSimpleName() + " CD Connect Error!");
                                this.release();
                                return ret;
                        } else
                        {
                                Log.getInstance().stdDebug(this.getClass().getSimpleName() + " CD Connect Successfuly!");
                        }
                } catch (EsbException e)
                {
                        Log.getInstance().stdError(e);
                }
                return ret;
        }

        /**
         * Called by init on each construction with a prefix and on each refresh; this.prefix is
         * already set, but the call runs inside the base constructor, before the subclass
         * constructor body.
         */
        protected abstract CDParameter initCfgData()
                        throws EsbException;

        @Override
        public IStatus checkStatus()
                        throws EsbException
        {
                // Opens a fresh test connection with the current parameters on each call instead
                // of reporting remembered state.
                boolean ret = CDAccesser.connectCD(this.para);
                if (ret)
                {
                        return new BasicStatus(true,this.getClass().getSimpleName() + "CD连接有效！");
                } else
                {
                        return new BasicStatus(false,this.getClass().getSimpleName() + "CD连接不可用，使用当前参数无法连接到CD服务器");
                }

        }

        @Override
        public void compensate()
                        throws EsbException
        {
        }

        /**
         * A second call does nothing, because para is nulled after its own release.
         */
        @Override
        public void release()
        {
                if (this.para != null)
                {
                        this.para.release();
                        this.para = null;
                }
        }

        @Override
        public void execute(MsgObject mo, DataBean databean)
        {
                // Without a bean there is nowhere to record the outcome, so the call only logs.
                if (databean == null)
                {
                        Log.getInstance().stdError("DataBean can't be allowed to  null!");
                        return;
                }
                if (!isValid())
                {
                        handleSendMsgException(databean, new Exception("Parameter check error!"));
                        Log.getInstance().stdError("Parameter check error!");
                        return;
                }
                List<File> files = databean.getSendFile();
                // A null or empty file list is not an error; nothing is sent and the bean is left
                // untouched.
                if (files != null && files.size() > 0)
                        synchronized (obj)
                        {
                                boolean ret = CDAccesser.uploadfiles(this.para, files);
                                if (ret == false)
                                {
                                        Log.getInstance().bizError(this.getClass().getSimpleName() + "upload files to CD failed.",files);
                                        handleSendMsgException(databean, new Exception("upload file Fail"));
                                }
                                Log.getInstance().stdDebug("CDConnection upload file successfuly!");
                        }
        }

        @Override
        public boolean isValid()
        {
                CDParameter p = this.para;
                // A port of 0 counts as unset, just like a null string field, and any missing item
                // makes the connection unusable.
                if (p == null || p.getUserName() == null || p.getPassCode() == null || p.getHostName() == null
                                || p.getPort() == 0 ||  p.getUploadPath() == null)
                {
                        return false;
                } else
                {
                        return true;
                }
        }

        @Override
        public void close()
        {
                this.release();
        }

        @Override
        public void handleSendMsgException(DataBean databean, Exception ex)
        {
                // A null exception or a null message falls back to CD Connection Err; the text is
                // stored as bytes in the platform default charset.
                String errDesc = null;
                if (ex != null && (ex.getMessage() != null))
                        errDesc = ex.getMessage();
                else
                        errDesc = "CD Connection Err";
                databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
        }

        /**
         * Same fallback as handleSendMsgException, but it records the receive-failure status.
         */
        @Override
        public void handleReceiveMsgException(DataBean databean, Exception ex)
        {
                String errDesc = null;
                if (ex != null && (ex.getMessage() != null))
                        errDesc = ex.getMessage();
                else
                        errDesc = "CD Connection Err";
                databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
        }

        @Override
        public void refresh()
                        throws EsbException
        {
                // Holding obj makes a reload wait for any upload in progress and keeps new uploads
                // out until the new parameters are in place. On failure para is left null and
                // E000A701 is thrown.
                synchronized (obj)
                {
                        this.release();
                        boolean ret = init();
                        if (ret)
                        {
                                Log.getInstance().stdDebug(this.getClass().getSimpleName() + " refresh complete");
                        } else
                        {
                                Log.getInstance().stdError(this.getClass().getSimpleName() + " refresh failed");
                                throw new EsbException("E000A701");
                        }
                }
        }

}
