/*
 * Sends a byte request to a Tuxedo service over a Jolt session and records either the reply or a
 * failure status in a DataBean. Subclasses supply the connection settings through initCfgData. The
 * constructors and refresh call init, which loads those settings, ends any old session and opens a
 * new one; they then look up the cache manager and throw E000A401 if it is absent. execute runs
 * under the obj lock: it reopens the session when it is missing or dead, writes REQUEST_BUF, calls
 * the service and reads RESPONSE_BUF. On any failure it stores an error status and drops the
 * session, so the next call reconnects.
 */
package com.ibm.pip.framework.connection.client.tuxedo;

import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.tuxedo.TuxedoException;
import com.ibm.pip.framework.connection.para.tuxedo.TuxedoParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public abstract class BaseClientTuxedoConnection implements IClientCon, IConfigurable {

	private String INIT_LOG_PREFIX = "BaseClientTuxedoConnection";
	/**
	 * Stays empty until init loads configuration, then becomes INIT_LOG_PREFIX, a dash, the
	 * classId and a space; a classId of "A1" gives "BaseClientTuxedoConnection-A1 ".
	 */
	private String LOG_PREFIX = "";
	protected static long  idSeq=0;
	private TuxedoParameter cfgData = null;
	private ICacheManager cache = null;
	private JoltSession session = null;
	/**
	 * execute and refresh synchronize on this lock, so refresh cannot replace the session in the
	 * middle of a call.
	 */
	private Object obj = new Object();
	/**
	 * Set only by the second constructor, before init runs, so an initCfgData override can read
	 * it.
	 */
	protected String prefix = null;

	public BaseClientTuxedoConnection() throws EsbException {
		// initCfgData is reached while the subclass constructor has not yet run, so subclass
		// instance fields still hold their defaults at this point.
		boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance()
				.get("CacheManager.Instance");
		// A missing cache manager is fatal even when init succeeded: the new session is ended
		// before the exception is thrown.
		if (cache == null) {
			try {
				if (session != null) {
					session.endSession();
				}
			} catch (Exception e) {
			}
			session = null;
			throw new EsbException("E000A401");
		}

		// A failed init does not throw. The object is still built with no session, and execute
		// retries initSession if cfgData was loaded.
		if (ret) {
			//success, log
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			//failed, drop the session
			Log.getInstance().stdWarn(LOG_PREFIX + " init failed");
			try {
				if (session != null) {
					session.endSession();
				}
			} catch (Exception e) {
			}
			session = null;
		}
	}

	public BaseClientTuxedoConnection(String prefix) throws EsbException {
		// Must precede init so that initCfgData can use the prefix.
		this.prefix = prefix;
		boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance()
				.get("CacheManager.Instance");
		if (cache == null) {
			try {
				if (session != null) {
					session.endSession();
				}
			} catch (Exception e) {
			}
			session = null;
			throw new EsbException("E000A401");
		}

		if (ret) {
			//success, log
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			//failed, drop the session
			Log.getInstance().stdWarn(LOG_PREFIX + " init failed");
			try {
				if (session != null) {
					session.endSession();
				}
			} catch (Exception e) {
			}
			session = null;
		}
	}
	/**
	 * init configuration and session
	 * @return true if both succeeded
	 */	
	private boolean init() {
		try {
			// If initCfgData throws, cfgData keeps its previous value. If it returns null, cfgData
			// becomes null. Either way LOG_PREFIX and the current session are left untouched.
			cfgData = initCfgData();
			if(cfgData == null) {
				return false;
			}
		} catch  (Exception ex) {
			return false;
		}
		LOG_PREFIX = INIT_LOG_PREFIX + "-" + cfgData.classId+" ";

		// The old session is ended here before initSession opens a new one.
		if (session != null) {
			try {
				session.endSession();
			} catch (Exception e) {
			}
			session = null;
		}
		
		try {
			initSession();
		} catch (Exception ex) {
			// session stays null on failure, because initSession assigns it only after the
			// JoltSession constructor returns.
			return false;
		}
		
		return true;
	}

	private void initSession() throws EsbException {
		try {
			if (session != null) {
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Ending Old Session Start........");
				try {
					session.endSession();
				} catch (Exception e) {
				}
				session = null;
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Ending Old Session End........");
			}
			Log.getInstance().stdDebug(LOG_PREFIX 
					+ "Creating a New Session Start........");
			
			JoltSessionAttributes sattr = null;
			String userName=null, userPassword=null, appPassword = null,userRole=null;
			String appAddr = null;
			
			// Credentials and the address come straight from the configuration; userRole is not
			// affected by the authentication level.
			userName = cfgData.userName;
			userPassword = cfgData.userPsw;
			appPassword = cfgData.appPsw;
			userRole = cfgData.userRole;
 
			
			appAddr = cfgData.appAddr;
 
			
			/* Set the application address into the session's attribute object */
			
			sattr = new JoltSessionAttributes();
			// The server address must be set before checkAuthenticationLevel, which reports the
			// level that the attributes require.
			sattr.setString("APPADDRESS", appAddr);
			switch (sattr.checkAuthenticationLevel()) {
			case JoltSessionAttributes.NOAUTH:
				Log.getInstance().stdDebug(
						"JoltSessionAttributes.NOAUTH: "
								+ JoltSessionAttributes.NOAUTH);
				break;
			case JoltSessionAttributes.APPASSWORD:
				Log.getInstance().stdDebug(
						"JoltSessionAttributes.APPASSWORD: "
								+ JoltSessionAttributes.APPASSWORD);
				appPassword = cfgData.appPsw;
				break;
			case JoltSessionAttributes.USRPASSWORD:
				Log.getInstance().stdDebug(
						"JoltSessionAttributes.USRPASSWORD: "
								+ JoltSessionAttributes.USRPASSWORD);
				userName = cfgData.userName;
				userPassword = cfgData.userPsw;
				appPassword = cfgData.appPsw;
				break;
			}

			// The timeout values are copied from the configuration; the debug lines below read
			// them back from sattr.
			sattr.setInt("IDLETIMEOUT", cfgData.idleTimeOut);
			sattr.setInt("RECVTIMEOUT", cfgData.recvTimeOut);
			sattr.setInt("SENDTIMEOUT", cfgData.sendTimeOut);
			
			Log.getInstance().stdDebug(
					LOG_PREFIX + "appAddr: "
							+ appAddr);
			Log.getInstance().stdDebug(
					LOG_PREFIX + "servID: "
							+ cfgData.servID);
			Log.getInstance().stdDebug(
					LOG_PREFIX + "userName: "
							+ userName);
			Log.getInstance().stdDebug(
					LOG_PREFIX + "userRole: "
							+ userRole);
			// Passwords are masked in the log, while the user name and role are logged in clear.
			Log.getInstance().stdDebug(
					LOG_PREFIX + "userPassword: "
							+ "******");
			Log.getInstance().stdDebug(
					LOG_PREFIX + "appPassword: "
							+ "******");
			Log.getInstance().stdDebug(
					LOG_PREFIX + "IDLETIMEOUT:"
							+ sattr.getIntDef("IDLETIMEOUT", 0));
			Log.getInstance().stdDebug(
					LOG_PREFIX + "RECVTIMEOUT:"
							+ sattr.getIntDef("RECVTIMEOUT", 0));
			Log.getInstance().stdDebug(
					LOG_PREFIX + "SENDTIMEOUT:"
							+ sattr.getIntDef("SENDTIMEOUT", 0));

			// session is assigned only if this constructor succeeds, so a failure leaves it null.
			session = new JoltSession(sattr, userName, userRole, userPassword,
					appPassword);

			Log.getInstance().stdDebug(LOG_PREFIX
					+ "Creating a New Session End........");
		} catch (Exception ex) {
			Log.getInstance().stdError(LOG_PREFIX
					+ "initSession() Exception........");
			
			// Any failure is rethrown as E000A701, carrying the original message and cause.
			throw new EsbException("E000A701", ex.getMessage(), ex);
		}
	}

	/**
	 * init cfgData
	 * 
	 * @return the configuration, or null if it is not available
	 */
	protected abstract TuxedoParameter initCfgData() throws Exception;

	@Override
	public void execute(MsgObject mo, DataBean bean) {
		// All work is serialized on obj, so one session is never used by two requests at once.
		synchronized (obj) {

			byte[] outbyte = null;
			JoltRemoteService remoteService = null;
			Log
					.getInstance().bizInfo(
							LOG_PREFIX
									+ "Tuxedo -----------------------------------------------------start",
							mo);
			// bean.getSendMsg() must not be null; it is dereferenced here, outside any try block.
			PublicPrint.printBuffer(mo, bean.getSendMsg(), bean.getSendMsg().length);				

			Log
					.getInstance().bizInfo(
							LOG_PREFIX
									+ "Tuxedo -----------------------------------------------------send",
							mo);
			
			byte[] requestBytes = null;

			try {
				Log.getInstance().stdDebug(
						LOG_PREFIX + "Use Session Begin........");
				// Reconnects lazily, both after an earlier failure dropped the session and when
				// the server has closed it.
				if (session == null || !session.isAlive() ) {				
					Log.getInstance().stdDebug(LOG_PREFIX
							+ "Create a New Session Begin........");
					initSession();
					Log.getInstance().stdDebug(LOG_PREFIX
							+ "Create a New Session End........");
				}
				
				/* Sending Bytes Buffer */
				requestBytes = bean.getSendMsg();
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Create a JoltRemoteService........");
				// A new service object is created for each request, naming the service
				// cfgData.servID on the current session.
				remoteService = new JoltRemoteService(cfgData.servID, session);
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "JoltRemoteService setBytes to REQUEST_BUF........");
				remoteService.setBytes("REQUEST_BUF", requestBytes, requestBytes.length);
			} catch (Exception ex) {
				// A failure before the call is recorded as a send failure. The session is then
				// dropped so the next execute builds a fresh one.
				handleSendMsgException(bean, ex);
				Log.getInstance().stdDebug(
						LOG_PREFIX + "Force End current Session Start........");
				try {
					if (session != null) {
						session.endSession();
					}
				} catch (Exception e) {
				}
				session = null;
				Log.getInstance().stdDebug(
						LOG_PREFIX + "Force End current Session End........");				
				return;
			}
			try {
			Log.getInstance().stdDebug(
					LOG_PREFIX + "JoltRemoteService call........");
			// null is passed as the transaction argument.
			remoteService.call(null);
			} catch (Exception ex){
				// A failed call is recorded as a receive failure, followed by the same session
				// drop.
				handleReceiveMsgException(bean, ex);
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Force End current Session Start........");
				try {
					if (session != null) {
						session.endSession();
					}
				} catch (Exception e) {
				}
				session = null;
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Force End current Session End........");				
				
				return;
			}
			try {
				Log.getInstance().stdDebug(LOG_PREFIX +
						"JoltRemoteService getBytesDef from RESPONSE_BUF........");
	
				// The empty-array default keeps outbyte non-null when the reply has no
				// RESPONSE_BUF, so outbyte.length below cannot fail.
				outbyte = remoteService.getBytesDef("RESPONSE_BUF", new byte[0]);
				Log.getInstance().stdDebug(
						LOG_PREFIX + "JoltRemoteService done........");
	
				remoteService.done();
				Log.getInstance().stdDebug(LOG_PREFIX + "Use Session End........");				

			} catch (Exception ex) {
				// A failure while reading the reply or in done() is also recorded as a receive
				// failure.
				handleReceiveMsgException(bean, ex);
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Force End current Session Start........");
				try {
					if (session != null) {
						session.endSession();
					}
				} catch (Exception e) {
				}
				session = null;
				Log.getInstance().stdDebug(LOG_PREFIX
						+ "Force End current Session End........");				
				
				return;
			}
			Log
					.getInstance().bizInfo(
							LOG_PREFIX
									+ "Tuxedo -----------------------------------------------------receive",
							mo);
			PublicPrint.printBuffer(mo, outbyte, outbyte.length);
			// STATUS_SUCCESS is set only after the send, call and read stages all pass.
			Log.getInstance().bizInfo(
					LOG_PREFIX				
					+ "Tuxedo -----------------------------------------------------end",
					mo);
			// 0: request succeeded
			bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, outbyte);
		}

	}
	@Override
	public boolean isValid() {
		// Validity depends only on loaded configuration, not on whether a session is alive.
		if (cfgData == null) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void close() {
		// Closing and releasing are the same operation here.
		release();
	}
	@Override
	public void refresh() throws EsbException {
		synchronized (obj) {
			// Unlike the constructors, this path throws on a missing cache manager without first
			// ending the newly opened session.
			boolean ret = init();
			cache = (ICacheManager) ConfigManager.getInstance()
					.get("CacheManager.Instance");
			if (cache == null) {
				throw new EsbException("E000A401");
			}

			if (ret) {
				//success, log
				Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
			} else {
				//failed, drop the session
				Log.getInstance().stdWarn(LOG_PREFIX + " refresh failed");
				try {
					if (session != null) {
						session.endSession();
					}
				} catch (Exception e) {
				}
				session = null;
			}
		}
	}	
	/**
	 *  (non-Javadoc)
	 * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
	 */
	
	@Override
	public IStatus checkStatus() throws EsbException{
		// Both branches report a true status; only the message text differs, depending on whether
		// the session is alive.
		if(session != null && session.isAlive()) {
			return new BasicStatus(true,LOG_PREFIX + " TUXEDO\u8fde\u63a5\u7ec4\u4ef6\u8fd0\u884c\u826f\u597d\uff0c\u8fde\u63a5\u5df2\u5efa\u7acb");
		} else {
			return new BasicStatus(true,LOG_PREFIX + " TUXEDO\u8fde\u63a5\u7ec4\u4ef6\u8fd0\u884c\u826f\u597d\uff0c\u8fde\u63a5\u672a\u5efa\u7acb");
		}
	}
	@Override
	public void compensate() throws EsbException {
	}
	@Override
	public void release() {
		// Clearing cfgData makes isValid return false afterwards.
		cfgData = null;
		if (session != null) {
			try {
				session.endSession();
			} catch(Exception e) {
			}
		}	
		session = null;
	}
	
	@Override
	public void handleSendMsgException(DataBean request, Exception ex){
		String errDesc = null;
		// A missing exception or message falls back to a fixed text. The stored bytes are
		// TuxedoException.handleTuxedoException(errDesc) followed by errDesc, encoded with the
		// platform default charset.
		if(ex!=null&&ex.getMessage()!=null){
			errDesc=ex.getMessage();
		}else{
			errDesc = "Tuxedo Connection Err";
		}
	    // 1: sending failed
	    request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,(TuxedoException.handleTuxedoException(errDesc)+errDesc).getBytes());
	}
	
	@Override
	public void handleReceiveMsgException(DataBean request, Exception ex){
		String errDesc = null;
		// Built the same way as the send case, but recorded under STATUS_FAIL_RECEIVEMSG.
		if(ex!=null&&ex.getMessage()!=null){
			errDesc=ex.getMessage();
		}else{
			errDesc = "Tuxedo Connection Err";
		}
	    // 2: receiving failed
	    request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG,(TuxedoException.handleTuxedoException(errDesc)+errDesc).getBytes());
	}
	
}
