package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.model.SwiftBlock2;
import com.swift.prowidesoftware.swift.model.SwiftBlock3;
import com.swift.prowidesoftware.swift.model.SwiftMessage;
import java.util.Date;

public class PacsTools {
	/**
	 * 根据Block1,Block2信息生成XML头部信息
	 * 
	 * @param sm
	 * @param transDate
	 * @param MID 报文编号
	 * @param interfaceId 接口ID
	 */
	public static MsgObject generateXmlHeader(SwiftMessage sm,Date transDate,String MID,String interfaceId){
		MsgObject newMo = null;
		try{
			newMo = new MsgObject(MsgObject.initSR);
		}catch(Exception e){
			Log.getInstance().stdError("创建MO失败！！！");
			e.printStackTrace();
		}
		newMo.setRequestParameter("PMT_MSG/Header/VersionID", "01");


		String block1Str = sm.getBlock1().getValue();
		SwiftBlock2 block2 = sm.getBlock2();
		String msgType =null;
		String receiveBIC =null;
		String sendBIC=null;

		String sendDate=null;
		String sendTime=null;
		if((block2)!=null&&block1Str!=null){
			String block2Str = sm.getBlock2().getValue();
			SwiftBlock3 block3 = sm.getBlock3();
			String tag119Value = null;
			if (block3!=null){
				tag119Value = sm.getBlock3().getTagValue("119");;
			}
			//判断是COV消息还是普通202
			if(("202").equals(block2Str.substring(1, 4))&&tag119Value!=null){
				msgType = "TGT202COV";
			}else{
				msgType = "TGT"+block2Str.substring(1, 4);
			}
			// Joins the 8-character BIC with its 3-character branch, skipping the one character
			// between them, e.g. "F01BANKBEBBAXXX..." gives "BANKBEBBXXX".
			receiveBIC=block1Str.substring(3, 11)+block1Str.substring(12, 15);
			// Block 2 is read in the output layout: type at 1-3, time at 4-7, date at 8-13, sender
			// address from 14.
			sendBIC=block2Str.substring(14, 22)+block2Str.substring(23, 26);
			String dateStr = block2Str.substring(8, 14);
			// YYMMDD always gets the prefix 20, e.g. "080101" becomes "2008-01-01".
			sendDate = "20"+dateStr.substring(0,2)+"-"+dateStr.substring(2,4)+"-"+dateStr.substring(4,6);
			String timeStr = block2Str.substring(4, 8);
			// HHMM gets zero seconds, e.g. "1200" becomes "12:00:00".
			sendTime = timeStr.substring(0,2)+":"+timeStr.substring(2,4)+":"+"00";
		}
		// These header values stay null when block 1 or block 2 is missing.
		newMo.setRequestParameter("PMT_MSG/Header/Sender",sendBIC);
		newMo.setRequestParameter("PMT_MSG/Header/SenderSID",interfaceId);
		newMo.setRequestParameter("PMT_MSG/Header/Receiver", receiveBIC);
		newMo.setRequestParameter("PMT_MSG/Header/ReceiverSID",interfaceId);
		newMo.setRequestParameter("PMT_MSG/Header/SendDate", sendDate);
		newMo.setRequestParameter("PMT_MSG/Header/SendTime", sendTime);
		newMo.setRequestParameter("PMT_MSG/Header/MesgType", msgType);
		newMo.setRequestParameter("PMT_MSG/Header/MID", MID);

		// Any priority other than "U" maps to "3".
		String priority = block2.getValue().substring(46, 47);
		String mesgPriority = null;
		if(("U").equals(priority)){
			mesgPriority = "2";
		}else if(("N").equals(priority)){
			mesgPriority = "3";
		}else{
			mesgPriority = "3";
		}
		newMo.setRequestParameter("PMT_MSG/Header/MesgPriority", mesgPriority);
		newMo.setRequestParameter("PMT_MSG/Header/MesgDirection", "I");//传入消息
		newMo.setRequestParameter("PMT_MSG/Header/TIPMID", MID);
		return newMo;
	}
	
}
