/*
 * Provides shared helpers for building a service header on top of a cache manager taken from
 * configuration. The helpers store and fetch a transaction's key fields as a ServiceSNMapping,
 * build service serial numbers from an 8-character sequence held in the cache, stamp a 14-digit
 * current timestamp, and resolve a requester transaction key to a service ID. getServIDMapping
 * writes the service ID into the MsgObject as req_service_id and getReqServID reads it back, so
 * the first must run before the second on a message. The static variants take the cache as a
 * parameter.
 */
package com.ibm.pip.adapter.formatter.esbserviceheader;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.cache.vo.ServiceSNMapping;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.DateUtil;
import com.ibm.pip.util.log.Log;

public class BaseEsbServiceHeader {

	/**
	 * The constructor sets this once and throws E000A401 when the lookup yields null, so instance
	 * methods use it without a null check.
	 */
	protected ICacheManager cache = null;

	public BaseEsbServiceHeader() throws EsbException {
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
	}

	/**
	 * 存储交易的关键信息
	 */
	public static void storeTransInfo(MsgObject mo, String appSysID,
			String service_sn, String service_date, String trans_sn,
			String trans_date, String account_no, String amount,
			String teller_id, ICacheManager cache) throws EsbException {
		ServiceSNMapping transInfo = new ServiceSNMapping(service_sn,
				service_date, trans_sn, trans_date, appSysID, account_no,
				amount, teller_id);
		// A false return from the cache is the only failure signal. It is logged with the full
		// mapping and rethrown as E000A320 naming only appSysID.
		if (!cache.storeServSnMapping(transInfo)) {
			Log.getInstance().bizError(
					" Esb存储交易的关键信息异常,transInfo=" + transInfo.toString(), mo);
			throw new EsbException(
					"E000A320",
					" Esb存储交易的关键信息异常,appSysID=" + appSysID);
		}
		Log.getInstance().bizDebug(
				"Esb存储交易的关键信息成功,transInfo=" + transInfo.toString(), mo);
	}

	/**
	 * 获取交易的关键信息
	 */
	public static ServiceSNMapping getTransInfo(MsgObject mo, String appSysID,
			String trans_sn, String trans_date, ICacheManager cache)
			throws EsbException {
		ServiceSNMapping transInfo = cache.getServSnMapping(appSysID, trans_sn,
				trans_date);
		if (transInfo == null) {
			Log.getInstance().bizError(" Esb获取交易的关键信息异常", mo);
			throw new EsbException("E000A320", " Esb获取交易的关键信息异常");
		}
		return transInfo;
	}

	/**
	 * 生成ESB服务流水号：1 + 地市编码后两位 + 系统id + 00 + 0 + 8位序列号的前两位 + 9 + 8位序列号的后6位。
	 */
	public String generateEsbServiceSN(String appSysID, String cityCode)
			throws EsbException {
		// The sequence counter is keyed by appSysID plus "00". Example: appSysID "0001", cityCode
		// "4401" and sequence "12345678" give 1 + 01 + 0001 + 00 + 0 + 12 + 9 + 345678 =
		// "1010001000129345678". A cityCode shorter than two characters makes substring throw.
		String esbSn = cache.getSequenceNo(appSysID + "00");
		if (esbSn == null || esbSn.length() != 8) {
			throw new EsbException("E000A320",
					" Esb8位内部流水号生成异常,appSysID=" + appSysID);
		}
		return "1" + cityCode.substring(cityCode.length() - 2, cityCode.length())
				+ appSysID + "00" + "0" + esbSn.substring(0, 2) + "9"
				+ esbSn.substring(2, 8);
	}

	public static String generateEsbServiceSN(String appSysID, String cityCode,
			ICacheManager cache) throws EsbException {
		String esbSn = null;
		// Unlike the instance variant, this one turns any exception from the cache lookup into the
		// same E000A320 error as a missing or wrong-length sequence.
		try {
			esbSn = cache.getSequenceNo(appSysID + "00");
		} catch (Exception ex) {
			esbSn = null;
		}
		if (esbSn == null || esbSn.length() != 8) {
			throw new EsbException("E000A320",
					" Esb8位内部流水号生成异常,appSysID=" + appSysID);
		}
		return "1" + cityCode.substring(cityCode.length() - 2, cityCode.length())
				+ appSysID + "00" + "0" + esbSn.substring(0, 2) + "9"
				+ esbSn.substring(2, 8);
	}

	/**
	 * 产生交易时间 14位
	 */
	public String generateEsbServiceDateTime() {
		return DateUtil.getCurrDateTime("yyyyMMddHHmmss");
	}

	/**
	 * 根据应用系统ID、交易码，获取交易服务ID
	 */
	public String getServIDMapping(MsgObject mo, String requesterTransKey,
			String appSysID) throws EsbException {
		ServIDMapping sim = cache.getServIDMapping(appSysID, requesterTransKey);
		if (sim == null) {
			Log.getInstance().bizError(
					"requesterTransKey=" + requesterTransKey + " appSysID="
							+ appSysID, mo);
			throw new EsbException("E000A403",
					"-requesterTransKey=" + requesterTransKey + " appSysID="
							+ appSysID);
		}
		mo.setReqExtAttribute("req_service_id", sim.reqServID);
		return sim.reqServID;
	}

	/**
	 * 获取MO中的服务ID
	 */
	public String getReqServID(MsgObject mo) throws EsbException {
		String reqServId = mo
				.getReqExtAttribute("req_service_id");
		if (reqServId == null) {
			throw new EsbException("E000A320", " reqServId不存在");
		}
		return reqServId;
	}
}
