package com.ibm.pip.adapter.sunda.utils.sap;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public class RfcManager 
{
	//Name of the pooled SAP JCO destination
	private final String ABAP_AS_POOLED = "ABAP_AS_POOL";
	//SAP JCO Variable
	private JCOProvider provider;
	private JCoDestination destination;
	
	private static RfcManager Irfcmanager = null;
	private ConfigManager cm = null;
	private String LOG_PREFIX = "RfcManager";
	
	/**
	 * Creates the shared instance on the first call; later calls return that same instance.
	 */
	public static RfcManager getInstance() throws EsbException
	{
	    if(Irfcmanager == null)
	    	Irfcmanager = new RfcManager();
	    return Irfcmanager;
	}
	
	/**
	* Constructor	
	* @throws EsbException
	*/
	public RfcManager() throws EsbException 
	{
		cm = ConfigManager.getInstance();
		Properties properties = loadProperties(cm);
		//Assign credential information to SAP JCO properties 
		try
		{
			provider = new JCOProvider();
			// JCo accepts only one registered provider. A second registration throws
			// IllegalStateException, which skips the property update below.
			Environment.registerDestinationDataProvider(provider);
			provider.changePropertiesForABAP_AS(ABAP_AS_POOLED, properties); 
		}			 
		catch(IllegalStateException e)
		{
			// The failure is only logged, so the instance is still built, but without these
			// properties applied.
			Log.getInstance().stdDebug( LOG_PREFIX + " error", e);
		}
	}
	
	/**
	 * Load properties from ConfigManager 
	 * 
	 * @param cm
	 * @return
	 */
	public Properties loadProperties(ConfigManager cm)
	{
		Properties props = new Properties();
		// A missing config key yields null, and Properties rejects null values with
		// NullPointerException, so every key read here must be configured.
		props.setProperty(DestinationDataProvider.JCO_USER,   (String)cm.get("JCO_USER"));
		props.setProperty(DestinationDataProvider.JCO_PASSWD, (String)cm.get("JCO_PASS"));
		props.setProperty(DestinationDataProvider.JCO_LANG,   (String)cm.get("JCO_LANG"));
		props.setProperty(DestinationDataProvider.JCO_CLIENT, (String)cm.get("JCO_CLIENT"));
		props.setProperty(DestinationDataProvider.JCO_SYSNR,  (String)cm.get("JCO_SYSNR"));
		props.setProperty(DestinationDataProvider.JCO_ASHOST, (String)cm.get("JCO_ASHOST"));
		props.setProperty(DestinationDataProvider.JCO_PEAK_LIMIT, (String)cm.get("JCO_PEAK_LIMIT"));
		props.setProperty(DestinationDataProvider.JCO_POOL_CAPACITY,(String)cm.get("JCO_POOL_CAPACITY"));
		
		return props;
	}
	
	/**
    *  Get the connection details 
    * @return
    * @throws JCoException
    */
	public JCoDestination getDestination() throws JCoException
	{
		// access the destination configuration
		if (destination == null)
			destination = JCoDestinationManager.getDestination(ABAP_AS_POOLED);
			
		return destination;
	}
	
	/**
   *  Execute the SAP Function 
   * @param function
   */
	public void execute(JCoFunction function) 
	{
		Log.getInstance().stdDebug(LOG_PREFIX + " SAP Function Name : "+function.getName());
		try
		{
			// A JCoException is printed and rethrown unchecked, so callers can tell a failed call
			// from a successful one.
			function.execute(getDestination());
		}
		catch (JCoException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
  *  Get SAP function object from function template 
  * @param functionName
  * @return
  */
	public JCoFunction getFunction(String functionName) 
	{
		
		JCoFunction function = null;
		
		try
		{
			JCoFunctionTemplate functionTemplate = getDestination().getRepository().getFunctionTemplate(functionName);
			function = functionTemplate.getFunction();
		}
		catch (JCoException e)
		{
			Log.getInstance().stdDebug(LOG_PREFIX + " JCoException : ", e);
		}
		catch (NullPointerException e)
		{
			// An unknown function name gives a null template, which ends up here. In both failure
			// cases the method returns null.
			Log.getInstance().stdDebug(LOG_PREFIX + " NullPointerException : ", e);
		}
		
		return function;
		
	}
}
