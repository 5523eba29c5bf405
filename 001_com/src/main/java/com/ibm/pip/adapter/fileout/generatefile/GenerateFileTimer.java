/*
 * For each call, scanFile reloads the adapter properties and reads the INTERFACEID value. It uses
 * that value as a bean name to fetch an IGenerateFile from the ESB Spring container, then calls
 * generate on it. Any exception from loading, lookup or generation is logged and swallowed, so
 * each call reaches the end log.
 */
package com.ibm.pip.adapter.fileout.generatefile;

import com.ibm.pip.adapter.fileout.generatefile.i.IGenerateFile;
import com.ibm.pip.adapter.filein.utils.PropertiesUtil;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.util.log.Log;

/**
 * generate outgoing file from incouming file
 * 
 */
public class GenerateFileTimer {
	private static final String INTERFACEID = "INTERFACEID";
	private static String PROPERTIES_PATH = "config/adapter.properties";

	public synchronized void scanFile() {
        try {
        	Log.getInstance().stdDebug("GenerateFileTimer start..");
        	//init properties
			PropertiesUtil.loadProperties(PROPERTIES_PATH);
			String interfaceid = PropertiesUtil.getValue(INTERFACEID);
			EsbSpring spring = null;
			try {
				spring = (EsbSpring) ConfigManager.getInstance().get("ESBSpring.Instance");
			} catch (EsbException e) {
				Log.getInstance().stdError("EsbSpring getInstance failure!");
			}
			// The property value is the bean name, and a null bean is skipped.
			IGenerateFile gfile = (IGenerateFile)spring.getBean(interfaceid);
			if(gfile != null){
				gfile.generate();
			}
		} catch (Exception e) {
			Log.getInstance().stdDebug(e);
			Log.getInstance().stdError(e);
        }
        Log.getInstance().stdDebug("GenerateFileTimer end..");
	}
}
