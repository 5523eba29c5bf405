/*
 * Sends each request over a fresh TCP connection that is opened, written, half-closed and closed
 * within one execute call, and reads no reply. Only configuration is kept between calls; init
 * loads it from the subclass's initCfgData, from both constructors and from refresh. execute and
 * refresh serialize on the private lock obj. The outcome of each send is recorded on the DataBean
 * through setReceiveMsgInfo.
 */
package com.ibm.pip.framework.connection.client.socket;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.DataOutputStream;
import java.net.Socket;

/**
 * 基于socket短连接的单向发送客户端,每次发送新建连接.
 */
public abstract class BaseClientSocketPubConnection implements IClientCon,IConfigurable{
	/**
	 * Replaced by the configured className during init when that is non-null.
	 */
	protected String LOG_PREFIX = "BaseClientSocketPubConnection";

    protected com.ibm.pip.framework.connection.para.niosocket.NioParameter cfgData = null;

    protected ICacheManager cache = null;
    private Object obj = new Object();
    
    protected String prefix = null;

	public BaseClientSocketPubConnection() throws EsbException {
		boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}

    public BaseClientSocketPubConnection(String prefix)
		throws EsbException {
    	// Assigned before init so the subclass's initCfgData can already read it.
    	this.prefix = prefix;
    	boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		// The cache check comes before the init result, so when both fail, E000A401 is thrown
		// rather than E000A701.
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}

	/**
     * load the configuration
     * 
     * @return boolean true->initialize successfully;false->failed
     *  
     */
    private boolean init() {
        // Returns false only if initCfgData throws or returns null, because reading className then
        // fails.
        try {
			cfgData = initCfgData();
            if(cfgData.className != null)
            	LOG_PREFIX = cfgData.className;
        } catch (Exception ex) {

            return false;
        }
        
        return true;
    }

    protected abstract NioParameter initCfgData();

    @Override
    public void execute(MsgObject mo,DataBean bean) {
        synchronized (obj) {
            // With a null payload the bean is marked as a send failure and no connection is
            // opened.
            if (bean == null || bean.getSendMsg() == null) {
                //when request is null or request's content is null
                //set receive msg
                bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, null);
                return;
            }

            // Read once so the whole send uses one parameter object. After release it is null, and
            // the connect below throws a NullPointerException with no message, which is reported
            // as a send failure with the text "Socket Connection Err".
            NioParameter para = cfgData;
            Socket client = null;
            DataOutputStream out = null;
            try {
            	Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg()),mo);
                try {

                    client = new Socket(para.ip,para.port);
					// timeOut is in seconds; for example, 30 becomes 30000 ms.
					client.setSoTimeout(para.timeOut*1000);
                    out = new DataOutputStream(client.getOutputStream());
                    out.write(bean.getSendMsg());
                    out.flush();
                    // Half-closes the connection so the peer sees end of stream right after the
                    // message.
                    client.shutdownOutput();
                } catch (Exception ex) {
                    // A connect or write failure marks the bean and returns. The finally block
                    // still closes whatever was opened, and the success status below is not set.
                    Log.getInstance().bizError(ex,mo);
                    handleSendMsgException(bean, ex);
                    return;
                }
                
                out.close();
                client.close();
            } catch (Exception e) {
                // Errors from the explicit closes are only logged, and the send still counts as a
                // success.
                Log.getInstance().bizError(e, mo);
            } finally {
                // Makes sure the stream and socket are closed on every path, including the early
                // return after a send failure.
                if(out != null)try { out.close(); } catch(Exception e) {}
                if(client != null)try { client.close(); } catch(Exception e) {}
            }
            bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, null);
        }
    }

    @Override
    public boolean isValid() {
        if (cfgData == null) {
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        release();
    }

    /**
     * reload the cache manager and the configuration
     *  
     */
    @Override
    public void refresh() throws EsbException {
        synchronized (obj) {
            cache = (ICacheManager) ConfigManager.getInstance().get(
                    "CacheManager.Instance");
            if (cache == null) {
                throw new EsbException("E000A401");
            }

            boolean ret = init();
            if (!ret) {
                Log.getInstance().stdError(
                        LOG_PREFIX + " refresh failed");

                throw new EsbException("E000A701");
            }
            Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
        }
    }

    @Override
    public IStatus checkStatus() throws EsbException {
        // Always reports healthy, since no connection is held between sends.
        Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus");
        return new BasicStatus(true, LOG_PREFIX
                + "socket同步短连接当前有效");
    }

    @Override
    public void compensate() throws EsbException {
        
    }

    @Override
    public void release() {
        // Only configuration is held between sends, so releasing it is the whole teardown; isValid
        // then returns false.
        if (cfgData != null) {
            cfgData.release();
            cfgData = null;
        }
    }

    @Override
    public void handleSendMsgException(DataBean request, Exception ex) {
        String errDesc = null;

        // Falls back to a fixed text when the exception or its message is null; the text is
        // encoded with the platform default charset.
        if (ex != null && ex.getMessage() != null) {
            errDesc = ex.getMessage();
        } else {
            errDesc = "Socket Connection Err";
        }
        request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc
                .getBytes());

    }

    @Override
    public void handleReceiveMsgException(DataBean request, Exception ex) {
        String errDesc = null;

        if (ex != null && ex.getMessage() != null) {
            errDesc = ex.getMessage();
        } else {
            errDesc = "Socket Connection Err";
        }
        request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG,
                errDesc.getBytes());
    }

}
