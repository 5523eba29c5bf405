package com.ibm.pip.adapter.filter;

import com.ibm.pip.framework.messageobject.ServiceRequest;

/**
 * 数据过滤组件接口
 * 
 */
public interface IDataFilter {
	/**
	 * 过滤器实例的实例名称
	 */
	public final static String FILTER_INSTANCE="Filter.Instance";
	
	/**
	 * 请求方适配器数据过滤组件，实现此方法进行数据过滤
	 * 
	 * @param servReq
	 *            请求方主动服务请求
	 * @return 返回<=>true 过滤掉此消息 <=>false 不过滤此消息
	 */
	public boolean requesterFilter(ServiceRequest servReq);

	/**
	 * 供给方适配器数据过滤组件，实现此方法进行数据过滤
	 * 
	 * @param servReq
	 *            供给方被动服务请求
	 * @return 返回<=>true 过滤掉此消息 <=>false 不过滤此消息
	 */
	public boolean providerFilter(ServiceRequest servReq);

}
