/*
 * Helpers for SWIFT messages built on the Prowide parser and writer: converting text to a
 * SwiftMessage and back, to XML, reading field 20, checking one MT103 rule, and turning an
 * incoming text message into an outgoing one by rewriting blocks 1 and 2.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;
import com.prowidesoftware.swift.io.parser.SwiftParser;
import com.prowidesoftware.swift.io.writer.SwiftWriter;
import com.prowidesoftware.swift.model.SwiftBlock2;
import com.prowidesoftware.swift.model.SwiftBlock3;
import com.prowidesoftware.swift.model.SwiftBlock4;
import com.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.Validate;

public class SwiftMessageUtils {

	/**
	 * swiftMessage 转换成字符串
	 * 
	 * @param msg
	 * @return
	 */
	public static String swiftMessage2String(SwiftMessage msg) {
		// A null message makes Validate throw IllegalArgumentException before anything is written.
		Validate.notNull(msg);
		SwiftWriter w = new SwiftWriter();
		StringWriter writer = new StringWriter();
		w.writeMessage(msg, writer);
		return writer.getBuffer().toString();
	}

	/**
	 * 将发入的报文转成处理完成的发出报文
	 * 
	 * @param inputStr
	 * @return
	 */
	public static String convertInputMsgToOutputMsg(String inputStr) {
		int beg1 = inputStr.indexOf("{1:");
		int beg2 = inputStr.indexOf("{2:");
		int beg3 = inputStr.indexOf("{3:");
		int beg4 = inputStr.indexOf("{4:");
		
		// Block 1 runs from "{1:" up to "{2:", and block 2 ends where block 3 starts, or at block
		// 4 when there is no block 3.
		String block1 = inputStr.substring(beg1, beg2);
		
		String block2 = null;
		if (beg3 == -1) {
			block2 = inputStr.substring(beg2, beg4);
		} else {
			block2 = inputStr.substring(beg2, beg3);
		}
		
		/**
		 * 交换SA和RA
		 */
		String sender = block1.substring(6, 18);
		
		String reciver = block2.substring(7, 19);
		
		// The receiver is put in place of the first match of the sender; replaceFirst treats the
		// sender as a regular expression.
		String newBlock1 = block1.replaceFirst(sender, reciver);
		StringBuffer newBlock2 = new StringBuffer();
		newBlock2.append("{2:O");
		// Keeps the three characters after the direction letter, the same part ruleCheck reads as
		// the message type.
		newBlock2.append(block2.substring(4, 7));
		SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmm");
		String stamp = fmt.format(new Date());
		// The ten-character stamp is split into a six-character date and a four-character time,
		// which the new block 2 places in both time-date and date-time order around the sender.
		String date = stamp.substring(0, 6);
		
		String time = stamp.substring(6, 10);
		newBlock2.append(time);
		newBlock2.append(date);
		newBlock2.append(sender);
		newBlock2.append("0000");
		newBlock2.append("000000");
		newBlock2.append(date);
		newBlock2.append(time);
		newBlock2.append("N}");

		String msg = null;
		if (beg3 == -1) {
			// Everything from block 3, or from block 4 when block 3 is absent, is kept unchanged
			// after the new blocks 1 and 2.
			msg = inputStr.substring(beg4);
		} else {
			msg = inputStr.substring(beg3);
		}
		msg = newBlock1 + newBlock2 + msg;
		return msg;
	}

	public static SwiftMessage convertText2SwiftMessage(String swiftText) {
		if (swiftText == null || "".equals(swiftText)) {
			// Null or empty text returns null; a parse IOException is logged and also returns
			// null.
			return null;
		}
		SwiftParser sp = new SwiftParser(swiftText);
		try {
			return sp.message();
		} catch (IOException e) {
			Log.getInstance().stdError(e);
			return null;
		}
	}

	public static String getField20(SwiftMessage sm) {
		if (sm != null) {
			// A null message gives null.
			return sm.getBlock4().getTagByNumber(20).getValue();
		}
		return null;
	}

	/**
	 * 将swifyMessage对象转成Xml
	 * 
	 * @param sm
	 * @return
	 */
	public static String swiftMessage2Xml(SwiftMessage sm) throws EsbException {
		if (sm == null) {
			throw new EsbException("SwiftMessage can't be not null!");
		}
		SwiftWriter sw = new SwiftWriter();

		return sw.getInternalXml(sm);
	}
	
	/**
	 * Returns "" when no rule fails, otherwise one message line per failure, each ending in a
	 * newline.
	 */
	public static String ruleCheck(SwiftMessage sm){
		SwiftBlock2 b2 = sm.getBlock2();
		SwiftBlock3 b3 = sm.getBlock3();
		SwiftBlock4 b4 = sm.getBlock4();
		
		String errCode = "";
		
		String msgType = b2.getBlockValue().substring(1, 4);
		// A message with tag 119 in block 3 skips the currency check below.
		String value119 = b3 == null ? null : b3.getTagValue("119");
		
		//MT103: 32A与33B币种不同时36域必输
		if (msgType.equals("103") && value119 == null) {
			String value32A = b4.getTagValue("32A");
			String value33B = b4.getTagValue("33B");
			String value36 = b4.getTagValue("36");
			// The currency is the three characters after the first six of the 32A value; a missing
			// 33B counts as the same currency, so field 36 is then not required.
			String ccy32A = value32A.substring(6, 9);
			String ccy33B = value33B == null ? ccy32A : value33B.substring(0, 3);
			
			if (!ccy32A.equals(ccy33B) && value36 == null) {
				errCode = errCode + "Field 36 is mandatory\n";
			}
		}
		
		return errCode;
	}
	
}
