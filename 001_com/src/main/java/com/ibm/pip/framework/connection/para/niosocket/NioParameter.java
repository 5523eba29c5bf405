/*
 * Builds socket connection settings from configuration in two steps: each NioConstants name is
 * first looked up in the caller's property table, and the value found there is passed to
 * ConfigManager to get the actual setting. Unconfigured fields keep their defaults, and the result
 * is null when no ConfigManager can be obtained.
 */
package com.ibm.pip.framework.connection.para.niosocket;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class NioParameter {
	public static int TIME_OUT_DEFAULT = 1;
	public static int PORT_DEFAULT     = 9000;
	public String className;
	public String ip;
	public int port = PORT_DEFAULT;
	public int timeOut = TIME_OUT_DEFAULT;
	public boolean isUsingServiceTimeOut = false;
	public int iMessageTimeOutGap = 0;

	protected void finalize() {
		release();
	}
	public void release() {}

	/**
	 * Integer settings go through Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException out of this method.
	 */
	public static NioParameter initCfgData(Hashtable<String, Object> props) {
		ConfigManager cmger = null;
		Object tmp = null;
		try {
			cmger = ConfigManager.getInstance();
			if (cmger == null) {
				Log.getInstance().stdError(
						NioParameter.class
								+ " Can not get ConfigManager instance");
				return null;
			}
		} catch (EsbException esbEx) {
			Log.getInstance().stdError(
					NioParameter.class
							+ " Can not get ConfigManager instance" + esbEx);
			return null;
		}
		
		NioParameter para = new NioParameter();
		
		tmp = cmger.get(props.get(NioConstants.CLASSNAME));
		if (tmp != null) {
			para.className = (String) tmp;
		}
		tmp = cmger.get(props.get(NioConstants.IP));
		if (tmp != null) {
			para.ip = (String) tmp;
		}
		tmp = cmger.get(props.get(NioConstants.PORT));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			// A zero or negative port is ignored, leaving 9000; the same rule keeps timeOut at 1
			// below.
			if (i > 0)
				para.port = i;
		}
		tmp = cmger.get(props.get(NioConstants.TIMEOUT));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				para.timeOut = i;
		}
	

	
		tmp = cmger.get(props.get(NioConstants.MSGTIMEOUTGAP));
		if (tmp != null) {			
				// Unlike port and timeout, any parsed value is kept here, including zero or
				// negatives.
				para.iMessageTimeOutGap = Integer.parseInt((String) tmp);
		}

		tmp = cmger.get(props.get(NioConstants.ISUSESERVICEIDTIMEOUT));
		if (tmp != null) {
			// Only "Y" in any letter case turns the flag on; any other value turns it off.
			if (((String) tmp).equalsIgnoreCase("Y")) {
				para.isUsingServiceTimeOut = true;
			} else {
				para.isUsingServiceTimeOut = false;
			}
		}	


		return para;
	}
}
