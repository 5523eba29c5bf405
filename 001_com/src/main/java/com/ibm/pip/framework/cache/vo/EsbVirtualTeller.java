/*
 * Holds a virtual teller entry keyed by system instance, request system, channel flag and branch,
 * with VTBegin and VTEnd values, in public fields.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * The struct of this class describe the ESB virtual teller.
 *
 */
public class EsbVirtualTeller {

	public String requestsysId;
	public String branchId;
	public String channelFlag;
	public String sysInstId;
	public String VTBegin;
	public String VTEnd;

	/**
	 * The constructor takes sysInstId first and requestsysId second, an order that differs from
	 * the field declarations, so argument order matters at call sites.
	 */
	public EsbVirtualTeller(String sysInstId, String requestsysId,
			String channelFlag, String branchId, String VTBegin, String VTEnd) {
		this.sysInstId = sysInstId;
		this.requestsysId = requestsysId;
		this.channelFlag = channelFlag;
		this.branchId = branchId;
		this.VTBegin = VTBegin;
		this.VTEnd = VTEnd;
	}

	public String toString() {
		StringBuffer msg = new StringBuffer("EsbVirtualTeller{");
		msg.append("|sysInstId=" + sysInstId);
		msg.append("|requestsysId=" + requestsysId).append(
				"|channelFlag=" + channelFlag);
		msg.append("|branchId=" + branchId).append("|VTBegin=" + VTBegin);
		msg.append("|VTEnd=" + VTEnd).append("}");
		return msg.toString();
	}
}
