package com.ibm.pip.util;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.ClearanceConfiguration;
import com.ibm.pip.lccommon.entity.PacsMessage003Entity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.io.parser.SwiftParser;
import com.swift.prowidesoftware.swift.model.SwiftBlock4;
import com.swift.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonUtils extends StringUtil {

	private static final String	 ADAPTER_SLEEP_SWITCH	= "Adapter.SleepSwitch";

	private static final String	 ADAPTER_SLEEP_SleepMillis	= "Adapter.SleepMillis";

	private static EsbSpring spring;
	
	private static Map<String, String> currency=new HashMap<String, String>();
	static
	{
		currency.put("RTGS", "IDR");
		currency.put("SKN", "IDR");
		currency.put("CITAD", "VND");
		currency.put("DE", "AUD");
		currency.put("FXYCS", "JPY");
		currency.put("BACS", "GBP");
		currency.put("BG", "KZT");
		currency.put("PrangFTS", "EUR");
		currency.put("SEPA", "HKD");	
	}

	/**
	 * sleep the thread
	 */
	public static void sleepThreadByTime(Thread thread) {
		Log.getInstance().bizDebug("start sleep :" + System.currentTimeMillis(),1);
		Log.getInstance().stdDebug("start sleep :" + System.currentTimeMillis());
		try {
			Object objsw = ConfigManager.getInstance().get(ADAPTER_SLEEP_SWITCH);
			String sleepSwitch = null != objsw ? objsw.toString() : "OFF";
			String sleepMillis = null;
			Object objmillis = ConfigManager.getInstance().get(
					ADAPTER_SLEEP_SleepMillis);
			if (null != objmillis) {
				sleepMillis = objmillis.toString();
				// An empty configured value falls back to 500 ms.
				sleepMillis = "".equals(sleepMillis) ? "500" : sleepMillis;
			}

			Long millis = Long.parseLong(sleepMillis);

			// The sleep happens only when the switch reads ON in any case. A missing switch counts
			// as OFF.
			if ("ON".equalsIgnoreCase(sleepSwitch))
				Thread.sleep(millis);
		} catch (Exception e) {
			// Any failure, including a bad millis value, is logged and the method returns without
			// sleeping.
			e.printStackTrace();
			Log.getInstance().bizError(e, e);
		}
		Log.getInstance().bizDebug("end sleep :" + System.currentTimeMillis(),1);
		Log.getInstance().stdDebug("end sleep :" + System.currentTimeMillis());
	}

	/**
	 * get the spring 
	 * 
	 * @return
	 */
	public static EsbSpring getEsbSpring(){
		// The lookup is repeated until it yields a non-null instance, and that instance is then
		// kept for later calls.
		if(spring == null){
			try {
				spring = (EsbSpring) ConfigManager.getInstance().get("ESBSpring.Instance");
			} catch (EsbException e) {
				Log.getInstance().bizError(e,e);
			}
		}
		return spring;
	}
	
	/**
	 * generate the insert sql
	 * 
	 * @param clazz
	 * @param tableName
	 * @return
	 */
	public static String generateInsertSQL(Class clazz, String tableName) {

		Field[] declaredFields = clazz.getDeclaredFields();

		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ");
		sql.append(tableName);
		sql.append("(");

		StringBuffer fieldStr2 = new StringBuffer();
		for (Field field : declaredFields) {
			String fieldName = field.getName();
			fieldStr2.append(fieldName.toUpperCase());
			fieldStr2.append(",");
		}

		// Both loops walk the same field array, so each column lines up with its #name#
		// placeholder. Fields id and name on table T give "INSERT INTO T(ID,NAME)
		// VALUES(#id#,#name#)". A class with no declared fields makes this substring end at -1 and
		// throw.
		sql.append(fieldStr2.toString().substring(0,
				fieldStr2.toString().length() - 1));

		sql.append(")  VALUES(");

		StringBuffer fieldStr = new StringBuffer();
		for (Field field : declaredFields) {
			String fieldName = field.getName();
			fieldStr.append("#");
			fieldStr.append(fieldName);
			fieldStr.append("#,");
		}

		sql.append(fieldStr.toString().substring(0,
				fieldStr.toString().length() - 1));

		sql.append(")");

		return sql.toString();
	}

	/**
	 * get the branch id from the interface id
	 */
	public static String getBranchIdByInterfaceId(String interfaceid) {
		ClearanceConfiguration cc = null;
		String branchid = null;
		try {
			cc  = CommonDao.getInstance().getBranchidByInterfaceId(interfaceid);
		} catch (Exception e) {			
			Log.getInstance().bizDebug(e,e);
		} 
		// The branch id is "4" when the lookup throws or finds no row. Lookup errors are logged
		// only at debug level.
		branchid = (cc != null)?cc.getBankid():"4";
		Log.getInstance().stdDebug(interfaceid + "分行号:" + branchid);
		return branchid;
	}
	
	/**
	 * get the currency from the interface id
	 */
	
	public static String getCurrcyByInterfaceId(String interfaceId)
	{
		// Interface ids missing from the map return null.
		return currency.get(interfaceId);
	}

	/**
	 * get the outgoing seq from the interface id
	 */
	public static String getOutgoingSeqByInterfaceId(String interfaceid) {
		ClearanceConfiguration cc = null;
		String outseq = null;
		try {
			cc = CommonDao.getInstance().getOutgoingSeqByInterfaceId(interfaceid);
		} catch (Exception e) {
			Log.getInstance().bizDebug(e,e);
		} 
		if(cc != null)
		{
			// A null or empty stored sequence is reported as "0001", the same as when there is no
			// configuration row.
			if("".equalsIgnoreCase(cc.getOutgoingseq()) || cc.getOutgoingseq()==null ){
				outseq = "0001";
			}else{
				outseq = cc.getOutgoingseq();
			}
		}else
		{
			outseq= "0001";
		}
		Log.getInstance().stdDebug(interfaceid + "outgoing seq========:"+ outseq);
		return outseq;
	}

	/**
	 * update the outgoing seq by interface id
	 */
	public static void updateOutgoingSeqByInterfaceId(String interfaceid,
			String oldOutSeq) {
		String outseq = null;
		if (!"".equalsIgnoreCase(oldOutSeq) && oldOutSeq != null) {
			// 9999 wraps around, so the next sequence is 0001, not 10000.
			if("9999".equalsIgnoreCase(oldOutSeq))
			{
				oldOutSeq="0000";
			}
			// "0042" parses to 42 and increments to 43, which is then padded to width 4. A
			// non-numeric value throws NumberFormatException here, outside the try. An empty or
			// null old value skips this block and passes a null sequence to the update.
			outseq = String.valueOf(Integer.parseInt(oldOutSeq) + 1);
			outseq = StringUtil.fillZeroLeft(outseq, 4);
		}

		try {
			CommonDao.getInstance().updateOutgoingSeqByInterfaceId(interfaceid,
					outseq);
		} catch (Exception e) {
			Log.getInstance().bizDebug(e,e);
		} 
		Log.getInstance().stdDebug(interfaceid + "outgoing newOutgoingSeq========:"+ outseq);
	}

	public static String generateUniqueStr() {
		String uniqueKey = null;
		String uuid = UUID.randomUUID().toString();
		// A UUID string is 36 characters long, so this keeps only its first 3. The key is the
		// millisecond time plus three hex characters.
		uniqueKey = System.currentTimeMillis()
				+ uuid.substring(0, uuid.length() - 33);
		return uniqueKey.toUpperCase();
	}

	public static String generateUniqueString() {
		String uniqueKey = null;
		String uuid = UUID.randomUUID().toString();
		// Removing the hyphens leaves the 32 hex digits, appended after the millisecond time.
		uniqueKey = System.currentTimeMillis() + uuid.replaceAll("\\-", "");

		return uniqueKey.toUpperCase();
	}

	public static String generateMIDString(String sysid, String param)
			throws EsbException {
		return param
				+ ((ICacheManager) ConfigManager.getInstance().get(
						"CacheManager.Instance")).getSequenceNo(sysid);
	}

	/**
	 * @param appSysID
	 * @return
	 * @throws EsbException
	 * 
	 */
	public static String getMID(String appSysID) throws EsbException {
		String zone = null;
		String zoneid = null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
			zoneid = (String) ConfigManager.getInstance().get("ZONEID");
		} catch (EsbException e1) {
			// If reading the configuration throws, the zone falls back to Europe/Berlin, and
			// zoneid keeps whatever value was read before the failure.
			zone = "Europe/Berlin";
		}
		return DateUtil.getDateTime(zone) + zoneid
				+ generateMIDString(zoneid);
	}
	
	public static String getMID() throws EsbException {
		String zone = null;
		String zoneid = null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");			
			zoneid = (String) ConfigManager.getInstance().get("ZONEID");
		} catch (EsbException e1) {
			zone = "Europe/Berlin";
		}
		// This builds the same value as getMID(String), which does not use its argument.
		return DateUtil.getDateTime(zone) + zoneid + generateMIDString(zoneid);
	}

	/**
	 * generate MID string
	 * 
	 * please notes that the String.format is not recommend for huge number
	 * iteration
	 * 
	 * 
	 * @param zoneid
	 * @return
	 */
	public static String generateMIDString(String zoneid) {

		String seqNo = "";
		String seqNoLen = "0000000";
		try {
			// Zones A and B draw from sequence A, and zones C and D from sequence B. Any other
			// zone, or a caught SQL or ESB failure, leaves seqNo empty.
			if ("A".equals(zoneid) || "B".equals(zoneid)) {
				seqNo = CommonDao.getInstance().getMIDSequenceANo();
			}else if("C".equals(zoneid) || "D".equals(zoneid)){
				seqNo = CommonDao.getInstance().getMIDSequenceBNo();
			}	
			
		} catch (SQLException e) {
		    Log.getInstance().stdError("=====generateMIDString manageing Sql failure!!======"+e);
			e.printStackTrace();
		}catch (EsbException e) {
		    Log.getInstance().stdError("=====generateMIDString manageing Sql failure!!======"+e);
			e.printStackTrace();
		}

		// left-pad the sequence number with zeros to seven digits
		seqNo = seqNoLen.substring(0, (seqNoLen.length() - seqNo.length())) + seqNo;

		Log.getInstance().stdInfo("=====type=====sequenceNo======" + seqNo);
		
		return seqNo;
	}

	public static void addPacsMessage4Output(MsgObject mo,
			String status, String interfaceId, String source)
			throws EsbException {
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		String pipsn = mo.getReqExtAttribute("pipsn");
		// A missing or empty pipsn attribute is replaced by a newly generated unique key.
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		entity.setStatus(status);
		entity.setSource(source);
		entity.setOffice(mo.getBranchID(null));	
		//add trans_type -->O
		entity.setTransType("O");
		entity.setIso_msg(mo.toString());
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			// Database failures are rethrown as ECOMM005, so callers see one error code for every
			// save.
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}

	/**
	 * PACS003 message for output
	 * 
	 * @param mo
	 * @param status
	 * @param interfaceId
	 * @param source
	 * @throws EsbException
	 */
	public static void addPacsMessage003Output(MsgObject mo, String status,
			String interfaceId, String source)
			throws EsbException {
		com.ibm.pip.lccommon.entity.PacsMessage003Entity entity = new com.ibm.pip.lccommon.entity.PacsMessage003Entity(
				mo, interfaceId);
		String pipsn = mo.getReqExtAttribute("pipsn");
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		entity.setStatus(status);
		entity.setSource(source);
		entity.setOffice(mo.getBranchID(null));
		//add trans_type -->O
		entity.setTransType("O");
		entity.setIso_msg(mo.toString());	
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}

	/**
	 * get the value date
	 * @param datestr
	 * @return string
	 */
	public static String getValueDate(String datestr) {
		// Only an eight-character yyyyMMdd string is reformatted, for example "12345678" becomes
		// "1234-56-78". Null or any other length is returned unchanged.
		if (datestr != null && datestr.length() == 8) {
			String year = datestr.substring(0, 4);
			String month = datestr.substring(4, 6);
			String day = datestr.substring(6, 8);
			return year + "-" + month + "-" + day;
		}
		return datestr;
	}
	
	/**
	 * add PacsMessage
	 * 
	 * @param mo
	 * @param status
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage0094Output(MsgObject mo, String status,
			String interfaceId,String source)
					throws EsbException {
				
				com.ibm.pip.lccommon.entity.PacsMessage009Entity entity = new com.ibm.pip.lccommon.entity.PacsMessage009Entity(
						mo, interfaceId);
		  String pipsn = mo.getReqExtAttribute("pipsn");
			entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
			entity.setStatus(status);
			entity.setSource(source);
			entity.setOffice(mo.getBranchID(null));
		//add trans_type -->O
			entity.setTransType("O");
		    entity.setIso_msg(mo.toString());	
				try {
					CommonDao.getInstance().insertPacsMessage(entity);
				} catch (SQLException e) {
					throw new EsbException("ECOMM005", "save pacsmessage failure!");
				}
	}

	/**
	 * save PACS008 message for input
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 * @param fileRecordId
	 * @throws EsbException
	 */
	public static void addPacsMessage4Input(MsgObject mo, String interfaceId, String source, String fileRecordId, String bankid) throws EsbException {
		
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);	
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus("00");
		String pipsn = fileRecordId;
		// The file record id serves as pip_sn. A fresh unique key is generated only when it is
		// null or empty.
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		
		entity.setSource(source);
		// The currency comes from the fixed interface map, so it is null for unmapped interfaces.
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		//add trans_type -->I
		entity.setTransType("I");
		entity.setIso_msg(mo.toString());
		
		entity.setOffice(bankid);
		
		entity.setMsg_type("PACS008");
		//add MID
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	

	/**
	 * save PACS008 message for input
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 * @param fileRecordId
	 * @param bankid
	 * @param status
	 * @param uuidStr
	 * @param tractype
	 * @throws EsbException
	 * 
	 */
	public static void addPacsMessage4InputwithStatus(MsgObject mo, String interfaceId, String source, String fileRecordId, String bankid,
			String status, String uuidStr, String tractype)	throws EsbException {
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus(status);
		String pipsn = fileRecordId;
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		//add trans_type
		entity.setTransType(tractype);
		entity.setIso_msg(mo.toString());			
		entity.setOffice(bankid);
		entity.setMsg_type("PACS008");
		//add MID
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));		
		// A null uuidStr is stored as the all-zero UUID text, so extent1 is never null.
		if(uuidStr != null)
		{
			entity.setExtent1(uuidStr);
		}else
		{
			entity.setExtent1("00000000-0000-0000-0000-000000000000");
		}
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * @param mo
	 * @param interfaceId
	 * @param source
	 * @param fileRecordId
	 * @param bankid
	 * @throws EsbException
	 * 
	 */
	public static void addSwiftMessageInput(MsgObject mo, String interfaceId,String source,String fileRecordId,String bankid) throws EsbException {
		String swiftMsg = mo.getRequestParameter("PMT_MSG" + "/Document/SWIFT-MSG");

		// swift msg parser
		SwiftParser parser = new SwiftParser();
		SwiftMessage swiftMessage = null;
		try {
			swiftMessage = parser.parse(swiftMsg);
		} catch (IOException e) {			
			e.printStackTrace();
		} 
		
		//get the currency
		SwiftBlock4 block4 = swiftMessage.getBlock4();
		String tag32AValue = block4.getTagValue("32A");
		String currency = "";
		if(tag32AValue!=null && tag32AValue.length()>=9)
			currency = tag32AValue.substring(6, 9);
		
		
		// This entity is built from the interface id alone, and only the fields set below are
		// filled from the message.
		PacsMessageEntity entity = new PacsMessageEntity(interfaceId);
		entity.setStatus("00");
		String pipsn = fileRecordId;
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn
				: generateUniqueString());		
		entity.setSource(source);
		entity.setCurrency(currency);
		// add trans_type -->I
		entity.setTransType("I");
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save swift msg failure!");
		}
	}
}
