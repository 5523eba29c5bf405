/*
 * Finds the application object that handles a service, taking it from a Spring container or from
 * classes named in configuration, depending on the "ESBSpring.Switch" setting. With the switch ON,
 * beans are fetched by name from the EsbSpring instance stored in configuration. With the switch
 * OFF or absent, getService uses a single configured executor or creates and caches one for each
 * service id, falling back to a default id. The caches are static and shared, and refresh empties
 * them so classes are read again from configuration.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.adapter.exec.IEventAppsExec;
import com.ibm.pip.adapter.exec.ILocalAppsExec;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * 对应service级别的APP服务的引用
 */
public class ServiceFunctionMapping {
	/**
	 * Fallback key used both as a Spring bean name and as a configuration suffix when no
	 * application is registered for the requested service.
	 */
	private static String defaultAppsExecID = "S00000000000000";

	public static Object getFunction(MsgObject mo, String beanIndex) throws EsbException{
		String esbspringswitch = (String)(ConfigManager.getInstance().get("ESBSpring.Switch"));
		// With the switch off or missing there is no container to ask; any value other than ON or
		// OFF also ends in null at the bottom.
		if(esbspringswitch == null || esbspringswitch.equalsIgnoreCase("OFF")){
			return null;
		}else if(esbspringswitch.equalsIgnoreCase("ON")){
			EsbSpring esbspring = (EsbSpring)(ConfigManager.getInstance().get("ESBSpring.Instance"));
			// A switch of ON without a stored container instance is treated as a configuration
			// error.
			if(esbspring == null) throw new EsbException("E000A901");
			
			Object obj = null;
			try{
				obj = esbspring.getBean(beanIndex);
			}catch(Exception ex){
				Log.getInstance().bizError(ex, mo);
				// Unlike getService, a failed lookup here is rethrown and does not fall back to
				// the default bean.
				throw new EsbException("E000A902", ex);
			}
			return obj;
		}
		
		return null;
	}

	public static Object getService(MsgObject mo, String beanIndex, String handlerType) throws Exception{
		String esbspringswitch = (String)(ConfigManager.getInstance().get("ESBSpring.Switch"));
		if(esbspringswitch == null || esbspringswitch.equalsIgnoreCase("OFF")){
			//------------------------EAI DEFAULT CONFIG------------------------
			if("0".equalsIgnoreCase(handlerType)){
				// A single instance configured under "EventAppsExec.Instance" takes priority over
				// the per-service lookup; if neither it nor a class for the service exists, the
				// class registered under the default id is used.
				Object iEventAppsExec = ConfigManager.getInstance().get("EventAppsExec.Instance");
				if(iEventAppsExec == null) iEventAppsExec = getEventAppsExec(beanIndex);
				if(iEventAppsExec == null) iEventAppsExec = getEventAppsExec(defaultAppsExecID);
				return iEventAppsExec;
			}else if("1".equalsIgnoreCase(handlerType)){
				// handlerType "1" follows the same three-step order for local executors; any
				// handlerType other than "0" or "1" falls through and returns null.
				Object iLocalAppsExec = ConfigManager.getInstance().get("LocalAppsExec.Instance");
				if(iLocalAppsExec == null) iLocalAppsExec = getLocalAppsExec(beanIndex);
				if(iLocalAppsExec == null) iLocalAppsExec = getLocalAppsExec(defaultAppsExecID);
				return iLocalAppsExec;
			}
			//------------------------------------------------------------------
		}else if(esbspringswitch.equalsIgnoreCase("ON")){
		//------------------------EAI SPRING CONFIGURE----------------------
			EsbSpring esbspring = (EsbSpring)(ConfigManager.getInstance().get("ESBSpring.Instance"));
			if(esbspring == null) throw new EsbException("E000A901");
			
			Object obj = null;
			try{
				obj = esbspring.getBean(beanIndex);
			}catch(Exception ex){
				// Lookup errors are only logged so the default bean can still be tried.
				Log.getInstance().bizWarn(ex.getMessage(), mo);
				Log.getInstance().stdError(ex);
			}	
			
			if(obj == null){
				try{
					Log.getInstance().bizWarn("使用默认配置，exec="+defaultAppsExecID, mo);
					obj = esbspring.getBean(defaultAppsExecID);
				}catch(Exception ex){
					Log.getInstance().bizWarn(ex.getMessage(), mo);
				}
			}
			
			// The call fails only when both the requested bean and the default bean are missing.
			if(obj == null) throw new EsbException("E000A902", "Spring中未找到该服务的应用，"+beanIndex);
			
			return obj;
		}
		
		return null;
	}
	
	private static Hashtable<String, Object> eventAppsExecMapping = new Hashtable<String, Object>();
	/**
	 * Returns the cached executor for the id, or reads a class name from "EventAppsExec." plus the
	 * id, builds it with its no-argument constructor and caches it; a missing name or any creation
	 * or cast failure returns null and caches nothing.
	 */
	private static IEventAppsExec getEventAppsExec(String serviceId) throws EsbException{
		IEventAppsExec eventAppsExec = null;
		if(!eventAppsExecMapping.containsKey(serviceId)){
			String className = (String)(ConfigManager.getInstance().get("EventAppsExec." + serviceId));
			if(className == null) return null;
			try {
				Object instance = Class.forName(className).newInstance();
				if(instance == null)
					return null;
				
				eventAppsExec = (IEventAppsExec)instance;
				eventAppsExecMapping.put(serviceId, instance);
				
			} catch (Exception ex) {
				return null;
			}
		}else{
			eventAppsExec = (IEventAppsExec)eventAppsExecMapping.get(serviceId);
		}
		return eventAppsExec;
	}
	
	private static Hashtable<String, Object> localAppsExecMapping = new Hashtable<String, Object>();
	/**
	 * Works like getEventAppsExec, but reads "LocalAppsExec." entries and keeps ILocalAppsExec
	 * instances in a separate cache.
	 */
	private static ILocalAppsExec getLocalAppsExec(String serviceId) throws EsbException{
		ILocalAppsExec localAppsExec = null;
		if(!localAppsExecMapping.containsKey(serviceId)){
			String className = (String)(ConfigManager.getInstance().get("LocalAppsExec." + serviceId));
			if(className == null) return null;
			try {
				Object instance = Class.forName(className).newInstance();
				if(instance == null)
					return null;
				
				localAppsExec = (ILocalAppsExec)instance;
				localAppsExecMapping.put(serviceId, instance);
				
			} catch (Exception ex) {
				return null;
			}
		}else{
			localAppsExec = (ILocalAppsExec)localAppsExecMapping.get(serviceId);
		}
		return localAppsExec;
	}
	
	/**
	 * Only the per-service caches are cleared; objects held by configuration or by the Spring
	 * container stay as they are.
	 */
	public static void refresh() throws EsbException{
		eventAppsExecMapping.clear();
		localAppsExecMapping.clear();
	}
}
