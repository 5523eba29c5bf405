/*
 * Static helpers for a payment-message gateway that record messages in the database, build
 * identifiers and reshape message trees. The add… methods turn a MsgObject, a raw request or a
 * SWIFT text parsed with Prowide into an entity and hand it to the CommonDao singleton, turning
 * SQLException into EsbException. The transfer… methods read a fixed list of request paths, call
 * resetRequestNode and write the trimmed values back in a fixed order, so every read must come
 * before the reset. The filtrate… methods rewrite selected fields through StringFilter, choosing a
 * fallback path when the primary path is empty. Shared state is limited to the static currency
 * map, filled once at class load, and the EsbSpring reference cached on first use. Many of the
 * methods read the time zone from the ConfigManager key "ZONE".
 */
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
import com.prowidesoftware.swift.io.parser.SwiftParser;
import com.prowidesoftware.swift.model.SwiftBlock4;
import com.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.lccommon.constant.Pacs003Constant;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.lccommon.entity.CustomMessageEntity;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PacsMessage0094FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessage010Entity;
import com.ibm.pip.lccommon.entity.PacsMessage4FXYCSEntity;
import com.ibm.pip.lccommon.entity.PipRtgsBank;
import com.prowidesoftware.swift.model.SwiftBlock2;
import com.prowidesoftware.swift.model.SwiftBlock3;
import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the class acts as a function library. It extends StringUtil, but its
 * only state is the currency map and the cached EsbSpring below.
 */
public class CommonUtils extends StringUtil {

	/**
	 * Configuration key whose value switches the adapter pause. Only the text "ON", in any letter
	 * case, enables the sleep; a missing key counts as "OFF".
	 */
	private static final String	 ADAPTER_SLEEP_SWITCH	= "Adapter.SleepSwitch";

	/**
	 * Configuration key holding the pause length in milliseconds, kept as text and parsed with
	 * Long.parseLong when the pause runs.
	 */
	private static final String	 ADAPTER_SLEEP_SleepMillis	= "Adapter.SleepMillis";

	/**
	 * Cached on the first successful lookup in getEsbSpring and then returned to every later
	 * caller; it stays null while the lookup keeps failing.
	 */
	private static EsbSpring spring;
	
