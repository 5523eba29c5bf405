package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.Pacs002Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

// Builds pacs.002 status XML and reads pacs.008 and pacs.009 message text into PacsMessageEntity objects.
public class PacsTools {

	/**
	 * pacs002报文
	 * @param pacs002
	 * @return pacs002 XML文本
	 * @throws EsbException
	 */
	public static String generatePacs002(Pacs002Entity pacs002) throws EsbException{

		// Every element of the fixed tree GrpHdr, OrgnlGrpInfAndSts and TxInfAndSts is always
		// created, whatever the entity holds.
		Document doc = DocumentHelper.createDocument();
		Element urnDocument = doc.addElement("Document");
		// Added as a plain attribute, so dom4j keeps every element namespace-free while the
		// written text still declares the pacs.002 namespace on the root.
		urnDocument.addAttribute("xmlns", "urn:iso:std:iso:20022:tech:xsd:pacs.002.001.03");
		Element urnFIToFIPmtStsRpt = DocumentHelper.createElement("FIToFIPmtStsRpt");
		urnDocument.add(urnFIToFIPmtStsRpt);
		
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");
		Element urnMsgId = DocumentHelper.createElement("MsgId");
		urnMsgId.setText(notNullString(pacs002.getMsgid()));
		Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");
		urnCreDtTm.setText(notNullString(pacs002.getCredttm()));
		urnGrpHdr.add(urnMsgId);
		urnGrpHdr.add(urnCreDtTm);
		urnFIToFIPmtStsRpt.add(urnGrpHdr);

		Element urnOrgnlGrpInfAndSts = DocumentHelper.createElement("OrgnlGrpInfAndSts");
		Element urnOrgnlMsgId = DocumentHelper.createElement("OrgnlMsgId");
		urnOrgnlMsgId.setText(notNullString(pacs002.getOrgnlmsgid()));
		Element urnOrgnlMsgNmId = DocumentHelper.createElement("OrgnlMsgNmId");
		urnOrgnlMsgNmId.setText(notNullString(pacs002.getOrgnlmsgnmid()));
		urnOrgnlGrpInfAndSts.add(urnOrgnlMsgId);
		urnOrgnlGrpInfAndSts.add(urnOrgnlMsgNmId);
		urnFIToFIPmtStsRpt.add(urnOrgnlGrpInfAndSts);

		Element urnTxInfAndSts = DocumentHelper.createElement("TxInfAndSts");
		Element urnStsId = DocumentHelper.createElement("StsId");
		urnStsId.setText(notNullString(pacs002.getStsid()));
		Element urnOrgnlInstrId = DocumentHelper.createElement("OrgnlInstrId");
		urnOrgnlInstrId.setText(notNullString(pacs002.getOrgnlinstrid()));
		Element urnTxSts = DocumentHelper.createElement("TxSts");
		urnTxSts.setText(notNullString(pacs002.getTxsts()));
		urnTxInfAndSts.add(urnStsId);
		urnTxInfAndSts.add(urnOrgnlInstrId);
		urnTxInfAndSts.add(urnTxSts);

		Element urnStsRsnInf = DocumentHelper.createElement("StsRsnInf");
		Element urnRsn = DocumentHelper.createElement("Rsn");
		Element urnPrtry = DocumentHelper.createElement("Prtrys");
		urnPrtry.setText(notNullString(pacs002.getPrtry()));
		urnRsn.add(urnPrtry);
		Element urnAddtlInf = DocumentHelper.createElement("AddtlInf");
		urnAddtlInf.setText(notNullString(pacs002.getAddtlinf()));
		urnStsRsnInf.add(urnRsn);
		urnStsRsnInf.add(urnAddtlInf);

		Element urnAcctSvcrRef = DocumentHelper.createElement("AcctSvcrRef");
		urnAcctSvcrRef.setText(notNullString(pacs002.getAcctsvcrref()));
		Element urnClrSysRef = DocumentHelper.createElement("ClrSysRef");
		urnClrSysRef.setText(notNullString(pacs002.getClrsysref()));
		// dom4j writes children in the order they are added, so these calls fix the sequence
		// StsId, OrgnlInstrId, TxSts, StsRsnInf, AcctSvcrRef, ClrSysRef inside TxInfAndSts.
		urnTxInfAndSts.add(urnStsRsnInf);
		urnTxInfAndSts.add(urnAcctSvcrRef);
		urnTxInfAndSts.add(urnClrSysRef);
		urnFIToFIPmtStsRpt.add(urnTxInfAndSts);

		String xml = null;
		
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Pretty print indents, adds newlines and trims whitespace around text values.
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xml = new String(out.toByteArray());
			out.close();
		} catch (UnsupportedEncodingException e) {
			// Both write failures map to the same code ECOMM001 and drop the cause.
			throw new EsbException("ECOMM001","PacsTools genenator pacs002 failure !");
		} catch (IOException e) {
			throw new EsbException("ECOMM001","PacsTools genenator pacs002 failure !");
		}
		
