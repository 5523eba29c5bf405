/*
 * Resolves Spring placeholders first from the loaded properties and then from ConfigManager. Every
 * value passes through checkEncryptionProperty before Spring uses it.
 */
package com.ibm.pip.framework.spring;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ProtectedConfigUtil;
import com.ibm.pip.util.log.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class EsbSpringPropertyConfigurer extends PropertyPlaceholderConfigurer {
	
	protected String resolvePlaceholder(String placeholder, Properties props) {
		
		String value = super.resolvePlaceholder(placeholder, props);
		
		// An empty string from the property files counts as missing, so the ConfigManager value
		// takes its place.
		if(value == null || "".equals(value)) {
			try {
				value = (String) ConfigManager.getInstance().get(placeholder);
			} catch (EsbException e) {
				e.printStackTrace();
				Log.getInstance().stdError("Get the  value of : "+ placeholder+ "failed");
				// Returning null marks the placeholder as unresolvable for
				// PropertyPlaceholderConfigurer.
				return null;
			}
		}

		try {
			
			// This runs for values from both sources, including a null one when ConfigManager had
			// none.
			value = ConfigManager.getInstance().checkEncryptionProperty(value);
		} catch (EsbException e) {
			e.printStackTrace();
			Log.getInstance().stdError("Get the Encoded value: "+ value+ "failed");
			return null;
		}
		
		return value;
	}
	
    /**
     * Builds a copy in which each value has passed through
     * ProtectedConfigUtil.checkEncryptionProperty. An entry whose conversion throws is logged and
     * left out, so its placeholder falls through to ConfigManager in resolvePlaceholder.
     */
    public void setProperties(Properties properties) {
    	Properties newProperties = new Properties();
		Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();

		while (it.hasNext()) {
			try {
				Map.Entry<Object, Object> pairs = it.next();
				String key = pairs.getKey().toString();
				String value = pairs.getValue().toString();
				value = ProtectedConfigUtil.checkEncryptionProperty(value);
				newProperties.put(key, value);
			} catch (Exception ex) {
				Log.getInstance().sysError(ex);
			}
		}
        super.setProperties(newProperties);
    }
}
