/*
 * Spring calls determineCurrentLookupKey for each connection request and picks the configured
 * target whose key matches what CustomerContextHolder returns.
 */
package com.ibm.pip.util;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**  
 * 类名：DynamicDataSource<br>
 * 包名：com.ibm.pip.util<br>
 * 功能说明：扩展Spring的AbstractRoutingDataSource抽象类实现动态数据源配置<br>
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	static Logger log = Logger.getLogger("DynamicDataSource");
	
	/** 
     * 取得当前使用哪个数据源。 
     */  
	@Override
	protected Object determineCurrentLookupKey() {
		
		return CustomerContextHolder.getCustomerType();
	}  

}
