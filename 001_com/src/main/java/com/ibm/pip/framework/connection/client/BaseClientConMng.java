/*
 * Routes a message and its DataBean to a client connection chosen by configuration. initCfgData
 * supplies a map from ClientConConstants keys to configuration keys, and ConfigManager turns those
 * into the mode string, the pool object or the single connection instance. processConnection reads
 * the mode on every call: in pool mode it borrows a connection, runs execute and gives it back,
 * and in singleton mode it runs execute on the one configured instance. Failures are not thrown to
 * the caller but written into the DataBean as STATUS_FAIL_SENDMSG, and an unexpected exception
 * also reloads ConfigManager and props.
 */
package com.ibm.pip.framework.connection.client;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * 客户端连接管理模块
 */
public abstract class BaseClientConMng implements IClientConMng {
	/*
	 * 所有具体属性存储
	 */
	protected Hashtable<String, Object> props = null;

	/**
	 * ConfigManager对象
	 */
	protected ConfigManager cm = null;

	protected String prefix = null;

	/**
	 * 构造函数： 获得配置文件管理器并读入配置数据
	 */
	public BaseClientConMng() throws EsbException {
		// 1.获得配置文件管理器
		cm = ConfigManager.getInstance();
		if (cm == null) {
			throw new EsbException("E000A001", "-Lack ConfigManager");
		}
		// props maps constant names to configuration keys, so each lookup below takes two steps:
		// props gives the key and cm.get gives the value.
		props = initCfgData();
	}

	public BaseClientConMng(String prefix) throws EsbException {
		// Assigned before initCfgData is called, so an override of initCfgData can already read
		// it.
		this.prefix = prefix;
		// 1.获得配置文件管理器
		cm = ConfigManager.getInstance();
		if (cm == null) {
			throw new EsbException("E000A001", "-Lack ConfigManager");
		}
		props = initCfgData();
	}

	/*
	 * 外部调用 - 连接主要方法
	 */
	public void processConnection(MsgObject mo, DataBean databean) {

		try {
			IClientCon con = null;
			// A mode missing from the configuration comes back as null, matches neither branch and
			// falls to the unknown-mode message at the end.
			String connMode = (String) cm.get(props
					.get(ClientConConstants.CLIENTCONMODE));
			/**
			 * 如果使用单例模式就用 ClientConConstants.CLIENTCONINSTANCE
			 * ClientConConstants.CLIENTCONMODE = "1"
			 * 
			 */
			if (ClientConConstants.KEY_CONNECTION_MODE_POOL.equals(connMode)) {
				// 如果使用的是连接池就用 ClientConConstants.CLIENTCONPOOLINSTANCE
				// ClientConConstants.CLIENTCONMODE = "0"
				boolean needRealseConnFromPool = true;
				IClientConPool pool = (IClientConPool) cm.get(props
						.get(ClientConConstants.CLIENTCONPOOLINSTANCE));
				// 判断连接池是否为null
				if (pool != null) {
					try {
						// With BaseClientConPool this call waits while no connection is counted as
						// free; an exception here fails the send before execute runs.
						con = pool.getConnection();
					} catch (Exception e) {
						databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
								"Exception Can't get connection from pool".getBytes());
						return;
					}
					// A null from the pool falls back to the singleton instance, which must not be
					// put into the pool afterwards, hence the flag is cleared.
					if (con == null) {
						// 连接池未能提供连接时，临时改变连接获取模式，按照普通实例模式获取
						con = (IClientCon) cm.get(props
								.get(ClientConConstants.CLIENTCONINSTANCE));
						needRealseConnFromPool = false;
						if (con == null) {
							databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
									"Exception Can't get connection from pool".getBytes());
							return;
						}
					}

				} else {
					databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
							"Adapter Connection Pool Instance is not found.".getBytes());
					return;
				}
				try {
					con.execute(mo, databean);
				} catch (Exception ae) {
					// 防止连接池内连接耗尽时出现无连接客户机持有的mo被错误的释放
					if (needRealseConnFromPool) {
						// The connection goes back to the pool before rethrowing, so a failed
						// execute does not keep it lent; the wrapped exception is handled by the
						// outer catch.
						pool.releaseConnection(con);
					}
					throw new EsbException("E000A999", ae);
				}
				if (needRealseConnFromPool) {
					pool.releaseConnection(con);
				}
			} else if (ClientConConstants.KEY_CONNECTION_MODE_SINGLTON
					.equals(connMode)) {

				// 如果使用的是单例模式就用 ClientConConstants.CLIENTCONINSTANCE
				// ClientConConstants.CLIENTCONMODE = "1"
				con = (IClientCon) cm.get(props
						.get(ClientConConstants.CLIENTCONINSTANCE));

				if (con != null) {
					con.execute(mo, databean);
				} else {
					// No singleton instance is configured, so the failure status is set with no
					// message bytes.
					databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, null);
				}
			} else {
				databean
						.setReceiveMsgInfo(
								DataBean.STATUS_FAIL_SENDMSG,
								" Unknown Adapter Connection Err - such as ConnectionMode is not found in the config file."
										.getBytes());
			}
		} catch (Exception ex) {
			// Every exception reaching here, including a wrapped execute failure, leaves the bean
			// with the generic failure message; configuration is then reloaded so the next call
			// reads fresh values, and a failed reload is only logged.
			Log.getInstance().stdError(ex);
			databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
					" Unknown Adapter Connection Err.".getBytes());
			// 出错后重新载入配置
			try {
				cm = ConfigManager.getInstance();
				props = initCfgData();
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
	}

	/**
	 * Called by both constructors and again after a failed call, so it must be able to run more
	 * than once.
	 */
	protected abstract Hashtable<String, Object> initCfgData();
}