		return xml;
	}
	

	/**
	 * Parses pacs.008 text into a PacsMessageEntity, copying MsgId, the settlement amount and
	 * currency, and the debtor name and IBAN. Parse failures become EsbException ECOMM004.
	 */
	public static PacsMessageEntity generatePacs008Entity(String pacs008Text) throws EsbException{
		PacsMessageEntity pacs = new PacsMessageEntity();
		try {
			SAXReader read = new SAXReader();
			// external entities and DTDs resolve to nothing
			read.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty source is returned rather than null because SAX opens the system id
					// itself when the resolver returns null.
					return new InputSource(new StringReader(""));
				}
			});
			// getBytes uses the platform default charset while the parser decodes by the XML
			// declaration, so non-ASCII names read correctly only when the two agree.
			Document doc = read.read(new ByteArrayInputStream(pacs008Text.getBytes()));
			
			// GrpHdr
			String hdr = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/" ;

			// Paths are relative to the document, so the root element must be PMT_MSG with
			// Document directly under it. The steps carry no namespace prefix, so they match only
			// elements in no namespace; under a default xmlns every lookup returns null.
			Node emsgid = doc.selectSingleNode(hdr + "MsgId");                    //消息ID
			Node ecredttm = doc.selectSingleNode(hdr + "CreDtTm");                //创建日期时间
			Node enboftxs = doc.selectSingleNode(hdr + "NbOfTxs");                //交易笔数
			Node esttlmmtd = doc.selectSingleNode(hdr + "SttlmInf/SttlmMtd");   //清算方式码
			Node eprtry = doc.selectSingleNode(hdr + "SttlmInf/ClrSys/Prtry");  //清算系统
			Node egbic = doc.selectSingleNode(hdr + "InstgAgt/FinInstnId/BIC"); //指定清算行BIC代码
			
			Node edbic = doc.selectSingleNode(hdr + "InstdAgt/FinInstnId/BIC"); //代理行BIC代码
			
			String credttm = nodeStringText(ecredttm);
			String nboftxs = nodeStringText(enboftxs);
			String msgid = nodeStringText(emsgid);
			String sttlmmtd = nodeStringText(esttlmmtd);
			String prtry = nodeStringText(eprtry);
			String gbic = nodeStringText(egbic);
			String dbic = nodeStringText(edbic);

			// CreditTransferTransactionInformation
			String inf = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/" ;                                                                   
			// selectSingleNode returns only the first match, so when several CdtTrfTxInf blocks
			// are present only the first transaction is read.
			Node einstrid = doc.selectSingleNode(inf + "PmtId/InstrId");                                            //指令标识号
			Node eendtoendid = doc.selectSingleNode(inf + "PmtId/EndToEndId");                                      //原收款人—原付款人
			Node etxid = doc.selectSingleNode(inf + "PmtId/TxId");                                                  //交易标识号
			Node epmttpinfcd = doc.selectSingleNode(inf + "PmtTpInf/SvcLvl/Cd");                                    //支付类型信息
			Node eintrbksttlmamt = doc.selectSingleNode(inf + "IntrBkSttlmAmt");                                    //清算金额
			Node eintrbksttlmamtccy = doc.selectSingleNode(inf + "IntrBkSttlmAmt/@Ccy");                            //清算币种
			Node eintrbksttlmdt = doc.selectSingleNode(inf + "IntrBkSttlmDt");                                      //清算日期
			Node einstdamt = doc.selectSingleNode(inf + "InstdAmt");                                                //标识金额
			Node einstdamtccy = doc.selectSingleNode(inf + "InstdAmt/@Ccy");                                        //标识金额币种
			Node echrgbr = doc.selectSingleNode(inf + "ChrgBr");                                                    //费用承担
			Node edbtrnm = doc.selectSingleNode(inf + "Dbtr/Nm");                                                   //付款人姓名
			Node edbtrorgid = doc.selectSingleNode(inf + "Dbtr/Id/OrgId");                                          //付款人证件号码
			Node edbtracctiban = doc.selectSingleNode(inf + "DbtrAcct/Id/IBAN");                                    //付款人账号
			Node edbtragtbic = doc.selectSingleNode(inf + "DbtrAgt/FinInstnId/BIC");                                //付款人开户行
			Node ecdtragtbic = doc.selectSingleNode(inf + "CdtrAgt/FinInstnId/BIC");                                //收款人开户行
			Node ecdtrnm = doc.selectSingleNode(inf + "Cdtr/Nm");                                                   //收款人姓名
			Node ecdtracctiban = doc.selectSingleNode(inf + "CdtrAcct/Id/IBAN");                                    //收款人账号
			Node ermtinfcd = doc.selectSingleNode(inf + "RmtInf/Strd/RfrdDocInf/Tp/CdOrPrtry/Cd");                  //汇款信息
			                                                                                          
			String instrid = nodeStringText(einstrid);
			String endtoendid = nodeStringText(eendtoendid);
			String txid= nodeStringText(etxid);
			String pmttpinfcd = nodeStringText(epmttpinfcd);
			String intrbksttlmamt = nodeStringText(eintrbksttlmamt);
			String intrbksttlmamtccy = nodeStringText(eintrbksttlmamtccy);
			String intrbksttlmdt = nodeStringText(eintrbksttlmdt);
			String instdamt = nodeStringText(einstdamt);
			
			// 标识金额 币种
			String instdamtccy = nodeStringText(einstdamtccy);
			String chrgbr = nodeStringText(echrgbr);
			
			// 付款人客户名称
			String dbtrnm = nodeStringText(edbtrnm);
			// 付款人证件号
			String dbtrorgid = nodeStringText(edbtrorgid);
			// 付款人账号
			String dbtracctiban = nodeStringText(edbtracctiban);
			String dbtragtbic = nodeStringText(edbtragtbic);
			String cdtragtbic = nodeStringText(ecdtragtbic);
			// 收款人客户名称
			String cdtrnm = nodeStringText(ecdtrnm);
			// 收款人账号
			String cdtracctiban = nodeStringText(ecdtracctiban);
			String rmtinfcd = nodeStringText(ermtinfcd);
			
			pacs.setGpp_mid(msgid);
			// The amount text must parse as a BigDecimal, e.g. "1500.00" gives 1500.00 with scale
			// 2. Anything else throws NumberFormatException, which the DocumentException catch
			// does not handle.
			pacs.setAmount(new BigDecimal(intrbksttlmamt));
			// 处理币种
			pacs.setCurrency(intrbksttlmamtccy);
			pacs.setBen_bank_nm(dbtrnm);
			pacs.setBen_bank(dbtracctiban);
		} catch (DocumentException e) {
			// The EsbException carries no cause and no message, so the parser error survives only
			// in this log entry.
			Log.getInstance().stdError(e);
			throw new EsbException("ECOMM004","");
		}
		return pacs;
	}

	/**
	 * 从pacs009生成PacsMessageEntity对象
	 * 
	 * @param pacs009Text 报文内容
	 * @return PacsMessageEntity对象
	 */
	public static PacsMessageEntity generatePacs009Entity(String pacs009Text) throws UnsupportedEncodingException, IOException, DocumentException{
		// Built only after every lookup has run. Every path either assigns it or throws, so null
		// is never returned.
		PacsMessageEntity pacs = null;
		try {
			SAXReader read = new SAXReader();
			// external entities and DTDs resolve to nothing
			read.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// The same charset rule as for pacs.008 input applies here.
			Document doc = read.read(new ByteArrayInputStream(pacs009Text.getBytes()));
			// GrpHdr
			String hdr = "Document/FinInstnCdtTrf/GrpHdr/" ;
			Node emsgid = doc.selectSingleNode(hdr + "MsgId");                    //消息ID
			Node ecredttm = doc.selectSingleNode(hdr + "CreDtTm");                //创建日期时间
			Node enboftxs = doc.selectSingleNode(hdr + "NbOfTxs");                //交易笔数
			Node esttlmmtd = doc.selectSingleNode(hdr + "SttlmInf/SttlmMtd");   //清算方式码
			Node eprtry = doc.selectSingleNode(hdr + "SttlmInf/ClrSys/Prtry");  //清算系统
			Node egbic = doc.selectSingleNode(hdr + "InstgAgt/FinInstnId/BIC"); //指定清算行BIC代码
			Node edbic = doc.selectSingleNode(hdr + "InstdAgt/FinInstnId/BIC"); //代理行BIC代码
			
			nodeStringText(ecredttm);
			nodeStringText(enboftxs);
			String msgid = nodeStringText(emsgid);
			nodeStringText(esttlmmtd);
			nodeStringText(eprtry);
			nodeStringText(egbic);
			nodeStringText(edbic);

			// CreditTransferTransactionInformation
			String inf = "Document/FinInstnCdtTrf/CdtTrfTxInf/" ;                                                                   
			Node einstrid = doc.selectSingleNode(inf + "PmtId/InstrId");                                            //指令标识号
			Node eendtoendid = doc.selectSingleNode(inf + "PmtId/EndToEndId");                                      //原收款人—原付款人
			Node etxid = doc.selectSingleNode(inf + "PmtId/TxId");                                                  //交易标识号
			Node epmttpinfcd = doc.selectSingleNode(inf + "PmtTpInf/SvcLvl/Cd");                                    //支付类型信息
			Node eintrbksttlmamt = doc.selectSingleNode(inf + "IntrBkSttlmAmt");                                    //清算金额
			Node eintrbksttlmamtccy = doc.selectSingleNode(inf + "IntrBkSttlmAmt/@Ccy");                            //清算币种
			Node eintrbksttlmdt = doc.selectSingleNode(inf + "IntrBkSttlmDt");                                      //清算日期
			Node einstdamt = doc.selectSingleNode(inf + "InstdAmt");                                                //标识金额
			Node einstdamtccy = doc.selectSingleNode(inf + "InstdAmt/@Ccy");                                        //标识金额币种
			Node echrgbr = doc.selectSingleNode(inf + "ChrgBr");                                                    //费用承担
			Node edbtrnm = doc.selectSingleNode(inf + "Dbtr/Nm");                                                   //付款人姓名
			Node edbtrorgid = doc.selectSingleNode(inf + "Dbtr/Id/OrgId");                                          //付款人证件号码
			Node edbtracctiban = doc.selectSingleNode(inf + "DbtrAcct/Id/IBAN");                                    //付款人账号
			Node edbtragtbic = doc.selectSingleNode(inf + "DbtrAgt/FinInstnId/BIC");                                //付款人开户行
			Node ecdtragtbic = doc.selectSingleNode(inf + "CdtrAgt/FinInstnId/BIC");                                //收款人开户行
			Node ecdtrnm = doc.selectSingleNode(inf + "Cdtr/Nm");                                                   //收款人姓名
			Node ecdtracctiban = doc.selectSingleNode(inf + "CdtrAcct/Id/IBAN");                                    //收款人账号
			Node ermtinfcd = doc.selectSingleNode(inf + "RmtInf/Strd/RfrdDocInf/Tp/CdOrPrtry/Cd");                  //汇款信息
			
			nodeStringText(einstrid);
			nodeStringText(eendtoendid);
			nodeStringText(etxid);
			nodeStringText(epmttpinfcd);
			String intrbksttlmamt = nodeStringText(eintrbksttlmamt);
			nodeStringText(eintrbksttlmamtccy);
			nodeStringText(eintrbksttlmdt);
			nodeStringText(einstdamt);
			
			// 标识金额 币种
			nodeStringText(einstdamtccy);
			nodeStringText(echrgbr);
			
			// 付款人客户名称
			String dbtrnm = nodeStringText(edbtrnm);
			// 付款人证件号
			nodeStringText(edbtrorgid);
			// 付款人账号
			String dbtracctiban = nodeStringText(edbtracctiban);
			nodeStringText(edbtragtbic);
			nodeStringText(ecdtragtbic);
			// 收款人客户名称
			nodeStringText(ecdtrnm);
			// 收款人账号
			nodeStringText(ecdtracctiban);
			nodeStringText(ermtinfcd);
			
			pacs = new PacsMessageEntity();
			pacs.setGpp_mid(msgid);
			// The transaction date is the time of parsing, not IntrBkSttlmDt from the message. No
			// currency is set for pacs.009.
			pacs.setTransdate(new Date());
			// Same parse rule as for pacs.008, and a NumberFormatException passes straight to the
			// caller.
			pacs.setAmount(new BigDecimal(intrbksttlmamt));
			pacs.setBen_bank_nm(dbtrnm);
			pacs.setBen_bank(dbtracctiban);
		} catch (DocumentException e) {
			// Logged and rethrown unchanged, so callers see the DocumentException itself, whereas
			// pacs.008 wraps it as ECOMM004.
			Log.getInstance().stdError(e);
			throw e;
		} 
		return pacs;
	}
	
}
