package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Static helpers for turning a pacs.003 direct debit into a pacs.008 credit transfer, and for
 * date, BIC and repeated-element text handling in pacs messages.
 */
public class PacsTools {

	/**
	 * 根据pacs003借方消息生成pacs008贷方消息
	 * 
	 * @param generatePacs003DebitMo
	 * @param Uid
	 * @param textCode
	 * @return String
	 * @throws EsbException
	 */
	public static String generatePacs008FromPacs003(
			MsgObject generatePacs003DebitMo, String Uid, String textCode)
			throws EsbException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 创建一个Document对象
		Document doc = DocumentHelper.createDocument();

		// 1.准备节点组件
		// 1.1准备Document根节点
		Element urnDocument = doc.addElement("Document");
		urnDocument.addAttribute("xmlns:urn",
				"urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02");
		// 1.2准备<urn:FIToFICstmrCdtTrf>
		Element urnFIToFICstmrCdtTrf = DocumentHelper
				.createElement("FIToFICstmrCdtTrf");
		urnDocument.add(urnFIToFICstmrCdtTrf);
		// 1.2.1 准备 <GrpHdr>
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");
		// 1.2.1.1 <MsgId>
		Element urnMsgId = DocumentHelper.createElement("MsgId");
		urnMsgId.setText(notNullString(Uid));
		// 1.2.1.2 <CreDtTm>
		Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");
		// Local time of the JVM default zone, with a space between date and time.
		urnCreDtTm.setText(notNullString(sdf1.format(new Date())));
		// 1.2.1.3 <NbOfTxs>
		Element urnNbOfTxs = DocumentHelper.createElement("NbOfTxs");
		urnNbOfTxs.setText(notNullString("1"));
		// 1.2.1.4 <SttlmInf>
		Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");
		// 1.2.1.4.1 <SttlmMtd>
		Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");
		urnSttlmMtd.setText(notNullString("CLRG"));
		// 1.2.1.4.2 <ClrSys>
		Element urnClrSys = DocumentHelper.createElement("ClrSys");
		Element urnPrtry = DocumentHelper.createElement("Prtry");
		urnSttlmMtd.setText(notNullString("DE"));

		urnClrSys.add(urnPrtry);
		//urnSttlmInf各组建添加
		urnSttlmInf.add(urnSttlmMtd);
		urnSttlmInf.add(urnClrSys);

		// 1.2.1.5 <PmtTpInf>
		Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");
		// 1.2.1.5.1 <InstrPrty>
		Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");
		urnInstrPrty.setText(notNullString("NORM"));
		//urnPmtTpInf各组建添加
		urnPmtTpInf.add(urnInstrPrty);

