package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class PacsTools {


	/**
	 * Builds one pacs.008 credit-transfer XML from the fields in hm and returns it as a string.
	 * Writer failures are rethrown as EsbException with code ECOMM002.
	 */
	public static String generatePacs008(HashMap hm, String tranType, String fileRecordId) throws UnsupportedEncodingException, IOException, EsbException{

		// The same Uid is used for both MsgId and TxId, which ties the header to its single
		// transaction.
		String Uid = CommonUtils.generateUniqueString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//YYYY-MM-DD HH:MM:SS

		Document doc = DocumentHelper.createDocument();
		// These three transaction types are receipts and take the institution from TO. Every other
		// type takes it from FROM.
		String BICInfo = "";
		//定单还是收款根据交易类型决定
		if("c1f2f560f0f0f0".equalsIgnoreCase(tranType) || "c1f2f560f3f0f0".equalsIgnoreCase(tranType) || "c1f2f560f3f0f1".equalsIgnoreCase(tranType)){
			//收款 TO
			BICInfo = (String)hm.get("TO");
		}else{
			//定单 FROM
			BICInfo = (String)hm.get("FROM");
		}
		//去掉空格
		if(BICInfo!=null && !"".equals(BICInfo))
			BICInfo = BICInfo.trim();
		//费用承担者
		String CHG = (String)hm.get("CHARGE");
		// Only BEN, OUR and SHA are mapped to their ISO codes. Any other non-empty value is kept
		// as is, with its spaces trimmed.
		if(CHG!=null && !"".equals(CHG)){
			CHG= CHG.trim();//去掉空格
			if("BEN".equalsIgnoreCase(CHG))
				CHG = "CRED";
			if("OUR".equalsIgnoreCase(CHG))
				CHG = "DEBT";
			if("SHA".equalsIgnoreCase(CHG))
				CHG = "SHAR";

		}



		//构造FToFICstmrCdtTrf节点
		/**
		 *  <Document xmlns:urn="urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02">
		 *  	<FIToFICstmrCdtTrf>
		 */
		Element urnDocument = doc.addElement( "Document" );
		urnDocument.addAttribute("xmlns:urn", "urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02");
		Element urnFIToFICstmrCdtTrf = DocumentHelper.createElement("FIToFICstmrCdtTrf");
		urnDocument.add(urnFIToFICstmrCdtTrf);

		//第两个节点<GrpHdr>        报文头
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");

		Element urnMsgId = DocumentHelper.createElement("MsgId");
		urnMsgId.setText(notNullString(Uid));
		//sdf1.format(new Date())->CreDtTm
		Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");
		// The timestamp uses the JVM's local time, with a space between the date and the time.
		urnCreDtTm.setText(notNullString(sdf1.format(new Date())));
		//该报文中包含的单笔交易数目
		Element urnNbOfTxs = DocumentHelper.createElement("NbOfTxs");
		// This stays "1" because exactly one CdtTrfTxInf is appended to the message.
		urnNbOfTxs.setText(notNullString("1"));
		//取结算信息
		Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");
		Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");//Settlement Method - CLRG
		urnSttlmMtd.setText(notNullString("CLRG"));
		//ClearingSystem
		Element urnClrSys = DocumentHelper.createElement("ClrSys");
		Element urnPrtry = DocumentHelper.createElement("Prtry");
		// These four transaction types clear through BOJNET. All other types, including any
		// unknown value, get FXYCS.
		if("c1f2f560f0f0f0".equalsIgnoreCase(tranType) || "c1f2f560f0f0f2".equalsIgnoreCase(tranType)
				|| "c1f2f560f0f0f1".equalsIgnoreCase(tranType) || "c1f2f560f0f0f3".equalsIgnoreCase(tranType)){
			urnPrtry.setText(notNullString("BOJNET"));
		}else{
			urnPrtry.setText(notNullString("FXYCS"));
		}
		urnClrSys.add(urnPrtry);
		urnSttlmInf.add(urnSttlmMtd);
		urnSttlmInf.add(urnClrSys);
		//取PmtTpInf
		Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");
		Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");
		urnInstrPrty.setText(notNullString("NORM"));//NORM or HIGH
		// PRIORITY must be present in the map, because toString is called on it directly. "1"
		// raises the priority to HIGH.
		if("1".equalsIgnoreCase(hm.get("PRIORITY").toString().trim())){
			urnInstrPrty.setText(notNullString("HIGH"));//NORM or HIGH
		}
		// A/C WITH BK containing "AGT" anywhere also forces HIGH, whatever PRIORITY says.
		if(hm.get("A/C WITH BK") != null){
			int agtFlag = hm.get("A/C WITH BK").toString().indexOf("AGT");
			if(agtFlag != -1){
				urnInstrPrty.setText(notNullString("HIGH"));//NORM or HIGH
			}
		}
		urnPmtTpInf.add(urnInstrPrty);

		// 实例机构
		Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");
		Element urnFinInstnId3 = DocumentHelper.createElement("FinInstnId");
		Element urnNm3 = DocumentHelper.createElement("Nm");
		// 机构简称
		urnNm3.setText(notNullString(BICInfo).substring(4));
		Element urnClrSysMmbId = DocumentHelper.createElement("ClrSysMmbId");
		Element urnClrSysId = DocumentHelper.createElement("ClrSysId");
		Element urnCd = DocumentHelper.createElement("Cd");
		// 清算系统代码
		urnCd.setText(notNullString("BOJFX"));
		Element urnMmbId = DocumentHelper.createElement("MmbId");
		// 机构代号
		urnMmbId.setText(notNullString(BICInfo).substring(0, 4));
		urnClrSysId.add(urnCd);
		urnClrSysMmbId.add(urnClrSysId);
		urnClrSysMmbId.add(urnMmbId);
		urnFinInstnId3.add(urnClrSysMmbId);
		urnFinInstnId3.add(urnNm3);
		urnInstgAgt.add(urnFinInstnId3);

		// 被实例机构
		Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");
		Element urnFinInstnId1 = DocumentHelper.createElement("FinInstnId");
		Element urnClrSysMmbId1 = DocumentHelper.createElement("ClrSysMmbId");
		Element urnClrSysId1 = DocumentHelper.createElement("ClrSysId");
		Element urnCd1 = DocumentHelper.createElement("Cd");
		// 清算系统代码
		urnCd1.setText(notNullString("BOJFX"));
		Element urnMmbId1 = DocumentHelper.createElement("MmbId");
		// 机构代号
		urnMmbId1.setText(notNullString("0489"));
		urnClrSysId1.add(urnCd1);
		urnClrSysMmbId1.add(urnClrSysId1);
		urnClrSysMmbId1.add(urnMmbId1);
		urnFinInstnId1.add(urnClrSysMmbId1);
		urnInstdAgt.add(urnFinInstnId1);

		// Children appear in the output in the order of these add calls, so reordering them
		// changes the XML.
		urnGrpHdr.add(urnMsgId);
		urnGrpHdr.add(urnCreDtTm);
		urnGrpHdr.add(urnNbOfTxs);
		urnGrpHdr.add(urnSttlmInf);
		urnGrpHdr.add(urnPmtTpInf);
		urnGrpHdr.add(urnInstgAgt);
		urnGrpHdr.add(urnInstdAgt);

		urnFIToFICstmrCdtTrf.add(urnGrpHdr);

		// CdtTrfTxInf
		Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");

		/*
		 * 交易标识号 
		 */
		Element urnPmtId = DocumentHelper.createElement("PmtId");
		Element urnInstrId = DocumentHelper.createElement("InstrId");
		urnInstrId.setText(notNullString((String)hm.get("REF")));
		Element urnTxId = DocumentHelper.createElement("TxId");
		urnTxId.setText(notNullString(Uid));
		urnPmtId.add(urnInstrId);
		urnPmtId.add(urnTxId);

		/*
		 *  跨境资金划转类型
		 */
		Element urnPurp = DocumentHelper.createElement("Purp");
		Element urnPrtry1 = DocumentHelper.createElement("Prtry");

		urnPrtry1.setText(notNullString((String)hm.get("TRNS TYPE")));

		urnPurp.add(urnPrtry1);

		/*
		 *  交易金额
		 */
		Element urnIntrBkSttlmAmt = DocumentHelper.createElement("IntrBkSttlmAmt");
		urnIntrBkSttlmAmt.setText(notNullString((String)hm.get("AMOUNT")));

		/*
		 *  交易日期
		 */
		Element urnIntrBkSttlmDt = DocumentHelper.createElement("IntrBkSttlmDt");
		urnIntrBkSttlmDt.setText(notNullString((String)hm.get("DATE")));

		/*
		 *  费用承担者
		 */
		//BEN->CRED
		//OUR->DEBT
		//SHA->SHAR
		Element urnChrgBr = DocumentHelper.createElement("ChrgBr");
		urnChrgBr.setText(notNullString(CHG));

		/*
		 *  交易付款方
		 *  付款方名
		 */
		Element urnDbtr = DocumentHelper.createElement("Dbtr");
		Element urnNm4 = DocumentHelper.createElement("Nm");
		urnNm4.setText(notNullString((String)hm.get("ORDER")));
		urnDbtr.add(urnNm4);

		/*
		 *  交易付款方A/C NO
		 */
		Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");
		Element urnId = DocumentHelper.createElement("Id");
		Element urnOthr = DocumentHelper.createElement("Othr");

		Element urnId3 = DocumentHelper.createElement("Id");
		urnId3.setText(notNullString((String)hm.get("ORDER A/C NO")));

		urnOthr.add(urnId3);
		urnId.add(urnOthr);
		urnDbtrAcct.add(urnId);

		/*
		 *  交易付款行
		 *  先判断BIC格式
		 */
		Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");
		Element urnFinInstnId4 = DocumentHelper.createElement("FinInstnId");
		boolean isBIC = false;
		//判断是否Bic
		isBIC = isBIC((String)hm.get("ORDER BK"));
		if(isBIC){
			Element urn4BIC = DocumentHelper.createElement("BIC");
			urn4BIC.setText(notNullString((String)hm.get("ORDER BK")));
			urnFinInstnId4.add(urn4BIC);
		}else{
			Element urnNm5 = DocumentHelper.createElement("Nm");
			urnNm5.setText(notNullString((String)hm.get("ORDER BK")));
			urnFinInstnId4.add(urnNm5);
		}
		urnDbtrAgt.add(urnFinInstnId4);

		/*
		 *  交易付款行A/C NO
		 */
		Element urnDbtrAgtAcct = DocumentHelper.createElement("DbtrAgtAcct");
		Element urn1Id = DocumentHelper.createElement("Id");
		Element urn1Othr = DocumentHelper.createElement("Othr");
		Element urn2Id = DocumentHelper.createElement("Id");
		urn2Id.setText(notNullString((String)hm.get("ORDER BK A/C NO")));
		urn1Othr.add(urn2Id);
		urn1Id.add(urn1Othr);
		urnDbtrAgtAcct.add(urn1Id);

		/*
		 *  交易清算行
		 *  BIC优先,先判断BIC格式。
		 */
		Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");
		Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");
		isBIC =false ;
		String INTERMEDIARY = (String)hm.get("INTERMEDIARY");
		isBIC = isBIC(INTERMEDIARY);
		if(isBIC){
			Element urn3BIC = DocumentHelper.createElement("BIC");
			urn3BIC.setText(notNullString(INTERMEDIARY));
			urnFinInstnId2.add(urn3BIC);
		}else{
			Element urnNm2 = DocumentHelper.createElement("Nm");
			urnNm2.setText(notNullString(INTERMEDIARY));
			urnFinInstnId2.add(urnNm2);
		}
		urnIntrmyAgt1.add(urnFinInstnId2);

		/*
		 *  交易清算行A/C NO
		 */
		Element IntrmyAgt1Acct = DocumentHelper.createElement("IntrmyAgt1Acct");
		Element urnId2 = DocumentHelper.createElement("Id");
		Element urnOthr2 = DocumentHelper.createElement("Othr");

		Element urnId4 = DocumentHelper.createElement("Id");
		String INTERMEDIARY_NO = (String)hm.get("INTERMEDIARY A/C NO");
		// IntrmyAgt1Acct is always emitted, but its Id stays without text when the account number
		// is null or blank.
		if(INTERMEDIARY_NO != null && !"".equals(INTERMEDIARY_NO.trim())){
			urnId4.setText(notNullString((String)hm.get("INTERMEDIARY A/C NO")));
		}
		urnOthr2.add(urnId4);
		urnId2.add(urnOthr2);
		IntrmyAgt1Acct.add(urnId2);

		/*
		 *  交易收款行
		 *  BIC优先,先判断BIC合法性
		 */
		Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");
		Element urnFinInstnId5 = DocumentHelper.createElement("FinInstnId");

		isBIC =false;
		isBIC = isBIC((String)hm.get("A/C WITH BK"));
		if(isBIC){
			Element urn12BIC = DocumentHelper.createElement("BIC");
			urn12BIC.setText(notNullString((String)hm.get("A/C WITH BK")));
			urnFinInstnId5.add(urn12BIC);
		}else{
			Element urnNm12 = DocumentHelper.createElement("Nm");
			urnNm12.setText(notNullString((String)hm.get("A/C WITH BK")));
			urnFinInstnId5.add(urnNm12);
		}
		urnCdtrAgt.add(urnFinInstnId5);

		/*  交易收款行A/C NO
		 * 
		 */
		Element urnCdtrAgtAcct = DocumentHelper.createElement("CdtrAgtAcct");
		Element urn3Id = DocumentHelper.createElement("Id");
		Element urn3Othr = DocumentHelper.createElement("Othr");

		Element urn4Id = DocumentHelper.createElement("Id");
		urn4Id.setText(notNullString((String)hm.get("A/C WITH BK A/C NO")));
		urn3Othr.add(urn4Id);
		urn3Id.add(urn3Othr);
		urnCdtrAgtAcct.add(urn3Id);

		/*
		 *  交易收款方
		 *  名
		 */
		Element urnCdtr = DocumentHelper.createElement("Cdtr");
		Element urnNm6 = DocumentHelper.createElement("Nm");

		urnNm6.setText(notNullString((String)hm.get("BENE CUSTOMER")));
		urnCdtr.add(urnNm6);

		/*  交易收款方A/C NO
		 * 
		 */
		Element urnCdtrAcct = DocumentHelper.createElement("CdtrAcct");
		Element urnId6 = DocumentHelper.createElement("Id");
		Element urnOthr7 = DocumentHelper.createElement("Othr");
		Element urnId7 = DocumentHelper.createElement("Id");
		urnId7.setText(notNullString((String)hm.get("BENE A/C NO")));
		urnOthr7.add(urnId7);
		urnId6.add(urnOthr7);
		urnCdtrAcct.add(urnId6);

		/*
		 *   交易附属信息
		 */
		Element urnRmtInf = DocumentHelper.createElement("RmtInf");
		Element urnUstrd = DocumentHelper.createElement("Ustrd");
		urnUstrd.setText(notNullString((String)hm.get("DETAILS")));
		urnRmtInf.add(urnUstrd);

		String instrInf = notNullString((String)hm.get("BK TO BK INF"));
		//附加信息去掉空格
		instrInf = instrInf.trim();

		// The order of these adds fixes the element order inside CdtTrfTxInf. InstrForNxtAgt, when
		// present, is appended after RmtInf.
		urnCdtTrfTxInf.add(urnPmtId);

		urnCdtTrfTxInf.add(urnPurp);
		urnCdtTrfTxInf.add(urnIntrBkSttlmAmt);
		urnCdtTrfTxInf.add(urnIntrBkSttlmDt);
		urnCdtTrfTxInf.add(urnChrgBr);
		urnCdtTrfTxInf.add(urnIntrmyAgt1);
		urnCdtTrfTxInf.add(IntrmyAgt1Acct);

		urnCdtTrfTxInf.add(urnDbtr);
		urnCdtTrfTxInf.add(urnDbtrAcct);
		urnCdtTrfTxInf.add(urnDbtrAgt);
		urnCdtTrfTxInf.add(urnDbtrAgtAcct);
		urnCdtTrfTxInf.add(urnCdtrAgt);
		urnCdtTrfTxInf.add(urnCdtrAgtAcct);
		urnCdtTrfTxInf.add(urnCdtr);
		urnCdtTrfTxInf.add(urnCdtrAcct);

		urnCdtTrfTxInf.add(urnRmtInf);

		/*  <InstrForNxtAgt><Cd>REC</Cd><InstrInf>
		 *    
		 *   附言信息InstrForNxtAgt  
		 */
		String lastInfoLine = "";
		String bkref = (String)hm.get("ORDER BK REF");
		if(bkref != null)
			bkref = bkref.trim();

		// lastInfoLine is built from the untrimmed map value and starts with a space, so it can be
		// appended straight after the InstrInf text. For example, a reference "AB1" gives "
		// ORDERBKREF:AB1".
		if(hm.get("ORDER BK REF") != null && !"".equalsIgnoreCase(bkref))
			lastInfoLine = notNullString(" ORDERBKREF:"+hm.get("ORDER BK REF").toString());

		if(!"".equalsIgnoreCase(instrInf.trim())){

			// instrInf is already trimmed here. The code word is read from the first five
			// characters before "//" is replaced. For example, "/ACC/PAY NOW" gives Cd "ACC" and
			// InstrInf "PAY NOW". Text of five characters or fewer, or text without ACC, INS or
			// BNF in its first five characters, goes out whole with Cd "REC".
			if(instrInf.length() > 5){
				//比较首五个字符
				String swiftcode = instrInf.trim().substring(0, 5);
				//1.节点InstrForNxtAgt
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				//子节点Cd
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				//子节点InstrInf
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");

				//“//” 改为半角空格
				instrInf = instrInf.replace("//", " ");
				// Each pass turns every run of two spaces into one, so a run of spaces roughly
				// halves per pass; looping once per character is always enough. For example, "A
				// B" becomes "A  B", then "A B".
				int i = 0;
				while(i < instrInf.length()){//处理多半角空格字符
					instrInf = instrInf.replace("  ", " ");
					i++;
				}
				//判断 ACC, INS, BNF
				if(-1!=swiftcode.indexOf("ACC") || -1!=swiftcode.indexOf("INS") || -1!=swiftcode.indexOf("BNF")){
					//取首五个字符中的第2到4位作为代码
					instrInf = instrInf.trim().substring(5);
					// The code is always characters two to four of the first five, wherever ACC,
					// INS or BNF was found within them.
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString(swiftcode.substring(1, 4)));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
				}else{
					//setText("REC")

					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
					//setText(instrInf)
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
				}


				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);

				//3.添加至urnCdtTrfTxInf
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);

			}else{
				//instrInf.length <= 5
				//1.节点InstrForNxtAgt
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				//子节点Cd
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				//子节点InstrInf
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");

				//setText("REC")
				urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
				//setText(instrInf)
				urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
				//2.为该节点添加子节点
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);

				//3.添加至urnCdtTrfTxInf
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);

			}

		}
		//附加信息为空且ORDER BK REF非空
		if("".equalsIgnoreCase(instrInf.trim()) && !"".equalsIgnoreCase(bkref)){
			Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
			//子节点Cd
			Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
			//子节点InstrInf
			Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
			//setText("REC")
			urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
			//setText(lastInfoLine)
			urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(lastInfoLine));
			//2.为该节点添加子节点
			urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
			urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);

			//3.添加至urnCdtTrfTxInf
			urnCdtTrfTxInf.add(urnInstrForNxtAgt);
		}



		urnFIToFICstmrCdtTrf.add(urnCdtTrfTxInf);

		// 将document转换成字符串
		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Pretty printing adds indentation and line breaks around every element.
			XMLWriter xw = new XMLWriter(out,
					OutputFormat.createPrettyPrint());
			xw.write(doc);
			xml = new String(out.toByteArray());// 获取流输出实际值
			Log.getInstance().stdDebug("FXCS组装后的pacs报文为："+xml);
			out.close();
		} catch (UnsupportedEncodingException e) {
			throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
		} catch (IOException e) {
			throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
		}
		// 返回xml
		return xml;
	}

}
