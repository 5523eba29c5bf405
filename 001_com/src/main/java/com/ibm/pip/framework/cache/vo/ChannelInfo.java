/*
 * Holds one channel-list entry: group and channel ids, display name, start and stop times, a
 * numeric status and local flag, and a function-switch string. The constructor sets all of them
 * into public fields. needVirtualTeller reads the first character of functionMap as the
 * virtual-teller switch, and toString labels its output ChannelList.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * CHANNEL_LIST
 *
 */
public class ChannelInfo {
	
	// 组标识
	public String groupId;
	// 渠道标识
	public String channelId;
	// 渠道名称
	public String channelName;
	// 开机时间	格式为HHMISS
	public String startTime;
	// 关机时间	格式为HHMISS，如正在使用则忽略
	public String stopTime;
	// 渠道状态	1可正常服务   2暂停服务
	public int status;
	// 本行/外行渠道
	public int localFlag;
	// 功能开通控制map，第1位为虚拟柜员标志
	public String functionMap;
	
	public ChannelInfo(
			String groupId, String channelId, String channelName
			, String startTime, String stopTime, int status
			, int localFlag, String functionMap) {
		this.groupId = groupId;
		this.channelId = channelId;
		this.channelName = channelName;
		this.startTime = startTime;
		this.stopTime = stopTime;
		this.status = status;
		this.localFlag = localFlag;
		this.functionMap = functionMap;
	}
	
	/**
	 * 是否需要虚拟柜员
	 * 
	 * @return
	 */
	public boolean needVirtualTeller() {
		// Needs a non-null functionMap of at least one character, or substring throws. A value
		// starting with "1" gives true; anything else gives false.
		String temp = functionMap.substring(0, 1);
		if ("1".equals(temp)) {
			return true;
		}
		return false;
	}
	
	public String toString() {
		StringBuffer msg = new StringBuffer("ChannelList{");
		msg.append("|groupId=" + groupId);
		msg.append("|channelId=" + channelId).append("|channelName=" + channelName);
		msg.append("|startTime=" + startTime).append("|stopTime=" + stopTime);
		msg.append("|status=" + status).append("|localFlag=" + localFlag);
		msg.append("|functionMap=" + functionMap).append("}");
		return msg.toString();
	}
}
