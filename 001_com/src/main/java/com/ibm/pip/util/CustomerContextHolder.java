package com.ibm.pip.util;

/**
 * Holds, per thread, the key of the data source DynamicDataSource routes to
 * (for example "dataSourceB", the backup one). A null key selects the default data source.
 */
public class CustomerContextHolder {

	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setCustomerType(String customerType) {
		contextHolder.set(customerType);
	}

	public static String getCustomerType() {
		return contextHolder.get();
	}
}
