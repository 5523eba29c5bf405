package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Stateless holder of static builders; every call assembles a fresh document, so callers share
 * nothing between calls.
 */
public class PacsTools {

    // Builds a pacs.008 payment XML document from a debit message object and returns it as a string.
    public static String generatePacs008Debit2Pacs008(MsgObject generatePacs008DebitMo, String Uid) throws EsbException{
    	// Both formatters are created per call because SimpleDateFormat keeps mutable state and is
    	// not safe to share across threads.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");  
    	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Document doc = DocumentHelper.createDocument();
		Element urnDocument = doc.addElement("Document");
		urnDocument.addAttribute("xmlns:urn","urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02");
		
		Element urnFIToFICstmrCdtTrf = DocumentHelper.createElement("FIToFICstmrCdtTrf");
		urnDocument.add(urnFIToFICstmrCdtTrf);
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");
		
		Element urnMsgId = DocumentHelper.createElement("MsgId");    //报文标识号
		// The same Uid also fills InstrId, EndToEndId and TxId, so all four identifiers are equal.
		urnMsgId.setText(notNullString(Uid));
		Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");    //报文创建日期和时间
		// Creation time uses the JVM default time zone and a space-separated pattern.
		urnCreDtTm.setText(notNullString(sdf1.format(new Date())));
		Element urnNbOfTxs = DocumentHelper.createElement("NbOfTxs");    //明细交易数量
		// Fixed at 1 because exactly one CdtTrfTxInf block is appended below; keep the two in step
		// if more are added.
		urnNbOfTxs.setText(notNullString("1"));
		Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");    //结算信息
		Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");    //结算方法
		urnSttlmMtd.setText(notNullString("CLRG"));
		Element urnClrSys = DocumentHelper.createElement("ClrSys");  // 清算系统
		Element urnPrtry = DocumentHelper.createElement("Prtry");  // 专有
		urnPrtry.setText(notNullString("DE"));
		urnClrSys.add(urnPrtry);
		urnSttlmInf.add(urnSttlmMtd);
		urnSttlmInf.add(urnClrSys);

		Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");    //支付类型信息
		Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");    //优先级
		urnInstrPrty.setText(notNullString("NORM"));
		urnPmtTpInf.add(urnInstrPrty);
		
		Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");    //发报行
		Element urnFinInstnId = DocumentHelper.createElement("FinInstnId");    //金融机构标识
		Element urnBIC = DocumentHelper.createElement("BIC");    //发报行
		urnBIC.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/BIC")));
		Element urnNm = DocumentHelper.createElement("Nm");    //发报行名称
		urnNm.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId")));
		urnFinInstnId.add(urnBIC);
		urnFinInstnId.add(urnNm);
		urnInstgAgt.add(urnFinInstnId);
		
		Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");   //收报行
		Element urnFinInstnId1 = DocumentHelper.createElement("FinInstnId");    //金融机构标识
		Element urnBIC1 = DocumentHelper.createElement("BIC");    //收报行
		urnBIC1.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/BIC")));
		Element urnNm1 = DocumentHelper.createElement("Nm");    //收报行名称
		urnNm1.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId")));
		urnFinInstnId1.add(urnBIC1);
		urnFinInstnId1.add(urnNm1);
		urnInstdAgt.add(urnFinInstnId1);
		
		// Children are written in add order and the pacs.008 schema defines GrpHdr as a sequence,
		// so this order must stay as it is.
		urnGrpHdr.add(urnMsgId);
		urnGrpHdr.add(urnCreDtTm);
		urnGrpHdr.add(urnNbOfTxs);
		urnGrpHdr.add(urnSttlmInf);
		urnGrpHdr.add(urnPmtTpInf);
		urnGrpHdr.add(urnInstgAgt);
		urnGrpHdr.add(urnInstdAgt);
		
		// GrpHdr is attached before CdtTrfTxInf so it comes first under FIToFICstmrCdtTrf.
		urnFIToFICstmrCdtTrf.add(urnGrpHdr);

		//主信息段
		Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");
		Element urnPmtId = DocumentHelper.createElement("PmtId");   //支付标识号
		Element urnInstrId = DocumentHelper.createElement("InstrId");   //指令标识号
		urnInstrId.setText(notNullString(Uid));
		Element urnEndToEndId = DocumentHelper.createElement("EndToEndId");   //端到端标识号
		urnEndToEndId.setText(notNullString(Uid));
		Element urnTxId = DocumentHelper.createElement("TxId");   //交易标识号
		urnTxId.setText(notNullString(Uid));
		urnPmtId.add(urnInstrId);
		urnPmtId.add(urnEndToEndId);
		urnPmtId.add(urnTxId);
		  
		Element urnIntrBkSttlmAmt = DocumentHelper.createElement("IntrBkSttlmAmt");  // 银行间结算金额
		// The amount is copied as text with no trim, unlike the other request fields.
		urnIntrBkSttlmAmt.setText(notNullString(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/InstdAmt")));
		Element urnIntrBkSttlmDt = DocumentHelper.createElement("IntrBkSttlmDt");  // 银行结算日期
		// Settlement date is taken from a second new Date(), so a call that spans midnight can
		// give a settlement date one day after CreDtTm.
		urnIntrBkSttlmDt.setText(notNullString(sdf.format(new Date())));
		Element urnChrgBr = DocumentHelper.createElement("ChrgBr");  // 费用承担
		urnChrgBr.setText(notNullString("SHAR")); // 共享
		Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");  // 代理银行
		Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");    //金融机构标识
		Element urnNm2 = DocumentHelper.createElement("Nm");
		urnNm2.setText(notNullString(""));
		Element urnId2= DocumentHelper.createElement("Id");
		Element urnIBAN = DocumentHelper.createElement("IBAN");  //IBAN账号
		urnIBAN.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/IBAN")));
		urnId2.add(urnIBAN);
		urnFinInstnId2.add(urnNm2);
		urnFinInstnId2.add(urnId2);
		urnIntrmyAgt1.add(urnFinInstnId2);
		
		Element urnDbtr= DocumentHelper.createElement("Dbtr");  //付款人
		Element urnNm3 = DocumentHelper.createElement("Nm");  //付款人名称
		urnNm3.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm")));
		urnDbtr.add(urnNm3);
		
		Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");  //付款人账号
		Element urnId = DocumentHelper.createElement("Id");  //付款人账户
		Element urnOthr = DocumentHelper.createElement("Othr");  //其他标识
		Element urnId3= DocumentHelper.createElement("Id");  //付款人账号
		urnId3.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAcct/Id/Othr/Id")));
		urnOthr.add(urnId3);
		urnId.add(urnOthr);
		urnDbtrAcct.add(urnId);
		
		Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");  //付款人银行
		Element urnFinInstnId4= DocumentHelper.createElement("FinInstnId");   //金融机构标识
		Element urnBIC4= DocumentHelper.createElement("BIC");  //付款人行BIC
		urnBIC4.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/BIC")));
		urnFinInstnId4.add(urnBIC4);
		urnDbtrAgt.add(urnFinInstnId4);
		
		Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");  //收款人银行
		Element urnFinInstnId5= DocumentHelper.createElement("FinInstnId");   //金融机构标识
		Element urnBIC5= DocumentHelper.createElement("BIC");  //收款人行BIC
		urnBIC5.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/BIC")));
		urnFinInstnId5.add(urnBIC5);
		urnCdtrAgt.add(urnFinInstnId5);
		
		Element urnCdtr= DocumentHelper.createElement("Cdtr");  //收款人
		Element urnNm6= DocumentHelper.createElement("Nm");  // 收款人名称
		urnNm6.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm")));
		urnCdtr.add(urnNm6);
		
		Element urnCdtrAcct= DocumentHelper.createElement("CdtrAcct");  //收款人账号
		Element urnId6= DocumentHelper.createElement("Id");  // 收款人账户
		Element urnOthr7= DocumentHelper.createElement("Othr");  // 其他标识
		Element urnId7= DocumentHelper.createElement("Id");  // 收款人账号
		urnId7.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAcct/Id/Othr/Id")));
		urnOthr7.add(urnId7);
		urnId6.add(urnOthr7);
		urnCdtrAcct.add(urnId6);
		
		Element urnRmtInf= DocumentHelper.createElement("RmtInf");  //收款人附言
		Element urnUstrd= DocumentHelper.createElement("Ustrd");  // 收款人附言
		urnUstrd.setText(notNullStringAndTrim(generatePacs008DebitMo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/RmtInf/Ustrd")));
		
		// The order of these appends sets the element order inside CdtTrfTxInf, which the schema
		// also defines as a sequence.
		urnCdtTrfTxInf.add(urnPmtId);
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
		
		urnFIToFICstmrCdtTrf.add(urnCdtTrfTxInf);				


		
		String xml = null;
		try {  
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Pretty-print output adds an XML declaration, indentation and line breaks to the
            // returned string.
            XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
            xw.write(doc);
            // Decoding uses the platform default charset, so names with non-ASCII characters come
            // out intact only when it matches the encoding the writer's format declares.
            xml = new String(out.toByteArray());
            Log.getInstance().stdDebug(
    				new StringBuffer().append("DE借记pacs报文组装后的pacs008报文为：")
    						.append(xml).toString());
            out.close();
            return xml;
        } catch (UnsupportedEncodingException e) {
        	throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
        } catch (IOException e) {
        	throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
        }
		
    }
    
}
