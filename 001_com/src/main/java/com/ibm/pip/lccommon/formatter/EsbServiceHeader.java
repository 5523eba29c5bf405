/*
 * Fills the ESB service header of a MsgObject and resolves the request service ID for it. The
 * constructor fixes the channel ID from configuration once. orgEsbService then stamps serial
 * number, requester, branch, channel, timestamp and version onto the message. getReqServID maps
 * the PackType value to a request service ID through the cache and stores it as the req_service_id
 * extension attribute, the same attribute InFormatter reads back.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IEsbServiceHeader;
import com.ibm.pip.adapter.formatter.esbserviceheader.BaseEsbServiceHeader;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.DateUtil;

import java.util.HashMap;

/**
 * esb_service_header节点的处理类
 */
public class EsbServiceHeader extends BaseEsbServiceHeader implements IEsbServiceHeader {

	protected String appSysID;

	/** 渠道ID */
	protected String channelID = null;
	protected HashMap hashmap;

	public EsbServiceHeader() throws EsbException {
		// A missing Adapter.CHANNELID setting fails construction, so no instance exists without a
		// channel ID; the value is cast to String.
		Object obj = ConfigManager.getInstance().get("Adapter.CHANNELID");
		if (obj == null)
			throw new EsbException("E000A002", "- Lack channel id");
		channelID = (String) obj;
	}

	/**
	 * 请求消息：
	 * 
	 * <pre>
	 * 设置esb_service_sn、requester_id、branch_id、channel_id、service_datetime、version_id到MsgObject
	 * </pre>
	 */
	@Override
	public void orgEsbService(MsgObject mo, HashMap hashmap, String appSysID, String cityCode) throws EsbException {
		// Both fields are overwritten on every call, so they hold the latest call's arguments; the
		// map is kept by reference.
		this.hashmap = hashmap;
		this.appSysID = appSysID;
		/** 请求服务SN */
		String service_sn = generateEsbServiceSN(appSysID, cityCode);
		mo.setServiceSN(service_sn);
		mo.setRequesterID(appSysID);
		mo.setBranchID(getBranchID());
		mo.setChannelID(channelID);
		mo.setServiceDateTime(getServiceDate());
		mo.setVersionID(getVisionID());
	}

	@Override
	public String getReqServID(MsgObject mo, HashMap hashmap, String appSysID)
			throws EsbException {
		BaseVO basevo = (BaseVO) hashmap.get("PackType");
		// A missing PackType entry does not fail here; the lookup runs with an empty key and fails
		// below unless such a mapping exists.
		String packType = (basevo == null ? "" : basevo.getValue());

		ServIDMapping sim = cache.getServIDMapping(appSysID, packType);

		if (sim == null || sim.reqServID == null) {
			throw new EsbException("E000A910", " - 没有找到与trans code(" + packType
					+ ")相匹配的请求服务ID !");
		}

		// Recording the ID on the message lets later steps read it from the message rather than
		// from this return value.
		mo.setReqExtAttribute("req_service_id", sim.reqServID);
		return sim.reqServID;
	}

	/**
	 * 获取branchID
	 * 
	 * @return
	 */
	String getBranchID() throws EsbException {
		return "";
	}

	/** 获取请求日期 */
	String getServiceDate() throws EsbException {
		// Taken at call time as fourteen digits, year through seconds.
		return DateUtil.getCurrDateTime("yyyyMMddHHmmss");
	}

	/** 获取版本号 */
	String getVisionID() throws EsbException {
		return "01";
	}
	

}