		// 1.2.1.6 <InstgAgt>
		Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");
		// 1.2.1.6.1 <FinInstnId>
		Element urnFinInstnId = DocumentHelper.createElement("FinInstnId");
		// 1.2.1.6.1.1 <BIC>
		Element urnBIC = DocumentHelper.createElement("BIC");
		// The agents swap roles. The instructing agent here comes from the instructed agent of the
		// pacs.003.
		urnBIC.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId"))); // 取pacs.003中的信息
		// 1.2.1.6.1.2 <Nm>
		Element urnNm = DocumentHelper.createElement("Nm");
		urnNm
				.setText(notNullStringAndTrim(generatePacs003DebitMo
						.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd")));
		//urnFinInstnId各组建添加
		urnFinInstnId.add(urnBIC);
		urnFinInstnId.add(urnNm);
		//urnInstgAgt各组建添加
		urnInstgAgt.add(urnFinInstnId);

		// 1.2.1.7 <InstdAgt>
		Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");
		// 1.2.1.7.1 <FinInstnId>
		Element urnFinInstnId1 = DocumentHelper.createElement("FinInstnId");
		// 1.2.1.7.1.1 <BIC>
		Element urnBIC1 = DocumentHelper.createElement("BIC");
		// The instructed agent comes from the instructing agent of the pacs.003, the reverse of
		// the block above.
		urnBIC1.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId"))); // 取pacs.003中的信息
		// 1.2.1.7.1.2 <Nm>
		Element urnNm1 = DocumentHelper.createElement("Nm");
		urnNm1
				.setText(notNullStringAndTrim(generatePacs003DebitMo
						.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd")));
		//urnFinInstnId1各组建添加
		urnFinInstnId1.add(urnBIC1);
		urnFinInstnId1.add(urnNm1);
		//urnInstdAgt各组建添加
		urnInstdAgt.add(urnFinInstnId1);
		
		//urnGrpHdr各组建添加
		urnGrpHdr.add(urnMsgId);
		// The order of the add calls sets the element order in the output XML.
		urnGrpHdr.add(urnCreDtTm);
		urnGrpHdr.add(urnNbOfTxs);
		urnGrpHdr.add(urnSttlmInf);
		urnGrpHdr.add(urnPmtTpInf);
		urnGrpHdr.add(urnInstgAgt);
		urnGrpHdr.add(urnInstdAgt);
		//urnFIToFICstmrCdtTrf组建添加
		urnFIToFICstmrCdtTrf.add(urnGrpHdr);
		
		// 1.2.2 <CdtTrfTxInf>
		Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");
		// 1.2.2.1 <PmtId>
		Element urnPmtId = DocumentHelper.createElement("PmtId");
		// 1.2.2.1.1<InstrId>
		Element urnInstrId = DocumentHelper.createElement("InstrId");
		// The same Uid is written as MsgId, InstrId, EndToEndId and TxId.
		urnInstrId.setText(notNullString(Uid));
		// 1.2.2.1.2 <EndToEndId>
		Element urnEndToEndId = DocumentHelper.createElement("EndToEndId");
		urnEndToEndId.setText(notNullString(Uid));
		// 1.2.2.1.3 <TxId>
		Element urnTxId = DocumentHelper.createElement("TxId");
		// 业务标识号
		urnTxId.setText(notNullString(Uid));
		//urnPmtId组件添加
		urnPmtId.add(urnInstrId);
		urnPmtId.add(urnEndToEndId);
		urnPmtId.add(urnTxId);
		
		// 1.2.2.2 <IntrBkSttlmAmt>
		Element urnIntrBkSttlmAmt = DocumentHelper
				.createElement("IntrBkSttlmAmt");
		// The amount and date are copied as given, without trimming, unlike the name and account
		// fields.
		urnIntrBkSttlmAmt.setText(notNullString(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrBkSttlmAmt")));

		// 1.2.2.3 <IntrBkSttlmDt>
		Element urnIntrBkSttlmDt = DocumentHelper
				.createElement("IntrBkSttlmDt");
		urnIntrBkSttlmDt.setText(notNullString(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrBkSttlmDt")));
		
		// 1.2.2.4<ChrgBr>
		Element urnChrgBr = DocumentHelper.createElement("ChrgBr");
		urnChrgBr.setText(notNullString("SLEV"));
		// 1.2.2.5 <IntrmyAgt1>
		Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");
		// 1.2.2.5.1 <FinInstnId>
		Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");
		// 1.2.2.5.1.1 <Nm>
		Element urnNm2 = DocumentHelper.createElement("Nm");
		// The intermediary agent is always written with empty Nm and IBAN.
		urnNm2.setText(notNullString(""));
		// 1.2.2.5.1.2 <Id>
		Element urnId2 = DocumentHelper.createElement("Id");
		// 1.2.2.5.1.2.1 <IBAN>
		Element urnIBAN = DocumentHelper.createElement("IBAN");
		urnIBAN.setText(notNullStringAndTrim(""));
		// urnId2组建添加
		urnId2.add(urnIBAN);
		// urnFinInstnId2组件添加
		urnFinInstnId2.add(urnNm2);
		urnFinInstnId2.add(urnId2);
		//urnIntrmyAgt1各组件添加
		urnIntrmyAgt1.add(urnFinInstnId2);
		
		// 1.2.2.6 <Dbtr>
		Element urnDbtr = DocumentHelper.createElement("Dbtr");
		// 1.2.2.6.1 <Nm>
		Element urnNm3 = DocumentHelper.createElement("Nm");
		urnNm3.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/Nm"))); // 取pacs.003中的信息
		
		//urnDbtr组建添加
		urnDbtr.add(urnNm3);
		
		// 1.2.2.7 <DbtrAcct>
		Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");
		// 1.2.2.7.1 <Id>
		Element urnId = DocumentHelper.createElement("Id");
		// 1.2.2.7.1.1 <Othr>
		Element urnOthr = DocumentHelper.createElement("Othr");
		// 1.2.2.7.1.1.1 <Id>
		Element urnId3 = DocumentHelper.createElement("Id");
		urnId3.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAcct/Id/Othr/Id"))); // 取pacs.003中的信息
		
		//urnOthr组建添加
		urnOthr.add(urnId3);
		//urnId组建添加
		urnId.add(urnOthr);
		//urnDbtrAcct组建添加
		urnDbtrAcct.add(urnId);
		
		// 1.2.2.8 <DbtrAgt>
		Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");
		// 1.2.2.8.1 <FinInstnId>
		Element urnFinInstnId4 = DocumentHelper.createElement("FinInstnId");
		// 1.2.2.8.1.1 <BIC>
		Element urnBIC4 = DocumentHelper.createElement("BIC");
		// The debtor agent reuses the same source field as the instructing agent above.
		urnBIC4.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId")));
		//urnFinInstnId4组建添加
		urnFinInstnId4.add(urnBIC4);
		//urnDbtrAgt组建添加
		urnDbtrAgt.add(urnFinInstnId4);
		
		// 1.2.2.9 <CdtrAgt>
		Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");
		// 1.2.2.9.1 <FinInstnId>
		Element urnFinInstnId5 = DocumentHelper.createElement("FinInstnId");
		// 1.2.2.9.1.1 <BIC>
		Element urnBIC5 = DocumentHelper.createElement("BIC");
		// The creditor agent reuses the same source field as the instructed agent above.
		urnBIC5.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId")));
		//urnFinInstnId5组建添加
		urnFinInstnId5.add(urnBIC5);
		//urnCdtrAgt组建添加
		urnCdtrAgt.add(urnFinInstnId5);

		// 1.2.2.10 <Cdtr>
		Element urnCdtr = DocumentHelper.createElement("Cdtr");
		// 1.2.2.10.1 <Nm>
		Element urnNm6 = DocumentHelper.createElement("Nm");
		urnNm6.setText(notNullStringAndTrim(generatePacs003DebitMo
				.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Cdtr/Nm"))); // 取pacs.003中的信息
		//urnCdtr组建添加
		urnCdtr.add(urnNm6);

		// 1.2.2.11 <CdtrAcct>
		Element urnCdtrAcct = DocumentHelper.createElement("CdtrAcct");
		// 1.2.2.11.1 <Id>
		Element urnId6 = DocumentHelper.createElement("Id");
		// 1.2.2.11.1.1 <Othr>
		Element urnOthr7 = DocumentHelper.createElement("Othr");
		// 1.2.2.11.1.1.1 <Id>
		Element urnId7 = DocumentHelper.createElement("Id");
		urnId7
				.setText(notNullStringAndTrim(generatePacs003DebitMo
						.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAcct/Id/Othr/Id"))); // 取pacs.003中的信息
		
		//urnOthr7组建添加
		urnOthr7.add(urnId7);
		//urnId6组建添加
		urnId6.add(urnOthr7);
		//urnCdtrAcct组建添加
		urnCdtrAcct.add(urnId6);

		// 1.2.2.12 <RmtInf>
		Element urnRmtInf = DocumentHelper.createElement("RmtInf");
		// 1.2.2.12.1 <Ustrd>
		Element urnUstrd = DocumentHelper.createElement("Ustrd");
		urnUstrd
				.setText(notNullStringAndTrim(generatePacs003DebitMo
						.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/RmtInf/Ustrd"))); // 取pacs.003中的信息

		// 1.2.2.12.2 <Ustrd>
		Element urnUstrd1 = DocumentHelper.createElement("Ustrd");
		// With a null textCode the second Ustrd is still added, as an empty element.
		if (textCode != null) {
			urnUstrd1.setText(textCode);
		}

		//urnRmtInf组件添加
		urnRmtInf.add(urnUstrd);
		urnRmtInf.add(urnUstrd1);
		
		//urnCdtTrfTxInf组件添加
		urnCdtTrfTxInf.add(urnPmtId);
		// Children are added in output order. Moving a line reorders the serialised message.
		urnCdtTrfTxInf.add(urnIntrBkSttlmAmt);
		urnCdtTrfTxInf.add(urnIntrBkSttlmDt);
		urnCdtTrfTxInf.add(urnChrgBr);
		urnCdtTrfTxInf.add(urnIntrmyAgt1);
		urnCdtTrfTxInf.add(urnDbtr);
		urnCdtTrfTxInf.add(urnDbtrAcct);
		urnCdtTrfTxInf.add(urnDbtrAgt);
		urnCdtTrfTxInf.add(urnCdtrAgt);
		urnCdtTrfTxInf.add(urnCdtr);
		urnCdtTrfTxInf.add(urnCdtrAcct);
		urnCdtTrfTxInf.add(urnRmtInf);
		
		//FIToFICstmrCdtTrf各组件添加
		urnFIToFICstmrCdtTrf.add(urnCdtTrfTxInf);
		// 2.生成xml字符串
		String xml = null;
		// 2.1生成格式化的xml字符串
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			// The bytes are decoded with the platform default charset.
			xml = new String(out.toByteArray());
			out.close();
		} catch (UnsupportedEncodingException e) {
			// Both failure types are reported with the same error code.
			throw new EsbException("ECOMM002",
					"PacsTools genenator pacs003 failure !");
		} catch (IOException e) {
			throw new EsbException("ECOMM002",
					"PacsTools genenator pacs003 failure !");
		}

		return xml;
	}

	private static String notNullStringAndTrim(String str) {
		return str == null ? "" : str.trim();
	}

	private static String notNullString(String str) {
		return str == null ? "" : str;
	}

	private static String nodeStringText(Node node) {
		return node == null ? "" : node.getText();
	}

	public static String attributeStringValue(Attribute node) {
		return node == null ? "" : node.getValue();
	}

	private static String elementStringText(Element elment) {
		return elment == null ? "" : elment.getText();
	}

	/**
	 * Returns null for null, empty or unparseable input, and logs the parse failure. The pacs
	 * separator "T" is replaced by a space to match the pattern. parse(String) ignores text after
	 * the seconds, so a fraction or zone suffix is dropped.
	 */
	public static Date pacsMsgDate2Date(String datestr) {
		try {
			if(datestr==null||"".equals(datestr)){
				return null;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.parse(datestr.replace("T", " "));
		} catch (ParseException e) {
			Log.getInstance().bizError(e, "pacsMsgDate2Date failure!");
			return null;
		}
	}
	
	/**
	 * Gives yyyy-MM-ddTHH:mm:ss in the default zone, or null for a null date.
	 */
	public static String date2PacsDateString(Date date) {
		String datestr = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			datestr = sdf.format(date);
			String[] ds = datestr.split(" ");
			datestr = ds[0]+"T"+ds[1];
		}
		return datestr;
	}
	
	/**
	 * Only the trimmed length is checked. Any 11-character value counts, and an 8-character code
	 * returns false.
	 */
	public static boolean isBIC(String nameValue) {
		boolean isBic = false;
		// 去空格后长度为11视为BIC
		if ( (nameValue != null) && !"".equalsIgnoreCase(nameValue) && nameValue.trim().length() == 11)
			isBic = true;
		return isBic;
	}
	
	/**	
	 * 该方法用于从一段字符串中获取由公共画布组件包围的字符串并分组。
	 * @param mo：要解析的报文对象
	 * @param CycStartNode：看得见的字符串（如com1:Text）表示开始节点
	 * @param CycEndNode：看得见的字符串（如com1:Text）表示结束节点。	
	 * @param maxCount:取值的最大值。
	 * @return 每个字符串被放在一个字符串数组中。	
	 */
	public static String[] getCycValues(MsgObject mo,String CycStartNode,String CycEndNode,int maxCount){
		String rmrinfStr = mo.toString();
		if(rmrinfStr!=null){
			// The namespace prefixes and nil attributes are stripped so that markers can be given
			// in their plain form, such as "<Ustrd>".
			rmrinfStr = rmrinfStr.replace("com1:","");
			rmrinfStr = rmrinfStr.replace("com:","");
			rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"","");
			rmrinfStr = rmrinfStr.replace(" XMLNS:XSI=\"HTTP://WWW.W3.ORG/2001/XMLSCHEMA-INSTANCE\" XSI:NIL=\"TRUE\"","");
			rmrinfStr = rmrinfStr.replace("&amp;", "&");
		}
		String[] rmtinfStrs= new String[maxCount];
		// If either marker is absent, nothing is extracted and every slot stays empty.
		if(-1!=rmrinfStr.indexOf(CycStartNode)&&-1!=rmrinfStr.indexOf(CycEndNode)){
			int length=0;
			// Splitting counts the start markers. "<A>x</A><A>y</A>" split on "<A>" gives 3 parts,
			// so 2 blocks. split drops trailing empty parts and reads the marker as a regular
			// expression.
			if(rmrinfStr.split(CycStartNode).length==0){
				Log.getInstance().stdDebug(CycStartNode+" is not Cyc Node!");
			}else{
				length = rmrinfStr.split(CycStartNode).length-1;
			}
			// The count is capped so the loop never writes past the array.
			length = maxCount<length?maxCount:length;
			for(int i=0;i<length;i++){
				int beginStr = rmrinfStr.indexOf(CycStartNode);
				int endStr = rmrinfStr.indexOf(CycEndNode);
				// Each pass takes the text from the first start marker to the first end marker,
				// removes the start marker, and then continues after that end marker. For the
				// example above with maxCount 3, the result is ["x","y",""].
				rmtinfStrs[i]=rmrinfStr.substring(beginStr,endStr).replace(CycStartNode, "");
				rmrinfStr = rmrinfStr.substring(endStr+CycEndNode.length());
			}
		}
		// Slots are filled with empty strings so callers never see null.
		for(int i = 0; i<maxCount;i++){
			if(rmtinfStrs[i]==null){
				rmtinfStrs[i]="";
			}
		}
		return rmtinfStrs;
	}
}
