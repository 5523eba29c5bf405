/*
 * Builds one shared Spring XML application context only when the ESBSpring.Switch configuration
 * value reads ON, ignoring case. The context lives in a static volatile field, so every instance
 * shares it. getBean creates it on first use, with double-checked locking on the class monitor.
 * refresh rebuilds it, compensate creates it only if it is missing, and release closes and clears
 * it. checkStatus reports a failure only when the switch is ON and no context exists.
 */
package com.ibm.pip.framework.spring;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 提供一个获取bean的方法实现;
 *
 */
public class EsbSpring implements IConfigurable{

	/**
	 * classpath*: searches every jar and directory on the classpath, and ** matches any folder
	 * depth, so a file such as config/spring/db/db-applicationContext.xml is loaded.
	 */
	private static String[] paths =  {"classpath*:/config/spring/**/*applicationContext.xml","classpath*:/resources/config/spring/**/*applicationContext.xml"};

	private static final String LOG_PREFIX = "ESBSpring";
	/**
	 * The field is volatile so that a context published inside the lock is seen as fully built by
	 * threads that read it outside the lock.
	 */
	private static volatile ApplicationContext  context = null;
		//判断当前是否需要初始化spring配置
		
	public Object getBean(String beanId){
		// Reading the field once into a local lets the common path skip the lock once a context
		// exists.
		ApplicationContext ctx = context;
		if (ctx==null){
			synchronized (EsbSpring.class){
				if (context==null){
					String esbspringswitch = null;
					try{
						// An EsbException from the lookup leaves the switch null, which counts as
						// off.
						esbspringswitch = (String)ConfigManager.getInstance().get(EsbSpringConstants.ESB_SPRING_SWITCH);
					}catch (EsbException e ){
						
					}
					if (esbspringswitch!=null&&esbspringswitch.equalsIgnoreCase("ON")){
						context = new ClassPathXmlApplicationContext(paths);
					}else{
					 // With the switch off, no context is created and every call returns null, so
					 // the configuration is read again on the next call.
					 return null;	
					}
				}
				ctx = context;
			}
		}
		// Spring throws if no bean with this id is defined.
		return ctx.getBean(beanId);
	}

	/**
	 * A null context fails the instanceof test, so only the assignment runs. Callers hold the
	 * class lock.
	 */
	private static void closeContext(){
		if (context instanceof ConfigurableApplicationContext){
			((ConfigurableApplicationContext)context).close();
		}
		context = null;
	}
	
	public void refresh() throws EsbException {
		synchronized (EsbSpring.class){
		// Clearing the context first means the check below always passes, so a refresh with the
		// switch off leaves no context at all. The old context is not closed: beans taken from it
		// (CommonDao.getInstance keeps one) still use its data sources.
		context = null;
		// Unlike in getBean, a lookup failure here propagates, and the context has already been
		// cleared.
		String esbspringswitch = (String)ConfigManager.getInstance().get(EsbSpringConstants.ESB_SPRING_SWITCH);
		if (context== null&& EsbSpringConstants.ESB_SPRING_SWITCH_ON.equalsIgnoreCase(esbspringswitch)){
			context = new ClassPathXmlApplicationContext(paths);
		}
		}
	}


	/**
	 * An existing context is kept as it is, and one is created only if it is missing and the
	 * switch is ON.
	 */
	public void compensate() throws EsbException {
		String esbspringswitch = (String)ConfigManager.getInstance().get(EsbSpringConstants.ESB_SPRING_SWITCH);
		if (context==null&&EsbSpringConstants.ESB_SPRING_SWITCH_ON.equalsIgnoreCase(esbspringswitch)){
			context = new ClassPathXmlApplicationContext(paths);
		}
	}


	public void release() {
		synchronized (EsbSpring.class){
			closeContext();
		}
	}


	public IStatus checkStatus() throws EsbException {
		// For example, switch OFF with no context reports true, while switch ON with no context
		// reports false.
		String esbspringswitch = (String)ConfigManager.getInstance().get(EsbSpringConstants.ESB_SPRING_SWITCH);
		if (context==null&&EsbSpringConstants.ESB_SPRING_SWITCH_ON.equalsIgnoreCase(esbspringswitch)){
			return new BasicStatus(false, LOG_PREFIX + EsbSpringConstants.CHECK_RUN_FALSE);
		}
		return new BasicStatus(true, LOG_PREFIX + EsbSpringConstants.CHECK_RUN_SUCCESS);
	}
}
