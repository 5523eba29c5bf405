/*
 * Base for filters that act only on the provider side. The constructor requires a ConfigManager
 * and its CacheManager.Instance entry, and throws EsbException when either is null.
 * requesterFilter is fixed to false, so requester-side messages are never dropped, and a subclass
 * supplies only providerFilter, returning true to drop a message. The other lifecycle hooks are
 * empty, and checkStatus always reports healthy.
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
public abstract class AbstractProviderFilter implements IDataFilter, IConfigurable {
	protected ICacheManager cache = null;

	protected ConfigManager cm = null;

	public static final String CHECK_SUCCESS="数据过滤组件运行良好！";
	
	/**
	 * 构造方法，读取配置，初始化
	 */
	public AbstractProviderFilter() throws EsbException {
		cm = ConfigManager.getInstance();
		if (cm == null) {
			throw new EsbException("E000A001");
		}
		// The cast means an entry of another type fails with ClassCastException before the null
		// check is reached.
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
	public boolean requesterFilter(ServiceRequest servReq) {
		// False means pass under the IDataFilter contract, so this base filters out no requester
		// message.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.filter.IDataFilter#providerFilter(com.ibm.pip.framework.messageobject.ServiceRequest)
	 */
	public abstract boolean providerFilter(ServiceRequest servReq);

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
