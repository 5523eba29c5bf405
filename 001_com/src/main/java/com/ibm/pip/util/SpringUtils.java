/*
 * Fetches beans from the EsbSpring container stored in configuration, but only when the
 * "ESBSpring.Switch" setting is "ON" in any letter case. Both overloads follow the same path and
 * return null instead of throwing when the switch is off, the container is missing or the bean
 * lookup fails; each failure is logged.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.util.log.Log;

/**
 * spring工具类
 *
 */
public class SpringUtils {
	
	@SuppressWarnings("unchecked")
	public static <T> T getServiceBean(Class<T> clz, String beanId){
		
		try 
		{

			String esbspringswitch = (String)ConfigManager.getInstance().get("ESBSpring.Switch");
			if(!"ON".equalsIgnoreCase(esbspringswitch)){
				return null;
			}		

			EsbSpring esbspring = (EsbSpring)ConfigManager.getInstance().get("ESBSpring.Instance");
			// This exception is caught just below, logged and turned into a null result.
			if (esbspring == null)
				throw new EsbException("E000A901");
			
			T obj = null;
			
			try 
			{
				// The cast is unchecked, so a bean of the wrong type is not caught here; the
				// ClassCastException appears where the caller assigns the result.
				obj = (T)esbspring.getBean(beanId);
			} 
			catch (Exception ex) 
			{
				Log.getInstance().stdError(ex);
			}
			
			return obj;		    
		} 
		catch (EsbException e) 
		{
			Log.getInstance().stdError(e);
		}
		
		return null;
	}
	
	public static Object getServiceBean(String beanId){
		
		try 
		{

			String esbspringswitch = (String)ConfigManager.getInstance().get("ESBSpring.Switch");
			if(!"ON".equalsIgnoreCase(esbspringswitch)){
				return null;
			}		
			
			EsbSpring esbspring = (EsbSpring)ConfigManager.getInstance().get("ESBSpring.Instance");
			if (esbspring == null)
				throw new EsbException("E000A901");
			
			Object obj = null;
			
			try 
			{
				// Any exception from the container is logged, and obj stays null.
				obj = esbspring.getBean(beanId);
			} 
			catch (Exception ex) 
			{
				Log.getInstance().stdError(ex);
			}
			
			return obj;		    
		} 
		catch (EsbException e) 
		{
			Log.getInstance().stdError(e);
		}
		
		return null;
	}
}
