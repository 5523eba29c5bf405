package com.ibm.pip.util;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.io.parser.SwiftParser;
import com.swift.prowidesoftware.swift.model.SwiftBlock2;
import com.swift.prowidesoftware.swift.model.SwiftBlock3;
import com.swift.prowidesoftware.swift.model.SwiftBlock4;
import com.swift.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers that build outgoing-record and pacs entities from a request and write them
 * through CommonDao. Insert methods log and then rethrow database errors as EsbException; update
 * methods only log them.
 */
public class CommonUtils extends StringUtil{

	
/**
 * Parses the SWIFT text at PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf and stores one
 * outgoing-record row with status "00" and output file sequence 1. If neither the ACK/NAK branch
 * nor the FIN branch matches, type and BICs stay null and the row is still inserted.
 */
public static void addOutputCache(ServiceRequest servRequest, String interfaceId, String piprecordid,String bankid,String MID) throws EsbException {
		
		// Uses the platform default charset to turn the request bytes into text.
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();

		String outputcontent = mo.getRequestParameter("PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf");
		SwiftParser sp= new SwiftParser();
		SwiftMessage sm= null;
		String zone=null;
		try {
			// If the lookup fails, zone stays null and is passed on to DateUtil as is.
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			sm = sp.parse(outputcontent);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		String block1Str = sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2();
		SwiftBlock4 block4=sm.getBlock4();
		String msgType = null;
		String receiveBIC= null;
		String sendBIC= null;
		//ACK or NAK
		if(block2 == null && block1Str != null && block1Str.length() >=15 ){
			Log.getInstance().bizDebug(" SWIFT Msg Type : ACK or NAK","1111");
			// Block 1 holds "F01" and then a 12-character logical terminal address: an 8-character
			// BIC, one terminal code, then a 3-character branch. The character at index 11 is
			// skipped, so "F01BANKDEFFAXXX0000000000" gives "BANKDEFFXXX".
			sendBIC =block1Str.substring(3, 11)+block1Str.substring(12, 15);
			String tag451Value = block4.getTagValue("451");
			// Tag 451 "0" becomes TGTACK and "1" becomes TGTNAK. Any other value leaves msgType
			// null.
			if("0".equals(tag451Value)){
				msgType = "TGTACK";
			}else if("1".equals(tag451Value)){
				msgType = "TGTNAK";
			}
		//FIN
		}else if(block2 != null && block1Str != null && block1Str.length() >=15 && block2.getValue().length() >=16){
			String block2Str = sm.getBlock2().getValue();
			// For "I103BANKDEFFAXXXN", indexes 1 to 3 give "TGT103". Indexes 4 to 15 give the
			// receiver address, and its terminal code at index 13 is dropped, giving
			// "BANKDEFFXXX".
			msgType="TGT" + block2Str.substring(1, 4);
			sendBIC=block1Str.substring(3, 11) + block1Str.substring(12, 15);
			receiveBIC=block2Str.substring(4, 12)
					+ block2Str.substring(13, 16);
		}
		String instrid=block4.getTagValue("20");
		String endtoendid=block4.getTagValue("21");
		
		SwiftBlock3 block3 = sm.getBlock3();
		String murValue;
		// For these four types the MUR is read from block 3 tag 108. All other types, including a
		// null msgType, read tag 108 from block 4.
		if("TGT103".equals(msgType)||
				"TGT202".equals(msgType)||
		"TGT900".equals(msgType)||
		"TGT910".equals(msgType)){
			murValue=block3==null?null:block3.getTagValue("108");
			if("TGT202".equals(msgType) && block3 != null){
				String tag119Value = block3.getTagValue("119");
				// Any tag 119 value in block 3 reclassifies TGT202 as TGT202COV.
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
		// Tag 32A is YYMMDD, then a 3-letter currency, then the amount with a comma decimal. The
		// century is always fixed to 20. The amount "1234,56" becomes "1234.56" so BigDecimal can
		// parse it.
		if(tag32AValue!=null && tag32AValue.length() >= 9){
			String date = tag32AValue.substring(0,6);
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
		entity.setBranchid(bankid);
		entity.setOutputfileseq(1);
		entity.setStatus("00");
		entity.setReceivedate(DateUtil.getCurrentSystemDateTimeWithDateType(zone));
		entity.setRem_bank(sendBIC);
		entity.setBen_bank(receiveBIC);
		entity.setTranscurrency(transcurrency);
		// With no usable 32A, the amount, currency and value date stay null.
		entity.setTransamount(amount==null?null:new BigDecimal(amount));
		entity.setValuedate(valueDate);
		entity.setOrignialcontent(orignialcontent);
		entity.setOutputcontent(outputcontent);
		try {
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
		} catch (SQLException e) {
			
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// The SQLException is wrapped so callers only handle EsbException.
			throw new EsbException(e);
		}
	}
	
	/**
	 * Same as addOutputCache, but it also stores a new random UUID in extent1 and uses the extent
	 * insert.
	 */
	public static void addOutputCacheWithExtent(ServiceRequest servRequest, String interfaceId,
			String piprecordid,String bankid,String MID,boolean flag) throws EsbException {
		String orignialcontent = new String(servRequest.getRequest());
		MsgObject mo = servRequest.getMo();

		
		String outputcontent = mo.getRequestParameter("PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf");
		
		SwiftParser sp= new SwiftParser();
		SwiftMessage sm= null;
		String zone=null;
		try {
			zone = (String) ConfigManager.getInstance().get("ZONE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			sm = sp.parse(outputcontent);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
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
		// A fresh UUID is made on every call, so repeated calls with the same input give distinct
		// extent1 values.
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
			CommonDao.getInstance().insertOutGoingRecordCacheWithExtent(entity);
		} catch (SQLException e) {

			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
 
		}
 
	} 
	/**
	 * Builds the row from direct-debit (FIToFICstmrDrctDbt) request paths and not from SWIFT text.
	 * Amount and status come from the caller, and the currency is always EUR. Value date, MUR and
	 * end-to-end id are not set.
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
		try {
			CommonDao.getInstance().insertOutGoingRecordCache(entity);
		} catch (SQLException e) {
			 
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
 
		}
  	}
	/**
	 * Same as addOutputRecord, but it also stores a random UUID in extent1 and uses the extent
	 * insert.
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

		entity.setExtent1(UUID.randomUUID().toString());
		try {
			CommonDao.getInstance().insertOutGoingRecordCacheWithExtent(entity);
		} catch (SQLException e) {
			 
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new EsbException(e);
  
		}

	}

	/**
	 * Failures are only logged, so the caller cannot tell whether the status was changed.
	 */
	public  static void updatePacsMessgeByStatus(String pipsn,String status){
		try {
			CommonDao.getInstance().updatePacsStatus(pipsn, status);
		} catch (SQLException e) {
			Log.getInstance().bizError(e, e);
		} catch (EsbException e) {
			Log.getInstance().bizError(e, e);
		}
	}
	/**
	 * Failures are only logged and not rethrown.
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
	 * Saves a manually entered pacs message with a new pip_sn, source "hand" and transType "O".
	 * Values set here replace whatever the constructor filled.
	 */
	public static void addPacsMessageByHand(MsgObject mo,String status,String interfaceId) throws EsbException{
		PacsMessageEntity pacs=new PacsMessageEntity(mo, interfaceId);
		pacs.setPip_sn(generateUniqueString());
		pacs.setCls_id(interfaceId);
		pacs.setStatus(status);
		pacs.setInterface_id(interfaceId);
		pacs.setIso_msg(mo.toString());
		pacs.setOffice(mo.getBranchID(null));
		pacs.setSource("hand");
		pacs.setTransType("O");
		// Copies whatever tran_code holds after construction into gpp_mid.
		pacs.setGpp_mid(pacs.getTran_code());
		try {
			CommonDao.getInstance().insertPacsMessage(pacs);
		} catch (SQLException e) {
			// The SQLException cause is not kept. Callers only see code ECOMM005.
			throw new EsbException("ECOMM005","save pacsmessage failure!");
		}
	}
	/**
	 * Same flow as addPacsMessageByHand for the 009 entity, but gpp_mid is not set.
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
	 * Builds a criteria entity for CommonDao.queryPscsClsn from the given fields.
	 */
	public static List<PacsMessageEntity> queryPscsClsn(String pacs70,String pacsamount,String valueDate,
			String remName,String remAct,
			String beanName,String beanAct) throws EsbException{
		PacsMessageEntity pacs=new PacsMessageEntity();
		pacs.setRemark_to_ben(pacs70);
		// pacsamount must be a plain decimal string. Null throws NullPointerException and
		// non-numeric text throws NumberFormatException, both unchecked and outside the try.
		pacs.setAmount(new BigDecimal(pacsamount));
		pacs.setValuedate(valueDate);
		pacs.setRem_name(remName);
		pacs.setRem_act(remAct);
		pacs.setBen_name(beanName);
		pacs.setBen_act(beanAct);
		try {
			return CommonDao.getInstance().queryPscsClsn(pacs);
		} catch (SQLException e) {
			throw new EsbException("ECOMM005","save pacsmessage failure!");
		}
	}
 	
}
