/*
 * Serves canned responses instead of calling a real backend. The constructor reads a delay and an
 * optional properties file from ConfigManager, using keys under "PseudoConnection." or under
 * prefix + "Connection.". It copies each file entry into a static table that every instance
 * shares. execute waits for the configured delay, takes the first 8 bytes of the request as a
 * lookup key, and returns the stored bytes as a successful reply. A key missing from the table is
 * resolved from the properties or a default and then cached, so later calls read the table
 * directly.
 */
package com.ibm.pip.framework.connection.client.pseudo;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteArray;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

public abstract class BaseClientPseudoConnection implements IClientCon, IConfigurable {
	
	
	private int delay = 0;
	/**
	 * Shared by every instance and subclass. The first loaded file wins for any key, because later
	 * constructors skip keys that are already present.
	 */
	private static Hashtable<String, byte[]> hashtable = new Hashtable<String, byte[]>();
	
	protected String prefix = null;
	private ConfigManager cm = null; //配置化管理者
	
	private Properties prop = null;
	
	public BaseClientPseudoConnection() throws EsbException {
		cm = ConfigManager.getInstance(); //配置化管理者
		String temp = null;
		
		try {
			// A missing or non-numeric value makes parseInt throw, so construction fails with
			// EsbException instead of running with no delay.
			temp = (String)cm.get("PseudoConnection.Delay");
			this.delay = Integer.parseInt(temp);
		} catch (Exception ex) {
			throw new EsbException("E000A701", ex);
		}
		
		// Negative delays are clamped, so -5 becomes 0 and execute skips the sleep.
		if (this.delay<0) {
			this.delay = 0;
		}
		Log.getInstance().stdInfo("PseudoConnection delay = "+this.delay);
		//初始化响应消息
		temp = (String)cm.get("PseudoConnection.File");
		Log.getInstance().stdInfo("PseudoConnection file = "+temp);
		// Without a file the instance still works: prop stays null and every request gets the
		// default reply.
		if (temp==null) {
			return;
		}
		
		FileInputStream in = null;
		try {
			prop = new Properties();
			
			//使用properties对象加载输入流   
			in = new FileInputStream(temp);
			prop.load(in);
		} catch (Exception ex) {
			// An unreadable file is logged, not fatal. Clearing prop makes execute use the default
			// for any key the table lacks.
			prop = null;
			Log.getInstance().stdInfo(ex);
		} finally {
			if (in!=null) {
				try {in.close();} catch (IOException ex) {}
			}
			in = null;
		}
		if (prop == null) {
			return;
		}
		
		//加载到内存
		String key = null;
		byte[] resp = null;
		for (Iterator iterator = prop.keySet().iterator(); iterator.hasNext();) {            
			key = (String)iterator.next();
			if (!hashtable.containsKey(key)) {
				temp = prop.getProperty(key);
				//转换消息为byte[]
				resp = PublicPrint.writeValueToByte(temp);
				hashtable.put(key, resp);
			}
		}
	}
	
	/**
	 * Loads the same way as the no-argument constructor, but builds the delay and file keys from
	 * the prefix. For example, prefix "Host" reads "HostConnection.Delay" and
	 * "HostConnection.File".
	 */
	public BaseClientPseudoConnection(String prefix) throws EsbException {
		this.prefix = prefix;
		cm = ConfigManager.getInstance(); //配置化管理者
		String temp = null;
		
		try {
			temp = (String)cm.get(prefix+"Connection.Delay");
			this.delay = Integer.parseInt(temp);
		} catch (Exception ex) {
			throw new EsbException("E000A701", ex);
		}
		
		if (this.delay<0) {
			this.delay = 0;
		}
		Log.getInstance().stdInfo(prefix+" Connection delay = "+this.delay);
		//初始化响应消息
		temp = (String)cm.get(prefix+"Connection.File");
		Log.getInstance().stdInfo(prefix+" Connection file = "+temp);
		if (temp==null) {
			return;
		}
		
		FileInputStream in = null;
		try {
			prop = new Properties();
			
			//使用properties对象加载输入流   
			in = new FileInputStream(temp);
			prop.load(in);
		} catch (Exception ex) {
			prop = null;
			Log.getInstance().stdInfo(ex);
		} finally {
			if (in!=null) {
				try {in.close();} catch (IOException ex) {}
			}
			in = null;
		}
		if (prop == null) {
			return;
		}
		
		//加载到内存
		String key = null;
		byte[] resp = null;
		for (Iterator iterator = prop.keySet().iterator(); iterator.hasNext();) {            
			key = (String)iterator.next();
			if (!hashtable.containsKey(key)) {
				temp = prop.getProperty(key);
				//转换消息为byte[]
				resp = PublicPrint.writeValueToByte(temp);
				hashtable.put(key, resp);
			}
		}
	}
	
	public void execute(MsgObject mo, DataBean bean) {
		//处理超时
		try {
			if (this.delay>0) {
				Thread.currentThread().sleep(this.delay);
			}
		} catch (Exception e) {
			Log.getInstance().bizError(e, mo);
			//ignore
		}
		
		//处理
		String temp = null;
		byte[] resp = null;
		// The key comes from offset 0, length 8 of the request, decoded with the platform charset.
		// Requests that share their first eight bytes therefore get the same reply.
		String key = new String(ByteArray.readFromBytes(bean.getSendMsg(), 0, 8));
		if (hashtable.containsKey(key)) {
			resp = hashtable.get(key);
		} else {
			if (prop!=null) {
				temp = prop.getProperty(key);
				// A key with no entry gets the default value "20". The result is cached, so the
				// properties are not consulted again for that key.
				if (temp==null) {
					//没有对应的配置
					temp = "20";
				}
			} else {
				temp = "20";
			}
			resp = PublicPrint.writeValueToByte(temp);
			hashtable.put(key, resp);
		}
		
		// Always reports success, because the delay and the lookup have no failure path.
		bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, resp);
		
		return;
	}
	
	public boolean isValid() { 
		return true; 
	}
	
	public void close() {
		
	}
	
	public void refresh() throws EsbException {
	}
	
	public IStatus checkStatus() throws EsbException {
	    return new BasicStatus(true);
	}
	
	public void compensate() throws EsbException {
		//提供冲正补偿接口
	}
	
	public void release() {
	    return;
	}
	
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		//接收错误结果集，发送返回码为1
		if (ex!=null && ex.getMessage()!=null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "PSEUDO Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}
	
	public void handleReceiveMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		//接收错误结果集，发送返回码为2
		if (ex!=null && ex.getMessage()!=null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "PSEUDO Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
}
