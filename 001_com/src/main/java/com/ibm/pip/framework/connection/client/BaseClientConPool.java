/*
 * Keeps a set number of IClientCon objects, built by reflection from a configured class name, and
 * lends them out one at a time. vec holds idle connections, conList holds every connection the
 * pool still owns, and the synchronized counter current, with wait and notify, makes getConnection
 * block until a lent connection is released. The first two constructors read the capacity from
 * configuration, the third takes it as an argument. refresh grows or shrinks the pool to a newly
 * configured capacity and then calls refresh on each owned connection, while close and release
 * take back and close the idle connections.
 */
package com.ibm.pip.framework.connection.client;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * BaseClientConPool
 */
public abstract class BaseClientConPool implements IClientConPool,
		IConfigurable {
	/**
	 * Used only as a prefix for log lines; replaced by the configured CLASS_NAME value when one
	 * exists.
	 */
	private String PRE_FIX = "BaseClientConPool";

	/**
	 * Connections are taken from index 0 and released back to index 0, so the most recently
	 * returned one is reused first.
	 */
	private Vector<Object> vec = new Vector<Object>();

	/**
	 * Covers idle and lent connections alike; refresh walks this list, not vec.
	 */
	private List<IClientCon> conList = new Vector<IClientCon>();

	private Hashtable<String, Object> props = null;

	protected String prefix = null;

	/**
	 * Kept in step with vec: incremented after each add and decremented, waiting if needed, before
	 * each remove.
	 */
	private int current = 0; // 当前vec中连接数量
	private int capability = 0; // 连接池容量

	/**
	 * 连接池构造方法
	 */
	@SuppressWarnings("deprecation")
	public BaseClientConPool() throws EsbException {
		props = initCfgData();
		String name = (String) ConfigManager.getInstance().get(
				props.get("CLASS_NAME"));
		if (name != null) {
			PRE_FIX = name;
		}
		String cap = (String) ConfigManager.getInstance().get(
				props.get(ClientConConstants.CLIENTCONPOOLCAPABILITY));

		try {
			if (cap == null || "".equals(cap.trim()))
				throw new EsbException("E000A701");

			// A value that is not a number throws NumberFormatException, which is rethrown as
			// E000A701 like an empty value; for example "3" creates three connections and leaves
			// current at 3.
			capability = Integer.parseInt(cap.trim());
			for (int i = 0; i < capability; i++) {
				IClientCon con = createConnection();
				vec.add(con);
				conList.add(con);
				this.addCurrentNum();
			}
		} catch (Exception nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A701", nfe);

		}
	}

	@SuppressWarnings("deprecation")
	public BaseClientConPool(String prefix) throws EsbException {
		// Cuts the name at "ConnectionPool", so "MqConnectionPool" becomes "Mq"; the test is > 0,
		// so a name starting with "ConnectionPool" or not containing it is kept whole.
		if (prefix.indexOf("ConnectionPool") > 0) {
			this.prefix = prefix.substring(0, prefix.indexOf("ConnectionPool"));
		}else{
			this.prefix = prefix;
		}
		
		props = initCfgData();
		String name = (String) ConfigManager.getInstance().get(
				props.get("CLASS_NAME"));
		if (name != null) {
			PRE_FIX = name;
		}
		String cap = (String) ConfigManager.getInstance().get(
				props.get(ClientConConstants.CLIENTCONPOOLCAPABILITY));

		try {
			if (cap == null || "".equals(cap.trim()))
				throw new EsbException("E000A701");

			capability = Integer.parseInt(cap.trim());
			for (int i = 0; i < capability; i++) {
				IClientCon con = createConnection();
				vec.add(con);
				conList.add(con);
				this.addCurrentNum();
			}
		} catch (Exception nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A701", nfe);

		}
	}

	/**
	 * 创建指定容量的连接池
	 * 
	 * @param capability
	 */
	public BaseClientConPool(int capability) throws EsbException {

		try {
			this.capability = capability;
			for (int i = 0; i < this.capability; i++) {
				IClientCon con = createConnection();
				vec.add(con);
				conList.add(con);
				this.addCurrentNum();
			}
		} catch (Exception nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A701", nfe);
		}
	}

	/**
	 * @description 当连接池里现有id 加1操作
	 * 
	 */
	protected synchronized void addCurrentNum() {
		// notify wakes one thread waiting in deleteCurrentNum.
		current++;
		notify();
	}

	/**
	 * @description 当连接池里现有id 减1操作
	 * 
	 */
	protected synchronized void deleteCurrentNum() {

		// The count is checked again after each wake-up; an interrupt is ignored and the thread
		// keeps waiting.
		while (current == 0) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		current--;
	}

	/**
	 * 从连接池中获取一个IClientCon连接实例
	 * 
	 * @return IClientCon
	 */
	@SuppressWarnings("deprecation")
	public IClientCon getConnection() throws EsbException {
		Log.getInstance().stdDebug(PRE_FIX + " getConnection entry");
		IClientCon con = null;
		// A count is taken before removing from vec, so a thread only reaches vec.remove once a
		// connection has been counted as free.
		deleteCurrentNum();
		Object obj = null;

		try {
			// On an empty vector remove throws; that is caught and leads to creating a new
			// connection below.
			obj = vec.remove(0);
		} catch (Exception ex) {
			obj = null;
			Log.getInstance().stdError(ex);
		}
		try {
			if (obj == null) {
				con = createConnection();
				conList.add(con);
			} else {
				con = (IClientCon) obj;
				// A connection that is no longer valid is dropped from conList and closed, and a
				// new one replaces it.
				if (!con.isValid()) {
					if (con != null) {
						conList.remove(con);
						con.close();
					}
					con = createConnection();
					conList.add(con);
				}
			}
		} catch (Exception ex) {
			// The count taken above is given back so a failed creation does not shrink the pool.
			addCurrentNum();
			throw new EsbException("E000A701",  ex);
			
		}
		Log.getInstance().stdDebug(PRE_FIX + " getConnection successful");
		return con;
	}

	/**
	 * 将连接放回连接池
	 * 
	 * @param con
	 */
	public void releaseConnection(IClientCon con) {
		Log.getInstance().stdDebug(
				PRE_FIX + " put connection back into connectionpool entry");
		// A null still gives back a count, so the count taken by getConnection is restored even
		// with nothing to put back.
		if (con == null) {
			this.addCurrentNum();
			return;
		}

		vec.add(0, con);

		this.addCurrentNum();
		Log
				.getInstance()
				.stdDebug(
						PRE_FIX
								+ " put connection back into connectionpool successful!");
	}

	/**
	 * 刷新连接池. 其中包括建立连接池数的变化，如连接池变大则建立新连接，如连接池变小，则杀掉多余连接。
	 * 然后，对于还在连接池管理着的连接，将其更新，重新载入所有参数。
	 * 
	 */
	public void refresh() throws EsbException 
	{
		// Example: capacity 5 reconfigured to 3 calls deleteConnection twice, each waiting for a
		// free connection; a missing or empty value gives 0 and removes every connection.
		props = initCfgData();
		int oldcap = capability;
		String cap = (String) ConfigManager.getInstance()
				.get(props.get(ClientConConstants.CLIENTCONPOOLCAPABILITY));

		try {
			int newcap = 0;
			if (cap != null && !"".equals(cap.trim())) {
				newcap = Integer.parseInt(cap.trim());
			}
			capability = newcap;
			if (oldcap < newcap) {
				for (int i = 0; i < newcap - oldcap; i++) {
					IClientCon con = createConnection();
					vec.add(con);
					conList.add(con);
					this.addCurrentNum();
				}
			} else if (oldcap > newcap) {
				for (int i = 0; i < oldcap - newcap; i++) {
					deleteConnection();
				}
			}

			// After resizing, each owned connection reloads its own parameters.
			synchronized (conList) {
				for(int i = 0;i<conList.size();i++)
				{
					IClientCon con = conList.get(i) ;
					con.refresh() ;
				}
			}
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException("E000A704", e);
		}
	}

	/**
	 * 关闭连接池中所有的连接
	 * 
	 * @throws EsbException
	 */
	@SuppressWarnings("deprecation")
	public synchronized void close() throws EsbException {
		Log.getInstance().stdDebug(PRE_FIX + " close entry");

		if (capability == 0)
			return;

		// Capacity is set to 0 first so a second call returns at once; the loop takes one count
		// per connection, and the wait inside deleteCurrentNum releases this monitor so
		// releaseConnection can still add counts.
		int cap = capability;
		capability = 0;
		Object obj = null;
		for (int i = 0; i < cap; i++) {
			IClientCon con = null;

			this.deleteCurrentNum();

			try {
				obj = vec.remove(0);
			} catch (Exception ex) {
				obj = null;
				Log.getInstance().stdError(ex);
			}

			if (obj != null) {
				con = (IClientCon) obj;
				con.close();
			}
		}
		conList.clear();

		Log.getInstance().stdDebug(PRE_FIX + " close exit");
	}

	/**
	 * 建立一个IClientCon对象
	 * 
	 * @return IClientCon
	 * @throws EsbException
	 */
	@SuppressWarnings("deprecation")
	protected IClientCon createConnection() throws EsbException {
		// Configuration is reread on each creation, so the current class name is used.
		props = initCfgData();
		IClientCon con = null;

		String className = null;

		Log.getInstance().stdDebug(PRE_FIX + " createConnection entry");

		try {
			className = (String) ConfigManager.getInstance().get(
					props.get(ClientConConstants.CLIENTCONCLASSNAME));

			@SuppressWarnings("rawtypes")
			Constructor constructor = null;
			try {
				// A constructor taking a String is preferred and gets prefix; if none is found
				// that is only logged and the no-argument constructor is used.
				constructor = Class.forName(className).getConstructor(
						new Class[] { String.class });
			} catch (Exception ex) {
				Log.getInstance().stdError(
						" Constructor<?> Create ["+className+"] Connection Fail.");
			}
			if (constructor != null) {
				con = (IClientCon) constructor.newInstance(new Object[] { prefix });
			} else {
				con = (IClientCon) Class.forName(className).newInstance();
			}

			Log.getInstance().stdDebug(
					PRE_FIX + " createConnection is successful!");
		} catch (Exception e) {
			Log.getInstance().stdError(" Create ["+className+"] Connection Error.");
			throw new EsbException("E000A701", e);
		}
		return con;
	}

	/**
	 * 删除连接池中一个连接。
	 * 
	 * @throws EsbException
	 */
	protected void deleteConnection() throws EsbException {

		Log.getInstance().stdDebug(PRE_FIX + " deleteConnection entry");
		// Goes through getConnection, so it waits for a free connection and does not give the
		// count back, which lowers current by one.
		IClientCon con = getConnection();
		if (con != null) {
			conList.remove(con);
			con.close();
		}
		Log.getInstance().stdDebug(PRE_FIX + " deleteConnection successful");
	}

	/**
	 * 释放
	 * 
	 */
	public void release() {
		Log.getInstance().stdDebug(PRE_FIX + " release entry");
		try {
			this.close();
		} catch (Exception ae) {
			Log.getInstance().stdError(ae);
		}

		// Runs after close even when close failed, since that failure is only logged.
		if (props != null) {
			props.clear();
			props = null;
		}
		Log.getInstance().stdDebug(PRE_FIX + " release exit");
	}

	/**
	 * 返回状态信息
	 * 
	 * @return
	 * @throws EsbException
	 */
	public IStatus checkStatus() throws EsbException {

		StringBuffer sb = new StringBuffer();
		sb.append("连接池组件运行良好；");
		sb.append("连接池最大连接数为:[" + capability + "]；");
		sb.append("当前可用的连接数为:[" + current + "]");
		// Always reports a healthy status; current is the number of counts still free.
		return new BasicStatus(true, sb.toString());
	}

	/**
	 * 组件的补偿
	 * 
	 */
	public void compensate() throws EsbException {
	}

	protected abstract Hashtable<String, Object> initCfgData();
}
