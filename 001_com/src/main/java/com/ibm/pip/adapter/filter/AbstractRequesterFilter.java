/*
 * Requester-side counterpart of the provider filter base. The constructor demands a ConfigManager
 * and a cache manager under CacheManager.Instance, and throws EsbException if either is null.
 * providerFilter is fixed to false, so provider-side messages always pass. Subclasses implement
 * only requesterFilter, where true drops the message; the lifecycle hooks are empty and
 * checkStatus always reports healthy.
 */
package com.ibm.pip.adapter.filter;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

/**
 * 适配器数据过滤组件接口抽象类
 */
public abstract class AbstractRequesterFilter implements IDataFilter, IConfigurable {
	protected ICacheManager cache = null;

	protected ConfigManager cm = null;

	public static final String CHECK_SUCCESS="数据过滤组件运行良好！";
	
	/**
	 * 构造方法，读取配置，初始化
	 */
	public AbstractRequesterFilter() throws EsbException {
		cm = ConfigManager.getInstance();
		if (cm == null) {
			// Unlike the other filter bases, this error carries a detail text naming the missing
			// ConfigManager.
			throw new EsbException("E000A001","-Lack ConfigManager");
		}
		// Stored in the protected field for subclasses; it is fetched through a fresh getInstance
		// call rather than through cm.
		cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.filter.IDataFilter#requesterFilter(com.ibm.pip.framework.messageobject.ServiceRequest)
	 */
	public abstract boolean requesterFilter(ServiceRequest servReq);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.filter.IDataFilter#providerFilter(com.ibm.pip.framework.messageobject.ServiceRequest)
	 */
	public boolean providerFilter(ServiceRequest servReq) {
		// Returning false lets every provider-side request through unchanged.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
	 */
	public IStatus checkStatus() throws EsbException {
		return new BasicStatus(true, CHECK_SUCCESS);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#compensate()
	 */
	public void compensate() throws EsbException {

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#refresh()
	 */
	public void refresh() throws EsbException {

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#release()
	 */
	public void release() {

	}

}
