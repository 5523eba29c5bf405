package com.ibm.pip.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs003Constant;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.CustomMessageEntity;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PacsMessage003Entity;
import com.ibm.pip.lccommon.entity.PacsMessage0094FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessage010Entity;
import com.ibm.pip.lccommon.entity.PacsMessage4FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.io.parser.SwiftParser;
import com.swift.prowidesoftware.swift.model.SwiftBlock4;
import com.swift.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Static helpers that each build one message entity from an incoming MsgObject and insert it
 * through CommonDao. Most set status "00" and trans type "I"; addPacsMessage003WithStatusInput
 * takes both from the caller.
 */
public class CommonUtils extends StringUtil {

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
		
		// The parsed text only supplies currency and amount. The stored iso_msg is mo.toString(),
		// not incomingStr.
		SwiftParser sp = new SwiftParser();
	    SwiftMessage sm = null;
	    try {
	      sm = sp.parse(incomingStr);
	    } catch (IOException e2) {
	      e2.printStackTrace();
	    
	    }
	    
	    SwiftBlock4 block4 = sm.getBlock4();
	    
		// 32A: 日期(6) + 币种(3) + 金额
		String tag32AValue = block4.getTagValue("32A");
		
		String transcurrency = null;
		String amount = null;
		
		// Tag 32A is read as date(6) + currency(3) + amount. For "YYMMDDUSD1234,56" the currency
		// is "USD" and the amount "1234.56". A value shorter than 9 characters leaves both null.
		if (tag32AValue != null && tag32AValue.length() >= 9) {
			transcurrency = tag32AValue.substring(6,9);
			// The comma decimal separator becomes a point so BigDecimal can parse the amount.
			amount = tag32AValue.substring(9).replaceAll(",", ".");
		}
		
		PacsMessageEntity entity = new PacsMessageEntity(interfaceId);// 初始化
		 
		entity.setStatus("00");
		// A null or empty fileRecordId is replaced by a generated unique string, so pip_sn is
		// always set. The other insert methods follow the same rule.
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		
		entity.setOffice(bankid);// 开证机构号
		entity.setSource(source); // 渠道
		
		entity.setCurrency(transcurrency); // 币种
		entity.setAmount(amount == null ? null : new BigDecimal(amount));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString()); // 报文
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			// The SQLException is not passed on as a cause; callers only see code ECOMM005.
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
		CustomMessageEntity entity = new CustomMessageEntity(mo, messageType);// 初始化
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source); // 渠道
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
		PacsMessage010Entity entity = new PacsMessage010Entity(mo, interfaceId);// 初始化
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source); // 渠道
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
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		// The currency is derived from interfaceId, not read from the message.
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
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
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessage003Entity entity = new PacsMessage003Entity(mo, interfaceId);
		// The process date uses the configured ZONE.
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		entity.setMsg_type("PACS003");
		// gpp_mid comes from the request's extended attribute "MID".
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));
		
		try {
			CommonDao.getInstance().insertPacsMessage(entity);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005", "save pacsmessage failure!");
		}
	}
	
	public static void addPacsMessage003WithStatusInput(MsgObject mo, String interfaceId,
			String source, String fileRecordId, String bankid, String status, String uuidStr, String tractype) throws EsbException {
		String zone = (String) ConfigManager.getInstance().get("ZONE");
		PacsMessage003Entity entity = new PacsMessage003Entity(mo, interfaceId);
		entity.setProcessdate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus(status);
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		// Status and trans type come from the caller here, not the fixed "00"/"I" used elsewhere.
		entity.setTransType(tractype); // 出款标识
		entity.setMsg_type("PACS003");
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		entity.setGpp_mid(mo.getReqExtAttribute("MID"));
		// Any non-null uuidStr, even an empty one, is stored as given. A null one is replaced by a
		// fixed constant, so extent1 is always set.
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
		PacsMessage4FXYCSEntity entity = new PacsMessage4FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		
		try {
			// FXYCS entities go through insertPacsMessage4FXYCS rather than insertPacsMessage.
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
		PacsMessage0094FXYCSEntity entity = new PacsMessage0094FXYCSEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		entity.setIso_msg(mo.toString());
		entity.setOffice(bankid);// 开证机构号
		try {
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
		// The entity is built from the message being acknowledged (mo), but the stored iso_msg is
		// the ACK (msg), as the comment below notes.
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
		// As in the 0084 method, fields come from mo while the stored text is the ACK msg.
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
		PacsMessageEntity entity = new PacsMessageEntity(mo, interfaceId);
		entity.setStatus("00");
		entity.setPip_sn(fileRecordId != null && !"".equals(fileRecordId) ? fileRecordId : generateUniqueString());
		entity.setSource(source);
		entity.setCurrency(getCurrcyByInterfaceId(interfaceId));
		entity.setTransType("I"); // 出款标识 I is input
		// Unlike the ACK methods, here mo comes first and msg second. The entity is built from mo,
		// but the stored text and every field below are read from msg.
		entity.setIso_msg(msg.toString());
		//add debit-credit-flag 
		entity.setDebitcredit_flag(msg.getReqExtAttribute("DE_DC_FLAG"));
		//add text code
		entity.setText_code(msg.getReqExtAttribute("TEXTCODE"));
		
		//add remark to beneficiary
		String ustrd = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd);
		// The remark is set only when present, so a missing Ustrd leaves the entity's own value.
		if(ustrd!=null){entity.setRemark_to_ben(ustrd);}
		
		//add ben bank code and reimbursement bank code  (sender & receiver)
		String CdtrAgt = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		String DbtrAgt = msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		// Both null and empty count as missing. Without the CdtrAgt member id, the group header
		// instructing agent is used instead.
		if(!"".equals(CdtrAgt)&&CdtrAgt!=null){
			entity.setBenbankCode(CdtrAgt);
		}else{
			entity.setBenbankCode(msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId));
		}
		
		// Without the DbtrAgt member id, the group header instructed agent is used instead.
		if(!"".equals(DbtrAgt)&&DbtrAgt!=null){
			entity.setRembankCode(DbtrAgt);
		}else{
			entity.setRembankCode(msg.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId));
		}
		//add ben bank code and reimbursement bank code  end
		
		entity.setOffice(bankid);// 开证机构号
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
		
		String zone = null;
		
		try {
			// If the ZONE lookup fails, the error is only printed and a null zone is passed on to
			// DateUtil.
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	
		MsgObject mo = servRequest.getMo();
		
		String outputcontent = new String(servRequest.getRequest());
		
		String orignialcontent = mo.toString();
		
		OutGoingRecordCacheEntity entity = new OutGoingRecordCacheEntity();
		entity.setLocalinterfaceid(interfaceId);
		entity.setOrignialcontent(orignialcontent);
		entity.setOutputcontent(outputcontent);
		// Every cache row is written with output file sequence 1.
		entity.setOutputfileseq(1);
		// Each cache row gets a fresh id that is unrelated to the message's own pipsn.
		entity.setPiprecordid(generateUniqueString());
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setStatus("00");
		entity.setTranscurrency("IDR");
		entity.setTransamount(new BigDecimal(2345));
		
		try {
			
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
			
		} catch (Exception e) {
			
			// A failed cache insert is logged and not rethrown, so the caller cannot see it.
			Log.getInstance().bizError(e,e);
			
			// The source message, found by mo's "pipsn" attribute, is marked "01" to record the
			// failed cache insert.
			updatePacsMessgeByStatus(mo.getReqExtAttribute("pipsn"), "01");
			
			
		}
		
		
	}
	
	
}
