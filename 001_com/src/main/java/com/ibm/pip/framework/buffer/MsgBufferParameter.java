/*
 * Builds a buffer parameter object from configuration: key names taken from the given table are
 * looked up through the ConfigManager singleton to fill in the class name and buffer size.
 */
package com.ibm.pip.framework.buffer;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/** 
 * 
 * 概要描述： buffer 的属性对象
 */
public class MsgBufferParameter {

	/*存储类名*/
	public String className;
	/*存储实例名称*/
	public String instanceName;
	/*存储Buffer大小*/
	public int bufferSize = MsgBufferConstants.DATA_BUFFER_DEF_CAP;
	
	/**
	 * 初始化受服务器数据
	 * @param props
	 * @return
	 */
	public static MsgBufferParameter initCfgData(Hashtable<String, Object> props){
		ConfigManager cm = null;
		try{
			cm = ConfigManager.getInstance();
			if(cm == null) {
				Log.getInstance().stdError(MsgBufferParameter.class + ": Can not get ConfigManager instance");
				return null;
			}
		}
		catch(EsbException esbEx) {
			Log
					.getInstance()
					.stdError(
							MsgBufferParameter.class + ": Can not get ConfigManager instance"
									+ esbEx);
			return null;
		}
		MsgBufferParameter para = new MsgBufferParameter();
		
		// props holds configuration key names, not values; the looked-up value must be a String or
		// the cast fails.
		Object tmp = cm.get(props.get("CLASS_NAME"));
		if(tmp != null)
			para.className = (String)tmp;
		tmp = cm.get(props.get(MsgBufferConstants.BUFFERSIZE));
		if(tmp != null){
			// A non-numeric string throws NumberFormatException; zero or negative sizes keep the
			// default, so "0" leaves bufferSize at 500.
			int size = Integer.parseInt((String)tmp);
			if(size > 0)
			para.bufferSize = size;
		}
		return para;
	}
}
