/*
 * Static helpers that move values between a MsgObject's request, response and extended attributes,
 * and handle its paging control groups. Paging starts from the response's single "OPM-PAGE-CTL"
 * group: hasNextPage reads its no-data flag, and genRequestPageControl or speResponsePageControl
 * copy its start and end keys onward. speRequestPageControl builds the request's "INM-PAGE-CTL"
 * group from three request attributes, and hasRequestPageControl accepts either form. Other
 * helpers merge maps, pad a branch number, build a dotted serial and look up account-bin or city
 * data in the cache held under "CacheManager.Instance".
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.GroupRecord;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceUtil {
	public static final String UP_PAGE = "1";
	public static final String NEXT_PAGE = "2";
	public static final String OVER = "1";
	public static final String NEXT = "0";

	/**
	 * bodyMap maps a source request key to a target request key; each source value is copied under
	 * its target key, trimmed, and a missing or empty value becomes "" so the target is always
	 * set. The source key is left in place.
	 */
	public static void mapKeySetMoBody(MsgObject mo, Map<String, String> bodyMap) {
		Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet().iterator();
		String value;
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance()
						.bizDebug(
								"ibs key:" + entry.getKey() + " cbod key:"
										+ bodyMap.get(entry.getKey()) + " value:"
										+ mo.getRequestParameter(entry.getKey()), mo);
			}
			value = mo.getRequestParameter(entry.getKey());
			if (value != null && value.length() > 0) {
				mo.setRequestParameter(bodyMap.get(entry.getKey()), value.trim());
			} else {
				mo.setRequestParameter(bodyMap.get(entry.getKey()), "");
			}
		}
	}

	/**
	 * Works like mapKeySetMoBody on response parameters, except that values are copied without
	 * trimming.
	 */
	public static void mapKeySetMoResponseBody(MsgObject mo,
			Map<String, String> bodyMap) {
		Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet().iterator();
		String value;
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance()
						.bizDebug(
								"cbod key:" + entry.getKey() + " ibs key:"
										+ bodyMap.get(entry.getKey()) + " value:"
										+ mo.getResponseParameter(entry.getKey()), mo);
			}
			value = mo.getResponseParameter(entry.getKey());
			if (value != null && value.length() > 0) {
				mo.setResponseParameter(bodyMap.get(entry.getKey()), value);
			} else {
				mo.setResponseParameter(bodyMap.get(entry.getKey()), "");
			}
		}
	}

	/**
	 * A null map is logged and nothing is set; otherwise every entry is written as a request
	 * parameter, replacing any existing value with the same key.
	 */
	public static void mapSetMoBoby(MsgObject mo, HashMap<String, String> bodymap) {
		if (bodymap == null) {
			Log.getInstance().bizError("HashMap对象为空", mo);
		}
		if (bodymap != null) {
			Iterator<Map.Entry<String, String>> it = bodymap.entrySet().iterator();
			Map.Entry<String, String> entry;
			while (it.hasNext()) {
				entry = it.next();
				mo.setRequestParameter(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Map<key,value>设置到mo对象的扩展属性中
	 * 
	 * @param mo
	 * @param headmap
	 */
	public static void mapSetMohead(MsgObject mo, HashMap<String, String> headmap) {
		if (headmap == null) {
			Log.getInstance().bizError("HashMap对象为空", mo);
		}
		if (headmap != null) {
			Iterator<Map.Entry<String, String>> it = headmap.entrySet().iterator();
			Map.Entry<String, String> entry;
			while (it.hasNext()) {
				entry = it.next();
				mo.setCurrentExtAttribute(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Returns true only when exactly one "OPM-PAGE-CTL" record exists and its no-data flag is
	 * null, blank or "0"; the flag "1", any other value, or a record count other than one gives
	 * false.
	 */
	public static boolean hasNextPage(MsgObject respmo) throws EsbException {
		boolean flag = false;
		ArrayList<GroupRecord> extPageCTL = respmo
				.getExtAttributeGroupArray("OPM-PAGE-CTL");
		if (extPageCTL.size() == 1) {
			String pageNoData = extPageCTL.get(0).getValue(
					"OPM-PAGE-NO-DATA");
			if (pageNoData == null || "".equalsIgnoreCase(pageNoData.trim())
					|| "0".equalsIgnoreCase(pageNoData.trim())) {
				flag = true;
			} else if ("1".equalsIgnoreCase(pageNoData.trim())) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * @param responseMo
	 * @param page
	 * @throws EsbException
	 */
	public static ArrayList<GroupRecord> genRequestPageControl(
			MsgObject responseMo, String page) throws EsbException {

		// Stays null when the response has no page control group or more than one record, so
		// callers get null rather than an empty list.
		ArrayList<GroupRecord> resExtPageCTL = null;
		GroupRecord gr = new GroupRecord();
		ArrayList<GroupRecord> extPageCTL = responseMo
				.getExtAttributeGroupArray("OPM-PAGE-CTL");
		if (extPageCTL != null && extPageCTL.size() == 1) {
			resExtPageCTL = new ArrayList<GroupRecord>();
			String pageStaKey = extPageCTL.get(0).getValue("OPM-PAGE-STA-KEY");
			String pageEndKey = extPageCTL.get(0).getValue("OPM-PAGE-END-KEY");
			gr.setValue("INM-PAGE-STA-KEY", pageStaKey);
			gr.setValue("INM-PAGE-END-KEY", pageEndKey);
			// page supplies the direction; the start and end keys come unchanged from the
			// response.
			gr.setValue("INM-PAGE-UP-DOWN", page);
			resExtPageCTL.add(gr);
		}
		return resExtPageCTL;
	}

	/**
	 * Copies the start key, end key and no-data flag from the single page control record into
	 * response parameters; with no record, or several, the response is left unchanged.
	 */
	public static void speResponsePageControl(MsgObject responseMo)
			throws EsbException {
		ArrayList<GroupRecord> extPageCTL = responseMo
				.getExtAttributeGroupArray("OPM-PAGE-CTL");
		if (extPageCTL != null && extPageCTL.size() == 1) {
			String pageStaKey = extPageCTL.get(0).getValue(
					"OPM-PAGE-STA-KEY");
			String pageEndKey = extPageCTL.get(0).getValue(
					"OPM-PAGE-END-KEY");
			String pageNoData = extPageCTL.get(0).getValue(
					"OPM-PAGE-NO-DATA");
			responseMo.setResponseParameter("OPM-PAGE-STA-KEY", pageStaKey);
			responseMo.setResponseParameter("OPM-PAGE-END-KEY", pageEndKey);
			responseMo.setResponseParameter("OPM-PAGE-NO-DATA", pageNoData);

		}
	}

	public static void speRequestPageControl(MsgObject requestMo)
			throws EsbException {

		ArrayList<GroupRecord> reqExtPageCTL = null;
		String pageStaKey = requestMo.getReqExtAttribute("INM-PAGE-STA-KEY");
		String pageEndKey = requestMo.getReqExtAttribute("INM-PAGE-END-KEY");
		String pageUpDown = requestMo.getReqExtAttribute("INM-PAGE-UP-DOWN");
		// The group is built only when all three attributes are present; if any is null, the
		// request is left unchanged.
		if (pageStaKey != null && pageEndKey != null && pageUpDown != null) {
			reqExtPageCTL = new ArrayList<GroupRecord>();
			GroupRecord gr = new GroupRecord();
			gr.setName("INM-PAGE-CTL");
			gr.setValue("INM-PAGE-STA-KEY", pageStaKey);
			gr.setValue("INM-PAGE-END-KEY", pageEndKey);
			gr.setValue("INM-PAGE-UP-DOWN", pageUpDown);
			reqExtPageCTL.add(gr);
			requestMo.setExtAttributeGroupArray("INM-PAGE-CTL", reqExtPageCTL);
		}
	}

	/**
	 * True when the request already has one "INM-PAGE-CTL" record or still holds all three loose
	 * attributes, so it answers the same before and after speRequestPageControl runs.
	 */
	public static boolean hasRequestPageControl(MsgObject mo) throws EsbException {
		ArrayList<GroupRecord> extPageCTL = mo
				.getExtAttributeGroupArray("INM-PAGE-CTL");
		if (extPageCTL != null && extPageCTL.size() == 1) {
			return true;
		}
		String pageStaKey = mo.getReqExtAttribute("INM-PAGE-STA-KEY");
		String pageEndKey = mo.getReqExtAttribute("INM-PAGE-END-KEY");
		String pageUpDown = mo.getReqExtAttribute("INM-PAGE-UP-DOWN");
		if (pageStaKey != null && pageEndKey != null && pageUpDown != null) {
			return true;
		}
		return false;
	}

	/**
	 * When both maps are given, hashmap2's entries are written into hashmap1, which is changed and
	 * returned; on a duplicate key hashmap2's value wins. Two nulls give null.
	 */
	public static HashMap<String, String> mergeHashMap(
			HashMap<String, String> hashmap1, HashMap<String, String> hashmap2) {
		if (hashmap1 == null && hashmap2 != null) {
			return hashmap2;
		} else if (hashmap1 != null && hashmap2 == null) {
			return hashmap1;
		} else if (hashmap1 != null && hashmap2 != null) {
			hashmap1.putAll(hashmap2);
			return hashmap1;
		} else {
			return null;
		}

	}

	/**
	 * True when the response holds at least one "OPM-MSG-GRP" record; a null or empty group gives
	 * false.
	 */
	public static boolean CbodBusIsProcessSuc(MsgObject mo) {
		boolean flag = false;
		ArrayList<GroupRecord> al = mo
				.getExtAttributeGroupArray("OPM-MSG-GRP");
		if (al != null && al.size() > 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据柜员网点编号生成应用关键字 （若不足4位则在前面补A ）
	 * 
	 * @param luno
	 * @return 应用关键字
	 */
	public static String genSDCMApplyKey(String luno) {
		int length = luno.length();
		String str = luno;
		// Pads with "A" on the left up to four characters, for example "12" becomes "AA12";
		// strings of four or more characters come back unchanged.
		if (luno.length() < 4) {
			for (int i = 0; i < 4 - length; i++) {
				str = "A" + str;
			}
			return str;
		}

		return str;
	}

	/**
	 * 由重复报错检查拼装流水号
	 * 
	 * @param mo
	 * @return
	 */
	public static String getEsbUniqueNumber(MsgObject mo) {
		String requesterId = mo.getRequesterID();
		String serviceSn = mo.getServiceSN();
		String serviceDateTime = mo.getServiceDateTime();

		// Joins the three fields with dots, for example requester "R1", serial "0001" and time "T"
		// give "R1.0001.T"; a null field appears as "null".
		return requesterId + "." + serviceSn + "." + serviceDateTime;
	}

	/**
	 * 根据账号获取账户子行号信息<p>
	 * 
	 * 返回ActBinInfo对象，当获取8位批量账号时，返回8位配置信息，当8位信息获取失败时，将获取前3位账号<p>
	 * 当获取全部失败时，返回Null 
	 * 
	 * @param mo
	 * @param actNo
	 * @return ActBinInfo
	 * @throws EsbException 
	 */
	public static ActBinInfo getActBin(MsgObject mo,String actNo) throws EsbException {
		// Anything shorter than eight characters after trimming is logged and yields null, because
		// the first lookup needs an eight-character prefix.
		if(actNo==null||actNo.trim().length()<8){
			Log.getInstance().bizError("账号为空或长度小于8位!", mo);
			return null;
		}
		ICacheManager cache = (ICacheManager) ConfigManager
				.getInstance().get(
						"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		// Tries the first eight characters, then falls back to the first three; for
		// "6222021234567" that is "62220212" and then "622". The prefixes are cut from the
		// untrimmed value.
		ActBinInfo actBinInfo =cache.getActBin(actNo.substring(0, 8));
		if(actBinInfo==null){
			actBinInfo = cache.getActBin(actNo.substring(0, 3));
		}
		
		return actBinInfo;
	}
	
	public static String getCUPByCityCode(MsgObject mo,String citycode) throws EsbException {
		String cup_org=null;
		// Only a two-character code reaches the cache; null or any other length is logged and
		// returns null.
		if(citycode==null||citycode.length()!=2){
			Log.getInstance().bizError("地市码为空或长度不为2位!", mo);
			return null;
		}
		ICacheManager cache = (ICacheManager) ConfigManager
				.getInstance().get(
						"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		cup_org = cache.getCUPByCityCode(citycode);
		return cup_org;
	}
}
