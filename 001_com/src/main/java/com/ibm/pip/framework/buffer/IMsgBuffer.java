package com.ibm.pip.framework.buffer;

/** 
 * 
 *  概要描述：定义了消息缓存池的接口，包括常用方法的定义
 */
public interface IMsgBuffer {
	
	/**
	 * 方法<code>get</code>从缓存池中提取数据对象
	 * @return	<code>Object</code>	返回被提取的数据对象句柄
	 */
	public Object get();

	/**
	 * 方法<code>get</code>从缓存池中提取数据对象
	 * @param timeout	<code>long</code>	最长提取时间
	 * @return	<code>Object</code>	返回被提取的数据对象句柄
	 */
	public Object get(long timeout);

	/**
	 * 方法<code>put</code>将数据对象放入缓存池
	 * @param o	<code>Object</code> 放入的数据对象
	 */
	public void put(Object o);
	
	
	/**
	 * 返回缓存池中数据对象的数量
	 * @return	<code>int</code> 缓存池中数据对象数量
	 */
	public int getNum();
	
	/**
	 * 清空缓存池
	 */
	public void clear();
}
