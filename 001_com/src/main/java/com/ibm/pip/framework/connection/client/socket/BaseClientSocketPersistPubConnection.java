/*
 * Keeps one TCP socket open across calls and writes each request's bytes to it without reading a
 * reply. Configuration comes from the subclass's initCfgData. init runs from both constructors and
 * from refresh; it closes any existing stream and socket and connects again. execute and refresh
 * serialize on the shared lock obj, and both may replace the client and out fields. A failed write
 * closes the socket, so the next attempt in execute reconnects, with up to five attempts per
 * message.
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
import java.io.IOException;
import java.net.Socket;

/**
 * 基于socket长连接的单向发送客户端.
 */
public abstract class BaseClientSocketPersistPubConnection implements IClientCon,IConfigurable{
	/**
	 * Replaced by the configured className during init when that is non-null, so log lines and
	 * status texts carry the concrete connection's name.
	 */
	protected String LOG_PREFIX = "BaseClientSocketPersistPubConnection";
    protected com.ibm.pip.framework.connection.para.niosocket.NioParameter cfgData = null;
    protected ICacheManager cache = null;
    protected Socket client = null;
    protected DataOutputStream out = null;
    /**
     * Lock held by execute and refresh, so a send never runs while init is swapping the socket and
     * stream.
     */
    protected Object obj = new Object();
    
    protected String prefix = null;

    public BaseClientSocketPersistPubConnection() throws EsbException {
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
    
    public BaseClientSocketPersistPubConnection(String prefix)
		throws EsbException {
    	// Assigned before init so it is already set when the subclass's initCfgData runs.
    	this.prefix = prefix;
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

    /**
     * load the configuration and open the socket connection
     * 
     * @return boolean true->initialize successfully;false->failed
     *  
     */
    protected boolean init() {
        try {
            cfgData = initCfgData();
            // A null cfgData fails here with an exception, which makes init return false.
            if(cfgData.className != null)
            	LOG_PREFIX = cfgData.className;
            // A failed connect is only logged and init still returns true; the retry loop in
            // execute then reconnects. Only an exception from initCfgData or from reading its
            // fields makes init return false.
            try {
                // The previous stream and socket are closed first, so a refresh does not leave the
                // old connection open.
                if(out != null)try{out.close();}catch(Exception e2){}
                if(client != null)try{client.close();}catch(Exception e2){}
                Log.getInstance().stdDebug("create socket client");
                client = new Socket(cfgData.ip,cfgData.port);
                Log.getInstance().stdDebug("create socket client success"+client.getRemoteSocketAddress());
                out = new DataOutputStream(client.getOutputStream());
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    protected abstract NioParameter initCfgData();

    @Override
    public void execute(MsgObject mo,DataBean bean) {
        
        synchronized (obj) {
            // With a null bean nothing can be recorded; with a null payload the bean is marked as
            // a send failure and no connection is touched.
            if (bean == null || bean.getSendMsg()==null){
            	//when request is null or request's content is null
            	//set receive msg
            	if (bean != null) bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,null);
                return;
            }
            Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg()),mo);
            // up to 5 attempts, reconnecting when the connection is closed
            for(int i=1;i<=5;i++){
	            try {
                    // isClosed() only reports a local close, so a connection dropped by the peer
                    // is noticed only when the write throws.
                    if(client == null||client.isClosed()){
                        //reconnect after failure
                        Log.getInstance().bizDebug("client is closed, so try to re-connect and count="+i, mo);
                        Log.getInstance().bizDebug("create socket client", mo);
                        client = new Socket(cfgData.ip,cfgData.port);
                        Log.getInstance().bizDebug("create socket client success"+client.getRemoteSocketAddress(), mo);
                        // The old stream belongs to the replaced socket, so it is closed before
                        // the new one is wrapped.
                        if(out != null)out.close();
                        out = new DataOutputStream(client.getOutputStream());
                    }
                // Covers an open socket that has no stream yet, as when getOutputStream failed in
                // init.
                if(out == null){
                    out = new DataOutputStream(client.getOutputStream());
                }
	            out.write(bean.getSendMsg());
	            out.flush();

	            // A success here overwrites any failure status recorded by an earlier attempt in
	            // this call.
	            bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, null);
                Log.getInstance().bizDebug("send message success "+client.getRemoteSocketAddress(), mo);
	            break;        
	        } catch (Exception ex) {
	        	Log.getInstance().bizError(ex, mo);
                // Closing both makes the next iteration take the reconnect branch.
                if(out != null)try{out.close();}catch(Exception e2){}
                if(client != null)try{client.close();}catch(Exception e2){}                
	            handleSendMsgException(bean, ex);
	        }
            }
        }
    }

    @Override
    public boolean isValid() {
        // Checks only that configuration is loaded; checkStatus reports the socket state.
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
        // Taken on the same lock as execute, so the socket is not replaced in the middle of a
        // write.
        synchronized (obj) {
            cache = (ICacheManager) ConfigManager.getInstance().get(
                    "CacheManager.Instance");
            if (cache == null) {
                throw new EsbException("E000A401");
            }

            // init closes the current connection and opens a new one with the reloaded
            // configuration.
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
        if (client == null || client.isClosed()) {
            return new BasicStatus(false, LOG_PREFIX
                    + "socket长连接当前无效");
        } else {
            return new BasicStatus(true, LOG_PREFIX
                    + "socket长连接当前有效");
        }
    }

    @Override
    public void compensate() throws EsbException {
        
    }

    @Override
    public void release() {
        // Drops the configuration and closes the socket; afterwards isValid returns false and
        // checkStatus reports the connection as down.
        if (cfgData != null) {
            cfgData.release();
            cfgData = null;
        }
        if (client != null && !client.isClosed()) {
            try {
                client.close();
            } catch (IOException ex) {
                Log.getInstance().stdError(ex);
            }
        }
        client = null;
    }

    @Override
    public void handleSendMsgException(DataBean request, Exception ex) {
        String errDesc = null;

        // Falls back to a fixed text when the exception or its message is null. The text is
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
