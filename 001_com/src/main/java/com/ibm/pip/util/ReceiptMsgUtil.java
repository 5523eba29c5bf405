/*
 * Builds the header and reply sections of PMT_MSG message objects from parsed SWIFT messages and
 * from an incoming message object. The two header builders read the routing BICs, the send date
 * and time, and the priority from fixed character positions in blocks 1 and 2. For ACK and NAK
 * they read tag 177 of block 4 instead, with the transaction date as fallback, and they take a MID
 * from CommonUtils when none is given. The receipt builders copy MesgType, MID and MesgRefID from
 * the incoming header into the reply and add fixed or caller-given result codes. SEPA variants
 * create a fresh object, while T2 variants write into a caller-supplied one and also copy block 1
 * session and sequence numbers; all methods are static and share no state.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import com.prowidesoftware.swift.model.SwiftBlock2;
import com.prowidesoftware.swift.model.SwiftMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiptMsgUtil {
	/**
	 * 生成header信息
	 * 
	 * @throws EsbException 
	 */
	public static MsgObject generateReceiptHeader(SwiftMessage sm, MsgObject mo, Date transDate, String MID, String appSysID, String interfaceId, String messageType) throws EsbException {
		MsgObject newMo = null;
		try {
			// If construction throws, the error is only logged and printed, newMo stays null, and
			// the setRequestParameter call that follows raises NullPointerException.
			newMo = new MsgObject(MsgObject.initSR);
		} catch (Exception e1) {
			Log.getInstance().stdError("创建MO失败！！！");
			e1.printStackTrace();
		}
		newMo.setRequestParameter("PMT_MSG/Header/VersionID","01");

		String block1Str = sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2();
		String receiverBIC = null;
		String senderBIC = null;
		// Ordinary messages take both BICs from the SWIFT headers, while ACK and NAK get the fixed
		// receiver "CCF" and sender "TIP".
		if(!("ACK".equals(messageType)||"NAK".equals(messageType))){
			// Trace: a block 1 value "F01ABCDEFGHXJKL1234567890" gives substring(3,11) "ABCDEFGH",
			// skips the "X" at index 11 and appends substring(12,15) "JKL", so receiverBIC is
			// "ABCDEFGHJKL". A value shorter than 15 characters makes substring throw
			// StringIndexOutOfBoundsException.
			receiverBIC = new StringBuilder(block1Str.substring(3, 11)).append(block1Str.substring(12, 15)).toString();
			// Without block 2 the sender stays null and is written to the header as null.
			if(block2!=null){
				String block2Str = block2.getBlockValue();
				// The same 8-plus-3 pattern is applied to the block 2 string: indexes 14 to 21,
				// skip index 22, then 23 to 25, so the string needs at least 26 characters.
				senderBIC = new StringBuilder(block2Str.substring(14, 22)).append(block2Str.substring(23, 26)).toString();
			}
		} else{
			receiverBIC = "CCF";
			senderBIC = "TIP";
		}

		newMo.setRequestParameter("PMT_MSG/Header/Sender",senderBIC);
		newMo.setRequestParameter("PMT_MSG/Header/SenderSID",interfaceId);
		newMo.setRequestParameter("PMT_MSG/Header/Receiver",receiverBIC);
		newMo.setRequestParameter("PMT_MSG/Header/ReceiverSID",interfaceId);

		String sendDate = null;
		String sendTime = null;
		DateFormat formatDate = null;
		// For ordinary types, date and time come only from block 2; when block 2 is absent both
		// stay null, and transDate is not used as a fallback on this branch.
		if(!("ACK".equals(messageType)||"NAK".equals(messageType))){
			if(block2 !=null){
				// Characters 8 to 13 are read as a YYMMDD date and prefixed with "20", so "yymmdd"
				// becomes "20yy-mm-dd"; only years 2000 to 2099 can result.
				String dateStr = block2.getValue().substring(8, 14);
				sendDate = new StringBuilder( "20").append(dateStr.substring(0, 2)).append("-").append(dateStr.substring(2, 4)).append("-").append(dateStr.substring(4, 6)).toString();

				// Characters 4 to 7 are read as HHMM, and seconds are always "00", so "hhmm"
				// becomes "hh:mm:00".
				String timeStr = block2.getValue().substring(4, 8);
				sendTime = new StringBuilder(timeStr.substring(0, 2)).append(":").append(timeStr.substring(2, 4)).append(":00").toString();
			}
		} else{
			// Tag 177 is read as YYMMDDHHMM: the first six characters give the date and the next
			// four the time, formatted as above, and a value shorter than ten characters throws.
			String tag177Value = sm.getBlock4().getTagValue("177");
			if(tag177Value !=null){
				String dateStr = tag177Value.substring(0, 6);
				sendDate = new StringBuilder( "20").append(dateStr.substring(0, 2)).append("-").append(dateStr.substring(2, 4)).append("-").append(dateStr.substring(4, 6)).toString();

				String timeStr = tag177Value.substring(6, 10);
				sendTime = new StringBuilder(timeStr.substring(0, 2)).append(":").append(timeStr.substring(2, 4)).append(":00").toString();
			} else{
				// Without tag 177 the transaction date is formatted in the JVM default time zone;
				// the formatters are created per call, so no SimpleDateFormat instance is shared
				// between threads.
				formatDate = new SimpleDateFormat("yyyy-MM-dd");
				sendDate =  formatDate.format(transDate);
				DateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
				sendTime =  formatTime.format(transDate);
			}
		}

		newMo.setRequestParameter("PMT_MSG/Header/SendDate",sendDate);
		newMo.setRequestParameter("PMT_MSG/Header/SendTime",sendTime);
		// The type gets a "TGT" prefix, so "ACK" becomes "TGTACK"; generateXmlHeader writes the
		// type unprefixed.
		newMo.setRequestParameter("PMT_MSG/Header/MesgType",new StringBuilder( "TGT").append(messageType).toString());
		// Without a MID, one is fetched using appSysID minus its first character, so appSysID must
		// have at least one character. If getMID throws, the exception is passed on to the
		// caller.
		if(MID==null){
			formatDate = new SimpleDateFormat("yyyyMMdd");
			new StringBuilder(formatDate.format(transDate)).append(appSysID.substring(0, 1)).toString();
			try {
				MID = CommonUtils.getMID(appSysID.substring(1));
			} catch (EsbException e) {
				e.printStackTrace();
				throw e;
			}
		}
		newMo.setRequestParameter("PMT_MSG/Header/MID",MID);

		String priority = null;
		String mesgPriority = null;
		// The priority letter sits at index 16 when block 2 starts with "I" and at index 46
		// otherwise, so the value must reach the chosen index.
		if(block2 !=null){
			String signStr = block2.getValue().substring(0,1);
			if("I".equals(signStr)){
				priority = block2.getValue().substring(16, 17);
			} else{
				priority = block2.getValue().substring(46, 47);
			}
			// "U" maps to "2", while "N", any other letter and a missing block 2 all map to "3".
			if("U".equals(priority )){
				mesgPriority = "2";
			} else if ("N".equals(priority )){
				mesgPriority = "3";
			} else{
				mesgPriority = "3";
			}
		} else{
			mesgPriority = "3";
		}

		newMo.setRequestParameter("PMT_MSG/Header/MesgPriority",mesgPriority);
		newMo.setRequestParameter("PMT_MSG/Header/MesgDirection","I");
		// The same MID, given or fetched, is written to both MID and TIPMID.
		newMo.setRequestParameter("PMT_MSG/Header/TIPMID",MID);
		
		return newMo;
	}
	
	
	/**
	 * 生成XML头信息
	 */
	public static MsgObject generateXmlHeader(SwiftMessage sm, MsgObject mo, Date transDate, String MID, String appSysID, String interfaceId, String messageType) throws EsbException {
		MsgObject newMo = null;
		try {
			newMo = new MsgObject(MsgObject.initSR);
		} catch (Exception e1) {
			Log.getInstance().stdError("创建MO失败！！！");
			e1.printStackTrace();
		}
		newMo.setRequestParameter("PMT_MSG/Header/VersionID","01");

		sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2();
		

		// Unlike generateReceiptHeader, Sender and Receiver are the fixed "TIP" and "CCF" whatever
		// the message type, and no BIC is read from the blocks.
		newMo.setRequestParameter("PMT_MSG/Header/Sender","TIP");
		newMo.setRequestParameter("PMT_MSG/Header/SenderSID",interfaceId);
		newMo.setRequestParameter("PMT_MSG/Header/Receiver","CCF");
		newMo.setRequestParameter("PMT_MSG/Header/ReceiverSID",interfaceId);

		String sendDate = null;
		String sendTime = null;
		DateFormat formatDate = null;
		// Date and time follow the same rules as generateReceiptHeader: block 2 for ordinary
		// types, and tag 177 or else transDate for ACK and NAK.
		if(!("ACK".equals(messageType)||"NAK".equals(messageType))){
			if(block2 !=null){
				String dateStr = block2.getValue().substring(8, 14);
				sendDate = new StringBuilder( "20").append(dateStr.substring(0, 2)).append("-").append(dateStr.substring(2, 4)).append("-").append(dateStr.substring(4, 6)).toString();

				String timeStr = block2.getValue().substring(4, 8);
				sendTime = new StringBuilder(timeStr.substring(0, 2)).append(":").append(timeStr.substring(2, 4)).append(":00").toString();
			}
		} else{
			String tag177Value = sm.getBlock4().getTagValue("177");
			if(tag177Value !=null){
				String dateStr = tag177Value.substring(0, 6);
				sendDate = new StringBuilder( "20").append(dateStr.substring(0, 2)).append("-").append(dateStr.substring(2, 4)).append("-").append(dateStr.substring(4, 6)).toString();

				String timeStr = tag177Value.substring(6, 10);
				sendTime = new StringBuilder(timeStr.substring(0, 2)).append(":").append(timeStr.substring(2, 4)).append(":00").toString();
			} else{
				formatDate = new SimpleDateFormat("yyyy-MM-dd");
				sendDate =  formatDate.format(transDate);
				DateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
				sendTime =  formatTime.format(transDate);
			}
		}

		newMo.setRequestParameter("PMT_MSG/Header/SendDate",sendDate);
		newMo.setRequestParameter("PMT_MSG/Header/SendTime",sendTime);
		newMo.setRequestParameter("PMT_MSG/Header/MesgType",messageType);
		// A missing MID is fetched with appSysID minus its first character, so appSysID must be
		// non-empty, and an EsbException from getMID is rethrown to the caller.
		if(MID==null){
			formatDate = new SimpleDateFormat("yyyyMMdd");
			new StringBuilder(formatDate.format(transDate)).append(appSysID.substring(0, 1)).toString();
			try {
				MID = CommonUtils.getMID(appSysID.substring(1));
			} catch (EsbException e) {
				e.printStackTrace();
				throw e;
			}
		}
		newMo.setRequestParameter("PMT_MSG/Header/MID",MID);

		String priority = null;
		String mesgPriority = null;
		// Priority uses the same positions and mapping as generateReceiptHeader: "U" gives "2",
		// everything else or no block 2 gives "3".
		if(block2 !=null){
			String signStr = block2.getValue().substring(0,1);
			if("I".equals(signStr)){
				priority = block2.getValue().substring(16, 17);
			} else{
				priority = block2.getValue().substring(46, 47);
			}
			if("U".equals(priority )){
				mesgPriority = "2";
			} else if ("N".equals(priority )){
				mesgPriority = "3";
			} else{
				mesgPriority = "3";
			}
		} else{
			mesgPriority = "3";
		}

		newMo.setRequestParameter("PMT_MSG/Header/MesgPriority",mesgPriority);
		newMo.setRequestParameter("PMT_MSG/Header/MesgDirection","I");
		newMo.setRequestParameter("PMT_MSG/Header/TIPMID",MID);
		
		return newMo;
	}
	
	
	
	/**
	 * 技术回执成功的SEPA报文
	 */
	public static MsgObject techRcptSucSepa(MsgObject mo,String receiptMsg){
		MsgObject newMo = null;
		try {
			newMo = new MsgObject(MsgObject.initSR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Technical success uses REPLYTYPE 1 with RESULT 1, RECODE 00000001 and DESCRIPTION
		// SUCCESS.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","1");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		// Each header field is copied only when present and non-empty, so a missing source field
		// leaves the reply element unset rather than empty.
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","1");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000001");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","SUCCESS");
		// receiptMsg is written as given, null included.
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",receiptMsg);
		return newMo;
	
	}
	
	
	
	/**
	 * 技术回执成功的T2报文
	 */
	public static MsgObject techRcptSucT2(MsgObject newMo,SwiftMessage sm ,MsgObject mo,String orignialcontent){
		// newMo must be non-null; it is filled in place and the same reference is returned, so the
		// caller's object holds the reply too.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","1");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","1");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000001");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","SUCCESS");
		// With a SWIFT message, BK1 gets block 1 characters 15 to 18 and BK2 characters 19 to 24;
		// for "F01ABCDEFGHXJKL1234567890" these are "1234" and "567890", so block 1 needs at least
		// 25 characters.
		if(sm!=null){
			String block1Str = sm.getBlock1().getValue();
			String sessionNum = block1Str.substring(15, 19);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1",sessionNum);
			String sequenceNum = block1Str.substring(19, 25);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK2",sequenceNum);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",orignialcontent);
		return newMo;
	
	}
	
	/**
	 * 技术回执失败的SEPA报文
	 */
	public static MsgObject techRcptFailSepa(MsgObject mo,String receiptMsg){
		MsgObject newMo = null;
		try{
			newMo = new MsgObject(MsgObject.initSR);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Creates its own object, so a failing constructor leaves newMo null and the next call
		// throws NullPointerException.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","1");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		// A format failure is signalled by the fixed RESULT 2, RECODE 00000003 and DESCRIPTION
		// FORMATERROR, with receiptMsg as ADDINFO.
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","2");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000003");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","FORMATERROR");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",receiptMsg);	
		return newMo;
		
	}
	
	
	/**
	 * 技术回执失败的T2报文
	 */
	public static MsgObject techRcptFailT2(MsgObject newMo ,SwiftMessage sm ,MsgObject mo,String replyType,String recode,String receiptMsg,String outgoingInfo,String firstMsgStatus){
		// Unlike the other receipt builders, reply type and return code come from the caller;
		// DESCRIPTION receives receiptMsg while ADDINFO later receives outgoingInfo.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE",replyType);
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","2");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE",recode);
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION",receiptMsg);
		if(sm!=null){
			String block1Str = sm.getBlock1().getValue();
			String sessionNum = block1Str.substring(15, 19);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1",sessionNum);
			String sequenceNum = block1Str.substring(19, 25);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK2",sequenceNum);
		}
		
		// 根据首条报文状态设置BK1
		if("1".equals(replyType)&&"00000002".equals(recode)&&!"".equals(firstMsgStatus)&&firstMsgStatus!=null){
			// This runs after the block 1 copy, so a mapped status replaces the session number in
			// BK1 with a two-letter code: "06" gives "CS", "05" gives "CF", "12" gives "BF". Any
			// unlisted status leaves BK1 as the session number, or unset when sm is null.
			if("02".equals(firstMsgStatus)||"06".equals(firstMsgStatus)||"10".equals(firstMsgStatus)){
				newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1","CS");
			}else if("00".equals(firstMsgStatus)||"01".equals(firstMsgStatus)||"05".equals(firstMsgStatus)||"08".equals(firstMsgStatus)){
				newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1","CF");
			}else if("12".equals(firstMsgStatus)){
				newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1","BF");
			}else if("11".equals(firstMsgStatus)){
				newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1","BS");
			}
		}
		
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",outgoingInfo);
		
		// The reply is serialised and parsed again so that carriage returns escaped as "&#xd;"
		// come back as real ones. The returned object is new, and the caller's newMo keeps the
		// unconverted text. If parsing fails, the caller's object is returned.
		String moStr = formatStr(newMo.toString());
		try {
			newMo = new MsgObject(moStr.getBytes("utf-8"), 0, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return newMo;
	}
	
	/***
	 * 处理报文格式
	 */
	public static  String formatStr(String str){
		// Null and empty strings pass through unchanged. Only the exact lowercase reference
		// "&#xd;" is replaced.
		if(!"".equals(str) && str!=null){
			// replaceAll takes a regular expression, but "&#xd;" holds no metacharacters and the
			// replacement holds no dollar sign or backslash, so both act literally; "a&#xd;b"
			// becomes "a", a carriage return, then "b".
			str = str.replaceAll("&#xd;", "\r");
		}
		return str;
	}
	
	
	
	/**
	 * 业务回执成功的SEPA报文
	 */
	public static MsgObject bizRcptSucSepa(MsgObject mo,String receiptMsg){
		MsgObject newMo = null;
		try {
			newMo = new MsgObject(MsgObject.initSR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Business success uses REPLYTYPE 2 with the same success result fields as
		// techRcptSucSepa.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","2");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","1");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000001");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","SUCCESS");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",receiptMsg);
		return newMo;
	
	}
	
	/**
	 * 业务回执成功的T2报文
	 */
	public static MsgObject bizRcptSucT2(MsgObject newMo,SwiftMessage sm ,MsgObject mo,String orignialcontent){
		// Same as techRcptSucT2 except that REPLYTYPE is 2; newMo is filled in place and returned.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","2");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","1");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000001");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","SUCCESS");
		if(sm!=null){
			String block1Str = sm.getBlock1().getValue();
			String sessionNum = block1Str.substring(15, 19);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1",sessionNum);
			String sequenceNum = block1Str.substring(19, 25);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK2",sequenceNum);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",orignialcontent);
		return newMo;
	
	}
	
	/**
	 * 业务回执失败的SEPA报文
	 */
	public static MsgObject bizRcptFailSepa(MsgObject mo,String receiptMsg){
		MsgObject newMo = null;
		try{
			newMo = new MsgObject(MsgObject.initSR);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Creates its own object, and the header fields are copied only when present and
		// non-empty.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","2");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		// Business format failure uses the same fixed RESULT 2, RECODE 00000003 and FORMATERROR as
		// techRcptFailSepa, only under REPLYTYPE 2.
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","2");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE","00000003");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION","FORMATERROR");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",receiptMsg);	
		return newMo;
		
	}
	
	/**
	 * 业务回执失败的T2报文
	 */
	public static MsgObject bizRcptFailT2(MsgObject newMo ,SwiftMessage sm ,MsgObject mo,String recode,String receiptMsg,String orignialcontent){
		// REPLYTYPE is fixed at 2 while recode and receiptMsg come from the caller; unlike
		// techRcptFailT2 there is no BK1 override and no carriage-return round trip, so newMo is
		// returned as passed.
		newMo.setRequestParameter("PMT_MSG/Document/REPLYTYPE","2");
		String mesgType = mo.getRequestParameter("PMT_MSG/Header/MesgType");
		if(!"".equals(mesgType) && mesgType !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FPAYTYPE",mesgType);
		}
		String mid = mo.getRequestParameter("PMT_MSG/Header/MID");
		if(!"".equals(mid) && mid !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/FUNISEQNO",mid);
		}
		String mesgRefID = mo.getRequestParameter("PMT_MSG/Header/MesgRefID");
		if(!"".equals(mesgRefID) && mesgRefID !=null ){
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/ORGMesgRefID",mesgRefID);
		}
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RESULT","2");
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/RECODE",recode);
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/DESCRIPTION",receiptMsg);
		// BK1 and BK2 take block 1 characters 15 to 18 and 19 to 24, as in the other T2 builders,
		// and stay unset when sm is null.
		if(sm!=null){
			String block1Str = sm.getBlock1().getValue();
			String sessionNum = block1Str.substring(15, 19);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK1",sessionNum);
			String sequenceNum = block1Str.substring(19, 25);
			newMo.setRequestParameter("PMT_MSG/Document/REPLY/BK2",sequenceNum);
		}
		// orignialcontent is written to ADDINFO as given, null included.
		newMo.setRequestParameter("PMT_MSG/Document/REPLY/ADDINFO",orignialcontent);
		return newMo;
	}
	
}