	/**
	 * Maps an interface id to the currency code that the input savers store in the currency
	 * column. Keys must match exactly, so an id outside the nine listed here yields null from
	 * getCurrcyByInterfaceId.
	 */
	private static Map<String, String> currency=new HashMap<String, String>();
	/**
	 * Runs once when the class loads, so the map is complete before any static method can read it.
	 */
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
		// The start and end markers are written to both the business and the standard log, so the
		// length of the pause can be measured from either log. The pause applies to the calling
		// thread, because Thread.sleep is static.
		Log.getInstance().bizDebug("start sleep :" + System.currentTimeMillis(),1);
		Log.getInstance().stdDebug("start sleep :" + System.currentTimeMillis());
		try {
			// ConfigManager.get may return any Object, so the value is turned into text with
			// toString; a null result falls back to "OFF".
			Object objsw = ConfigManager.getInstance().get(ADAPTER_SLEEP_SWITCH);
			String sleepSwitch = null != objsw ? objsw.toString() : "OFF";
			String sleepMillis = null;
			Object objmillis = ConfigManager.getInstance().get(
					ADAPTER_SLEEP_SleepMillis);
			if (null != objmillis) {
				sleepMillis = objmillis.toString();
				// An empty setting becomes "500", so a key that is present but blank still yields
				// a half-second pause when the switch is on.
				sleepMillis = "".equals(sleepMillis) ? "500" : sleepMillis;
			}

			// The value is parsed even when the switch is off, so a non-numeric setting raises
			// NumberFormatException into the catch below, whatever the switch says.
			Long millis = Long.parseLong(sleepMillis);

			// equalsIgnoreCase accepts "on" or "On" as well as "ON"; any other value, such as
			// "YES", skips the sleep.
			if ("ON".equalsIgnoreCase(sleepSwitch))
				Thread.sleep(millis);
		} catch (Exception e) {
			// Every failure is printed and logged, and the method then returns normally. This
			// covers config lookup errors, parse errors and InterruptedException alike, so callers
			// never see an exception from the pause.
			e.printStackTrace();
			Log.getInstance().bizError(e, e);
		}
		// These end markers run whether or not the sleep happened or failed, since they sit
		// outside the try.
		Log.getInstance().bizDebug("end sleep :" + System.currentTimeMillis(),1);
		Log.getInstance().stdDebug("end sleep :" + System.currentTimeMillis());
	}

	/**
	 * get the spring 
	 * 
	 * @return
	 */
	public static EsbSpring getEsbSpring(){
		// Lazy lookup. While the field is null each call asks ConfigManager again, so a lookup
		// that failed once is retried on the next call instead of being remembered as a failure.
		if(spring == null){
			try {
				// Only EsbException is caught. A stored object that is not an EsbSpring would
				// raise ClassCastException to the caller.
				spring = (EsbSpring) ConfigManager.getInstance().get("ESBSpring.Instance");
			} catch (EsbException e) {
				// After a logged failure the method falls through and returns the still-null
				// field, so callers must handle a null EsbSpring.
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

		// getDeclaredFields returns the fields declared in this class only, including private and
		// static ones, but not inherited ones. The Java specification gives no order for them, so
		// the column order follows whatever the JVM returns.
		Field[] declaredFields = clazz.getDeclaredFields();

		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ");
		sql.append(tableName);
		sql.append("(");

		StringBuffer fieldStr2 = new StringBuffer();
		// The column names are the field names in upper case, each followed by a comma. The last
		// comma is cut off when the list is appended below.
		for (Field field : declaredFields) {
			String fieldName = field.getName();
			fieldStr2.append(fieldName.toUpperCase());
			fieldStr2.append(",");
		}

		// Cuts the trailing comma. A class with no declared fields leaves the buffer empty, so
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		sql.append(fieldStr2.toString().substring(0,
				fieldStr2.toString().length() - 1));

		sql.append(")  VALUES(");

		StringBuffer fieldStr = new StringBuffer();
		// Placeholders keep the field name's original case between # signs, unlike the column
		// names above, which are upper-cased.
		for (Field field : declaredFields) {
			String fieldName = field.getName();
			fieldStr.append("#");
			fieldStr.append(fieldName);
			fieldStr.append("#,");
		}

		sql.append(fieldStr.toString().substring(0,
				fieldStr.toString().length() - 1));

		sql.append(")");

		// For a class declaring fields id and name, and table T, the result is "INSERT INTO
		// T(ID,NAME)  VALUES(#id#,#name#)"; note the two spaces before VALUES.
		return sql.toString();
	}

	/**
	 * get the branch id from the interface id
	 */
	public static String getBranchIdByInterfaceId(String interfaceid) {
		ClearanceConfiguration cc = null;
		String branchid = null;
		try {
			// A DAO exception is logged at debug level only and leaves cc null, so a lookup
			// failure looks the same as a missing row.
			cc  = CommonDao.getInstance().getBranchidByInterfaceId(interfaceid);
		} catch (Exception e) {			
			Log.getInstance().bizDebug(e,e);
		} 
		// When there is no configuration row, or the lookup failed, the branch id falls back to
		// "4"; otherwise the configured bank id is returned unchanged, even if it is null.
		branchid = (cc != null)?cc.getBankid():"4";
		Log.getInstance().stdDebug(interfaceid + "分行号:" + branchid);
		return branchid;
	}
	
	/**
	 * get the currency from the interface id
	 */
	
	public static String getCurrcyByInterfaceId(String interfaceId)
	{
		// Plain map lookup; for example "RTGS" gives "IDR" and "FXYCS" gives "JPY". Unknown ids
		// give null, and a null id also gives null, since HashMap allows a null key.
		return currency.get(interfaceId);
	}

	/**
	 * get the outgoing seq from the interface id
	 */
	public static String getOutgoingSeqByInterfaceId(String interfaceid) {
		ClearanceConfiguration cc = null;
		String outseq = null;
		try {
			// The DAO error is swallowed at debug level, so a failed query falls through to the
			// default sequence below.
			cc = CommonDao.getInstance().getOutgoingSeqByInterfaceId(interfaceid);
		} catch (Exception e) {
			Log.getInstance().bizDebug(e,e);
		} 
		if(cc != null)
		{
			// A stored sequence that is blank or null restarts at "0001"; the empty check runs
			// first, and "".equalsIgnoreCase(null) is simply false, so neither order of the test
			// throws.
			if("".equalsIgnoreCase(cc.getOutgoingseq()) || cc.getOutgoingseq()==null ){
				outseq = "0001";
			}else{
				outseq = cc.getOutgoingseq();
			}
		}else
		{
			// No configuration row for the interface also yields "0001", so a first outgoing
			// message always starts the counter at one.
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
		// For a null or empty previous value, outseq stays null and that null is handed to the DAO
		// update below.
		if (!"".equalsIgnoreCase(oldOutSeq) && oldOutSeq != null) {
			// The counter wraps around: "9999" is rewritten to "0000", which the increment turns
			// into 1, so the next stored value starts again at "0001".
			if("9999".equalsIgnoreCase(oldOutSeq))
			{
				oldOutSeq="0000";
			}
			// Parsing happens outside the try, so a non-numeric value such as "00A1" raises
			// NumberFormatException to the caller before any update. For "0041" the text becomes
			// "42" at this step.
			outseq = String.valueOf(Integer.parseInt(oldOutSeq) + 1);
			// StringUtil.fillZeroLeft is called with width 4 on the incremented number, matching
			// the four-character form of the stored sequences.
			outseq = StringUtil.fillZeroLeft(outseq, 4);
		}

		try {
			// The new value is written without comparing it to the stored one. Two callers that
			// read the same old value would both write the same next value.
			CommonDao.getInstance().updateOutgoingSeqByInterfaceId(interfaceid,
					outseq);
		} catch (Exception e) {
			Log.getInstance().bizDebug(e,e);
		} 
		Log.getInstance().stdDebug(interfaceid + "outgoing newOutgoingSeq========:"+ outseq);
	}

	public static String generateUniqueStr() {
		String uniqueKey = null;
		// A UUID string is 36 characters long, so length minus 33 keeps only its first three hex
		// digits.
		String uuid = UUID.randomUUID().toString();
		// The key is the current epoch milliseconds followed by three UUID characters,
		// upper-cased, for example millis followed by "3F2". It is much shorter than
		// generateUniqueString's result and has far fewer random characters.
		uniqueKey = System.currentTimeMillis()
				+ uuid.substring(0, uuid.length() - 33);
		return uniqueKey.toUpperCase();
	}

	public static String generateUniqueString() {
		String uniqueKey = null;
		String uuid = UUID.randomUUID().toString();
		// The four dashes are removed, leaving 32 hex digits after the millisecond timestamp.
		// Upper-casing only affects the letters a to f. This value is the default pip_sn whenever
		// no record id is supplied.
		uniqueKey = System.currentTimeMillis() + uuid.replaceAll("\\-", "");

		return uniqueKey.toUpperCase();
	}

	public static String generateMIDString(String sysid, String param)
			throws EsbException {
		// The config entry must hold an ICacheManager, because it is cast before
		// getSequenceNo(sysid) is called. The result is simply param with that sequence number
		// appended.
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
		// Both config reads share one try, so if reading ZONE throws, ZONEID is never read. The
		// catch sets only the time zone, and zoneid stays null.
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
			zoneid = (String) ConfigManager.getInstance().get("ZONEID");
		} catch (EsbException e1) {
			// The fallback time zone applies only when the ZONE lookup itself throws. A missing
			// ZONE value that comes back as null is passed on as it is.
			zone = "Europe/Berlin";
		}
		// The MID is the date-time text for the zone, then the zone id, then a seven-digit
		// sequence. A null zoneid prints as "null" and selects no sequence, which gives "0000000".
		return DateUtil.getDateTime(zone) + zoneid
				+ generateMIDString(zoneid);
	}
	
	/**
	 * Same composition as the one-argument getMID; the two bodies build the value identically.
	 */
	public static String getMID() throws EsbException {
		String zone = null;
		String zoneid = null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");			
			zoneid = (String) ConfigManager.getInstance().get("ZONEID");
		} catch (EsbException e1) {
			zone = "Europe/Berlin";
		}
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
	 * @throws EsbException
	 */
	public static String generateMIDString(String zoneid) throws EsbException {

		String seqNo = "";
		// Template for left-padding to seven characters. A sequence of "123" takes its first 7-3=4
		// zeros and becomes "0000123"; an empty seqNo for an unlisted zone becomes "0000000".
		String seqNoLen = "0000000";
		try {
			// Zones A and B draw from sequence A, and zones C and D from sequence B. Any other
			// zone leaves seqNo empty. A caught SQL or ESB failure is logged and thrown on.
			if ("A".equals(zoneid) || "B".equals(zoneid)) {
				seqNo = CommonDao.getInstance().getMIDSequenceANo();
			}else if("C".equals(zoneid) || "D".equals(zoneid)){
				seqNo = CommonDao.getInstance().getMIDSequenceBNo();
			}	
			
		} catch (SQLException e) {
		    Log.getInstance().stdError("=====generateMIDString manageing Sql failure!!======"+e);
			e.printStackTrace();
			// A SQLException is wrapped so that callers only ever have to handle EsbException; the
			// cause is kept inside the wrapper.
			throw new EsbException(e);
		}catch (EsbException e) {
		    Log.getInstance().stdError("=====generateMIDString manageing Sql failure!!======"+e);
			e.printStackTrace();
			// An EsbException from CommonDao.getInstance or the sequence query is logged and
			// thrown on unchanged.
			throw e;
		}

		// left-pad the sequence number with zeros to seven digits
		seqNo = seqNoLen.substring(0, (seqNoLen.length() - seqNo.length())) + seqNo;

		// Logged at info level on every call, so each generated sequence appears once in the
		// standard log.
		Log.getInstance().stdInfo("=====type=====sequenceNo======" + seqNo);
		
		return seqNo;
	}

	/**
	 * Saves an outgoing message. The entity constructor fills fields from mo and interfaceId, and
	 * the lines below override id, status, source, office, direction and raw text before the
	 * insert.
	 */
	public static void addPacsMessage4Output(MsgObject mo,
			String status, String interfaceId, String source)
			throws EsbException {
		// Which columns the constructor fills from mo is decided by PacsMessageEntity; the setters
		// that follow replace any of those values they overlap.
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		String pipsn = mo.getReqExtAttribute("pipsn");
		// A non-empty "pipsn" extension attribute on the message becomes the record key, so the
		// caller can later update this row by that id; otherwise a new generateUniqueString value
		// is used.
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		entity.setStatus(status);
		entity.setSource(source);
		// The office comes from the message's own branch id, looked up with a null argument.
		entity.setOffice(mo.getBranchID(null));	
		//add trans_type -->O
		entity.setTransType("O");
		// The whole message text from mo.toString is stored, so the record keeps the full payload
		// as well as the extracted columns.
		entity.setIso_msg(mo.toString());
		
		try {
			// Only SQLException is translated to ECOMM005. Runtime failures in the entity
			// constructor or in the DAO pass straight through to the caller.
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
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
		// Same flow as addPacsMessage4Output, but built as a PacsMessage003Entity, so the
		// constructor reads the pacs.003 fields of the message.
		com.ibm.pip.lccommon.entity.PacsMessage003Entity entity = new com.ibm.pip.lccommon.entity.PacsMessage003Entity(
				mo, interfaceId);
		String pipsn = mo.getReqExtAttribute("pipsn");
		// The same pipsn rule applies: a non-empty attribute wins, otherwise a fresh unique string
		// is used.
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
		// Only an eight-character value is reformatted: "12345678" becomes "1234-56-78". A null
		// value, or one of any other length, is returned as it is, so a value that already has
		// dashes passes through unchanged.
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
				
				// Output saver for the 009 entity type; apart from the entity class it follows the
				// same steps as addPacsMessage4Output.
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
		
		// The method declares EsbException, so a failing ZONE lookup stops the save here, before
		// anything is inserted.
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);	
		// The process date is the current system time taken in the configured zone, so it reflects
		// the gateway's local business clock.
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		// Inbound records always start in status "00"; addPacsMessage4InputwithStatus is the
		// variant that lets the caller choose the status.
		entity.setStatus("00");
		String pipsn = fileRecordId;
		// Unlike the output savers, the key comes from the file record id argument rather than
		// from a message attribute; an empty or null id still falls back to a generated one.
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn : generateUniqueString());
		
		entity.setSource(source);
		// The currency comes from the static interface map, not from the message, so an unmapped
		// interface id stores null here.
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		//add trans_type -->I
		entity.setTransType("I");
		entity.setIso_msg(mo.toString());
		
		entity.setOffice(bankid);
		
		// The message type is fixed as "PACS008" whatever the message holds; the 003 savers below
		// set "PACS003" instead.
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
		// Same as addPacsMessage4Input except that status and transaction type come from the
		// caller and extent1 is filled.
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		// The status is taken from the caller as given. Nothing here checks it against the "00"
		// used by the other input savers.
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
		// extent1 always receives a value: the caller's uuidStr when it is not null, otherwise the
		// constant string in the else branch. An empty uuidStr is stored as it is.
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
		// The SWIFT text sits at "PMT_MSG/Document/SWIFT-MSG" of the request, built here by
		// joining two literals.
		String swiftMsg = mo.getRequestParameter("PMT_MSG" + "/Document/SWIFT-MSG");

		// swift msg parser
		SwiftParser parser = new SwiftParser(swiftMsg);
		// Stays null if parsing fails, because the IOException below is only printed.
		SwiftMessage swiftMessage = null;
		try {
			// Prowide's SwiftParser.message() turns the FIN text into blocks; tag lookups below go
			// through block 4, the text block.
			swiftMessage = parser.message();
		} catch (IOException e) {			
			e.printStackTrace();
		} 
		
		//get the currency
		SwiftBlock4 block4 = swiftMessage.getBlock4();
		// Field 32A starts with six date characters, then a three-letter currency, then the
		// amount.
		String tag32AValue = block4.getTagValue("32A");
		String currency = "";
		// For a 32A value made of six date digits, then EUR, then 1234,56, the characters at
		// positions 6 to 8 give "EUR". Values shorter than nine characters leave the currency
		// empty rather than null.
		if(tag32AValue!=null && tag32AValue.length()>=9)
			currency = tag32AValue.substring(6, 9);
		
		
		// This constructor takes only the interface id, so no fields are copied from mo. Only the
		// values set below, and iso_msg from mo.toString, end up in the record.
		PacsMessageEntity entity = new PacsMessageEntity(interfaceId);
		entity.setStatus("00");
		String pipsn = fileRecordId;
		entity.setPip_sn((pipsn != null && !"".equals(pipsn)) ? pipsn
				: generateUniqueString());		
		entity.setSource(source);
		// The currency comes from the SWIFT text, not from the interface map that the PACS input
		// savers use.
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


	/**
	 * 添加SWIFT报文入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addSwiftMessageInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid,
			String incomingStr) throws EsbException {
		
		// This overload parses the caller's incomingStr rather than a path inside mo; mo
		// contributes only the stored message text.
		SwiftParser sp = new SwiftParser(incomingStr);
	    SwiftMessage sm = null;
	    try {
	      // If parsing throws IOException, the exception is only printed and sm stays null.
	      sm = sp.message();
	    } catch (IOException e2) {
	      e2.printStackTrace();
	    
	    }
	    
	    SwiftBlock4 block4 = sm.getBlock4();
	    
		// 32A: 日期(6) + 币种(3) + 金额
		String tag32AValue = block4.getTagValue("32A");
		
		String transcurrency = null;
		String amount = null;
		
		// The same length test guards both values; when it fails, currency and amount stay null
		// and are stored as null.
		if (tag32AValue != null && tag32AValue.length() >= 9) {
			// Positions 6 to 8 of 32A hold the currency. For a value of six date digits followed
			// by "EUR1234,56", this yields "EUR".
			transcurrency = tag32AValue.substring(6,9);
			// SWIFT writes the decimal separator as a comma; swapping it for a dot lets BigDecimal
			// parse it, so "1234,56" becomes "1234.56". A 32A of exactly nine characters leaves an
			// empty amount, which BigDecimal rejects with NumberFormatException.
			amount = tag32AValue.substring(9).replaceAll(",", ".");
		}
		
		// Built from the interface id only, as in the other SWIFT overload; every message-derived
		// column comes from the setters that follow.
		PacsMessageEntity entity = new PacsMessageEntity(interfaceId);// 初始化
		 
		entity.setStatus("00");
		// The same record-id rule as elsewhere: a non-empty file record id, otherwise a generated
		// unique string.
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		
		entity.setOffice(bankid);// 开证机构号
		entity.setSource(source); // 渠道
		
		entity.setCurrency(transcurrency); // 币种
		// A null amount is stored as null instead of being parsed, so a short 32A leaves the
		// amount column empty without an error.
		entity.setAmount(amount == null ? null : new BigDecimal(amount));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString()); // 报文
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save swift msg failure!");
		}
	}

	/**
	 * 添加custom message入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage5Input(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid, String messageType)
			throws EsbException {
		// A CustomMessageEntity is keyed by the caller's messageType rather than by the interface
		// id, which is stored separately as cls_id below.
		CustomMessageEntity entity = new CustomMessageEntity(mo, messageType);// 初始化
		entity.setStatus("00");
		// The same id rule: a non-empty fileRecordId becomes pip_sn, otherwise a unique string is
		// generated.
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source); // 渠道
		// Because the constructor does not receive the interface id here, it is copied into cls_id
		// explicitly.
		entity.setCls_id(interfaceId); //接口
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString()); // 报文
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save custom-message failure!");
		}
	}
	
	/**
	 * 添加010入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage010Input(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// A PacsMessage010Entity takes both mo and the interface id in its constructor; cls_id is
		// nevertheless set explicitly to the interface id.
		PacsMessage010Entity entity = new PacsMessage010Entity(mo, interfaceId);// 初始化
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source); // 渠道
		// The record stores no office or currency, unlike the PACS008 input savers.
		entity.setCls_id(interfaceId); //接口
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString()); // 报文
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save custom-message failure!");
		}
	}

	
	/**
	 * 添加PACS报文入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage4DEInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid, String CdtrAcct)
			throws EsbException {
		// Same steps as the PACS008 input saver without process date, message type or MID. In
		// addition, the caller's creditor account goes into ben_agt_bank.
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		// The creditor account argument is stored as it is, including null.
		entity.setBen_agt_bank(CdtrAcct); //账户号码
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
		
	/**
	 * 添加003入库
	 * @param mo
	 * @param interfaceId
	 * @param source
	 * @param fileRecordId
	 * @throws EsbException
	 */
	public static void addPacsMessage003Input(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid) throws EsbException {
		// A failing ZONE lookup throws EsbException before the entity is built, so nothing is
		// inserted.
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessage003Entity entity = new PacsMessage003Entity(mo, interfaceId);
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		// The type is fixed as "PACS003", with the gateway id copied from the "MID" attribute
		// exactly as in the PACS008 input saver.
		entity.setMsg_type("PACS003");
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * Pacs.003 variant of addPacsMessage4InputwithStatus: the caller supplies status, direction
	 * and extent1, and the constant applies when uuidStr is null.
	 */
	public static void addPacsMessage003WithStatusInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid, String status, String uuidStr, String tractype) throws EsbException {
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessage003Entity entity = new PacsMessage003Entity(mo, interfaceId);
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		// The caller's status replaces the "00" used by addPacsMessage003Input.
		entity.setStatus(status);
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		// The transaction type comes from the caller instead of the fixed "I".
		entity.setTransType(tractype); // 出款标识
		entity.setMsg_type("PACS003");
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));
		// extent1 is never left null: uuidStr when given, otherwise the constant in the else
		// branch.
		if(uuidStr!=null){
			entity.setExtent1(uuidStr);
		}else{
			entity.setExtent1("00000000-0000-0000-0000-000000000000");
		}
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * 添加 FXYCS 入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage4FXYCSInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// FXYCS entities take a separate DAO method, insertPacsMessage4FXYCS, rather than the
		// generic insertPacsMessage.
		PacsMessage4FXYCSEntity entity = new PacsMessage4FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		
		try {
			// The FXYCS-specific insert is used, so these rows go through a different DAO
			// statement from the other PACS input savers.
			CommonDao.getInstance().insertPacsMessage4FXYCS(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * 添加009入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage0094Input(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// Inbound 009 saver; it uses the generic insert and, unlike the PACS008 and 003 input
		// savers, sets no message type or MID.
		PacsMessage009Entity entity = new PacsMessage009Entity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * 添加0094 FXYCS 入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage0094FXYCSInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// FXYCS 009 variant, stored through insertPacsMessage4FXYCS like the FXYCS PACS008 saver.
		PacsMessage0094FXYCSEntity entity = new PacsMessage0094FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		try {
			// This call shares the DAO method with addPacsMessage4FXYCSInput even though the
			// entity class differs.
			CommonDao.getInstance().insertPacsMessage4FXYCS(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	
	/**
	 * 添加 0084 Ack 入库
	 * @param msg 注意！   写了两个MsgObject 好区别ack和被Ack的报文，被ack的为(mo)，ack为(msg)
	 * @param interfaceId 接口
	 * @param source channel
	 * @param fileRecordId
	 * @param bankid 银行id
	 * @throws EsbException
	 */
	public static void addPacsMessage0084FXYCSACKInput(MsgObject msg,MsgObject mo,String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// The entity fields come from mo, the message being acknowledged, while the stored raw
		// text below comes from msg, the acknowledgement, so the row holds the original's data
		// with the ACK's text.
		PacsMessage0094FXYCSEntity entity = new PacsMessage0094FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		//将ack的报文存储到db
		entity.setIso_msg(msg.toString());
		// Apart from the raw text, every column matches what addPacsMessage0094FXYCSInput would
		// write for mo.
		entity.setOffice(bankid);// 开证机构号
		try {
			CommonDao.getInstance().insertPacsMessage4FXYCS(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * 添加 0094 报文Ack 入库
	 * @param msg 注意！   写了两个MsgObject 好区别ack和被Ack的报文，被ack的为(mo)，ack为(msg)
	 * @param mo
	 * @param interfaceId 接口
	 * @param source channel
	 * @param fileRecordId
	 * @param bankid 银行id
	 * @throws EsbException
	 */
	public static void addPacsMessage0094FXYCSACKInput(MsgObject msg,MsgObject mo,String interfaceId,
			String source, String fileRecordId, String bankid)
			throws EsbException {
		// Same pairing as the 0084 ACK saver: columns come from mo and the raw text from msg, and
		// both are stored through the FXYCS insert.
		PacsMessage0094FXYCSEntity entity = new PacsMessage0094FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		//将ack的报文存储到db
		entity.setIso_msg(msg.toString());
		entity.setOffice(bankid);// 开证机构号
		try {
			CommonDao.getInstance().insertPacsMessage4FXYCS(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	/**
	 * 添加0034入库
	 * 
	 * @param mo
	 * @param interfaceId
	 * @param source
	 */
	public static void addPacsMessage0034Input(MsgObject mo, MsgObject msg, String interfaceId,
			String source, String fileRecordId, String bankid, String DbtrAcct)
			throws EsbException {
		// The entity is built from mo, but the raw text, flags, remark and bank codes below are
		// all read from msg.
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		// The stored text is msg.toString, not mo.toString, so the row keeps the second message's
		// payload.
		entity.setIso_msg(msg.toString());
		//add debit-credit-flag 
		entity.setDebitcredit_flag(msg.getReqExtAttribute("DE_DC_FLAG"));
		//add text code
		entity.setText_code(msg.getReqExtAttribute("TEXTCODE"));
		
		//add remark to beneficiary
		String ustrd = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd);
		// The remark is set only when the unstructured remittance text is present; otherwise the
		// constructor's value stays.
		if(ustrd!=null){entity.setRemark_to_ben(ustrd);}
		
		//add ben bank code and reimbursement bank code  (sender & receiver)
		String CdtrAgt = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		// The creditor agent member id is checked first below; for the creditor side the fallback
		// is the GrpHdr instructing agent.
		String DbtrAgt = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		// The "".equals check runs first and cannot throw on null. A non-empty creditor agent
		// member id becomes benbankCode; otherwise the GrpHdr instructing agent member id is used.
		if(!"".equals(CdtrAgt)&&CdtrAgt!=null){
			entity.setBenbankCode(CdtrAgt);
		}else{
			entity.setBenbankCode(msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId));
		}
		
		// A non-empty debtor agent member id becomes rembankCode; otherwise the GrpHdr instructed
		// agent member id is used. The fallback is the mirror image of the one above.
		if(!"".equals(DbtrAgt)&&DbtrAgt!=null){
			entity.setRembankCode(DbtrAgt);
		}else{
			entity.setRembankCode(msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId));
		}
		//add ben bank code and reimbursement bank code  end
		
		entity.setOffice(bankid);// 开证机构号
		// The debtor account argument goes into the ben_agt_bank column, the same column that
		// addPacsMessage4DEInput fills with a creditor account.
		entity.setBen_agt_bank(DbtrAcct); //账户号码
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	
	/**
	 * 添加输出报文缓存入库，失败时将对应报文状态更新为01
	 */
	public static void addOutputCache(ServiceRequest servRequest, String interfaceId){
		
		// The zone may stay null if the lookup fails; the failure is only printed.
		String zone = null;
		
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	
		// Errors in this method are not thrown: a failed insert is logged and the PACS status is
		// changed instead.
		MsgObject mo = servRequest.getMo();
		
		// The output content is the raw request converted to text, while the original content
		// below is the message object's text.
		String outputcontent = new String(servRequest.getRequest());
		
		// This overload stores the MsgObject text as the original and the raw request as the
		// output. The SWIFT overload below assigns these the other way round.
		String orignialcontent = mo.toString();
		
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setLocalinterfaceid(interfaceId);
		entity.setOrignialcontent(orignialcontent);
		entity.setOutputcontent(outputcontent);
		// The file sequence is always 1, and the next lines set a fresh unique record id, status
		// "00", currency "IDR" and a fixed amount of 2345.
		entity.setOutputfileseq(1);
		entity.setPiprecordid(generateUniqueString());
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus("00");
		// The currency and amount are constants, not values read from the message, so every row
		// from this overload carries IDR 2345.
		entity.setTranscurrency("IDR");
		entity.setTransamount(new BigDecimal(2345));
		
		try {
			
			// Any exception, not only SQLException, lands in the catch below.
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
			
		} catch (Exception e) {
			
			Log.getInstance().bizError(e,e);
			
			// On failure, the PACS row whose pip_sn equals the message's "pipsn" attribute is set
			// to "01". updatePacsMessgeByStatus itself only logs its own errors, so nothing
			// reaches the caller.
			updatePacsMessgeByStatus(mo.getReqExtAttribute("pipsn"), "01");
			
			
		}
		
		
	}

	
/**
 * Parses the SWIFT text carried in the request to fill the routing columns of an outgoing record.
 * The record id, branch and MID come from the caller, and a SQLException is thrown on as
 * EsbException.
 */
public static void addOutputCache(ServiceRequest servRequest, String interfaceId, String piprecordid,String bankid,String MID) throws EsbException {
		
		// Here the raw request becomes the original content; the SWIFT text read next becomes the
		// output content.
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();

		// The SWIFT message that is parsed lives at "PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf" of
		// the request tree.
		String outputcontent = mo.getRequestParameter("PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf");
		// The parser is created before the zone lookup, but parsing only happens in message()
		// below.
		SwiftParser sp= new SwiftParser(outputcontent);
		SwiftMessage sm= null;
		String zone=null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			// If parsing throws IOException, the exception is only printed and sm stays null.
			sm = sp.message();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// Block 1 is read as a plain string; the sender BIC is cut from fixed positions of that
		// string below.
		String block1Str = sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2();
		SwiftBlock4 block4=sm.getBlock4();
		String msgType = null;
		String receiveBIC= null;
		String sendBIC= null;
		//ACK or NAK
		if(block2 == null && block1Str != null && block1Str.length() >=15 ){
			// No block 2 means a service message, an ACK or NAK; only its sender and the ACK/NAK
			// flag are recorded.
			Log.getInstance().bizDebug(" SWIFT Msg Type : ACK or NAK","1111");
			// From block 1, characters 3 to 10 and 12 to 14 are kept and index 11 is skipped. For
			// "F01AAAABBCCXDDD0000000000", this gives "AAAABBCC" plus "DDD" = "AAAABBCCDDD".
			sendBIC =block1Str.substring(3, 11)+block1Str.substring(12, 15);
			String tag451Value = block4.getTagValue("451");
			// Tag 451 "0" marks TGTACK and "1" marks TGTNAK. Any other value, or no tag, leaves
			// msgType null.
			if("0".equals(tag451Value)){
				msgType = "TGTACK";
			}else if("1".equals(tag451Value)){
				msgType = "TGTNAK";
			}
		//FIN
		}else if(block2 != null && block1Str != null && block1Str.length() >=15 && block2.getValue().length() >=16){
			// A user message needs block 1 of at least 15 and block 2 of at least 16 characters;
			// shorter blocks leave type and BICs null.
			String block2Str = sm.getBlock2().getValue();
			// Characters 1 to 3 of block 2 are the message type number. For "I103AAAABBCCXDDDN"
			// the type is "TGT103".
			msgType="TGT" + block2Str.substring(1, 4);
			sendBIC=block1Str.substring(3, 11) + block1Str.substring(12, 15);
			// The receiver BIC is cut the same way as the sender, skipping index 12:
			// "I103AAAABBCCXDDDN" gives "AAAABBCC" plus "DDD".
			receiveBIC=block2Str.substring(4, 12)
					+ block2Str.substring(13, 16);
		}
		// Tags 20 and 21 of block 4 become the instruction id and the end-to-end id; a missing tag
		// gives null.
		String instrid=block4.getTagValue("20");
		String endtoendid=block4.getTagValue("21");
		
		SwiftBlock3 block3 = sm.getBlock3();
		String murValue;
		// For the four listed types the MUR, tag 108, comes from block 3. Every other type,
		// including ACK/NAK and a null type, reads tag 108 from block 4.
		if("TGT103".equals(msgType)||
				"TGT202".equals(msgType)||
		"TGT900".equals(msgType)||
		"TGT910".equals(msgType)){
			// A missing block 3 yields a null MUR instead of a lookup.
			murValue=block3==null?null:block3.getTagValue("108");
			// The COV check runs only after the MUR was read, so a TGT202 with tag 119 in block 3
			// is relabelled TGT202COV but keeps its block-3 MUR.
			if("TGT202".equals(msgType) && block3 != null){
				String tag119Value = block3.getTagValue("119");
				if(tag119Value!=null){
					msgType="TGT202COV";
				}
			}
		}else{
			// The else branch also covers a null msgType, so a message that matched neither branch
			// above still gets a block-4 MUR lookup.
			murValue=block4.getTagValue("108");
		}
		
		String tag32AValue=block4.getTagValue("32A");
		String valueDate=null;
		String transcurrency=null;
		String amount=null;
		// The six date characters yymmdd become "20yy-mm-dd", so the century is always assumed to
		// be 20. The next three characters are the currency and the rest is the amount, with its
		// comma turned into a dot.
		if(tag32AValue!=null && tag32AValue.length() >= 9){
			String date = tag32AValue.substring(0,6);
			// For date characters yymmdd the value date becomes "20yy-mm-dd", a format that can be
			// read directly as an ISO date.
			valueDate = "20"+date.substring(0,2)+"-"+date.substring(2, 4)+"-"+date.substring(4, 6);
			transcurrency = tag32AValue.substring(6,9);
			// The comma that SWIFT uses as decimal mark is replaced so BigDecimal accepts the
			// amount; "1234,56" becomes "1234.56".
			amount = tag32AValue.substring(9).replaceAll(",", ".");
		}
		// Every routing column comes from the parsed SWIFT text; record id, branch and message id
		// are the caller's arguments.
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setPiprecordid(piprecordid);
		entity.setLocalinterfaceid(interfaceId);
		entity.setTranstype(msgType);
		entity.setInstrid(instrid);
		entity.setEndtoendid(endtoendid);
		entity.setMur(murValue);
		entity.setMessageid(MID);
		entity.setBranchid(bankid);
		// The file sequence is fixed at 1, as in the other outgoing-record methods.
		entity.setOutputfileseq(1);
		entity.setStatus("00");
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setRem_bank(sendBIC);
		entity.setBen_bank(receiveBIC);
		entity.setTranscurrency(transcurrency);
		entity.setTransamount(amount==null?null:new BigDecimal(amount));
		entity.setValuedate(valueDate);
		entity.setOrignialcontent(orignialcontent);
		entity.setOutputcontent(outputcontent);
		try {
			// Unlike the two-argument overload, a DB failure is thrown as EsbException with the
			// cause and does not change any PACS status.
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
		} catch (SQLException e) {
			
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// The wrapped exception keeps the original SQLException as its cause.
			throw new EsbException(e);
		}
	}
	
	/**
	 * Identical parsing and field mapping to the five-argument addOutputCache, plus a random UUID
	 * in extent1 and the WithExtent insert statement.
	 */
	public static void addOutputCacheWithExtent(ServiceRequest servRequest, String interfaceId,
			String piprecordid,String bankid,String MID,boolean flag) throws EsbException {
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();

		
		// The same source path as addOutputCache, so both methods parse the same SWIFT text out of
		// the request.
		String outputcontent = mo.getRequestParameter("PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf");
		
		SwiftParser sp= new SwiftParser(outputcontent);
		SwiftMessage sm= null;
		String zone=null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			sm = sp.message();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// As in addOutputCache, the block 1 and 2 substrings below assume the fixed header layout
		// and the length checks guard them.
		String block1Str = sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2(); 
		SwiftBlock4 block4=sm.getBlock4();
		String msgType = null;
		String receiveBIC= null;
		String sendBIC= null;
		
		//ACK or NAK
		if(block2 == null && block1Str != null && block1Str.length() >=15 ){
			Log.getInstance().bizDebug(" SWIFT Msg Type : ACK or NAK","1111");
			sendBIC =block1Str.substring(3, 11)+block1Str.substring(12, 15);
			String tag451Value = block4.getTagValue("451");
			if("0".equals(tag451Value)){
				msgType = "TGTACK";
			}else if("1".equals(tag451Value)){
				msgType = "TGTNAK";
			}
		//FIN
		}else if(block2 != null && block1Str != null && block1Str.length() >=15 && block2.getValue().length() >=16){
			String block2Str = sm.getBlock2().getValue();
			// The same type derivation: "I103…" in block 2 yields "TGT103".
			msgType="TGT" + block2Str.substring(1, 4);
			sendBIC=block1Str.substring(3, 11) + block1Str.substring(12, 15);
			receiveBIC=block2Str.substring(4, 12)
					+ block2Str.substring(13, 16);
		}
		String instrid=block4.getTagValue("20");
		String endtoendid=block4.getTagValue("21");
		
		SwiftBlock3 block3 = sm.getBlock3();
		String murValue;
		if("TGT103".equals(msgType)||
				"TGT202".equals(msgType)||
		"TGT900".equals(msgType)||
		"TGT910".equals(msgType)){
			// The same MUR rule as addOutputCache: block 3 tag 108 for 103, 202, 900 and 910,
			// otherwise block 4.
			murValue=block3==null?null:block3.getTagValue("108");
			if("TGT202".equals(msgType) && block3 != null){
				String tag119Value = block3.getTagValue("119");
				if(tag119Value!=null){
					msgType="TGT202COV";
				}
			}
		}else{
			murValue=block4.getTagValue("108");
		}
		
		String tag32AValue=block4.getTagValue("32A");
		String valueDate=null;
		String transcurrency=null;
		String amount=null;
		if(tag32AValue!=null && tag32AValue.length() >= 9){
			String date = tag32AValue.substring(0,6);
			// The same "20yy-mm-dd" expansion of the first six 32A characters.
			valueDate = "20"+date.substring(0,2)+"-"+date.substring(2, 4)+"-"+date.substring(4, 6);
			transcurrency = tag32AValue.substring(6,9);
			amount = tag32AValue.substring(9).replaceAll(",", ".");
		}
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setPiprecordid(piprecordid);
		entity.setLocalinterfaceid(interfaceId);
		entity.setTranstype(msgType);
		entity.setInstrid(instrid);
		entity.setEndtoendid(endtoendid);
		entity.setMur(murValue);
		entity.setMessageid(MID);
		// A fresh random UUID per call fills extent1, so two calls for the same message produce
		// rows with different extent1 values.
		entity.setExtent1(UUID.randomUUID().toString());
		entity.setBranchid(bankid);
		entity.setOutputfileseq(1);
		entity.setStatus("00");
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setRem_bank(sendBIC);
		entity.setBen_bank(receiveBIC);
		entity.setTranscurrency(transcurrency);
		entity.setTransamount(amount==null?null:new BigDecimal(amount));
		entity.setValuedate(valueDate);
		entity.setOrignialcontent(orignialcontent);
		entity.setOutputcontent(outputcontent);
		try {
			// insertOutGoingRecordCacheWithExtent is used here so that extent1 is written;
			// addOutputCache uses the plain insert.
			CommonDao.getInstance().insertOutGoingRecordCacheWithExtent(entity);
		} catch (SQLException e) {

			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
 
		}
 
	} 
	/**
	 * Records an outgoing direct debit without parsing SWIFT: the type and banks come from the
	 * pacs.003 paths of the message, and the amount and status come from the caller.
	 */
	public static void addOutputRecord(ServiceRequest servRequest, String interfaceId, String piprecordid,String bankid,String MID,
			BigDecimal amountBD,String status) throws EsbException {
		String zone=null;		 
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();
		
		// The type is whatever text the header's MesgType holds; it is stored as the transaction
		// type unchanged.
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		// The receiver bank is the GrpHdr instructed agent member id and the sender is the
		// instructing agent member id, both from the FIToFICstmrDrctDbt tree.
		String receiveBIC = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId");
		String sendBIC = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId");
		// Only the first transaction's instruction id path is read; getRequestParameter returns a
		// single value for that path.
		String instrid = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/InstrId");
		
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setPiprecordid(piprecordid);
		entity.setLocalinterfaceid(interfaceId);
		entity.setTranstype(mesgType);
		entity.setMessageid(MID);
		entity.setOutputfileseq(1);
		entity.setBranchid(bankid);
		entity.setBen_bank(receiveBIC);
		entity.setRem_bank(sendBIC);
 
		entity.setInstrid(instrid);
 
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		// The currency is always "EUR", independent of the message.
		entity.setTranscurrency("EUR");
 
		// The amount is taken from the caller as a BigDecimal; no amount is read from the message
		// here.
		entity.setTransamount(amountBD);
		entity.setOrignialcontent(orignialcontent);
		// The caller's status is stored; no output content is set, unlike the SWIFT-based cache
		// methods.
		entity.setStatus(status);
		try {
			// Uses the plain insert, so extent1 is not written; addOutputRecordDuplicate is the
			// WithExtent counterpart.
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
		} catch (SQLException e) {
			 
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
 
		}
  	}
	/**
	 * Same mapping as addOutputRecord with a random extent1 and the WithExtent insert, matching
	 * addOutputCacheWithExtent.
	 */
	public static void addOutputRecordDuplicate(ServiceRequest servRequest, String interfaceId, String piprecordid,String bankid,String MID,
			BigDecimal amountBD,String status,boolean flag) throws EsbException {
		String zone=null;		 
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();
		
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		String receiveBIC = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId");
		String sendBIC = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId");
		String instrid = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/InstrId");
		
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setPiprecordid(piprecordid);
		entity.setLocalinterfaceid(interfaceId);
		entity.setTranstype(mesgType);
		entity.setMessageid(MID);
		entity.setOutputfileseq(1);
		entity.setBranchid(bankid);
		entity.setBen_bank(receiveBIC);
		entity.setRem_bank(sendBIC);
 
		entity.setInstrid(instrid);
 
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setTranscurrency("EUR");
 
		entity.setTransamount(amountBD);
		entity.setOrignialcontent(orignialcontent);
		entity.setStatus(status);

		// A new random UUID each call gives every inserted row a distinct extent1 value.
		entity.setExtent1(UUID.randomUUID().toString());
		try {
			// Failures are wrapped in EsbException with the SQLException as cause, as in
			// addOutputRecord.
			CommonDao.getInstance().insertOutGoingRecordCacheWithExtent(entity);
		} catch (SQLException e) {
			 
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
  
		}

	}

	/**
	 * Best-effort status change: SQL and ESB errors are logged and swallowed, so callers such as
	 * addOutputCache cannot tell whether the update happened.
	 */
	public  static void updatePacsMessgeByStatus(String pipsn,String status){
		try {
			// The update is keyed by pip_sn; a null pipsn is passed to the DAO as it is.
			CommonDao.getInstance().updatePacsStatus(pipsn, status);
		} catch (SQLException e) {
			Log.getInstance().bizError(e, e);
		} catch (EsbException e) {
			Log.getInstance().bizError(e, e);
		}
	}
	/**
	 * Best-effort update of the comments column, matched on the entity's pip file id; SQL and ESB
	 * errors are logged and swallowed.
	 */
	public static void updatePacsCommentsWherePipfileId(PacsMessageEntity entity){
		try {
			CommonDao.getInstance().updatePacsCommentsWherePipfileId(entity);
		} catch (SQLException e) {
			Log.getInstance().bizError(e, e);
		} catch (EsbException e) {
			Log.getInstance().bizError(e, e);
		}
	}
	/**
	 * Saves a message entered by hand: a fresh id is always generated, the interface id fills both
	 * cls_id and interface_id, and the source is "hand".
	 */
	public static void addPacsMessageByHand(MsgObject mo,String status,String interfaceId) throws EsbException{
		PacsMessageEntity pacs=new PacsMessageEntity(mo, interfaceId);
		// Unlike the automatic savers, no pipsn attribute or file record id is consulted, so every
		// call creates a new row.
		pacs.setPip_sn(generateUniqueString());
		pacs.setCls_id(interfaceId);
		pacs.setStatus(status);
		pacs.setInterface_id(interfaceId);
		pacs.setIso_msg(mo.toString());
		pacs.setOffice(mo.getBranchID(null));
		// Source "hand" and direction "O" mark the row as manually entered outgoing traffic.
		pacs.setSource("hand");
		pacs.setTransType("O");
		// The gateway MID is copied from the entity's tran_code, which the constructor derived
		// from mo, rather than from a "MID" attribute.
		pacs.setGpp_mid(pacs.getTran_code());
		try {
			CommonDao.getInstance().insertPacsMessage(pacs);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005","save pacsmessage failure!");
		}
	}
	/**
	 * The 009 version of the hand-entry saver; it fills the same columns except gpp_mid.
	 */
	public static void addPacsMessage009ByHand(MsgObject mo,String status,String interfaceId) throws EsbException{
		PacsMessage009Entity pacs=new PacsMessage009Entity(mo, interfaceId);
		pacs.setPip_sn(generateUniqueString());
		pacs.setCls_id(interfaceId);
		pacs.setStatus(status);
		pacs.setInterface_id(interfaceId);
		pacs.setIso_msg(mo.toString());
		pacs.setOffice(mo.getBranchID(null));
		pacs.setSource("hand");
		pacs.setTransType("O");

		try {
			CommonDao.getInstance().insertPacsMessage(pacs);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005","save pacsmessage failure!");
		}
	}
	/**
	 * Builds a probe entity from remittance text, amount, value date and both parties' names and
	 * accounts, and hands it to the DAO query. The result list comes back unchanged.
	 */
	public static List<PacsMessageEntity> queryPscsClsn(String pacs70,String pacsamount,String valueDate,
			String remName,String remAct,
			String beanName,String beanAct) throws EsbException{
		PacsMessageEntity pacs=new PacsMessageEntity();
		pacs.setRemark_to_ben(pacs70);
		// The amount text is parsed before the query. A null pacsamount throws
		// NullPointerException and a non-numeric one NumberFormatException; neither is caught.
		pacs.setAmount(new BigDecimal(pacsamount));
		pacs.setValuedate(valueDate);
		pacs.setRem_name(remName);
		pacs.setRem_act(remAct);
		pacs.setBen_name(beanName);
		pacs.setBen_act(beanAct);
		try {
			// Only SQLException is translated to EsbException with code ECOMM005; the list from
			// the DAO is returned as it is.
			return CommonDao.getInstance().queryPscsClsn(pacs);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005","save pacsmessage failure!");
		}
	}

	//pacs008
	public static MsgObject transferPacsMessage008Sequence(MsgObject mo){
		// GrpHdr
		String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// Read phase: every path is captured into a local before resetRequestNode. Values read
		// afterwards would no longer reflect the incoming message, so all reads must stay above
		// the reset.
		String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
		String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
		String hd_SttlmMtd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
		String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
		String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
		String hd_InstgAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstgAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);

		// Table: 下层电文节点
		// PmtId
		String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
		String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
		// PmtTpInf
		String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
		//IntrBkSttlmAmt
		String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
		// The currency is the "@Ccy" attribute of the settlement amount element, addressed by
		// appending "/@Ccy" to the amount path.
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt + "/@Ccy");
		String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		//dbtr
		String cf_DbtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		// InstdAmt
		String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
		// ChrgBr
		String cf_ChrgBr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
		// Table: 上层电文节点
		// IntrmyAgt1
		String cf_IntrmyAgt1 = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
		// Intermediary agent 1 is captured both as the whole element and as its BIC, name and
		// other id. All four are written back after the reset.
		String cf_IntrmyAgt1_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");

		// DbtrAgt
		String cf_Dbtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		String cf_DbtrAgt_ClrSysId_Cd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_DbtrAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);

		// CdtrAgt
		String cf_CdtrAgt_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
		String cf_CdtrAgt_Nm = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		String cf_CbtrAgt_ClrSysId_Cd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_Cdtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		String cf_Cdtr_AdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		String cf_CdtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);

		// RmtInf
		String cf_Ustrd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);

		// Purp
		String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");

		String cf_InstrForNxtAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
		String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);

		// Everything below rebuilds the request from the captured locals. Only the paths written
		// below are set again, in this order.
		mo.resetRequestNode();
		// trim maps null and "" to null and strips outer spaces; the helper then skips null, ""
		// and "null". So a whitespace-only header value such as "  " trims to "" and is not
		// written.
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, trim(hd_MsgId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm, trim(hd_CreDtTm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, trim(cf_InstrId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId, trim(cf_TxId));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", trim(Purp_Prtry));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
		// With a currency, the amount is written with a "Ccy" property so the attribute goes back
		// onto the element. Without one, only the bare amount text is written.
		if(!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy != null){
			Properties pro  = new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt),pro);
		}else{
			setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
		}
		// The transaction settlement date also passes through getValueDate, so "12345678" is
		// written as "1234-56-78". The group-header date above is only trimmed.
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt, getValueDate(trim(cf_IntrBkSttlmDt)));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt, trim(cf_InstdAmt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr, trim(cf_ChrgBr));

		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id",  trim(cf_IntrmyAgt1_Id));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, trim(cf_DbtrAgt_Nm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", trim(cf_CdtrAgt_Nm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, trim(cf_Ustrd));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf", trim(cf_InstrForCdtrAgt));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf", trim(cf_InstrForNxtAgt));

		// The same object that was passed in is returned, now rebuilt; the caller's reference
		// already sees the change.
		return mo;
	}

    /*
     * Reads the request parameters of a pacs.008 credit transfer, resets the
     * request node and writes the trimmed values back in a fixed sequence.
     */
    public static MsgObject transferPacsMessageDE008Sequence(
            MsgObject mo) {

                

        // The same read phase and field list as transferPacsMessage008Sequence, only in a
        // different read order. Every value is captured before the reset below.
        String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
        String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
        String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
        String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
        String hd_SttlmMtd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
        String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
        String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
        String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
        String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
        String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
        String hd_InstgAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
        String hd_InstgAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);    
        String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
        String hd_InstdAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
        String hd_InstdAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);    
        String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
        String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
        String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
        String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
        String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
        String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt+"/@Ccy");
        String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
        String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
        String cf_ChrgBr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
        String cf_IntrmyAgt1_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
        String cf_IntrmyAgt1_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
        String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
        String cf_Dbtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
        mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
        String cf_DbtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
        String cf_DbtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);    
        String cf_DbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd); 
        String cf_DbtrAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
        String cf_CdtrAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
        String cf_CdtrAgt_Nm = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
        String cf_CbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String cf_Cdtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
        String cf_Cdtr_AdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
        String cf_CdtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
        String cf_Ustrd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
        String cf_InstrForNxtAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
        String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
        String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
        String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
        String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
        String cf_IntrmyAgt1 = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
        String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
        String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
        String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");
        // From here the request is rebuilt; only the paths written below are set again.
        mo.resetRequestNode();
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, trim(hd_MsgId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm, trim(hd_CreDtTm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, trim(cf_InstrId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId, trim(cf_TxId));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", trim(Purp_Prtry));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
        // With a currency present, the amount goes through setRequestParameterByAmount carrying
        // "Ccy"; otherwise the bare amount is written.
        if((!"".equals(cf_IntrBkSttlmAmt_Ccy))&&(cf_IntrBkSttlmAmt_Ccy != null)){
            Properties pro = new Properties();    
            pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
            setRequestParameterByAmount(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt),pro);
        }
        else{
            setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
        }
        // The settlement date is trimmed, then reformatted by getValueDate when it has exactly
        // eight characters.
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt, getValueDate(trim(cf_IntrBkSttlmDt)));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt, trim(cf_InstdAmt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr, trim(cf_ChrgBr));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id", trim(cf_IntrmyAgt1_Id));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, trim(cf_DbtrAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", trim(cf_CdtrAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));
        // This write calls mo.setRequestParameter directly, so the null, "" and "null" check of
        // the static helper is not applied to the remittance text.
        mo.setRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, trim(cf_Ustrd));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf" , trim(cf_InstrForCdtrAgt));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf" , trim(cf_InstrForNxtAgt));
        
        // Returns the same MsgObject instance after the rebuild.
        return mo;
}

	/**
	 * Description: For PACS009 messages only.
	 * Reads the fields of the message, resets the request node and writes
	 * them back trimmed in a fixed order.
	 */
	public static MsgObject transferPacsMessage009Sequence(MsgObject mo) {
		// Pacs.009 version of the read phase, using the FinInstnCdtTrf paths from Pacs009Constant.
		// All values are captured before the reset below.
		String hd_MsgId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
		String hd_CreDtTm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_NbOfTxs);

		String hd_SttlmMtd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_SttlmMtd);

		String hd_Prtry = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);

		String hd_InstgRmbrsmntAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);

		String hd_InstgRmbrsmntAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);

		String hd_InstrPrty = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_PmtTpInf_InstrPrty);

		String hd_InstgAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);

		String hd_InstgAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstgAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		String hd_InstdAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		
		
		
		/*****************************
		 *** 处理CdtTrfTxInf内的信息
		 *****************************/
		String cf_InstrId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);

		String cf_TxId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId);

		String cf_SvcLvl = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);

		String cf_IntrBkSttlmAmt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);

		String cf_IntrBkSttlmAmt_Ccy = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt
						+ "/@Ccy");
		/*******
		 * 取valueDate
		 */
		
		String cf_IntrBkSttlmDt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		
		String cf_InstdAmt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_InstdAmt);

		mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_ChrgBr);
				
	
		String cf_IntrmyAgt1_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		
		
		
		String cf_Dbtr_NM = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		String cf_Dbtr_AdrLine = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);

		String cf_DbtrAcct = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);

		String cf_DbtrAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
			String cf_DbtrAgt_Nm = mo
					.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);

				String cf_DbtrAgt_ClrSysId_Cd = mo
						.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);

			String cf_DbtrAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);

		String cf_CdtrAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);

			String cf_CbtrAgt_ClrSysId_Cd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_ClrSysId_Cd);

				
		String cf_Cdtr_NM = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		
		// Besides the creditor name, the creditor's FinInstnId name and BIC are read from literal
		// paths, because in this message the creditor is a financial institution.
		String cf_Cdtr_NM1 = mo
		.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm");
		String cf_Cdtr_BIC = mo
		.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BIC");
		
		String cf_Cdtr_Cd = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_Cdtr_MmbId = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId);				
		String cf_Cdtr_AdrLine = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);

		String cf_CdtrAcct = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);

		// The creditor agent member id, name and other id are captured here and written back after
		// the reset.
		String cf_CdtrAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId);
		
		String cf_Nm = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);
		
		String cf_Id = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_Id_Othr_Id);
		
		
		
		String cf_Ustrd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);
		String Purp_Prtry = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Purp/Prtry");
		
		String cf_InstrForCdtrAgt = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		String cf_InstrForNxtAgt = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
		// From this reset on only the paths written below are present again. The charge-bearer
		// value read above is not among them.
		mo.resetRequestNode();

		setRequestParameter(mo,
				Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId,
				trim(hd_MsgId));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm,
				trim(hd_CreDtTm));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_NbOfTxs,
				trim(hd_NbOfTxs));

		setRequestParameter(mo,
				Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_SttlmMtd,
				trim(hd_SttlmMtd));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry,
				trim(hd_Prtry));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC,
				trim(hd_InstgRmbrsmntAgt_BIC));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm,
				trim(hd_InstgRmbrsmntAgt_Nm));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_PmtTpInf_InstrPrty,
				trim(hd_InstrPrty));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC,
				trim(hd_InstgAgt_BIC));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(hd_InstgAgt));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm,
				trim(hd_InstgAgt_Nm));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC,
				trim(hd_InstdAgt_BIC));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(hd_InstdAgt));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm,
				trim(hd_InstdAgt_Nm));
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId,
				trim(cf_InstrId));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId,
				trim(cf_EndToEndId));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId,
				trim(cf_TxId));
		setRequestParameter(mo,"PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Purp/Prtry",
				trim(Purp_Prtry));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd,
				trim(cf_SvcLvl));
		// The same currency-attribute rule as in the pacs.008 rebuild: Ccy becomes a property of
		// the amount write only when present.
		if(!"".equals(cf_IntrBkSttlmAmt_Ccy)&&cf_IntrBkSttlmAmt_Ccy!=null){
			Properties pro=new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo,
					Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt),pro);
		}else{
			setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt));
		}
			
		// The settlement date is reformatted when it has exactly eight characters; other values
		// are written trimmed but unchanged.
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt,
				getValueDate(trim(cf_IntrBkSttlmDt)));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_InstdAmt,
				trim(cf_InstdAmt));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC,
				trim(cf_IntrmyAgt1_BIC));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm,
				trim(cf_IntrmyAgt1_Nm));
		
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm,
				trim(cf_Dbtr_NM));

		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine,
				trim(cf_Dbtr_AdrLine));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id,
				trim(cf_DbtrAcct));
			
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC,
				trim(cf_DbtrAgt));
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm,
				trim(cf_DbtrAgt_Nm));
			setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
					trim(cf_DbtrAgt_ClrSysId_Cd));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(cf_DbtrAgt_MmbId));

			
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC,
				trim(cf_CdtrAgt_BIC));

		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_ClrSysId_Cd,
				trim(cf_CbtrAgt_ClrSysId_Cd));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId,
				trim(cf_CdtrAgt));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm,
				trim(cf_Nm));
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_Id_Othr_Id,
				trim(cf_Id));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm,
				trim(cf_Cdtr_NM));
		// The institution-style creditor name and BIC are written back to the same literal paths
		// they were read from.
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm",
				trim(cf_Cdtr_NM1));
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BIC",
				trim(cf_Cdtr_BIC));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(cf_Cdtr_Cd));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId,
				trim(cf_Cdtr_MmbId));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine,
				trim(cf_Cdtr_AdrLine));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id,
				trim(cf_CdtrAcct));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd,
				trim(cf_Ustrd));
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf",
				trim(cf_InstrForCdtrAgt));
		
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf",
				trim(cf_InstrForNxtAgt));

		// The input instance is returned after being rebuilt in place.
		return mo;
	}

	/**
	 * Reads the direct debit fields of the message, trims them and writes them back.
	 * @param mo MsgObject
	 * @return MsgObject
	 */
	public static MsgObject transferPacsMessageDebit008Sequence(MsgObject mo)
	{
		// Customer direct-debit initiation fields are addressed by literal CstmrDrctDbtInitn
		// paths, not constants. They are read before the reset below.
		String hd_MsgId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/MsgId");
		String hd_CreDtTm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/CreDtTm");
		String hd_NbOfTxs = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/NbOfTxs");
		String hd_InitgPty_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/InitgPty/Nm");
		String cf_PmtInfId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtInfId");
		String cf_PmtMtd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtMtd");
		String cf_ReqdColltnDt = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/ReqdColltnDt");
		String cf_Cdtr_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/Cdtr/Nm");
		String cf_CdtrAcct = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAcct/Id/Othr/Id");
		String cf_CdtrAgt_FinInstnId_Cd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd");
		String cf_CdtrAgt_MmbId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_DrctDbtTxInf_PmtId_EndToEndId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/EndToEndId");
		String cf_DrctDbtTxInf_PmtId_InstdAmt = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt");
		// The currency is read from the DrctDbtTxInf InstdAmt "@Ccy" attribute and is used below
		// as the "Ccy" property of the amount write.
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/InstdAmt/@Ccy");
		String cf_ChrgBr = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/ChrgBr");
		String cf_DbtrAgt_Cd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd");
		String cf_DbtrAgt_MmbId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_Dbtr_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm");
		String cf_DbtrAcct_Id = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAcct/Id/Othr/Id");
		String cf_DrctDbtTxInf_RmtInf = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/RmtInf");		
		// After the reset the request holds only the paths rewritten below, in this order.
		mo.resetRequestNode();
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/MsgId",trim(hd_MsgId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/CreDtTm",trim(hd_CreDtTm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/NbOfTxs",trim(hd_NbOfTxs));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/InitgPty/Nm",trim(hd_InitgPty_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtInfId",trim(cf_PmtInfId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtMtd",trim(cf_PmtMtd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/ReqdColltnDt",trim(cf_ReqdColltnDt));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/Cdtr/Nm",trim(cf_Cdtr_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAcct/Id/Othr/Id",trim(cf_CdtrAcct));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd",trim(cf_CdtrAgt_FinInstnId_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",trim(cf_CdtrAgt_MmbId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/EndToEndId",trim(cf_DrctDbtTxInf_PmtId_EndToEndId));
		// without a currency the amount is written as it is
		if("".equals(cf_IntrBkSttlmAmt_Ccy) || cf_IntrBkSttlmAmt_Ccy == null)
			setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt",trim(cf_DrctDbtTxInf_PmtId_InstdAmt));
		else {
			Properties pro = new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt",trim(cf_DrctDbtTxInf_PmtId_InstdAmt),pro);
		}
		// Charge bearer, debtor agent, debtor and remittance paths follow the amount, mirroring
		// the read order above.
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/ChrgBr",trim(cf_ChrgBr));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd",trim(cf_DbtrAgt_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",trim(cf_DbtrAgt_MmbId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm",trim(cf_Dbtr_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAcct/Id/Othr/Id",trim(cf_DbtrAcct_Id));
		// RmtInf is read and written as one path, with no Ustrd child.
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/RmtInf",trim(cf_DrctDbtTxInf_RmtInf));
		return mo;
	}
  /**
   * Pacs.003 direct-debit version of the rebuild: reads the FIToFICstmrDrctDbt paths, resets, and
   * writes the trimmed values back with the same currency and date rules as the pacs.008 rebuild.
   */
  public static MsgObject transferPacsMessageDebit003Sequence(MsgObject message) {
    //1.header取得
    //1.1外层
    String hd_MsgId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_MsgId);
    String hd_CreDtTm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm);
    String hd_NbOfTxs=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs);
    String hd_IntrBkSttlmDt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_IntrBkSttlmDt);
    String hd_SttlmMtd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_SttlmMtd);
    //1.2InstgRmbrsmntAgt
    String hd_Prtry=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_ClrSys_Prtry);
    String hd_InstgRmbrsmntAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
    String hd_InstgRmbrsmntAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
    
    //1.3Agt
    String hd_InstrPrty=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_PmtTpInf_InstrPrty);
    String hd_InstgAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC);
    String hd_InstgAgt_MmbId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
    String hd_InstgAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    String hd_InstgAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm);
    
    String hd_InstdAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC);
    String hd_InstdAgt_MmbId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
    String hd_InstdAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    String hd_InstdAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm);
    
    //2.body取得
    //2.1外层
    String cf_InstrId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId);
    String cf_EndToEndId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_EndToEndId);
    
    String cf_TxId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId);
    String cf_SvcLvl=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SvcLvl_Cd);
    String cf_IntrBkSttlmAmt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt);
    // The currency attribute of the settlement amount decides below whether the amount is written
    // with a "Ccy" property.
    String cf_IntrBkSttlmAmt_Ccy=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt+"/@Ccy");
    String cf_IntrBkSttlmDt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt);
    String cf_InstdAmt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstdAmt);
    String cf_ChrgBr=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr);
    
    String cf_IntrmyAgt1_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC);
    String cf_IntrmyAgt1_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm);
    String cf_IntrmyAgt1_Id=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
    
    String cf_Dbtr_NM=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm);
    message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine);
    String cf_DbtrAcct=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id);
    
    String cf_DbtrAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC);
    String cf_DbtrAgt_ClrSysId_Cd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    
    String cf_CdtrAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC);
    String cf_CbtrAgt_ClrSysId_Cd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    
    String cf_Cdtr_NM=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm);
    String cf_Cdtr_AdrLine=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine);
    String cf_CdtrAcct=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id);
    
    String cf_Ustrd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd);
    String cf_DbtrAdrLine=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine);
    String cf_DbtrIBAN=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN);
    String cf_CdtrIBAN=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN);
    String cf_IntrmyAgt1=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1");
    String cf_FinInstnIdCdtrAgt=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
    String cf_FinInstnIdDdtrAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
    String Purp_Prtry=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Purp/Prtry");
    // All reads are done; after the reset only the paths written below are set again.
    message.resetRequestNode();
    //1.格式
    //1.1外层
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_MsgId, trim(hd_MsgId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm, trim(hd_CreDtTm));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
    //1.2InstgRmbrsmntAgt
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));
    //1.3Agt
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));
    
    //2.body设置
    //2.1外层
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId, trim(cf_InstrId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId, trim(cf_TxId));
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Purp/Prtry", trim(Purp_Prtry));
    
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
    
    // A non-empty currency makes the amount write carry "Ccy"; otherwise the bare amount text is
    // written.
    if(!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy!=null){
    	Properties pro = new Properties();
    	pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
    	setRequestParameterByAmount(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt),pro);
    }else{
    	setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
    }
   
    // The transaction settlement date is reformatted by getValueDate, while the group-header date
    // above is only trimmed.
    setRequestParameter(message,Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt,getValueDate(trim(cf_IntrBkSttlmDt)));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstdAmt, trim(cf_InstdAmt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr, trim(cf_ChrgBr));
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id", trim(cf_IntrmyAgt1_Id));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt)); 
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));
    // Direct call on the message object, so the remittance text skips the helper's null, "" and
    // "null" check, as in the DE rebuild.
    message.setRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd, trim(cf_Ustrd));
    return message;
  }

	/**
	 * 读取 pacs.008 报文各字段后重置请求节点，再按固定顺序去空格写回。
	 * 
	 * @param mo 报文对象
	 * @return MsgObject
	 */
	public static MsgObject transferFxycsPacsMessage008Sequence (MsgObject mo) {
		// FXYCS pacs.008 rebuild: the same read list as transferPacsMessage008Sequence, except
		// that the next-agent instructions are read as a group of records.
		String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
		String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
		
		String hd_SttlmMtd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
		String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
		
		String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
		String hd_InstgAgt_MmbId= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstgAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		
		String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		
		
		String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
		String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
		
		String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
		String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt + "/@Ccy");
		String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
		String cf_ChrgBr= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);

		String cf_IntrmyAgt1_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
		String cf_Dbtr_NM= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrAcct= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		
		String cf_DbtrAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		String cf_DbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_DbtrAgt_Nm= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		String cf_CdtrAgt_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
		String cf_CdtrAgt_Nm= mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		String cf_CbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		
		
		String cf_Cdtr_NM= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		String cf_Cdtr_AdrLine= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		String cf_CdtrAcct= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
		String cf_Ustrd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		
		String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		// Holds the latest next-agent instruction value taken from the group records below; it
		// starts empty and is overwritten once per record.
		String cf_InstrForNxtAgt = "";
		
		// Returns the group's records as a list, so several next-agent instructions can be written
		// back. It is null when there is no such group, and the null is handled after the other
		// writes.
		List ls = mo.getRequestGroupRecord("InstrForNxtAgt");
		String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		String cf_IntrmyAgt1  = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
		String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		
		String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");
		
		// After the reset, only the paths written below are set again.
		mo.resetRequestNode();
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId,trim(hd_MsgId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm,trim(hd_CreDtTm));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs,trim(hd_NbOfTxs));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt,trim(hd_IntrBkSttlmDt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd,trim(hd_SttlmMtd));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry,trim(hd_Prtry));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC,trim(hd_InstgRmbrsmntAgt_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm,trim(hd_InstgRmbrsmntAgt_Nm));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty,trim(hd_InstrPrty));
		
		
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC,trim(hd_InstgAgt_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(hd_InstgAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId,trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm,trim(hd_InstgAgt_Nm));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC,trim(hd_InstdAgt_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(hd_InstdAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId,trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm,trim(hd_InstdAgt_Nm));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId,trim(cf_InstrId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId,trim(cf_EndToEndId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId,trim(cf_TxId));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry",trim(Purp_Prtry));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd,trim(cf_SvcLvl));
		
		// The same currency rule: with "@Ccy" present the amount is written with that attribute,
		// otherwise as bare text.
		if (!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy != null) {
			Properties pro = new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,trim(cf_IntrBkSttlmAmt), pro);
		} else {
			setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,trim(cf_IntrBkSttlmAmt));
		}
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt,getValueDate(trim(cf_IntrBkSttlmDt)));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt,trim(cf_InstdAmt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr,trim(cf_ChrgBr));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1",trim(cf_IntrmyAgt1));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC,trim(cf_IntrmyAgt1_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm,trim(cf_IntrmyAgt1_Nm));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id",trim(cf_IntrmyAgt1_Id));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm,trim(cf_Dbtr_NM));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine,trim(cf_DbtrAdrLine));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN,trim(cf_DbtrIBAN));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id,trim(cf_DbtrAcct));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC,trim(cf_DbtrAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm,trim(cf_DbtrAgt_Nm));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(cf_DbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId,trim(cf_FinInstnIdDdtrAgt));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC,trim(cf_CdtrAgt_BIC));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",trim(cf_CdtrAgt_Nm));
		
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(cf_CbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",trim(cf_FinInstnIdCdtrAgt));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm,trim(cf_Cdtr_NM));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine,trim(cf_Cdtr_AdrLine));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN,trim(cf_CdtrIBAN));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id,trim(cf_CdtrAcct));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd,trim(cf_Ustrd));
		
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf",trim(cf_InstrForCdtrAgt));
		// The null check comes after all other fields, so a message without next-agent
		// instructions is still fully rebuilt.
		if (ls != null) {
			// 每条记录形如 key=value，取等号后的值写回
			for (int i = 0; i < ls.size(); i++) {
				// Splitting on "=" keeps only the text between the first and second equals sign:
				// "k=a=b" gives "a". A record with no "=" makes index 1 throw
				// ArrayIndexOutOfBoundsException.
				String[] keyValue = ls.get(i).toString().split("=");
				cf_InstrForNxtAgt = keyValue[1];
				// Each record's value is written to the same InstrInf path, in list order, through
				// the helper that skips empty values.
				setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf",trim(cf_InstrForNxtAgt));
			}
		} else {
			// Early return when the group is absent; the result is the same as falling through to
			// the final return.
			return mo;
		}

		return mo;
	}
	// Filters the characters matched by regEx out of the party, bank, account, address and
	// remittance fields of a pacs.008 message; where a primary field is empty its fallback is filtered.
	public static MsgObject filtratePacsEspecialChar008Sequence(MsgObject mo,String regEx){
		//int-bank-covering-agent-id
		String rem_agt_bank = "";
		// The reimbursement agent BIC is filtered where it stands. Every field here goes read,
		// StringFilter, then setRequestParameterByFiltrate.
		rem_agt_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		// StringFilter turns a missing value into "", which the setter skips, so absent fields are
		// not created. Present values come back upper-cased with the matched characters replaced
		// by spaces.
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, StringFilter(rem_agt_bank,regEx));
		
		//remitting-agt-bank-name
		String rem_agt_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, StringFilter(rem_agt_bank_nm,regEx));
		
		//class-serial-num
		String cls_sn = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, StringFilter(cls_sn,regEx));
		
		//ben-name
		String ben_name = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, StringFilter(ben_name,regEx));
		
		//ben-act
		String ben_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		// Account fallback: a non-empty creditor IBAN is filtered in place; only when it is empty
		// or null is the Othr/Id account filtered. Exactly one of the two paths is rewritten.
		if(ben_act==null||"".equals(ben_act))
		{
			// Only the Othr/Id path is rewritten in this branch; the empty IBAN is left alone.
			ben_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, StringFilter(ben_act,regEx));
		}
		else
		{
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, StringFilter(ben_act,regEx));
		}
		
		//ben-addr
		String ben_addr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, StringFilter(ben_addr,regEx));
		
		//rem-name
		String rem_name = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, StringFilter(rem_name,regEx));
		
		//rem-act
		String rem_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		if(rem_act==null||"".equals(rem_act))
		{
			rem_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, StringFilter(rem_act,regEx));
		}
		else
		{
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, StringFilter(rem_act,regEx));
		}
		
		//rem-addr
		String rem_addr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, StringFilter(rem_addr,regEx));
		
		//ben-bank
		String ben_bank = "";
		// For the receiving bank the group-header instructed agent BIC wins. Only when it is empty
		// is the CbtrAgt BIC from the transaction filtered.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)==null)
		{
			// The fallback reads and writes the CbtrAgt BIC constant, so that path is the one
			// changed when the header BIC is missing.
			ben_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC, StringFilter(ben_bank,regEx));
		}
		else{
			ben_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, StringFilter(ben_bank,regEx));
		}
		
		//benbank-code
		String benbankCode = "";
		// The same choice for the member id: the header instructed agent id when present,
		// otherwise the transaction creditor agent id.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)==null)
		{
			benbankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode,regEx));
		}
		else{
			benbankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode,regEx));
		}
		
		//ben-bank-nm
		String ben_bank_nm = "";
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)==null)
		{
			ben_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm, StringFilter(ben_bank_nm,regEx));
		}
		else{
			ben_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, StringFilter(ben_bank_nm,regEx));
		}
		
		//rem-bank
		String rem_bank = "";
		// For the sending side the header instructing agent fields win, with the transaction
		// debtor agent fields as fallback, for BIC, member id and name alike.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC)==null)
		{
			rem_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, StringFilter(rem_bank,regEx));
		}
		else{
			rem_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, StringFilter(rem_bank,regEx));
		}
		
		//rem-bank-code
		String rembankCode = "";
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)==null)
		{
			rembankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode,regEx));
		}
		else{
			rembankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode,regEx));
		}
		
		//rem-bank-nm
		String rem_bank_nm = "";
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)==null)
		{
			rem_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, StringFilter(rem_bank_nm,regEx));
		}
		else{
			rem_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, StringFilter(rem_bank_nm,regEx));
		}
		//gpp-mid
		String gpp_mid = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// The header message id is filtered too, so a regEx that matches hyphens or dots also
		// changes the stored message id.
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, StringFilter(gpp_mid,regEx));
		
		//remark-to-ben
		String remark_to_ben = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, StringFilter(remark_to_ben,regEx));
		
		//ben-agt-bank
		String ben_agt_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, StringFilter(ben_agt_bank,regEx));
				
		//ben-agt-bank-nm
		String ben_agt_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, StringFilter(ben_agt_bank_nm,regEx));
		
		// Returns the same object, modified in place.
		return mo;
	}
	
	/**
	 * Replaces the characters matched by the regular expression in the pacs.009 message fields.
	 * @param mo MsgObject
	 * @param regEx Regular Expression
	 * @return MsgObject
	 */
	public static MsgObject filtratePacsEspecialChar009Sequence(MsgObject mo, String regEx) {
		// Pacs.009 filter pass. It follows the same read, filter and write steps as the pacs.008
		// version, with the condition tested the other way round, checking for a non-empty primary
		// value first.
		String rem_agt_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, StringFilter(rem_agt_bank, regEx));
		
		String rem_agt_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, StringFilter(rem_agt_bank_nm, regEx));
		
		String cls_sn = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId, StringFilter(cls_sn, regEx));
        
        String ben_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm, StringFilter(ben_name, regEx));
		
		// A non-empty creditor IBAN is filtered; otherwise the Othr/Id account is filtered. The
		// debtor account below follows the same rule.
		String ben_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		if(ben_act != null && !"".equals(ben_act)) {
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, StringFilter(ben_act, regEx));
		}
		else {
			ben_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, StringFilter(ben_act, regEx));
		}
		
        String ben_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, StringFilter(ben_addr, regEx));
		
		String rem_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm, StringFilter(rem_name, regEx));
		
		String rem_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		if(rem_act != null && !"".equals(rem_act)) {
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, StringFilter(rem_act, regEx));
		}
		else {
			rem_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, StringFilter(rem_act, regEx));
		}
		
        String rem_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, StringFilter(rem_addr, regEx));
		
        //Filter InstdAgt FinInstnId_BIC
		String ben_bank = "";
		// The header instructed agent BIC is read twice for the test. When it is non-empty it is
		// filtered in place; otherwise the transaction creditor agent BIC is filtered.
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
			ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, StringFilter(ben_bank, regEx));
		}
		else {
			ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, StringFilter(ben_bank, regEx));
		}
		
		String benbankCode = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId) != null) {
			benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode, regEx));
		}
		else {
			benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId, StringFilter(benbankCode, regEx));
		}
		
		//Filter InstdAgt FinInstnId_Nm
		String ben_bank_nm = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)) && mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm) != null) {
			ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, StringFilter(ben_bank_nm, regEx));
		}
		else {
			ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm, StringFilter(ben_bank_nm, regEx));
		}
		
		// The debtor agent BIC is always filtered here. Unlike the receiving side, no header
		// instructing agent BIC is tested first.
		String rem_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, StringFilter(rem_bank, regEx));
		
		//Filter InstgAgt FinInstnId_Nm
		String rem_bank_nm = "";
		// For the sending bank's name and member id, the header instructing agent values win when
		// present and the debtor agent values are the fallback.
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm) != null) {
			rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, StringFilter(rem_bank_nm, regEx));
		}
		else {
			rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, StringFilter(rem_bank_nm, regEx));
		}
		String rembankCode = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId) != null) {
			rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode, regEx));
		}
		else {
			rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode, regEx));
		}
		
        String gpp_mid = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId, StringFilter(gpp_mid, regEx));
        
        String remark_to_ben = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd, StringFilter(remark_to_ben, regEx));
        
        
        String ben_agt_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, StringFilter(ben_agt_bank, regEx));
		
		String ben_agt_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, StringFilter(ben_agt_bank_nm, regEx));
		
        // Returns the same, filtered object.
        return mo;
	}
	
	/**
	 * Every match of regEx is replaced by one space after the text is upper-cased. With regEx
	 * "[^A-Z0-9 ]", "ab-c" becomes "AB C", and "--" becomes two spaces, a non-empty value that
	 * will still be written.
	 */
	public static String StringFilter(String str, String regEx) {
		String dest = "";
		// Both null and the literal text "null" become "", so the filter never returns null. The
		// setter helpers skip the resulting "".
		if (str == null || "null".equals(str)) {
			str = "";} 
		// Upper-casing happens before matching, so a pattern written for lower-case letters such
		// as "[a-z]" never matches anything.
		str = str.toUpperCase();
		// The pattern is compiled on every call. An invalid regEx throws PatternSyntaxException,
		// and a null one throws NullPointerException.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// Each separate match becomes one space, so a pattern such as "[^A-Z]+" turns a run of
		// several characters into a single space.
		dest = m.replaceAll(" ");
		return dest;
	}
	
	 /**
	  * Converts bytes to two lowercase hex digits each: {10, -1} becomes "0aff". A null array
	  * gives null, and an empty array gives "".
	  */
	 public static String byteToHexString(byte[] bPart){
		    if (bPart == null) {
		      return null;
		    }
		    StringBuffer hexString = new StringBuffer();
		    for (int i = 0; i < bPart.length; i++) {
		      // Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints "ff"
		      // instead of "ffffffff".
		      String strHex = Integer.toHexString(bPart[i] & 0xFF);
		      // Integer.toHexString drops leading zeros, so single-digit results such as "a" get a
		      // "0" in front to keep every byte two characters wide.
		      if (strHex.length() == 1)
		        hexString = hexString.append("0");
		      hexString = hexString.append(strHex);
		    }
		    return hexString.toString();
		  }

	/**
	 * Guarded write used by the rebuild methods: null, "" and the literal "null" are skipped, so
	 * an absent field stays absent after resetRequestNode.
	 */
	public static void setRequestParameter(MsgObject mo, String key, String value) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value);
	}

	/**
	 * Same guard as setRequestParameter, but the Properties, such as "Ccy", are passed with the
	 * value so they are written onto the element as attributes.
	 */
	public static void setRequestParameterByAmount(MsgObject mo, String key, String value, Properties pro) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value, pro);
	}

	/**
	 * Same guard, used by the filter methods. StringFilter returns "" for missing input, and this
	 * guard then skips the write.
	 */
	public static void setRequestParameterByFiltrate(MsgObject mo, String key, String value) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value);
	}

	/**
	 * Single DAO lookup of an RTGS member by id; only SQLException is translated to ECOMM005.
	 */
	public static PipRtgsBank getRtgsMemberd(String memberId) throws EsbException {
		try {
			return CommonDao.getInstance().getRtgsMemberd(memberId);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "query PipRtgsBank failure!");
		}
	}

	/**
	 * Stand-alone check that prints the year, month and day substrings of an eight-digit date, as
	 * getValueDate slices them, followed by one generateUniqueString value.
	 */
	public static void main(String[] args) {
		String date = "20120812";
		System.out.println(date.substring(0, 4));
		System.out.println(date.substring(4, 6));
		System.out.println(date.substring(6, 8));
		System.out.println(CommonUtils.generateUniqueString());
	}

	/**
	 * Maps both null and "" to null, so the setter helpers see one empty form. Whitespace-only
	 * input trims to "", which those helpers also skip.
	 */
	public static String trim(String value) {
		if(value == null || "".equals(value)) return null;
		return value.trim();
	}
}
