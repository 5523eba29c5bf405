/*
 * Bean describing one channel front-end machine: its identity and address, status and type codes,
 * delay and per-second flow limits, a function-switch string and a MAC rule code. Fields start at
 * Java defaults (null or 0) and are filled through setters. needVirtualTeller reads the first
 * character of functionMap to decide whether the virtual-teller feature is on.
 */
package com.ibm.pip.framework.cache.vo;

public class AppInfo {
	// 渠道前置机唯一标识
	private String id;
	// 渠道前置机名称，用于显示
	private String name;
	// 渠道前置机主机IP
	private String ip;
	// 渠道前置机主机PORT
	private int port;

	private String desc;

	// 0：正式；1：测试
	private String status;

	// 0：渠道；1：手机渠道
	private String type;

	// 渠道机短延时
	private int revDelayShort;

	// 渠道机长延时
	private int revDelayLong;

	// 渠道机延时超过次数
	private int revShortTimes;

	// 前台联机流量，即每秒的流量。
	private int frontFlowLimit;

	// 后台联机流量，即每秒的流量。
	private int backFlowLimit;

	// 功能开通控制map
	// 第1位 --虚拟柜员是否生效。1为生效。
	private String functionMap;
	
	// 1 - 查询密钥 2 - 查询PVK
	private int genMacRule;

	/**
	 * 是否需要虚拟柜员
	 * 
	 * @return
	 */
	public boolean needVirtualTeller() {
		// functionMap must be non-null and at least one character long, or substring(0, 1) throws.
		// For example, "10" returns true and "01" returns false.
		String temp = functionMap.substring(0, 1);
		if ("1".equals(temp)) {
			return true;
		}
		return false;
	}

	public int getBackFlowLimit() {
		return backFlowLimit;
	}

	public void setBackFlowLimit(int backFlowLimit) {
		this.backFlowLimit = backFlowLimit;
	}

	public String getFunctionMap() {
		return functionMap;
	}

	public void setFunctionMap(String functionMap) {
		this.functionMap = functionMap;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFrontFlowLimit() {
		return frontFlowLimit;
	}

	public void setFrontFlowLimit(int frontFlowLimit) {
		this.frontFlowLimit = frontFlowLimit;
	}

	/**
	 * Per the field comment, 1 means query the key and 2 means query the PVK; the value is stored
	 * as given with no range check.
	 */
	public int getGenMacRule() {
		return genMacRule;
	}

	public void setGenMacRule(int genMacRule) {
		this.genMacRule = genMacRule;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getRevDelayLong() {
		return revDelayLong;
	}

	public void setRevDelayLong(int revDelayLong) {
		this.revDelayLong = revDelayLong;
	}

	public int getRevDelayShort() {
		return revDelayShort;
	}

	public void setRevDelayShort(int revDelayShort) {
		this.revDelayShort = revDelayShort;
	}

	public int getRevShortTimes() {
		return revShortTimes;
	}

	public void setRevShortTimes(int revShortTimes) {
		this.revShortTimes = revShortTimes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
