/*
 * Default pass-through filter: it inherits the ConfigManager and cache checks from AbstractFilter
 * and answers false from both filter methods, so no request on either side is ever dropped.
 */
package com.ibm.pip.adapter.filter;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

/**
 * 默认适配器数据过滤组件，此过滤组件不进行任何过滤
 */
public class BaseDataFilter extends AbstractFilter {

	/**
	 * 构造方法，读取配置，初始化
	 */
	public BaseDataFilter() throws EsbException {
		// Throws the same EsbException as AbstractFilter when the configuration or the cache is
		// absent.
		super();
	}

	/*(非 Javadoc)
	 * 默认供给方适配器数据过滤组件，永不过滤任何信息
	 * @see com.ibm.pip.adapter.filter.AbstractFilter#providerFilter(com.ibm.pip.framework.messageobject.ServiceRequest)
	 */
	public boolean providerFilter(ServiceRequest servReq) {
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.filter.AbstractFilter#requesterFilter(com.ibm.pip.framework.messageobject.ServiceRequest)
	 */
	public boolean requesterFilter(ServiceRequest servReq) {
		return false;
	}

}
