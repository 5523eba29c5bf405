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
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import org.xml.sax.SAXException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.text.ParseException;
import org.dom4j.Attribute;
import com.prowidesoftware.swift.model.SwiftMessage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import com.prowidesoftware.swift.model.SwiftBlock2;
import com.prowidesoftware.swift.model.SwiftBlock3;
import com.prowidesoftware.swift.model.SwiftBlock4;
import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.handler.BaseEasHandlerUtil;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.prowidesoftware.swift.model.SwiftBlock5;

// Builds pacs.002 status XML and reads pacs.008 and pacs.009 message text into PacsMessageEntity objects.
/**
 * Methods that read values out of PACS and SOAP XML messages and classify
 * message types.
 * <p>
 * Static helpers that build PACS XML messages from extracted message fields; holds no state.
 * <p>
 * Builds an outgoing pacs.008.001.02 document from one incoming credit-transfer record. Values are
 * copied by path, a few fields are fixed, and outPutId chooses the member id and whether an
 * InstrForNxtAgt entry is appended.
 * <p>
 * Stateless holder of static builders; every call assembles a fresh document, so callers share
 * nothing between calls.
 * <p>
 * Static helpers for turning a pacs.003 direct debit into a pacs.008 credit transfer, and for
 * date, BIC and repeated-element text handling in pacs messages.
 * <p>
 * Add tool of PACs
 * <p>
 * Static helpers with no fields; all work is done on the arguments.
 * <p>
 * Static helpers that copy fields of a parsed SWIFT message into a PACS.008 message object.
 * parserSwiftToPacs008 fills newMo in place and returns that same object. The message must carry
 * blocks 1, 2 and 4. Header offsets and most tag reads are unguarded, so a short header, a missing
 * line or a value in another layout throws out of the method and leaves newMo partly filled. Only
 * the XML fragment writes catch their exceptions. Sections run in tag order, so when several
 * options of one field are present (50A/50F/50K, 52A/52D, 59A/59/59F and so on), the later
 * option's writes come last.
 * <p>
 * Static helpers that copy SWIFT FIN header and trailer fields into a MsgObject, plus building the
 * pacs.002 ACK/NACK reply.
 */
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
			xw.flush();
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

	/**
	 * Creates a reader that does not resolve external entities or load external DTDs.
	 */
	private static SAXReader createSecureReader() throws DocumentException{
		// SAXException from setFeature is wrapped so that callers only ever handle
		// DocumentException.
		SAXReader read = new SAXReader();
		try{
			read.setFeature("http://xml.org/sax/features/external-general-entities", false);
			read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch(SAXException e){
			throw new DocumentException(e);
		}
		return read;
	}
	
	/**
	 * 提取报文数据，并生成相应Entity
	 * @param a25_302MT103Str
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public static PacsMessageEntity generateA25_302MT103PacsEntity(String a25_302MT103Str) throws UnsupportedEncodingException, IOException, DocumentException{
		PacsMessageEntity entity = null;
		try{
		SAXReader read = createSecureReader();
		Document doc;
		// getBytes() encodes with the platform default charset, so non-ASCII text only parses
		// correctly when that charset matches the charset the XML declares.
		doc=read.read(new ByteArrayInputStream(a25_302MT103Str.getBytes()));
		
		String hdr = "Document/FinInstnCdtTrf/GrpHdr/";
		Node emsgid=doc.selectSingleNode(hdr+"MsgId");
		Node ecredttm=doc.selectSingleNode(hdr+"CreDtTm");
		Node enboftxs=doc.selectSingleNode(hdr+"NbOfTxs");
		Node esttlmmtd=doc.selectSingleNode(hdr+"SttlmInf/SttlmMtd");
		Node eprtry=doc.selectSingleNode(hdr+"SttlmInf/ClrSys/Prtry");
		Node egbic=doc.selectSingleNode(hdr+"InstgAgt/FinInstnId/BIC");
		Node edbic=doc.selectSingleNode(hdr+"InstdAgt/FinInstnId/BIC");

		// Only msgid, the settlement amount, the debtor name and the debtor IBAN are kept; the
		// other return values are discarded.
		nodeStringText(ecredttm);
		nodeStringText(enboftxs);
		String msgid = nodeStringText(emsgid);
		nodeStringText(esttlmmtd);
		nodeStringText(eprtry);
		nodeStringText(egbic);
		nodeStringText(edbic);
		String inf = "Document/FinInstnCdtTrf/CdtTrfTxInf/";
		Node einstrid=doc.selectSingleNode(inf+"PmtId/InstrId");
		Node eendtoendid=doc.selectSingleNode(inf+"PmtId/EndToEndId");
		Node etxid=doc.selectSingleNode(inf+"PmtId/TxId");
		Node epmttpinfcd=doc.selectSingleNode(inf+"PmtTpInf/SvcLvl/Cd");
		Node eintrbksttlmamt=doc.selectSingleNode(inf+"IntrBkSttlmAmt");
		Node eintrbksttlmamtccy=doc.selectSingleNode(inf+"IntrBkSttlmAmt/@Ccy");
		Node eintrbksttlmdt=doc.selectSingleNode(inf+"IntrBkSttlmDt");
		Node einstdamt=doc.selectSingleNode(inf+"InstdAmt");
		Node einstdamtccy=doc.selectSingleNode(inf+"InstdAmt/@Ccy");
		Node echrgbr=doc.selectSingleNode(inf+"ChrgBr");
		Node edbtrnm=doc.selectSingleNode(inf+"Dbtr/Nm");
		Node edbtrorgid=doc.selectSingleNode(inf+"Dbtr/Id/OrgId");
		Node edbtracctiban=doc.selectSingleNode(inf+"DbtrAcct/Id/IBAN");
		Node edbtragtbic=doc.selectSingleNode(inf+"DbtrAgt/FinInstnId/BIC");
		Node ecdtragtbic=doc.selectSingleNode(inf+"CdtrAgt/FinInstnId/BIC");
		Node ecdtrnm=doc.selectSingleNode(inf+"Cdtr/Nm");
		Node ecdtracctiban=doc.selectSingleNode(inf+"CdtrAcct/Id/IBAN");
		Node ermtinfcd=doc.selectSingleNode(inf+"RmtInf/Strd/RfrdDocInf/Tp/CdOrPrtry/Cd");

		nodeStringText(einstrid);
		nodeStringText(eendtoendid);
		nodeStringText(etxid);
		nodeStringText(epmttpinfcd);
		String intrbksttlmamt = nodeStringText(eintrbksttlmamt);
		nodeStringText(eintrbksttlmamtccy);
		nodeStringText(eintrbksttlmdt);
		nodeStringText(einstdamt);
		nodeStringText(einstdamtccy);
		nodeStringText(echrgbr);
		String dbtrnm = nodeStringText(edbtrnm);
		nodeStringText(edbtrorgid);
		String dbtracctiban = nodeStringText(edbtracctiban);
		nodeStringText(edbtragtbic);
		nodeStringText(ecdtragtbic);
		nodeStringText(ecdtrnm);
		nodeStringText(ecdtracctiban);
		nodeStringText(ermtinfcd);
		entity = new PacsMessageEntity();
		entity.setGpp_mid(msgid);
		// The transaction date is the local time of parsing, not IntrBkSttlmDt.
		entity.setTransdate(new Date());
		// new BigDecimal throws NumberFormatException on non-numeric amount text, and the catch
		// below does not handle it.
		entity.setAmount(new BigDecimal(intrbksttlmamt));
		entity.setBen_bank_nm(dbtrnm);
		entity.setBen_bank(dbtracctiban);
		
		}catch(DocumentException e){
			// The exception is logged and then rethrown unchanged, so callers still receive it.
			Log.getInstance().stdError(e);
			throw e;
		}
		return entity;
	}
	
	public static String getDocumentNode4Mo(String moString) throws EsbException{
		
		// "//" matches Document at any depth under PMT_MSG, and the first match wins. If nothing
		// matches, selectSingleNode returns null and asXML throws NullPointerException, which is
		// not turned into EsbException.
		String request = "SOAP:Envelope/SOAP:Body/request/PMT_MSG//"+"Document";
		SAXReader read;
		Document doc;
		String xml = null;
		try{
			read = createSecureReader();
			doc=read.read(new ByteArrayInputStream(moString.getBytes()));
			xml = doc.selectSingleNode(request).asXML();
		}catch(DocumentException e){
			Log.getInstance().stdDebug("从soap报文去提取pacs800失败!");
			throw new EsbException("ECOMM003","从soap报文去提取pacs800失败!");
		}
		
		return xml;
	}
	
	public static String soap2Pacs(String soapText) throws EsbException{
		// Returns the first PMT_MSG at any depth under request, including the PMT_MSG element
		// itself.
		String request = "SOAP:Envelope/SOAP:Body/request//"+"PMT_MSG";
		SAXReader read;
		Document doc;
		String xml = null;
		try{
			read = createSecureReader();
			doc=read.read(new ByteArrayInputStream(soapText.getBytes()));
			xml = doc.selectSingleNode(request).asXML();
		}catch(DocumentException e){
			Log.getInstance().stdDebug("从soap报文去提取pacs800失败!");
			throw new EsbException("ECOMM003","从soap报文去提取pacs800失败!");
		}
		
		return xml;
	}
	
	public static String soap2FXPacs(String soapText) throws EsbException{
		// Same path as getDocumentNode4Mo, so both return the same fragment for the same input.
		String request = "SOAP:Envelope/SOAP:Body/request/PMT_MSG//"+"Document";
		SAXReader read;
		Document doc;
		String xml = null;
		try{
			read = createSecureReader();
			doc=read.read(new ByteArrayInputStream(soapText.getBytes()));
			xml = doc.selectSingleNode(request).asXML();
		}catch(DocumentException e){
			Log.getInstance().stdDebug("从soap报文去提取pacs800失败!");
			throw new EsbException("ECOMM003","从soap报文去提取pacs800失败!");
		}
		
		return xml;
	}
	
	/**
	 * 获取来报pacs类型 pacs008 pacs009
	 * @param mo
	 * @return
	 */
	public static String checkPacsType(MsgObject mo){
		// An empty parameter counts as absent. pacs008 is checked first, so it wins when both are
		// present. Returns null when neither is present.
		String pac008=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf");
		String pac009=mo.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf");
		String returnStr = null;
		if (pac008 != null && !"".equals(pac008))
			returnStr="pacs008";
		else if (pac009 != null && !"".equals(pac009))
			returnStr="pacs009";

		return returnStr;
	}
	
	/**
	 * 获取来报pacs类型 pacs008 pacs009
	 * @param mo
	 * @return
	 */
	public static String validatePacsType(MsgObject mo){
		// Same test as checkPacsType, but it returns the "Pacs_008"/"Pacs_009" labels.
		String pac008=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf");
		String pac009=mo.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf");
		String returnStr = null;
		if (pac008 != null && !"".equals(pac008))
			returnStr="Pacs_008";
		else if (pac009 != null && !"".equals(pac009))
			returnStr="Pacs_009";

		return returnStr;
	}
	
	
	
	/**
	 * 获取来报pacs类型 pacs008 pacs003
	 * @param mo
	 * @return
	 */
	public static String checkPacs008or003Type(MsgObject mo){
		// Returns the matched element name rather than a pacs label, with FIToFICstmrCdtTrf taking
		// precedence.
		String pac008=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf");
		String pac003=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt");
		String returnStr = null;
		if (pac008 != null && !"".equals(pac008))
			returnStr="FIToFICstmrCdtTrf";
		else if (pac003 != null && !"".equals(pac003))
			returnStr="FIToFICstmrDrctDbt";

		return returnStr;
	}
	
	
	/**
	 * 获取SWIFT报文类型
	 * @param mo
	 * @return
	 */
	public static String checkPacsFXType(MsgObject mo){
		// Returns "swiftMsg" when MsgInf is non-empty, otherwise null.
		String swiftMsg=mo.getRequestParameter("PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf");
		String returnStr = null;
		if (swiftMsg != null && !"".equals(swiftMsg))
			returnStr="swiftMsg";
		
		return returnStr;
	}
	
	/**
	 * 判断是否有202Cov
	 * @return
	 */
	public static boolean is202Cov(MsgObject mo){
		// A cover payment is recognised only by a non-empty UndrlygCstmrCdtTrf under a pacs009
		// transaction.
		String pacsNode=mo.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf");
		boolean returnFlag = false;
		if (pacsNode != null && !"".equals(pacsNode))
			return true;
		return returnFlag;
	}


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
			xw.flush();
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


  /**
    * 以输入的HashMap生成pacs.009报文
    * @param hm HashMap抽取报文关键字的值
    * @param tranType 表征此次交易发送类和接收类的代码
    * @param fileRecordId 文件记录号
    * @return 生成的pacs报文
    * @throws UnsupportedEncodingException
    * @throws IOException
    * @throws EsbException
    */
  public static String generatePacs009(HashMap hm, String tranType, String fileRecordId) throws UnsupportedEncodingException, IOException, EsbException {
      // The same value serves as GrpHdr/MsgId and as PmtId/TxId.
      String Uid = CommonUtils.generateUniqueString();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      // CreDtTm uses the JVM default time zone and carries no offset.
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

      Document doc = DocumentHelper.createDocument();

      // For the three tranType codes listed below, the instructing agent is read from TO; for
      // every other code, including null, it is read from FROM.
      String BICInfo = "";
      String SttlmMtd = "";
      String transType = (String)hm.get("TRNS TYPE");
      if (transType != null && !"".equals(transType)) {
          transType = transType.trim();
      }

      //tranType 是表征此次交易发送类和接收类的
      if ("c1f2f560f0f0f2".equalsIgnoreCase(tranType) ||
          "c1f2f560f3f0f5".equalsIgnoreCase(tranType) ||
          "c1f2f560f3f0f6".equalsIgnoreCase(tranType)) {
          BICInfo = (String)hm.get("TO");
      } else {
          BICInfo = (String)hm.get("FROM");
      }
      if (BICInfo != null && !"".equals(BICInfo)) {
          BICInfo = BICInfo.trim();
      }


      // Only TRNS TYPE "61" (after trim) settles by COVE; anything else, including a missing
      // value, settles by CLRG.
      if ("61".equalsIgnoreCase(transType)){
          SttlmMtd = "COVE";
      } else {
          SttlmMtd = "CLRG";
      }

      Element urnDocument = doc.addElement("Document");
      urnDocument.addAttribute("xmlns:urn","urn:iso:std:iso:20022:tech:xsd:pacs.009.001.02");

      // FinInstnCdtTrf level
      Element urnFinInstnCdtTrf = DocumentHelper.createElement("FinInstnCdtTrf");
      urnDocument.add(urnFinInstnCdtTrf);

 // ===  Group Header  ===

      Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");

      Element urnMsgId = DocumentHelper.createElement("MsgId");
      urnMsgId.setText(notNullString(Uid));

      Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");
      urnCreDtTm.setText(notNullString(sdf1.format(new Date())));

      Element urnNbOfTxs = DocumentHelper.createElement("NbOfTxs");
      // The message always holds exactly one CdtTrfTxInf, so the count is fixed.
      urnNbOfTxs.setText(notNullString("1"));

      Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");

      Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");
      urnSttlmMtd.setText(notNullString(SttlmMtd));

      Element urnClrSys = DocumentHelper.createElement("ClrSys");

      Element urnPrtry = DocumentHelper.createElement("Prtry");
      // Only these four tranType codes select BOJNET; every other code, including null, selects
      // FXYCS.
      if ("c1f2f560f0f0f0".equalsIgnoreCase(tranType) ||
          "c1f2f560f0f0f2".equalsIgnoreCase(tranType) ||
          "c1f2f560f0f0f1".equalsIgnoreCase(tranType) ||
          "c1f2f560f0f0f3".equalsIgnoreCase(tranType)) {
          urnPrtry.setText(notNullString("BOJNET"));
      } else {
          urnPrtry.setText(notNullString("FXYCS"));
      }
      urnClrSys.add(urnPrtry);


      urnSttlmInf.add(urnSttlmMtd);
      urnSttlmInf.add(urnClrSys);

      Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");
      Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");
      // InstrPrty gets text only when PRIORITY is present; otherwise the element is still added,
      // but empty. "1" means HIGH, anything else NORM.
      if (hm.get("PRIORITY")!=null) {
         String priority = hm.get("PRIORITY").toString().trim();
         if("1".equalsIgnoreCase(priority)) {
            urnInstrPrty.setText(notNullString("HIGH"));
         } else {
            urnInstrPrty.setText(notNullString("NORM"));
         }
         // AGT in field A/C WITH BK raises the priority to HIGH
         if(hm.get("A/C WITH BK")!=null){
            int agtFlag = hm.get("A/C WITH BK").toString().indexOf("AGT");
            if(agtFlag != -1){
                urnInstrPrty.setText(notNullString("HIGH"));
            }
         }
      }
      urnPmtTpInf.add(urnInstrPrty);

      Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");
      Element urnFinInstnId = DocumentHelper.createElement("FinInstnId");
      Element urnNm3 = DocumentHelper.createElement("Nm");
      // BICInfo is split at position 4: example "ABCD1234" gives MmbId "ABCD" and Nm "1234". A
      // value shorter than 4 characters makes substring throw StringIndexOutOfBoundsException.
      urnNm3.setText(notNullString(BICInfo).substring(4));
      Element urnClrSysMmbId = DocumentHelper.createElement("ClrSysMmbId");
      Element urnClrSysId = DocumentHelper.createElement("ClrSysId");
      Element urnCd = DocumentHelper.createElement("Cd");
      urnCd.setText(notNullString("BOJFX"));
      Element urnMmbId = DocumentHelper.createElement("MmbId");
      urnMmbId.setText(notNullString(BICInfo).substring(0, 4));
      urnClrSysId.add(urnCd);
      urnClrSysMmbId.add(urnClrSysId);
      urnClrSysMmbId.add(urnMmbId);
      urnFinInstnId.add(urnClrSysMmbId);
      urnFinInstnId.add(urnNm3);
      urnInstgAgt.add(urnFinInstnId);

      // InstdAgt is the same for every message; only InstgAgt depends on the input.
      Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");
      Element urnFinInstnId7 = DocumentHelper.createElement("FinInstnId");
      Element urnClrSysMmbId7 = DocumentHelper.createElement("ClrSysMmbId");
      Element urnClrSysId7 = DocumentHelper.createElement("ClrSysId");
      Element urnCd7 = DocumentHelper.createElement("Cd");
      urnCd7.setText(notNullString("BOJFX"));
      Element urnMmbId7 = DocumentHelper.createElement("MmbId");
      urnMmbId7.setText(notNullString("0489"));
      urnClrSysId7.add(urnCd7);
      urnClrSysMmbId7.add(urnClrSysId7);
      urnClrSysMmbId7.add(urnMmbId7);
      urnFinInstnId7.add(urnClrSysMmbId7);
      urnInstdAgt.add(urnFinInstnId7);

      urnGrpHdr.add(urnMsgId);
      urnGrpHdr.add(urnCreDtTm);
      urnGrpHdr.add(urnNbOfTxs);
      urnGrpHdr.add(urnSttlmInf);
      urnGrpHdr.add(urnPmtTpInf);
      urnGrpHdr.add(urnInstgAgt);
      urnGrpHdr.add(urnInstdAgt);
      urnFinInstnCdtTrf.add(urnGrpHdr);

 // ===  Credit Transfer Transaction Information  ===

      //NEXT LEVEL (CdtTrfTxInf)
      Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");

      //ELEMENT GROUP(PmtId)

      Element urnPmtId = DocumentHelper.createElement("PmtId");

      Element urnInstrId = DocumentHelper.createElement("InstrId");
      urnInstrId.setText(notNullString((String)hm.get("REF")));

      Element urnEndToEndId = DocumentHelper.createElement("EndToEndId");
      urnEndToEndId.setText(notNullString((String)hm.get("REF TO RELTD MSG")));

      Element urnTxId = DocumentHelper.createElement("TxId");
      urnTxId.setText(notNullString(Uid));

      urnPmtId.add(urnInstrId);
      urnPmtId.add(urnEndToEndId);
      urnPmtId.add(urnTxId);

      //ELEMENT GROUP(Purp)
      Element urnPurp = DocumentHelper.createElement("Purp");
      Element urnPrtry1 = DocumentHelper.createElement("Prtry");
      // Purp/Prtry takes the raw TRNS TYPE value, not the trimmed transType used for SttlmMtd.
      urnPrtry1.setText(notNullString((String)hm.get("TRNS TYPE")));
      urnPurp.add(urnPrtry1);

      //IntrBkSttlmAmt
      Element urnIntrBkSttlmAmt = DocumentHelper.createElement("IntrBkSttlmAmt");
      urnIntrBkSttlmAmt.setText(notNullString((String)hm.get("AMOUNT")));

      //IntrBkSttlmDt
      Element urnIntrBkSttlmDt = DocumentHelper.createElement("IntrBkSttlmDt");
      urnIntrBkSttlmDt.setText(notNullString((String)hm.get("DATE")));

      //DbtrAgt
      Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");
      Element urnFinInstnId4 = DocumentHelper.createElement("FinInstnId");
      // isBIC decides the shape: values it accepts go out as BIC, anything else as Nm.
      if (isBIC((String)hm.get("ORDER BK"))) {
          Element urn4BIC = DocumentHelper.createElement("BIC");
          urn4BIC.setText(notNullString((String)hm.get("ORDER BK")));
          urnFinInstnId4.add(urn4BIC);
      } else {
          Element urnNm5 = DocumentHelper.createElement("Nm");
          urnNm5.setText(notNullString((String)hm.get("ORDER BK")));
          urnFinInstnId4.add(urnNm5);
      }
      urnDbtrAgt.add(urnFinInstnId4);

      //DbtrAgtAcct
      Element urnDbtrAgtAcct = DocumentHelper.createElement("DbtrAgtAcct");
      Element urn1Id = DocumentHelper.createElement("Id");
      Element urn1Othr = DocumentHelper.createElement("Othr");
      Element urn2Id = DocumentHelper.createElement("Id");
      urn2Id.setText(notNullString((String)hm.get("ORDER BK A/C NO")));
      urn1Othr.add(urn2Id);
      urn1Id.add(urn1Othr);
      urnDbtrAgtAcct.add(urn1Id);

      //IntrmyAgt1
      Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");
      Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");
      String INTERMEDIARY = (String)hm.get("INTERMEDIARY");
      if (isBIC(INTERMEDIARY)) {
          Element urn3BIC = DocumentHelper.createElement("BIC");
          urn3BIC.setText(notNullString(INTERMEDIARY));
          urnFinInstnId2.add(urn3BIC);
      } else {
          Element urnNm2 = DocumentHelper.createElement("Nm");
          urnNm2.setText(notNullString(INTERMEDIARY));
          urnFinInstnId2.add(urnNm2);
      }
      urnIntrmyAgt1.add(urnFinInstnId2);

      //IntrmyAgt1Acct
      Element IntrmyAgt1Acct = DocumentHelper.createElement("IntrmyAgt1Acct");
      Element urnId2 = DocumentHelper.createElement("Id");
      Element urnOthr2 = DocumentHelper.createElement("Othr");
      Element urnId4 = DocumentHelper.createElement("Id");
      String INTERMEDIARY_NO = (String)hm.get("INTERMEDIARY A/C NO");
      // The Id element is added even when the intermediary account is blank; it just has no text.
      if (INTERMEDIARY_NO != null && !"".equals(INTERMEDIARY_NO.trim())) {
          urnId4.setText(notNullString((String)hm.get("INTERMEDIARY A/C NO")));
      }
      urnOthr2.add(urnId4);
      urnId2.add(urnOthr2);
      IntrmyAgt1Acct.add(urnId2);

      //CdtrAgt
      Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");
      Element urnFinInstnId5 = DocumentHelper.createElement("FinInstnId");
      if (isBIC((String)hm.get("A/C WITH BK"))) {
          Element urn12BIC = DocumentHelper.createElement("BIC");
          urn12BIC.setText(notNullString((String)hm.get("A/C WITH BK")));
          urnFinInstnId5.add(urn12BIC);
      } else {
          Element urnNm12 = DocumentHelper.createElement("Nm");
          urnNm12.setText(notNullString((String)hm.get("A/C WITH BK")));
          urnFinInstnId5.add(urnNm12);
      }
      urnCdtrAgt.add(urnFinInstnId5);

      //CdtrAgtAcct
      Element urnCdtrAgtAcct = DocumentHelper.createElement("CdtrAgtAcct");
      Element urn3Id = DocumentHelper.createElement("Id");
      Element urn3Othr = DocumentHelper.createElement("Othr");
      Element urn4Id = DocumentHelper.createElement("Id");
      urn4Id.setText(notNullString((String)hm.get("A/C WITH BK A/C NO")));
      urn3Othr.add(urn4Id);
      urn3Id.add(urn3Othr);
      urnCdtrAgtAcct.add(urn3Id);

      //Cdtr
      Element urnCdtr = DocumentHelper.createElement("Cdtr");
      Element urnFinInstnId3 = DocumentHelper.createElement("FinInstnId");
      if (isBIC((String)hm.get("BENE BK"))) {
          Element urn6BIC = DocumentHelper.createElement("BIC");
          urn6BIC.setText(notNullString((String)hm.get("BENE BK")));
          urnFinInstnId3.add(urn6BIC);
      } else {
          Element urnNm6 = DocumentHelper.createElement("Nm");
          urnNm6.setText(notNullString((String)hm.get("BENE BK")));
          urnFinInstnId3.add(urnNm6);
      }
      urnCdtr.add(urnFinInstnId3);

      //CdtrAcct
      Element urnCdtrAcct = DocumentHelper.createElement("CdtrAcct");
      Element urnId6 = DocumentHelper.createElement("Id");
      Element urnOthr7 = DocumentHelper.createElement("Othr");
      Element urnId7 = DocumentHelper.createElement("Id");
      urnId7.setText(notNullString((String)hm.get("BENE A/C NO")));
      urnOthr7.add(urnId7);
      urnId6.add(urnOthr7);
      urnCdtrAcct.add(urnId6);

      //RmtInf
      Element urnRmtInf = DocumentHelper.createElement("RmtInf");
              Element urnUstrd = DocumentHelper.createElement("Ustrd");
              urnUstrd.setText(notNullString((String)hm.get("DETAIL")));
          urnRmtInf.add(urnUstrd);

      //InstrForNxtAgt
      String instrInf = notNullString((String)hm.get("BK TO BK INF"));
      // Trimmed once here, so the length test below counts only the trimmed text.
      instrInf = instrInf.trim();

      //UndrlygCustomer
      Element urnUndrlygCstmrCdtTrf = DocumentHelper.createElement("UndrlygCstmrCdtTrf");
      Element urnDbtr = DocumentHelper.createElement("Dbtr");
      Element urn7Nm = DocumentHelper.createElement("Nm");
      // ORDER and BENE CUST must be in the map: toString() on a missing key throws
      // NullPointerException before any XML is written.
      urn7Nm.setText(notNullString(hm.get("ORDER").toString()));
      urnDbtr.add(urn7Nm);
      Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");
      Element urn7Id = DocumentHelper.createElement("Id");
      Element urn7Othr = DocumentHelper.createElement("Othr");
      Element urn8Id = DocumentHelper.createElement("Id");
      urn8Id.setText(notNullString((String)hm.get("ORDER A/C NO")));
      urn7Othr.add(urn8Id);
      urn7Id.add(urn7Othr);
      urnDbtrAcct.add(urn7Id);
      Element urnCdtr1 = DocumentHelper.createElement("Cdtr");
      Element urn8Nm = DocumentHelper.createElement("Nm");
      urn8Nm.setText(notNullString(hm.get("BENE CUST").toString()));
      urnCdtr1.add(urn8Nm);
      Element urnCdtrAcct1 = DocumentHelper.createElement("CdtrAcct");
      Element urn9Id = DocumentHelper.createElement("Id");
      Element urn8Othr = DocumentHelper.createElement("Othr");
      Element urn10Id = DocumentHelper.createElement("Id");
      urn10Id.setText(notNullString((String)hm.get("BENE CUST A/C NO")));
      urn8Othr.add(urn10Id);
      urn9Id.add(urn8Othr);
      urnCdtrAcct1.add(urn9Id);

      urnUndrlygCstmrCdtTrf.add(urnDbtr);
      urnUndrlygCstmrCdtTrf.add(urnDbtrAcct);
      urnUndrlygCstmrCdtTrf.add(urnCdtr1);
      urnUndrlygCstmrCdtTrf.add(urnCdtrAcct1);


      // Children appear in the XML in this add order, not in creation order; reordering these
      // calls changes the message layout.
      urnCdtTrfTxInf.add(urnPmtId);
      urnCdtTrfTxInf.add(urnPurp);
      urnCdtTrfTxInf.add(urnIntrBkSttlmAmt);
      urnCdtTrfTxInf.add(urnIntrBkSttlmDt);

      urnCdtTrfTxInf.add(urnIntrmyAgt1);
      urnCdtTrfTxInf.add(IntrmyAgt1Acct);
      urnCdtTrfTxInf.add(urnDbtrAgt);
      urnCdtTrfTxInf.add(urnDbtrAgtAcct);
      urnCdtTrfTxInf.add(urnCdtrAgt);
      urnCdtTrfTxInf.add(urnCdtr);
      urnCdtTrfTxInf.add(urnCdtrAcct);
      urnCdtTrfTxInf.add(urnCdtrAgtAcct);

      urnCdtTrfTxInf.add(urnRmtInf);

      String bkref = (String) hm.get("ORDER BK REF");
      String lastInfoLine = "";
      if (bkref != null) {
          bkref = bkref.trim();
      }
      if (null != bkref && !"".equalsIgnoreCase(bkref)) {
          // The suffix starts with a space so it can be appended straight onto InstrInf text; it
          // uses the untrimmed map value, not bkref.
          lastInfoLine = notNullString(" ORDERBKREF:"+hm.get("ORDER BK REF").toString());
      }

      if (!"".equalsIgnoreCase(instrInf.trim())) {
          // Text of five characters or fewer is never split: it goes out whole under Cd "REC".
          if (instrInf.length()>5) {
              // leading code of the bank-to-bank information, e.g. "/ACC/"
              String swiftcode = instrInf.trim().substring(0, 5);
              Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
              Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
              Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");

              instrInf = instrInf.replace("//", " ");
              // Each pass turns every pair of spaces into one, so a run of n spaces needs about
              // log2(n) passes; looping over the length always collapses all runs. Example: "A
              // B" becomes "A  B", then "A B".
              for (int i = 0; i < instrInf.length(); i++) {
                  instrInf = instrInf.replace("  ", " ");
              }

              // When the five-character prefix contains none of ACC, INS or BNF, Cd is "REC" and
              // the whole text, prefix included, goes into InstrInf.
              if (  -1 == swiftcode.indexOf("ACC") &&
                      -1 == swiftcode.indexOf("INS") &&
                      -1 == swiftcode.indexOf("BNF") ) {
                  urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
                  urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
              } else {
                  // Example: "/ACC/PAY NOW" gives Cd "ACC" (from substring(1,4)) and InstrInf "PAY
                  // NOW" (the text after the first five characters, plus any ORDERBKREF suffix).
                  instrInf = instrInf.trim().substring(5);
                  urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString(swiftcode.substring(1,4)));
                  urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
              }

              urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
              urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
              urnCdtTrfTxInf.add(urnInstrForNxtAgt);
          } else {
              Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
              Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
              Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
              urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
              urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(instrInf.trim().concat(lastInfoLine)));
              urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
              urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
              urnCdtTrfTxInf.add(urnInstrForNxtAgt);
          }
      }
      // With no bank-to-bank text but an ORDER BK REF, InstrForNxtAgt still appears, holding only
      // " ORDERBKREF:..." with its leading space. At most one InstrForNxtAgt is ever added,
      // because this test and the one above need opposite emptiness of instrInf.
      if ("".equalsIgnoreCase(instrInf.trim()) && null != bkref && !"".equalsIgnoreCase(bkref)) {
          //InstrForNxtAgt
          Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
          Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
          Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
          urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
          urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(lastInfoLine));
          urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
          urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
          urnCdtTrfTxInf.add(urnInstrForNxtAgt);
      }

      // UndrlygCstmrCdtTrf is added after any InstrForNxtAgt, so it is always the last child of
      // CdtTrfTxInf.
      urnCdtTrfTxInf.add(urnUndrlygCstmrCdtTrf);

      urnFinInstnCdtTrf.add(urnCdtTrfTxInf);

      String xml = null;
      try {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
          xw.write(doc);
          xw.flush();
          // The bytes are decoded with the platform default charset; the output is pretty-printed
          // with indentation and line breaks.
          xml = new String(out.toByteArray());
          Log.getInstance().stdDebug("FXCS组装后的pacs报文为：" + xml);

          out.close();
          return xml;
      } catch (UnsupportedEncodingException e) {
          // Both failure types map to the same ECOMM002 error, so callers cannot tell them apart.
          throw new EsbException(  "ECOMM002",   "PacsTools genenator pacs008 failure !");
      } catch (IOException e) {
          throw new EsbException(  "ECOMM002",   "PacsTools genenator pacs008 failure !");
      }
  }
	
	
	/**
	 * 根据来报组装FX pacs.008报文
	 * @param singleRecord
	 * @param fileRecordId
	 * @param interfaceType
	 * @param outPutId
	 * @return
	 * @throws Exception
	 */
	public static String generateNewFxPacs008(String singleRecord, String fileRecordId, String interfaceType, String outPutId) throws Exception {
		// 将字符串XML 转换为 MsgObject便于后续使用
		singleRecord = singleRecord.replace("NOTPROVIDED", "");
		MsgObject newMo = null;
		// The NOTPROVIDED placeholder has already been stripped from the whole record, so those
		// fields carry empty text into the checks below.
		newMo = new MsgObject(MsgObject.initSR);
		newMo.setXmlToRequest("", singleRecord);

		
		String Uid = CommonUtils.generateUniqueString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); 
		// CreDtTm uses local time with a space between date and time and no zone.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String SttlmPrty = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty"));
		// HIGH and URGT both map to HIGH; anything else, including a missing value, becomes NORM.
		if ("HIGH".equals(SttlmPrty) || "URGT".equals(SttlmPrty)) {
			SttlmPrty = "HIGH";
		} else {
			SttlmPrty = "NORM";
		}
		
		String IntrBkSttlmAmtCcy = newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt/@Ccy");
		String InstdAmtCcy = newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt/@Ccy");

		Document doc = DocumentHelper.createDocument();
		Element urnDocument = doc.addElement("Document");
		urnDocument.addAttribute("xmlns",  "urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02"); 
		Element urnFIToFICstmrCdtTrf = DocumentHelper.createElement("FIToFICstmrCdtTrf");
		urnDocument.add(urnFIToFICstmrCdtTrf);
		
		//GrpHdr
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");
		Element urnMsgId = DocumentHelper.createElement("MsgId");
		urnMsgId.setText(notNullString(Uid));
		Element urnCreDtTm =  DocumentHelper.createElement("CreDtTm");
		urnCreDtTm.setText(notNullString(sdf1.format(new Date())));
		Element urnNbOfTxs =  DocumentHelper.createElement("NbOfTxs");
		// The message always carries exactly one transaction.
		urnNbOfTxs.setText(notNullString("1"));
		Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");
			Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");
			urnSttlmMtd.setText(notNullString("CLRG"));
			Element urnClrSys = DocumentHelper.createElement("ClrSys");
				Element urnPrtry = DocumentHelper.createElement("Prtry");
				urnPrtry.setText(notNullString(interfaceType));
				urnClrSys.add(urnPrtry);
			urnSttlmInf.add(urnSttlmMtd);
			urnSttlmInf.add(urnClrSys);
		Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");
			Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");
			urnInstrPrty.setText(SttlmPrty);  //Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty
			urnPmtTpInf.add(urnInstrPrty);
		Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");
			Element urnFinInstnId3 = DocumentHelper.createElement("FinInstnId");
				Element urnNm3 = DocumentHelper.createElement("Nm");
				urnNm3.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/Nm")));
				  // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/Nm
				Element urnClrSysMmbId = DocumentHelper.createElement("ClrSysMmbId");
					Element urnClrSysId = DocumentHelper.createElement("ClrSysId");
						Element urnCd = DocumentHelper.createElement("Cd");
						urnCd.setText(notNullString("BOJFX"));
						Element urnMmbId = DocumentHelper.createElement("MmbId");
							// Output id 2330-00100 forces the instructing agent member id to 0000
							// instead of the incoming one; the same id selects the previous-agent
							// block further down.
							if("2330-00100".equalsIgnoreCase(outPutId)){
								urnMmbId.setText("0000");
							}else{
								urnMmbId.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/ClrSysMmbId/MmbId")));
							}
						urnClrSysId.add(urnCd);
					urnClrSysMmbId.add(urnClrSysId);
				urnClrSysMmbId.add(urnMmbId);
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/ClrSysMmbId/MmbId
				urnFinInstnId3.add(urnClrSysMmbId);
			urnFinInstnId3.add(urnNm3);
		urnInstgAgt.add(urnFinInstnId3);					
			
		Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");
			
			Element urnFinInstnId = DocumentHelper.createElement("FinInstnId");
			
				Element urnClrSysMmbId1 = DocumentHelper.createElement("ClrSysMmbId");
			
					Element urnClrSysId1 = DocumentHelper.createElement("ClrSysId");
			
						Element urnCd1 = DocumentHelper.createElement("Cd");
						urnCd1.setText(notNullString("BOJFX"));
						
						Element urnMmbId1 = DocumentHelper.createElement("MmbId");
						// The instructed agent is always BOJFX member 0489, whatever the incoming
						// message says.
						urnMmbId1.setText(notNullString("0489"));
						
					urnClrSysId1.add(urnCd1);
					
				urnClrSysMmbId1.add(urnClrSysId1);
				urnClrSysMmbId1.add(urnMmbId1);
				
			urnFinInstnId.add(urnClrSysMmbId1);
			urnInstdAgt.add(urnFinInstnId);
		
				
		// Children appear in the order they are added here, not the order they were created.
		// FinInstnId above likewise gets ClrSysMmbId before Nm.
		urnGrpHdr.add(urnMsgId);
		urnGrpHdr.add(urnCreDtTm);
		urnGrpHdr.add(urnNbOfTxs);
		urnGrpHdr.add(urnSttlmInf);
		urnGrpHdr.add(urnPmtTpInf);
		urnGrpHdr.add(urnInstgAgt);
		urnGrpHdr.add(urnInstdAgt);

		urnFIToFICstmrCdtTrf.add(urnGrpHdr);
		
		//CdtTrfTxInf
		
		Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");
	
			Element urnPmtId = DocumentHelper.createElement("PmtId");
			
				Element urnInstrId = DocumentHelper.createElement("InstrId");
				urnInstrId.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId")));
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId
				Element urnEndToEndId = DocumentHelper.createElement("EndToEndId");
				urnEndToEndId.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/EndToEndId")));
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/EndToEndId
				Element urnTxId = DocumentHelper.createElement("TxId");
				urnTxId.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/TxId")));
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/TxId	
				urnPmtId.add(urnInstrId);	
				urnPmtId.add(urnEndToEndId);	
				urnPmtId.add(urnTxId);
				
			Element urnIntrBkSttlmAmt = DocumentHelper.createElement("IntrBkSttlmAmt");
			urnIntrBkSttlmAmt.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt")));
			
			Element urnIntrBkSttlmDt = DocumentHelper.createElement("IntrBkSttlmDt");
			urnIntrBkSttlmDt.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt")));
			Element urnInstdAmt = DocumentHelper.createElement("InstdAmt");
			urnInstdAmt.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt")));
			// The currency is copied as read, without notNullString, while the amount text itself
			// goes through notNullString.
			urnInstdAmt.setAttributeValue("Ccy",InstdAmtCcy);
			Element urnXchgRate  = DocumentHelper.createElement("XchgRate");
			urnXchgRate.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate")));
			Element urnChrgBr  = DocumentHelper.createElement("ChrgBr");
			urnChrgBr.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr")));
			
			Element urnDbtr = DocumentHelper.createElement("Dbtr");
			
				Element urnNm4 = DocumentHelper.createElement("Nm");
				// An empty or missing debtor name is replaced by the debtor's AnyBIC, which may
				// itself be empty.
				if("".equals(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm")))){
				urnNm4.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC")));
				}else{
				urnNm4.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm")));
				}
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm
			urnDbtr.add(urnNm4);
			
			Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");
		
				Element urnId = DocumentHelper.createElement("Id");
			
					Element urnOthr = DocumentHelper.createElement("Othr");
				
						Element urnId3 = DocumentHelper.createElement("Id");
						urnId3.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id")));
							//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id
					urnOthr.add(urnId3);
				
				urnId.add(urnOthr);
			
			urnDbtrAcct.add(urnId);
	
			//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt
			
			Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");
			
				Element urnFinInstnId4 = DocumentHelper.createElement("FinInstnId");
				// The debtor agent falls back from BICFI to its name, then to the instructing
				// agent's name from the transaction; a null or empty value moves to the next
				// choice.
				if(!"".equals(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI"))
						&& newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI") != null){
					Element urn4BIC = DocumentHelper.createElement("BIC");
					urn4BIC.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI")));
					urnFinInstnId4.add(urn4BIC);
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI
				}else if(!"".equals(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm"))
						&& newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm") != null){
					Element urnNm5 = DocumentHelper.createElement("Nm");
					urnNm5.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm")));
					urnFinInstnId4.add(urnNm5);
					// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm
				}else{
					Element urnNm5 = DocumentHelper.createElement("Nm");
					urnNm5.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/Nm")));
					urnFinInstnId4.add(urnNm5);
			    }
			urnDbtrAgt.add(urnFinInstnId4);
			
			Element urnDbtrAgtAcct = DocumentHelper.createElement("DbtrAgtAcct");

				Element urn1Id = DocumentHelper.createElement("Id");
				
					Element urn1Othr = DocumentHelper.createElement("Othr");
					
						Element urn2Id = DocumentHelper.createElement("Id");
						
						urn2Id.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id/Othr/Id")));
						// Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id/Othr/Id
					urn1Othr.add(urn2Id);
				
				urn1Id.add(urn1Othr);
			
			urnDbtrAgtAcct.add(urn1Id);
			
			
			
			//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1
			
			Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");
				
				Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");
				String INTERMEDIARY = newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI");
				// If BICFI is null or empty, an Nm element is written instead, even when that name
				// is empty too; FinInstnId always gets one child.
				if(!"".equals(INTERMEDIARY)
						&& INTERMEDIARY != null){
					Element urn3BIC = DocumentHelper.createElement("BIC");
					urn3BIC.setText(notNullString(INTERMEDIARY));
					urnFinInstnId2.add(urn3BIC);
					//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI
				}else{
					Element urnNm2 = DocumentHelper.createElement("Nm");
					urnNm2.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm")));
					urnFinInstnId2.add(urnNm2);
					//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm
				}
		
				urnIntrmyAgt1.add(urnFinInstnId2);

				
			Element IntrmyAgt1Acct = DocumentHelper.createElement("IntrmyAgt1Acct");

				Element urnId2 = DocumentHelper.createElement("Id");
			
					Element urnOthr2 = DocumentHelper.createElement("Othr");
				
						Element urnId4 = DocumentHelper.createElement("Id");
						//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id
						String INTERMEDIARY_NO = newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id");
						// The account id is trimmed and set only when present; otherwise an empty
						// Id element is still written.
						if(!"".equals(INTERMEDIARY_NO)
								&& INTERMEDIARY_NO != null){
							urnId4.setText(INTERMEDIARY_NO.trim());
						}
						
						
					urnOthr2.add(urnId4);
				
				urnId2.add(urnOthr2);
			
			IntrmyAgt1Acct.add(urnId2);
			
			//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt
			
			Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");
				
				Element urnFinInstnId5 = DocumentHelper.createElement("FinInstnId");
				String CdtrAgt = newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI");
				if(!"".equals(CdtrAgt)
						&& CdtrAgt != null){
					Element urn12BIC = DocumentHelper.createElement("BIC");
					urn12BIC.setText(notNullString(CdtrAgt));
					urnFinInstnId5.add(urn12BIC);
					//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI
				}else{
					Element urnNm12 = DocumentHelper.createElement("Nm");
					urnNm12.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm")));
					urnFinInstnId5.add(urnNm12);
					//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm
				}
				urnCdtrAgt.add(urnFinInstnId5);
			
			Element urnCdtrAgtAcct = DocumentHelper.createElement("CdtrAgtAcct");
		
				Element urn3Id = DocumentHelper.createElement("Id");
				
					Element urn3Othr = DocumentHelper.createElement("Othr");
					
						Element urn4Id = DocumentHelper.createElement("Id");
						//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id
						urn4Id.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id")));
					urn3Othr.add(urn4Id);
				
				urn3Id.add(urn3Othr);
			
			urnCdtrAgtAcct.add(urn3Id);
			
			Element urnCdtr = DocumentHelper.createElement("Cdtr");
			
			Element urnNm6 = DocumentHelper.createElement("Nm");
			//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm
			if(!"".equals(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm")) 
				&& newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm") != null){
				urnNm6.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm")));
			}else{
				urnNm6.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC")));
			}
			urnCdtr.add(urnNm6);
			
			Element urnCdtrAcct = DocumentHelper.createElement("CdtrAcct");
		
				Element urnId6 = DocumentHelper.createElement("Id");
				
					Element urnOthr7 = DocumentHelper.createElement("Othr");
					
						Element urnId7 = DocumentHelper.createElement("Id");
						//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id
						urnId7.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id")));
					urnOthr7.add(urnId7);
				
				urnId6.add(urnOthr7);
			
			urnCdtrAcct.add(urnId6);
			
			
			Element urnRmtInf = DocumentHelper.createElement("RmtInf");
			
				Element urnUstrd = DocumentHelper.createElement("Ustrd");
				urnUstrd.setText(notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd")));
				//Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd
			urnRmtInf.add(urnUstrd);
		
		// Output order follows these add calls, so the intermediary agent and its account come
		// before the debtor even though they were built after it.
		urnCdtTrfTxInf.add(urnPmtId);
		urnCdtTrfTxInf.add(urnIntrBkSttlmAmt);
		urnCdtTrfTxInf.add(urnIntrBkSttlmDt);
		urnCdtTrfTxInf.add(urnInstdAmt);
		urnCdtTrfTxInf.add(urnXchgRate);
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
		
		//增加72域转发格式
		if ("2712-00300".equalsIgnoreCase(outPutId) || "2711-00200".equalsIgnoreCase(outPutId)) {
			// Each label below is appended with a leading space, and only when its value is
			// non-empty. InstdAmt 100 and charge amount 5 with no charge BIC append " ORG AMT:100
			// LESS JPY5". The JPY in that label is fixed text.
			String FX72 = newFXIncominggetCycValues(newMo, "<CdtTrfTxInf>", "</CdtTrfTxInf>", "<InstrInf>", "</InstrInf>", 280);
			String InstdAmt = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt"));
			String chrgsInf = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt/FinInstnId/BICFI"));
			String chrgsInfAmt = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt"));
			
			if(!"".equals(InstdAmt)){
				FX72 += " ORG AMT:" + InstdAmt;
            } 
            if(!"".equals(chrgsInf)){
            	FX72 += " CHG INFO:" + chrgsInf;
            }
            if(!"".equals(chrgsInfAmt)){
            	FX72 += " LESS JPY" + chrgsInfAmt;
            }
            
			// Only text longer than five characters gets the prefix check. Anything shorter,
			// including an empty string, goes to the else branch and is sent trimmed with Cd
			// "REC", without the "//" and space normalisation.
			if (FX72.length() > 5) {
				String swiftcode = FX72.trim().substring(0, 5);
				// 增加画面上72域发送转发格式
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");

				// 将//替换成空格
				FX72 = FX72.replace("//", " ");
				// Each pass halves every run of spaces, and the loop runs once per character of
				// the shrinking string, which is enough to bring every run down to one space; four
				// spaces become two, then one.
				int i = 0;
				while (i < FX72.length()) {
					// 将连续空格合并为一个
					FX72 = FX72.replace("  ", " ");
					i++;
				}
				// 对于非重点域进行处理
				if (-1 == swiftcode.indexOf("ACC") && -1 == swiftcode.indexOf("INS") && -1 == swiftcode.indexOf("BNF")) {
					// 72可能存在的其他格式不处理
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));

				} else {
					// 截除/ACC/
					FX72 = FX72.trim().substring(5);
					// 如果重点域存在于72域发送字段中，则过滤/xxx/之间的字符填入cd,xxx/之后的字符填入OTHERINFO
					// 调整<cd>/xxx/</cd>中的xxx
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString(swiftcode.substring(1, 4)));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));
				}
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}else{
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
				urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
				urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));
				
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}
		}
		if("2330-00100".equalsIgnoreCase(outPutId)){
			String FX72 = newBOJ2IncominggetCycValues(newMo, "<CdtTrfTxInf>", "</CdtTrfTxInf>", "<InstrInf>", "</InstrInf>", 280);
			String PrvsInstgAgt = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PrvsInstgAgt/FinInstnId/BICFI"));
			String PrvsInstgAgtNm = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PrvsInstgAgt/FinInstnId/Nm"));
			String PrvsInstgAgtAcct = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PrvsInstgAgtAcct/Id/Othr/Id"));
			// The previous instructing agent is its BIC, else its name, with "/account" appended
			// when an account exists. BIC "BANKAAXX" and account "123" give "BANKAAXX/123"; with
			// neither BIC nor name the value starts with "/".
			if("".equals(PrvsInstgAgt)){
				PrvsInstgAgt = PrvsInstgAgtNm;
			}
			if(!"".equals(PrvsInstgAgtAcct)){
				PrvsInstgAgt = PrvsInstgAgt.concat("/" + PrvsInstgAgtAcct);
            } 
			// This name is read from GrpHdr, not from CdtTrfTxInf as everywhere else in this
			// method.
			String InstgAgtNm = notNullString(newMo.getRequestParameter("Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/Nm"));
			if(!"".equals(PrvsInstgAgt)){
				FX72 += " PRVSINSTGAGT:" + PrvsInstgAgt;
            } 
			if(!"".equals(InstgAgtNm)){
				FX72 += " INSTGAGT:" + InstgAgtNm;
            }		
			
			if (FX72.length() > 5) {
				
				String swiftcode = FX72.trim().substring(0, 5);
				// 增加画面上72域发送转发格式
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");

				// 将//替换成空格
				FX72 = FX72.replace("//", " ");
				int i = 0;
				while (i < FX72.length()) {
					// 将连续空格合并为一个
					FX72 = FX72.replace("  ", " ");
					i++;
				}
				// 对于非重点域进行处理
				if (-1 == swiftcode.indexOf("ACC") && -1 == swiftcode.indexOf("INS") && -1 == swiftcode.indexOf("BNF")) {
					// 72可能存在的其他格式不处理
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));

				} else {
					// 截除/ACC/
					FX72 = FX72.trim().substring(5);
					// 如果重点域存在于72域发送字段中，则过滤/xxx/之间的字符填入cd,xxx/之后的字符填入OTHERINFO
					// 调整<cd>/xxx/</cd>中的xxx
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString(swiftcode.substring(1, 4)));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));
				}
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}else{
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
				urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString("REC"));
				urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString(FX72.trim()));
				
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
				urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
				urnCdtTrfTxInf.add(urnInstrForNxtAgt);
		 }
		}
		
		urnFIToFICstmrCdtTrf.add(urnCdtTrfTxInf);
		
	    String xml = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputFormat formater = OutputFormat.createPrettyPrint();
			XMLWriter xw = new XMLWriter(out, formater);
			xw.write(doc);
			xw.flush();
			// The writer encodes with the format's encoding, while this decodes with the platform
			// default charset; the two must agree for non-ASCII names to come through unchanged.
			xml = new String(out.toByteArray());
			Log.getInstance().stdDebug("FXCS组装后的pacs报文为：" + xml);
			out.close();
		} catch (UnsupportedEncodingException e) {
			// Both failures are reported with the same code ECOMM002.
			throw new EsbException("ECOMM002","PacsTools genenator pacs008 failure !");
		} catch (IOException e) {
			throw new EsbException("ECOMM002","PacsTools genenator pacs008 failure !");
		}
		
		return xml;
		
	}

	/**
	 * Builds one pacs.009.001.02 XML message from a single input record and returns it
	 * pretty-printed. interfaceType becomes ClrSys/Prtry, and outPutId picks the instructing
	 * member id and how InstrForNxtAgt is built. A null singleRecord throws NullPointerException
	 * at the first line. Write failures are rethrown as EsbException, and other exceptions
	 * propagate.
	 */
	public static String generateNewFxPacs009(String singleRecord,String fileRecordId,String interfaceType,String outPutId) throws Exception {
		// Every "NOTPROVIDED" is cut out of the raw record before parsing, including inside longer
		// values. Fields holding only that marker become empty and so take the name or fallback
		// branches below.
		singleRecord=singleRecord.replace("NOTPROVIDED", "");
		MsgObject newMo = null;
		newMo = new MsgObject(MsgObject.initSR);
		newMo.setXmlToRequest("", singleRecord);
		String Uid=CommonUtils.generateUniqueString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String SttlmPrty=notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/SttlmPrty"));
		// Only HIGH or URGT map to HIGH. Anything else, including a missing value, becomes NORM.
		if("HIGH".equals(SttlmPrty)||"URGT".equals(SttlmPrty)){
			SttlmPrty="HIGH";
		}else{
			SttlmPrty="NORM";
		}
		Document doc = DocumentHelper.createDocument();
    	
    	
    	String SttlmMtd="";
    	// SttlmMtd stays empty when InstrInf is missing or empty, and the empty element is still
    	// written. "61" in any case gives COVE, and every other value gives CLRG.
    	String transType=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
    	if(!(transType==null||"".equals(transType))){
    		if("61".equalsIgnoreCase(transType)){
    			SttlmMtd="COVE";
    		}else{
    			SttlmMtd="CLRG";
    		}
    	}
    	String IntrBkSttlmAmtCcy=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt/@Ccy");
		String InstdAmtCcy=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/InstdAmt/@Ccy");
		String InstdAmtCovCcy=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/InstdAmt/@Ccy");
		Element urnDocument = doc.addElement("Document");
		urnDocument.addAttribute("xmlns","urn:iso:std:iso:20022:tech:xsd:pacs.009.001.02");
		Element urnFinInstnCdtTrf = DocumentHelper.createElement("FinInstnCdtTrf");
		urnDocument.add(urnFinInstnCdtTrf);
		Element urnGrpHdr = DocumentHelper.createElement("GrpHdr");
		Element urnMsgId = DocumentHelper.createElement("MsgId");
		// One new identifier is generated per call, and NbOfTxs below is fixed to 1 because each
		// message carries a single transaction.
		urnMsgId.setText(notNullString(Uid));
		Element urnCreDtTm = DocumentHelper.createElement("CreDtTm");
		// Local time of the JVM default zone, with a space between date and time.
		urnCreDtTm.setText( notNullString(sdf1.format(new Date())));
		Element urnNbOfTxs = DocumentHelper.createElement("NbOfTxs");
		urnNbOfTxs.setText(notNullString( "1"));
		Element urnSttlmInf = DocumentHelper.createElement("SttlmInf");
		Element urnSttlmMtd = DocumentHelper.createElement("SttlmMtd");
		urnSttlmMtd.setText(notNullString( SttlmMtd));
		Element urnClrSys = DocumentHelper.createElement("ClrSys");
		Element urnPrtry = DocumentHelper.createElement("Prtry");
		urnPrtry.setText(notNullString( interfaceType));
		urnClrSys.add(urnPrtry);
		urnSttlmInf.add(urnSttlmMtd);
		urnSttlmInf.add(urnClrSys);
		Element urnPmtTpInf = DocumentHelper.createElement("PmtTpInf");
		Element urnInstrPrty = DocumentHelper.createElement("InstrPrty");
		urnInstrPrty.setText(notNullString( SttlmPrty));
		urnPmtTpInf.add(urnInstrPrty);
		Element urnInstgAgt = DocumentHelper.createElement("InstgAgt");
		Element urnFinInstnId = DocumentHelper.createElement("FinInstnId");
		Element urnNm3 = DocumentHelper.createElement("Nm");
		urnNm3.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/Nm")));
		Element urnClrSysMmbId = DocumentHelper.createElement("ClrSysMmbId");
		Element urnClrSysId = DocumentHelper.createElement("ClrSysId");
		Element urnCd = DocumentHelper.createElement("Cd");
		urnCd.setText(notNullString( "BOJFX"));
		Element urnMmbId = DocumentHelper.createElement("MmbId");
		// For this outPutId the instructing agent's member id is fixed. All others copy it from
		// the input record.
		if(("2330-00300").equalsIgnoreCase(outPutId)){
			urnMmbId.setText("0000");
		}else{
			urnMmbId.setText(notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/InstgAgt/FinInstnId/ClrSysMmbId/MmbId")));

		}
		urnClrSysId.add(urnCd);
		urnClrSysMmbId.add(urnClrSysId);
		urnClrSysMmbId.add(urnMmbId);
		urnFinInstnId.add(urnClrSysMmbId);
		urnFinInstnId.add(urnNm3);
		urnInstgAgt.add(urnFinInstnId);
		Element urnInstdAgt = DocumentHelper.createElement("InstdAgt");
		Element urnFinInstnId1 = DocumentHelper.createElement("FinInstnId");
		Element urnClrSysMmbId1 = DocumentHelper.createElement("ClrSysMmbId");
		Element urnClrSysId1 = DocumentHelper.createElement("ClrSysId");
		Element urnCd1 = DocumentHelper.createElement("Cd");
		urnCd1.setText(notNullString( "BOJFX"));
		Element urnMmbId1 = DocumentHelper.createElement("MmbId");
		urnMmbId1.setText(notNullString( "0489"));
		urnClrSysId1.add(urnCd1);
		urnClrSysMmbId1.add(urnClrSysId1);
		urnClrSysMmbId1.add(urnMmbId1);
		urnFinInstnId1.add(urnClrSysMmbId1);
		urnInstdAgt.add(urnFinInstnId1);
		urnGrpHdr.add(urnMsgId);
		urnGrpHdr.add(urnCreDtTm);
		urnGrpHdr.add(urnNbOfTxs);
		urnGrpHdr.add(urnSttlmInf);
		urnGrpHdr.add(urnPmtTpInf);
		urnGrpHdr.add(urnInstgAgt);
		urnGrpHdr.add(urnInstdAgt);
		urnFinInstnCdtTrf.add(urnGrpHdr);
		Element urnCdtTrfTxInf = DocumentHelper.createElement("CdtTrfTxInf");
		Element urnPmtId = DocumentHelper.createElement("PmtId");
		Element urnInstrId = DocumentHelper.createElement("InstrId");
		urnInstrId.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/InstrId")));
		Element urnEndToEndId = DocumentHelper.createElement("EndToEndId");
		urnEndToEndId.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/EndToEndId")));
		Element urnTxId = DocumentHelper.createElement("TxId");
		urnTxId.setText(notNullString(notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/TxId"))));
		urnPmtId.add(urnInstrId);
		urnPmtId.add(urnEndToEndId);
		urnPmtId.add(urnTxId);
		Element urnIntrBkSttlmAmt = DocumentHelper.createElement("IntrBkSttlmAmt");
		urnIntrBkSttlmAmt.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt")));
		Element urnIntrBkSttlmDt = DocumentHelper.createElement("IntrBkSttlmDt");
		urnIntrBkSttlmDt.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrBkSttlmDt")));
		Element urnInstdAmt = DocumentHelper.createElement("InstdAmt");
		urnInstdAmt.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/InstdAmt")));
		// The currency is taken straight from the input without passing through notNullString.
		urnInstdAmt.setAttributeValue("Ccy", InstdAmtCcy);
		Element urnXchgRate = DocumentHelper.createElement("XchgRate");
		urnXchgRate.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/XchgRate")));
		Element urnDbtrAgt = DocumentHelper.createElement("DbtrAgt");
		Element urnFinInstnId4 = DocumentHelper.createElement("FinInstnId");
		// Exactly one child is written under FinInstnId: BIC when the source BICFI is present and
		// non-empty, otherwise Nm. A null BICFI passes the first test and fails the second, so it
		// also takes the Nm branch.
		if(!("".equals(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/BICFI")))&&newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/BICFI")!= null){
			Element urn4BIC = DocumentHelper.createElement("BIC");
			urn4BIC.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/BICFI")));
			urnFinInstnId4.add(urn4BIC);
		}else{
			Element urnNm5 = DocumentHelper.createElement("Nm");
			urnNm5.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/Nm")));
			urnFinInstnId4.add(urnNm5);
		}
		urnDbtrAgt.add(urnFinInstnId4);
		Element urnDbtrAgtAcct = DocumentHelper.createElement("DbtrAgtAcct");
		Element urn1Id = DocumentHelper.createElement("Id");
		Element urn1Othr = DocumentHelper.createElement("Othr");
		Element urn2Id = DocumentHelper.createElement("Id");
		urn2Id.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id")));
		urn1Othr.add(urn2Id);
		urn1Id.add(urn1Othr);
		urnDbtrAgtAcct.add(urn1Id);
		Element urnIntrmyAgt1 = DocumentHelper.createElement("IntrmyAgt1");
		Element urnFinInstnId2 = DocumentHelper.createElement("FinInstnId");
		String INTERMEDIARY=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI");
		if(!("".equals(INTERMEDIARY))&&INTERMEDIARY!= null){
			Element urn3BIC = DocumentHelper.createElement("BIC");
			urn3BIC.setText(notNullString( INTERMEDIARY));
			urnFinInstnId2.add(urn3BIC);
		}else{
			Element urnNm2 = DocumentHelper.createElement("Nm");
			urnNm2.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm")));
			urnFinInstnId2.add(urnNm2);
		}
		urnIntrmyAgt1.add(urnFinInstnId2);
		Element IntrmyAgt1Acct = DocumentHelper.createElement("IntrmyAgt1Acct");
		Element urnId2 = DocumentHelper.createElement("Id");
		Element urnOthr2 = DocumentHelper.createElement("Othr");
		Element urnId4 = DocumentHelper.createElement("Id");
		String INTERMEDIARY_NO=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id");
		// The intermediary account is trimmed. When it is missing the Id element is still added,
		// with no text.
		if(!("".equals(INTERMEDIARY_NO))&&INTERMEDIARY_NO!= null){
			urnId4.setText(INTERMEDIARY_NO.trim());
		}
		urnOthr2.add(urnId4);
		urnId2.add(urnOthr2);
		IntrmyAgt1Acct.add(urnId2);

		Element urnCdtrAgt = DocumentHelper.createElement("CdtrAgt");
		Element urnFinInstnId5 = DocumentHelper.createElement("FinInstnId");
		String CdtrAgt=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI");
		if(!("".equals(CdtrAgt))&&CdtrAgt!= null){
			Element urn4BIC1 = DocumentHelper.createElement("BIC");
			urn4BIC1.setText(notNullString( CdtrAgt));
			urnFinInstnId5.add(urn4BIC1);
		}else{
			Element urnNm51 = DocumentHelper.createElement("Nm");
			urnNm51.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm")));
			urnFinInstnId5.add(urnNm51);
		}

		urnCdtrAgt.add(urnFinInstnId5);
		Element urnCdtrAgtAcct = DocumentHelper.createElement("CdtrAgtAcct");
		Element urn3Id = DocumentHelper.createElement("Id");
		Element urn3Othr = DocumentHelper.createElement("Othr");
		Element urn4Id = DocumentHelper.createElement("Id");
		urn4Id.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id")));
		urn3Othr.add(urn4Id);
		urn3Id.add(urn3Othr);
		urnCdtrAgtAcct.add(urn3Id);
		
		Element urnCdtr = DocumentHelper.createElement("Cdtr");
		Element urnFinInstnId3 = DocumentHelper.createElement("FinInstnId");
		if(!("".equals(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BICFI")))&&newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BICFI")!= null){
		Element urn6BIC = DocumentHelper.createElement("BIC");
			urn6BIC.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BICFI")));
			urnFinInstnId3.add(urn6BIC);
		}else{
			Element urnNm6 = DocumentHelper.createElement("Nm");
			urnNm6.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm")));
			urnFinInstnId3.add(urnNm6);
		}
		urnCdtr.add(urnFinInstnId3);
		Element urnCdtrAcct = DocumentHelper.createElement("CdtrAcct");
		Element urnId6 = DocumentHelper.createElement("Id");
		Element urnOthr7 = DocumentHelper.createElement("Othr");
		Element urnId7 = DocumentHelper.createElement("Id");
		urnId7.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id")));
		urnOthr7.add(urnId7);
		urnId6.add(urnOthr7);
		urnCdtrAcct.add(urnId6);

		Element urnRmtInf = DocumentHelper.createElement("RmtInf");
		Element urnUstrd = DocumentHelper.createElement("Ustrd");
		urnUstrd.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/RmtInf/Ustrd")));
		urnRmtInf.add(urnUstrd);
		Element urnUndrlygCstmrCdtTrf = DocumentHelper.createElement("UndrlygCstmrCdtTrf");
		Element urnDbtr = DocumentHelper.createElement("Dbtr");
		Element urn7Nm = DocumentHelper.createElement("Nm");
		// When the underlying debtor has no name, its AnyBIC is written into Nm instead.
		if("".equals(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Nm")))){
			urn7Nm.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Id/OrgId/AnyBIC")));
		}else{
			urn7Nm.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Nm")));
		}
		urnDbtr.add(urn7Nm);
		Element urnDbtrAcct = DocumentHelper.createElement("DbtrAcct");
		Element urn7Id = DocumentHelper.createElement("Id");
		Element urn7Othr = DocumentHelper.createElement("Othr");
		Element urn8Id = DocumentHelper.createElement("Id");
		urn8Id.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/DbtrAcct/Id/Othr/Id")));
		urn7Othr.add(urn8Id);
		urn7Id.add(urn7Othr);
		urnDbtrAcct.add(urn7Id);
		Element urnCdtr1 = DocumentHelper.createElement("Cdtr");
		Element urn8Nm = DocumentHelper.createElement("Nm");
		// Same fallback as the debtor: AnyBIC fills Nm when the creditor name is empty.
		if("".equals(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Cdtr/Nm")))){
			urn8Nm.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Cdtr/Id/OrgId/AnyBIC")));
		}else{
			urn8Nm.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Cdtr/Nm")));
		}
		urnCdtr1.add(urn8Nm);
		Element urnCdtrAcct1 = DocumentHelper.createElement("CdtrAcct");
		Element urn9Id = DocumentHelper.createElement("Id");
		Element urn8Othr = DocumentHelper.createElement("Othr");
		Element urn10Id = DocumentHelper.createElement("Id");
		urn10Id.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/CdtrAcct/Id/Othr/Id")));
		urn8Othr.add(urn10Id);
		urn9Id.add(urn8Othr);
		urnCdtrAcct1.add(urn9Id);
		Element urnCdtrAgtCov = DocumentHelper.createElement("CdtrAgt");
		Element urnFinInstnIdCov = DocumentHelper.createElement("FinInstnId");
		String CdtrAgtCov=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/CdtrAgt/FinInstnId/BICFI");
		if(!("".equals(CdtrAgtCov))&&CdtrAgtCov!= null){
			Element urn4BICCov = DocumentHelper.createElement("BIC");
			urn4BICCov.setText(notNullString( CdtrAgtCov));
			urnFinInstnIdCov.add(urn4BICCov);
		}else{
			Element urnNmCov = DocumentHelper.createElement("Nm");
			urnNmCov.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/CdtrAgt/FinInstnId/Nm")));
			urnFinInstnIdCov.add(urnNmCov);
		}
		urnCdtrAgtCov.add(urnFinInstnIdCov);
		
		Element urnDbtrAgtCov = DocumentHelper.createElement("DbtrAgt");
		Element urnFinInstnIdCov1 = DocumentHelper.createElement("FinInstnId");
		String DbtrAgtCov=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/DbtrAgt/FinInstnId/BICFI");
		if(!("".equals(DbtrAgtCov))&&DbtrAgtCov!= null){
			Element urn4BICCov1 = DocumentHelper.createElement("BIC");
			urn4BICCov1.setText(notNullString( DbtrAgtCov));
			urnFinInstnIdCov1.add(urn4BICCov1);
		}else{
			Element urnNmCov1 = DocumentHelper.createElement("Nm");
			urnNmCov1.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/DbtrAgt/FinInstnId/Nm")));
			urnFinInstnIdCov1.add(urnNmCov1);
		}
		urnDbtrAgtCov.add(urnFinInstnIdCov1);
		// The element is named IntrmyAgt1 in the underlying transfer too, and only the Java
		// variable name differs.
		Element urnIntrmyAgt2 = DocumentHelper.createElement("IntrmyAgt1");
		Element urnFinInstnIdCov2 = DocumentHelper.createElement("FinInstnId");
		String IntrmyAgtCov=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/IntrmyAgt1/FinInstnId/BICFI");
		if(!("".equals(IntrmyAgtCov))&&IntrmyAgtCov!= null){
			Element urn4BICCov2 = DocumentHelper.createElement("BIC");
			urn4BICCov2.setText(notNullString( IntrmyAgtCov));
			urnFinInstnIdCov2.add(urn4BICCov2);
		}else{
			Element urnNmCov2 = DocumentHelper.createElement("Nm");
			urnNmCov2.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/IntrmyAgt1/FinInstnId/Nm")));
			urnFinInstnIdCov2.add(urnNmCov2);
		}
		urnIntrmyAgt2.add(urnFinInstnIdCov2);
		Element urnDbtrAgtAcctCov = DocumentHelper.createElement("DbtrAgtAcct");
		Element urn1IdCov = DocumentHelper.createElement("Id");
		Element urn1OthrCov = DocumentHelper.createElement("Othr");
		Element urn2IdCov = DocumentHelper.createElement("Id");
		urn2IdCov.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/DbtrAgtAcct/Id/Othr/Id")));
		urn1OthrCov.add(urn2IdCov);
		urn1IdCov.add(urn1OthrCov);
		urnDbtrAgtAcctCov.add(urn1IdCov);
		Element IntrmyAgt1AcctCov = DocumentHelper.createElement("IntrmyAgt1Acct");
		Element urnId2Cov = DocumentHelper.createElement("Id");
		Element urnOthr2Cov = DocumentHelper.createElement("Othr");
		Element urnId4Cov = DocumentHelper.createElement("Id");
		String INTERMEDIARY_NO_COV=newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/IntrmyAgt1Acct/Id/Othr/Id");
		// Trimmed like the outer intermediary account. It stays an empty Id when absent.
		if(!("".equals(INTERMEDIARY_NO_COV))&&INTERMEDIARY_NO_COV!= null){
			urnId4Cov.setText(INTERMEDIARY_NO_COV.trim());
		}
		urnOthr2Cov.add(urnId4Cov);
		urnId2Cov.add(urnOthr2Cov);
		IntrmyAgt1AcctCov.add(urnId2Cov);
		
		Element urnCdtrAgtAcctCov = DocumentHelper.createElement("CdtrAgtAcct");
		Element urn3IdCov = DocumentHelper.createElement("Id");
		Element urn3OthrCov = DocumentHelper.createElement("Othr");
		Element urn4IdCov = DocumentHelper.createElement("Id");
		urn4IdCov.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/CdtrAgtAcct/Id/Othr/Id")));
		urn3OthrCov.add(urn4IdCov);
		urn3IdCov.add(urn3OthrCov);
		urnCdtrAgtAcctCov.add(urn3IdCov);
		// The underlying InstdAmt is added only when non-empty. It is added before the fixed
		// children below so that it comes first in UndrlygCstmrCdtTrf.
		if(!("".equals(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/InstdAmt"))))){
			Element urnInstdAmtCov = DocumentHelper.createElement("InstdAmt");
			urnInstdAmtCov.setText(notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/InstdAmt")));
			urnInstdAmtCov.setAttributeValue("Ccy", InstdAmtCovCcy);
			urnUndrlygCstmrCdtTrf.add(urnInstdAmtCov);
		}

		urnUndrlygCstmrCdtTrf.add(urnDbtr);
		urnUndrlygCstmrCdtTrf.add(urnDbtrAcct);
		urnUndrlygCstmrCdtTrf.add(urnCdtr1);
		urnUndrlygCstmrCdtTrf.add(urnCdtrAcct1);
		urnUndrlygCstmrCdtTrf.add(urnCdtrAgtCov);
		urnUndrlygCstmrCdtTrf.add(urnCdtrAgtAcctCov);
		urnUndrlygCstmrCdtTrf.add(urnDbtrAgtCov);
		urnUndrlygCstmrCdtTrf.add(urnDbtrAgtAcctCov);
		urnUndrlygCstmrCdtTrf.add(urnIntrmyAgt2);
		urnUndrlygCstmrCdtTrf.add(IntrmyAgt1AcctCov);
		
		// dom4j keeps children in the order add is called, so this sequence is the element order
		// of CdtTrfTxInf in the output. InstrForNxtAgt and UndrlygCstmrCdtTrf are appended after
		// it.
		urnCdtTrfTxInf.add(urnPmtId);
		urnCdtTrfTxInf.add(urnIntrBkSttlmAmt);
		urnCdtTrfTxInf.add(urnIntrBkSttlmDt);
		urnCdtTrfTxInf.add(urnInstdAmt);
		urnCdtTrfTxInf.add(urnXchgRate);
		urnCdtTrfTxInf.add(urnIntrmyAgt1);
		urnCdtTrfTxInf.add(IntrmyAgt1Acct);
		urnCdtTrfTxInf.add(urnDbtrAgt);
		urnCdtTrfTxInf.add(urnDbtrAgtAcct);
		urnCdtTrfTxInf.add(urnCdtrAgt);
		urnCdtTrfTxInf.add(urnCdtr);
		urnCdtTrfTxInf.add(urnCdtrAcct);
		urnCdtTrfTxInf.add(urnCdtrAgtAcct);
		urnCdtTrfTxInf.add(urnRmtInf);
		// Only these two outPutId values get InstrForNxtAgt built from CdtTrfTxInf/InstrInf, and
		// "2330-00300" gets it from Ustrd below. Any other outPutId produces no InstrForNxtAgt.
		if(("2712-01000").equalsIgnoreCase(outPutId)||("2711-00400").equalsIgnoreCase(outPutId)){
			String FX72= newFXIncominggetCycValues(
					newMo,
					"<CdtTrfTxInf>",
					"</CdtTrfTxInf>",
					"<InstrInf>",
					"</InstrInf>", 280);
			
			// The TxId is appended after the gathered text, so for a short source text it can land
			// inside the five-character code prefix checked below.
			String txid=notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/TxId"));
			if(!("".equals(txid))){
				FX72+=" TXID:"+txid;
			}
			
			
			// swiftcode is the first five characters of the trimmed text, the "/XXX/" code slot
			// that is tested below.
			if(FX72.length()>5){
				String swiftcode=FX72.trim().substring(0,5);				
				
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
			    // Every "//" becomes a space, then runs of spaces are collapsed. Each replace pass
			    // halves a run, so looping once per character is more than enough. For example
			    // "/ACC//PAY  NOW" becomes "/ACC PAY NOW". The prefix in swiftcode was taken
			    // before this rewrite.
			    FX72=FX72.replace("//", " ");
			    for(int i=0;i<FX72.length();i++){
			     FX72=FX72.replace("  ", " ");
			    }
					// The code is only looked for in the first five characters. If none of ACC,
					// INS or BNF is there, Cd is "REC" and the whole cleaned text is kept.
					// Otherwise Cd is characters 1 to 3 of the prefix, so "/BNF/" gives "BNF", and
					// the first five characters are cut from the text.
					if(-1==swiftcode.indexOf("ACC")&&-1==swiftcode.indexOf("INS")&&-1==swiftcode.indexOf("BNF")){
						urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( "REC"));
						urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
						
					}else{
						// The cut counts from the rewritten text. With "/ACC//X" the prefix is
						// "/ACC/", the text becomes "/ACC X", and InstrInf gets "X".
						FX72=FX72.trim().substring(5);
						urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( swiftcode.substring(1,4)));
						urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
						
					}
						urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
						urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
						urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}else{
				// At five characters or fewer there is no code prefix to split off, so Cd is "REC"
				// and the text, possibly empty, goes out as is.
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( "REC"));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
					urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
					urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
					urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}
		}
		
		// The text starts from Ustrd. The previous instructing agent and the debtor agent are
		// appended as labelled suffixes before the same code split.
		if(("2330-00300").equalsIgnoreCase(outPutId)){
			String FX72=newBOJ2IncominggetSeqACycValues(
					newMo,
					"<CdtTrfTxInf>",
					"</CdtTrfTxInf>",
					"<Ustrd>",
					"</Ustrd>", 280);
			
			String PrvsInstgAgt=notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PrvsInstgAgt/FinInstnId/BICFI"));
			String PrvsInstgAgtNm=notNullString( newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PrvsInstgAgt/FinInstnId/Nm"));
			String PrvsInstgAgtAcct=notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/PrvsInstgAgtAcct/Id/Othr/Id")); 
			String DbtrAgt=notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI"));
			String DbtrAgtNm=notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm"));
			String DbtrAgttAcct=notNullString(newMo.getRequestParameter("Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgttAcct/Id/Othr/Id"));
			if(("".equals(PrvsInstgAgt))){
				PrvsInstgAgt=PrvsInstgAgtNm;
			}
			// The previous agent is the BIC, or the name when the BIC is empty, plus "/account"
			// only when an account exists. For example "BICX" and "123" give "
			// PRVSINSTGAGT:BICX/123".
			if(!("".equals(PrvsInstgAgtAcct))){
				PrvsInstgAgt=PrvsInstgAgt.concat("/"+PrvsInstgAgtAcct);
			}
			if(!("".equals(PrvsInstgAgt))){
				FX72+=" PRVSINSTGAGT:"+PrvsInstgAgt;
			}

			if("".equals(DbtrAgt)){
				DbtrAgt=DbtrAgtNm;
			}
			// Unlike the previous agent, the account is always joined with "/", even when empty. A
			// BIC "BICX" with no account gives " DBTRAGT:BICX/".
			if(!("".equals(DbtrAgt))){
				DbtrAgt=DbtrAgt.concat("/"+DbtrAgttAcct);
			}
			if(!("".equals(DbtrAgt))){
				FX72+=" DBTRAGT:"+DbtrAgt;
			}
			if(FX72.length()>5){
				String swiftcode=FX72.trim().substring(0,5);
				
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
			    // Same cleanup and code split as the other InstrForNxtAgt branch, applied here to
			    // the Ustrd-based text with the agent suffixes added.
			    FX72=FX72.replace("//", " ");
			    for(int i=0;i<FX72.length();i++){
			     FX72=FX72.replace("  ", " ");
			    }
					if(-1==swiftcode.indexOf("ACC")&&-1==swiftcode.indexOf("INS")&&-1==swiftcode.indexOf("BNF")){
						urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( "REC"));
						urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
						
					}else{
						FX72=FX72.trim().substring(5);
						urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( swiftcode.substring(1,4)));
						urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
						
					}
						urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
						urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
						urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}else{
				Element urnInstrForNxtAgt = DocumentHelper.createElement("InstrForNxtAgt");
				Element urnX_INSTR_NXT_AGT_OTHER_CD = DocumentHelper.createElement("Cd");
				Element urnX_INSTR_NXT_AGT_OTHER_INF = DocumentHelper.createElement("InstrInf");
					urnX_INSTR_NXT_AGT_OTHER_CD.setText(notNullString( "REC"));
					urnX_INSTR_NXT_AGT_OTHER_INF.setText(notNullString( FX72.trim()));
					urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_CD);
					urnInstrForNxtAgt.add(urnX_INSTR_NXT_AGT_OTHER_INF);
					urnCdtTrfTxInf.add(urnInstrForNxtAgt);
			}
		}
		// UndrlygCstmrCdtTrf is added last, after any InstrForNxtAgt from the outPutId branches.
		urnCdtTrfTxInf.add(urnUndrlygCstmrCdtTrf);
		urnFinInstnCdtTrf.add(urnCdtTrfTxInf);
		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xw.flush();
			// The bytes are decoded with the JVM default charset.
			xml = new String(out.toByteArray());
    		// The whole assembled message is logged at debug level.
    		Log.getInstance().stdDebug("FXCS组装后的pacs报文为："+xml);
			out.close();
			return xml;
		} catch (UnsupportedEncodingException e) {
			throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
		} catch (IOException e) {
			throw new EsbException("ECOMM002", "PacsTools genenator pacs008 failure !");
		}
	}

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
            xw.flush();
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
		urnPrtry.setText(notNullString("DE"));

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
			xw.flush();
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



	/**
	 * for get each cyclecode
	 */
	public static String getCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			// Removing the prefixes lets "<com:Ustrd>" match "<Ustrd>". The removal is plain text,
			// so it also applies inside element values.
			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			// These attributes are removed so an element that carries them reduces to the bare tag
			// that CycNode names.
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			// The section keeps StartNode but stops before the first EndNode. EndNode must first
			// occur after StartNode, or substring throws.
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		// split takes CycNode as a regular expression, while the replace below takes it literally.
		// Pieces minus one counts the occurrences, since the section normally has text after the
		// last one.
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			// Both searches run on what is left after the previous element, so each pass takes the
			// next open and close pair. A CycNode without its CycEndNode makes substring throw.
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			// This drops the element just read, so the next pass finds the following one.
			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		// The cut counts characters of the joined text, not elements.
		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}
	
	/**
	 * Same walk as getCycValues, but returns one entry per element. strLength is not applied.
	 * Returns null when StartNode or EndNode is absent, and an empty array when there are no
	 * elements.
	 */
	public static String[] getFxCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String[] rmtinfStrs = null;
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return rmtinfStrs;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		rmtinfStrs = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

		}
		for(int j=0;j<length;j++){
			if(rmtinfStrs[j]==null) rmtinfStrs[j]="";
		}
		return rmtinfStrs;
	}
	


	/**
	 * Like getCycValues, but an element whose text contains "LESS OUR CHG:" adds nothing to the
	 * result.
	 */
	public static String newFXgetCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");
			
			if (-1 != rmtinfStrs[i].indexOf("LESS OUR CHG:")) {
				rmtinfStrs[i] = "";
			}
			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}


	/**
	 * Each element's text is followed by a space, so the result ends with a space. strLength is
	 * not applied here.
	 */
	public static String newFX202getCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "").concat(" ");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		return CycValues;
	}

	/**
	 * Like getCycValues, but only inside UndrlygCstmrCdtTrf when that element is present,
	 * otherwise in the whole message. The swif namespace text is not removed here.
	 */
	public static String get202covCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		// get real message.
		if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>")
				&& -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr
					.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr
					.indexOf("</UndrlygCstmrCdtTrf>"));
		}

		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");

		}

		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}
	
	/**
	 * For each element, joins the Issr text and the Id text, each followed by a space.
	 * "<Issr>X</Issr><Id>123</Id>" gives "X 123 ".
	 */
	public static String get50FCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			String strIssr = "";
			if (-1 != rmtinfStrs[i].indexOf("<Issr>")
					&& -1 != rmtinfStrs[i].indexOf("</Issr>")) {
				int beginIssr = rmtinfStrs[i].indexOf("<Issr>");
				int endIssr = rmtinfStrs[i].indexOf("</Issr>");
				strIssr = rmtinfStrs[i].substring(
						beginIssr + new String("<Issr>").length(), endIssr)
						.concat(" ");
			}
			// Without a complete Id the raw element text, tags included, is kept, and the Issr
			// text is dropped.
			if (-1 != rmtinfStrs[i].indexOf("<Id>")
					&& -1 != rmtinfStrs[i].indexOf("</Id>")) {
				int beginId = rmtinfStrs[i].indexOf("<Id>");
				int endId = rmtinfStrs[i].indexOf("</Id>");
				rmtinfStrs[i] = strIssr
						+ rmtinfStrs[i].substring(
								beginId + new String("<Id>").length(), endId)
								.concat(" ");
			}

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}

	/**
	 * Combines the UndrlygCstmrCdtTrf narrowing of get202covCycValues with the Issr and Id joining
	 * of get50FCycValues.
	 */
	public static String get202cov50FCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		// get real message.
		if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>")
				&& -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr
					.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr
					.indexOf("</UndrlygCstmrCdtTrf>"));
		}

		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");

		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			String strIssr = "";
			if (-1 != rmtinfStrs[i].indexOf("<Issr>")
					&& -1 != rmtinfStrs[i].indexOf("</Issr>")) {
				int beginIssr = rmtinfStrs[i].indexOf("<Issr>");
				int endIssr = rmtinfStrs[i].indexOf("</Issr>");
				strIssr = rmtinfStrs[i].substring(
						beginIssr + new String("<Issr>").length(), endIssr)
						.concat(" ");
			}
			if (-1 != rmtinfStrs[i].indexOf("<Id>")
					&& -1 != rmtinfStrs[i].indexOf("</Id>")) {
				int beginId = rmtinfStrs[i].indexOf("<Id>");
				int endId = rmtinfStrs[i].indexOf("</Id>");
				rmtinfStrs[i] = strIssr
						+ rmtinfStrs[i].substring(
								beginId + new String("<Id>").length(), endId)
								.concat(" ");
			}

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}

    /**
     * 获取指定节点下其他节点循环值
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newBOJ2IncominggetCycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();
        if (rmrinfStr != null) {
            // The prefixes and xsi attributes are stripped so that the plain node names passed in
            // match the serialized text.
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            // This keeps the text from the first StartNode up to, but not including, the first
            // EndNode. Only cycle values inside that range are collected.
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            // split treats CycNode as a regular expression, while the indexOf calls below match it
            // literally. For example, "<v>a</v><v>b</v>" split on "<v>" gives ["", "a</v>",
            // "b</v>"], so length is 3 - 1 = 2 occurrences. With no match the array has one
            // element, so length becomes 0 and the loop never runs.
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                // Each pass takes the first CycNode..CycEndNode pair of the remaining text. Line
                // 60 then cuts that pair off, so the next pass finds the following pair. The cut
                // must come after this read.
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                // The slice keeps everything between the markers with every CycNode text removed.
                // The values are concatenated with no separator.
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");
                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            // The result is cut to at most strLength characters. For example, with strLength 140 a
            // 200-character result keeps its first 140.
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /**
     * 获取指定节点下其他节点循环值
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newFXIncominggetCycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();
        if (rmrinfStr != null) {
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                // The first value is still sliced and consumed, so the loop advances. Line 108
                // then blanks it, so only the second and later occurrences reach the result.
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");

                //去掉首次取到的值
                if (i == 0) {
                    rmtinfStrs[i] = "";
                }

                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /**
     * 获取指定节点下其他节点循环值，先去除 UndrlygCstmrCdtTrf 节点的内容
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newBOJ2IncominggetSeqACycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();

        if (rmrinfStr != null) {
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
            // This removes the text from "<UndrlygCstmrCdtTrf>" up to its closing tag, which
            // itself stays. replace removes every identical copy of that text, so CycNode values
            // inside the block are never collected.
            if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>") && -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
                String delStr = rmrinfStr.substring(rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>"));
                rmrinfStr = rmrinfStr.replace(delStr, "");
            }
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");
                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /*
     * 去除msg通过xpath过滤排除节点外的特殊字符
     */
    public static MsgObject filtratePacsEspecialChar(String pacsType, String filtrateStr, MsgObject mo) {

        // Any other pacsType leaves mo untouched. The same instance is always returned.
        if ("pacs_008".equals(pacsType)) {
            CommonUtils.filtratePacsEspecialChar008Sequence(mo, filtrateStr);
        } else if ("pacs_009".equals(pacsType)) {
            CommonUtils.filtratePacsEspecialChar009Sequence(mo, filtrateStr);
        }

        return mo;
    }

    /*
     * 从SOAP报文去提取pacs，并去除过滤
     */
    public static String soap2NewFXPacs(String soapText, String nodePath) throws EsbException {
        //去除pacs008命名空间
        soapText = soapText.replace(" xmlns=\"urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02\"", "");
        //去除pacs009命名空间
        soapText = soapText.replace(" xmlns=\"urn:iso:std:iso:20022:tech:xsd:pacs.009.001.02\"", "");
        //去除xsi:nil属性
        soapText = soapText.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");

        String xml = null;
        try {
            SAXReader read = new SAXReader();
            //不解析外部实体
            try {
                read.setFeature("http://xml.org/sax/features/external-general-entities", false);
                read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document doc = read.read(new ByteArrayInputStream(soapText.getBytes()));
            //SAXReader读取SOAP报文，获取nodePath节点
            xml = doc.selectSingleNode(nodePath).asXML();
        } catch (DocumentException e) {
            Log.getInstance().stdDebug("从soap报文去提取pacs008失败!");
            throw new EsbException("ECOMM003", "从soap报文去提取pacs008失败!");
        }

        return xml;
    }

    /**
     * 去除soap中pacs不必要节点 例如：icNoAutFlg、chrgBrBkCd
     *
     * @param soapText
     * @param nodePath 要删除的节点
     * @return
     * @throws EsbException
     */
    public static String removeNode4FxPcas(String soapText, String nodePath) throws EsbException {
        //替换节点需要的临时变量removeNode
        String removeNode = "";
        try {
            SAXReader read = new SAXReader();
            //不解析外部实体
            try {
                read.setFeature("http://xml.org/sax/features/external-general-entities", false);
                read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document doc = read.read(new ByteArrayInputStream(soapText.getBytes()));
            if (doc.selectSingleNode(nodePath) != null && !"".equals(nodePath)) {
                removeNode = doc.selectSingleNode(nodePath).asXML();
                // Removal is textual: asXML() plus a newline must match the original text exactly.
                // If the serialized form differs, for example in attribute quoting or spacing,
                // soapText is returned unchanged. Every identical copy is removed.
                soapText = soapText.replace(removeNode.concat("\n"), "");
            } else {
                Log.getInstance().stdDebug("nodePath:" + nodePath + "不存在！！！");
            }
        } catch (DocumentException e) {
            Log.getInstance().stdDebug("从soap报文去提取pacs008失败!");
            throw new EsbException("ECOMM003", "从soap报文去提取pacs008失败!");
        }

        return soapText;
    }

    /**
     * 将字符串替换成指定的字符串
     *
     * @param oldStr     原始字符串
     * @param startStr   开始替换位置字符串
     * @param endString  结束替换位置字符串
     * @param replaceStr 替换成的字符串
     * @return 替换后的新字符串
     */
    public static String replaceXMLStr(String oldStr, String startStr, String endString, String replaceStr) {
        StringBuffer newStr = new StringBuffer();
        String firstStr = "";
        String sndStr = "";
        String thirdStr = "";
        // Both markers are searched from the start of oldStr. The span runs from the first
        // startStr through the end of the first endString, and that span is swapped for
        // replaceStr. For example, "a<x>1</x>b" with "<x>", "</x>" and "Z" gives "aZb".
        if (-1 != oldStr.indexOf(startStr) && -1 != oldStr.indexOf(endString)) {
            int begin = oldStr.indexOf(startStr);
            int end = oldStr.indexOf(endString) + endString.length();
            firstStr = oldStr.substring(0, begin);
            sndStr = oldStr.substring(begin, end);
            thirdStr = oldStr.substring(end, oldStr.length());
            sndStr = replaceStr;
            newStr.append(firstStr).append(sndStr).append(thirdStr);
            return newStr.toString();
        }
        Log.getInstance().stdDebug("请求替换的字符串未找到!!");
        return oldStr;
    }

    /**
     * 将获取字符串的中间字符串
     *
     * @param oldStr     原始字符串
     * @param startStr   开始位置字符串
     * @param endString  结束位置字符串
     * @return 截取的字符串，未找到时返回原始字符串
     */
    public static String getXMLStr(String oldStr, String startStr, String endString) {

        String newStr = "";
        // The returned span includes both markers. When either marker is missing, the whole oldStr
        // is returned, not an empty string.
        if (-1 != oldStr.indexOf(startStr) && -1 != oldStr.indexOf(endString)) {
            int begin = oldStr.indexOf(startStr);
            int end = oldStr.indexOf(endString) + endString.length();
            newStr = oldStr.substring(begin, end);
            return newStr;
        }
        Log.getInstance().stdDebug("请求获取的字符串未找到!!");
        return oldStr;
    }

    /**
     * 将原始MO内的节点内容填充到新的目标MO中
     *
     * @param xmlMap   映射表
     * @param sourceMo 原始MO
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject changeXMLNode(File xmlMap, MsgObject sourceMo, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Each map line is "targetPath,sourcePath" and must contain a comma. Null or empty
                // source values are skipped, so the existing target value is kept.
                mapPath = line.split(",");

                if ((sourceMo.getRequestParameter(mapPath[1]) != null && !"".equals(sourceMo.getRequestParameter(mapPath[1])))) {
                    newMo.setRequestParameter(mapPath[0], sourceMo.getRequestParameter(mapPath[1]));
                } else {
                    Log.getInstance().stdDebug("原始MO中不存在" + mapPath[1] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;

    }

    public static String deleteEmptyNode(String msg) {
        msg = EmptyNodeOperation.process(msg, null);
        return msg;
    }

    public static String deleteEmptyNode(String msg, String[] notRemove) {
        msg = EmptyNodeOperation.process(msg, notRemove);
        return msg;
    }

    /**
     * <b>function:</b> 格式化字符串XML
     *
     * @param str，输入的字符串
     * @return 格式化后的字符串
     * @throws Exception
     */
    public static String formatStr2Xml(String str) throws Exception {
        //格式化，遇到标签换行
        Document document = null;
        SAXReader read = new SAXReader();
        //不解析外部实体
        read.setFeature("http://xml.org/sax/features/external-general-entities", false);
        read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        document = read.read(new StringReader(str)); // 将字符串转为XML
        OutputFormat format = OutputFormat.createPrettyPrint();
        // The output goes to a StringWriter, so this encoding only sets the XML declaration and
        // does not change any bytes.
        format.setEncoding("UTF-8"); // 设置XML文件的编码格式
        StringWriter writer = new StringWriter(); // 返回的字符串
        XMLWriter xmlWriter = new XMLWriter(writer, format);
        xmlWriter.write(document);
        xmlWriter.close();
        return writer.toString();
    }

    /**
     * 将swift tip_ack/nak转换为dispatch入BOJ时候的报文结构
     *
     * @param sm
     * @param newMo
     * @param singleRecord
     * @return
     */
    public static MsgObject swiftToTip012_019(SwiftMessage sm, MsgObject newMo, String singleRecord) {
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageContents", singleRecord);
        // The block 2 value begins with a one-character direction flag followed by the three-digit
        // message type. substring(1, 4) takes those three digits; for example, "I103..." gives
        // "103".
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageType", sm.getBlock2().getBlockValue().substring(1, 4));
        // Tag 108 is read from block 4, not block 3.
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageUserReference", sm.getBlock4().getTagValue("108"));
        return newMo;
    }

    /**
     * 将swift ack/nak转换为dispatch入BOJ时候的报文结构
     *
     * @param sm
     * @param newMo
     * @param singleRecord
     * @return
     */
    public static MsgObject swiftToAck_Nak(SwiftMessage sm, MsgObject newMo, String singleRecord) {
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageContents", singleRecord);
        // Both values here also come from block 4.
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageType", sm.getBlock4().getTagValue("451"));
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageUserReference", sm.getBlock4().getTagValue("108"));
        return newMo;
    }

    /**
     * 从SWIFT内提取节点内容填充到新的目标MO中，并对特殊tag做额外映射
     *
     * @param xmlMap   swift tag和xml节点path映射表
     * @param sm       原始SWIFT
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject swift2XMLNode(File xmlMap, SwiftMessage sm, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Here the order is "swiftTag,xmlPath", the reverse of the map used by
                // changeXMLNode.
                mapPath = line.split(",");
                if ((sm.getBlock4().getTagValue(mapPath[0]) != null && !"".equals(sm.getBlock4().getTagValue(mapPath[0])))) {
                    newMo.setRequestParameter(mapPath[1], sm.getBlock4().getTagValue(mapPath[0]));
                    //针对一些特殊场景的特殊处理
                    newMo = mappingStags(sm, newMo, mapPath);
                } else {
                    Log.getInstance().stdDebug("原始SWIFT中不存在" + mapPath[0] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;

    }

    /**
     * 从SWIFT内提取节点内容填充到新的目标MO中
     *
     * @param xmlMap   swift tag和xml节点path映射表
     * @param sm       原始SWIFT
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject swiftToXMLNode(File xmlMap, SwiftMessage sm, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                mapPath = line.split(",");
                // The same map format as swift2XMLNode, but with no extra mapping step.
                if ((sm.getBlock4().getTagValue(mapPath[0]) != null && !"".equals(sm.getBlock4().getTagValue(mapPath[0])))) {
                    newMo.setRequestParameter(mapPath[1], sm.getBlock4().getTagValue(mapPath[0]));
                } else {
                    Log.getInstance().stdDebug("原始SWIFT中不存在" + mapPath[0] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;
    }

	/*
	 * Maps the SWIFT block 4 tag named by mapPath[0] onto request parameters
	 * and XML fragments of a PACS payment message.
	 */
	public static MsgObject mappingStags(SwiftMessage sm, MsgObject newMo,
			String[] mapPath) {
		// swiftValue is null when block 4 has no such tag; only the 71F and 71G branches test for
		// that. Only mapPath[0] is read. Each branch compares it by equality with a different tag,
		// so at most one branch runs. The same newMo is changed in place and returned.
		String swiftValue = sm.getBlock4().getTagValue(mapPath[0]);
	    if ("13C".equals(mapPath[0])) {
	      if (swiftValue.indexOf("SNDTIME") != -1) {
	        // The value has the form "/CODE/time", with a seven-letter code between slashes.
	        // substring(9) drops those nine characters, so "/SNDTIME/1249+0100" gives "1249+0100".
	        // The checks are independent ifs, so each code found in the value writes its own
	        // field.
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/DbtDtTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("RNCTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/CdtDtTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("TILTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/TillTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("FROTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/FrTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("REJTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/RjctTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("CLSTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/CLSTm", swiftValue.substring(9));
	      }
	    }
	    
	    if ("23E".equals(mapPath[0])) {
	      // 23E can repeat, so all occurrences are read here rather than the single swiftValue.
	      String[] tag23EValues = sm.getBlock4().getTagValues("23E");
	      List<String> tempList = Arrays.asList(tag23EValues);
	      // Overlap stays off for every 23E write. It is set back to true after the try, also when
	      // an exception was caught.
	      newMo.setOverlap(false);
	      
	      try {
	        // contains matches whole values only. These codes are found only when the 23E value
	        // carries no extra text.
	        if (tempList.contains("SDVA")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd", "SDVA");
	        	
	        }
	        
	        // When both INTC and CORT are present, INTC becomes the category purpose and CORT goes
	        // to InstrForCdtrAgt instead. When only one of them is present, that one is the
	        // category purpose.
	        if ((tempList.contains("INTC")) && 
	          (tempList.contains("CORT"))) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "INTC");
	        	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>CORT</Cd></InstrForCdtrAgt>");
	        } else if (tempList.contains("INTC")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "INTC");
	        }
	        else if (tempList.contains("CORT")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "CORT");
	        }

	        
	        for (int i = 0; i < tag23EValues.length; i++) {
	          // Each value needs at least four characters. A shorter one makes substring throw,
	          // and the catch below then ends the 23E handling. Codes processed before that point
	          // stay written.
	          if (("PHON".equals(tag23EValues[i].substring(0, 4))) || 
	            ("PHOB".equals(tag23EValues[i].substring(0, 4))) || 
	            ("PHOI".equals(tag23EValues[i].substring(0, 4))) || "TELE"
	            .equals(tag23EValues[i].substring(0, 4)) || "TELB"
	            .equals(tag23EValues[i].substring(0, 4)) || "TELI"
	            .equals(tag23EValues[i].substring(0, 4)) || "HOLD"
	            .equals(tag23EValues[i].substring(0, 4)) || "REPA"
	            .equals(tag23EValues[i].substring(0, 4))) {
	            // "PHOB/0123" gives Cd "PHOB" and InstrInf "0123"; character 4, the separator, is
	            // skipped. A bare four-letter code goes to the else branch.
	            if (tag23EValues[i].length() >= 5) {
	            	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>" + 
	                escapeXmlText(tag23EValues[i].substring(0, 4)) + "</Cd><InstrInf>" + escapeXmlText(tag23EValues[i].substring(5)) + "</InstrInf></InstrForCdtrAgt>");
	              
	            }
	            else {
	            	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>" + 
	                escapeXmlText(tag23EValues[i]) + "</Cd></InstrForCdtrAgt>"); 
	            }
	          }
	          
	          // This is an exact match, so CHQB is taken only when it carries no extra text.
	          if ("CHQB".equals(tag23EValues[i])) {
	            
	            newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>CHQB</Cd></InstrForCdtrAgt>");
	          }
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	      newMo.setOverlap(true);
	    }
	    
	    if ("32A".equals(mapPath[0])) {
	    	Properties ccy;
	        // The layout is date, currency, amount, so "230615EUR1000,50" gives date "230615",
	        // currency "EUR" and amount "1000.50". The date is passed on as the six characters
	        // read, with no reformatting, and the decimal comma becomes a point.
	        String currency = swiftValue.substring(6, 9); // 截取币种
	        ccy = new Properties();
            ccy.setProperty("Ccy", currency);
            String valueDateString = swiftValue.substring(0, 6); // 截取起息日期
            String amount = swiftValue.substring(9).replace(",", "."); // 截取金额          
      	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt", valueDateString);
	        // The Ccy attribute and the amount text go to the same IntrBkSttlmAmt path through
	        // separate calls.
	        newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", ccy);
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", amount);
	    }
	    
	    if ("33B".equals(mapPath[0])) {
	        String Ccy = swiftValue.substring(0, 3);
	        Properties ccy = new Properties();
            ccy.setProperty("Ccy", Ccy);
	        
        	// The currency is the first three characters and the rest is the amount, so "USD1000,"
        	// gives "USD" and "1000.".
        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", swiftValue.substring(3).replace(",", "."));
        	newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", ccy);     
	    }
	    
	    if ("36".equals(mapPath[0])) {
	    	
	      // Only the decimal comma changes: "0,9123" becomes "0.9123".
	      newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate",swiftValue.replace(",","."));
	    }
	    
	    if ("50A".equals(mapPath[0])) {
	        String[] Swift50A = swiftValue.replaceAll("\r", "").split("\n");
	        // With a leading "/", line 0 holds the account (slash dropped) and line 1 the BIC.
	        // Otherwise line 0 is the BIC. Further lines are not read.
	        if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
	                Swift50A[0].substring(1));
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
	                Swift50A[1]);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
	                Swift50A[0]);
	        }
	      }
	    
	    if ("50F".equals(mapPath[0])){
	    	String[] swiftLineMsg = swiftValue.replaceAll("\r", "").split("\n");
	    	
	    	int lineNum = swiftLineMsg.length;
	    	// Precondition for the checks below: the first line is not empty. Unless it starts
	    	// with "/", it also has at least four characters, because substring throws otherwise
	    	// and nothing here catches it. A first line that matches none of the codes sets no
	    	// identification field, but the loop below still reads it.
	    	String identifier = "";
	    	//CHECK account, startswith "/"
	    	if("/".equals(swiftLineMsg[0].substring(0, 1))){
	    		
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", swiftLineMsg[0].substring(1));
	    		
	    	}
	    	
	    	//Check tag line 1, find the SchmeNmCd
	    	else if("ARNU".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		// Worked example: "CCPT/NL/123456" splits into ["CCPT", "NL", "123456"]. The
	    		// issuer "NL" is found at 5, x is 7, and the identifier starts after the slash at
	    		// 7, giving "123456". Everything after that slash is kept, so "NIDN/DE/12/34"
	    		// yields identifier "12/34". The line must have the form code/issuer/identifier.
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("CCPT".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("CUST".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		// Here the issuer spans two parts. "CUST/DE/ABC/998877" gives issuer "DE/ABC",
	    		// found at 5, so x is 11 and the identifier is "998877". The line must have the
	    		// form code/a/b/identifier.
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("DRLC".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("EMPL".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("NIDN".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("SOSE".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("TXID".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}
	    	
	    	int flag1 = 0;
	    	int flag3 = 0;
	    	String name = "";
	    	String town = "";
	    	
	    	// Every line goes through this loop, including the first, and each must have at least
	    	// two characters. The first line matches here only when it starts with a digit and
	    	// "/". Lines with any other prefix are skipped.
	    	for(int i = 0;lineNum > i;i++){
	    		if("1/".equals(swiftLineMsg[i].substring(0,2))){
	    			if(flag1 == 0){
	    				// Name lines are joined with "##", so "1/JOHN" then "1/SMITH" gives
	    				// "JOHN##SMITH". flag1 only marks whether the first part has been taken.
	    				name = name + swiftLineMsg[i].substring(2);
		    			flag1 ++;
	    			}
	    			else{
	    				name = name + "##" + swiftLineMsg[i].substring(2);
	    			}
	    		}else if("2/".equals(swiftLineMsg[i].substring(0,2))){
	    			String addr = swiftLineMsg[i].substring(2);
	    			// Overlap is off for this one AdrLine write only and is set back to true at
	    			// once.
	    			newMo.setOverlap(false);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", addr);
	    			newMo.setOverlap(true);
	    		}else if("3/".equals(swiftLineMsg[i].substring(0,2))){
	    			if(flag3 == 0){
	    				String country = swiftLineMsg[i].substring(2, 4);
	    				// The layout is "3/CC/TOWN": the country is characters 2 to 3 and the town
	    				// starts at 5. So "3/US/NEW YORK" gives "US" and "NEW YORK". The line
	    				// needs at least five characters.
	    				town = swiftLineMsg[i].substring(5);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/Ctry", country);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm", town);
	    				flag3++;
	    			}else{
	    				// Later "3/" lines are appended whole after the prefix, with their country
	    				// kept. TwnNm is then written again with the longer value, e.g. "NEW
	    				// YORK##US/QUEENS".
	    				town = town + "##" + swiftLineMsg[i].substring(2);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm", town);
	    			}
	    		}else if("4/".equals(swiftLineMsg[i].substring(0,2))){
	    			String birthday = swiftLineMsg[i].substring(2);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt", birthday);
	    		}else if("5/".equals(swiftLineMsg[i].substring(0,2))){
	    			String country = swiftLineMsg[i].substring(2, 4);
	    			// Same layout as "3/": "5/DE/BERLIN" gives country "DE" and city "BERLIN".
	    			String hometown = swiftLineMsg[i].substring(5);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth", country);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth", hometown);
	    		}else if("6/".equals(swiftLineMsg[i].substring(0,2))){
	    			String[] swiftLine6 = swiftLineMsg[i].split("/");
	    			String issuer = swiftLine6[1] + "/" + swiftLine6[2];
	    			// "6/DE/ABC/998877" splits into ["6", "DE", "ABC", "998877"]. The issuer
	    			// "DE/ABC" is found at 2, x is 8, and the identifier starts at 9, giving
	    			// "998877". The entry is written under scheme code CUST.
	    			int x = swiftLineMsg[i].indexOf(issuer) + issuer.length();
		    		identifier = swiftLineMsg[i].substring(x+1);
		    		newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><SchmeNm><Cd>CUST</Cd></SchmeNm><Issr>" + escapeXmlText(issuer) + "</Issr><Id>" + escapeXmlText(identifier) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}else if("7/".equals(swiftLineMsg[i].substring(0,2))){
	    			String[] swiftLine7 = swiftLineMsg[i].split("/");
	    			// "7/DE/12345" gives issuer "DE" at 2, so x is 4 and the identifier from 5 is
	    			// "12345". It is written under scheme code NIDN.
	    			int x = swiftLineMsg[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
		    		identifier = swiftLineMsg[i].substring(x+1);
		    		newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><SchmeNm><Cd>NIDN</Cd></SchmeNm><Issr>" + escapeXmlText(swiftLine7[1]) + "</Issr><Id>" + escapeXmlText(identifier) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}else if("8/".equals(swiftLineMsg[i].substring(0,2))){
	    			newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><Id>" + escapeXmlText(swiftLineMsg[i].substring(2)) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}
	    	}
	    	// This is written once, after the loop, so Dbtr/Nm is set even when no "1/" line is
	    	// present.
	    	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", name);
	    	
	    }
	    
	    // With an account line, five lines are read: account, name and three address lines.
	    // Without one, four lines are read: name and three address lines. The value must have at
	    // least that many lines; further lines are not read.
	    if ("50K".equals(mapPath[0])) {
	        String[] Swift52K = swiftValue.replaceAll("\r", "").split("\n");
	        if (Swift52K[0].startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", 
	                Swift52K[0].substring(1));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift52K[1]);
	        	newMo.setOverlap(false);
	        	
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[2]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[3]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[4]);
	        	newMo.setOverlap(true);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift52K[0]);
	        	newMo.setOverlap(false);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[1]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[2]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[3]);
	        	newMo.setOverlap(true);
	        }
	      }
	    
	    
	    if ("52A".equals(mapPath[0])) {
	        String[] Swift52A = swiftValue.replaceAll("\r", "").split("\n");
	        // "//" must be tested before "/", since any "//" value also starts with "/".
	        // "//CP1234" gives clearing system "CP" from characters 2 to 3 and member id "1234".
	        // This form needs a second line holding the BIC.
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
	                Swift52A[0].substring(2, 4));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
	                Swift52A[0].substring(4));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[1]);
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id", 
	                Swift52A[0].substring(1));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[1]);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[0]);
	        }
	      }
	    
		if ("52D".equals(mapPath[0])) {
			String[] Swift52D = swiftValue.replaceAll("\r", "").split("\n");
			if (Swift52D[0].startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift52D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift52D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
					                Swift52D[1]);
				 newMo.setOverlap(false);
				 // Every line from index 2 onward becomes an AdrLine, with no upper limit.
				 for(int i = 2;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			} else if (Swift52D[0].startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id", 
			                Swift52D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
			                Swift52D[1]);
				 newMo.setOverlap(false);
				 for(int i = 2;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
			                Swift52D[0]);
				 newMo.setOverlap(false);
				 // Without an account line, the name is line 0 and the address starts at line 1.
				 for(int i = 1;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			}
		}
		
		if ("53A".equals(mapPath[0])) {
	        String[] Swift53A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	// A single-line value carries only the clearing code, so no BIC is written and
	        	// swiftValue is used as is.
	        	if(Swift53A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift53A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift53A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift53A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift53A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
			                Swift53A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift53A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		if ("53B".equals(mapPath[0])) {
	        String[] Swift53B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift53B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id", 
			                Swift53B[0].substring(1));
			        // The account here goes to SttlmAcct, not to InstgRmbrsmntAgtAcct as in 53A
			        // and 53D. The name line goes to InstgRmbrsmntAgt.
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		// Unlike 52D, which loops over however many lines exist, this reads the address from fixed
		// indices up to 4. The value must therefore have five lines. The plain form takes four
		// address lines; the other two forms take three.
		if ("53D".equals(mapPath[0])) {
			String[] Swift53D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift53D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift53D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
					                Swift53D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
			                Swift53D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[1]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			}
		}
		
		if ("54A".equals(mapPath[0])) {
	        String[] Swift54A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift54A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift54A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift54A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift54A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift54A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift54A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		
		if ("54B".equals(mapPath[0])) {
	        String[] Swift54B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift54B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		if ("54D".equals(mapPath[0])) {
			String[] Swift54D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift54D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift54D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
					                Swift54D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
					newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
					newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
				 newMo.setOverlap(true);
			}
		}
		
		
		if ("55A".equals(mapPath[0])) {
	        String[] Swift55A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift55A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift55A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift55A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift55A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift55A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift55A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		if ("55B".equals(mapPath[0])) {
	        String[] Swift55B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift55B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		if ("55D".equals(mapPath[0])) {
			String[] Swift55D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift55D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift55D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
					                Swift55D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				 newMo.setOverlap(true);
			}
		}
		
		if ("56A".equals(mapPath[0])) {
	        String[] Swift56A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift56A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift56A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift56A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
			                Swift56A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift56A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
			                Swift56A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
				            Swift56A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		// A value that starts with neither "//" nor "/" writes nothing for 56C.
		if ("56C".equals(mapPath[0])) {
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
		                swiftValue.substring(1));
	        } 
		}
		
		if ("56D".equals(mapPath[0])) {
			String[] Swift56D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift56D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift56D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
					                Swift56D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
				 newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
			                Swift56D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
			                Swift56D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
				 newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
			                Swift56D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
					 newMo.setOverlap(true);
			}
		}
		
		if ("57A".equals(mapPath[0])) {
	        String[] Swift57A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift57A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift57A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift57A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
			                Swift57A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift57A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
				            Swift57A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		
		if ("57B".equals(mapPath[0])) {
	        String[] Swift57B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift57B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		// As in 56C, a value that starts with neither "//" nor "/" writes nothing.
		if ("57C".equals(mapPath[0])) {
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        } 
		}
		
		if ("57D".equals(mapPath[0])) {
			String[] Swift57D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift57D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift57D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
					                Swift57D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						 changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						 changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift57D[1]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			}
		}
		
		//59A field
		if ("59A".equals(mapPath[0])) {
	        // A single line starting with "/" writes only the account. Otherwise line 1 is the
	        // BIC.
	        String[] Swift59A = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("/")) {
				if(Swift59A.length ==1){
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
	                swiftValue.substring(1));
				}else{
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
			                Swift59A[0].substring(1));
		            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
		                Swift59A[1]);
				}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
	            swiftValue);
	        }
	      }
		
		//59 field
		if ("59".equals(mapPath[0])) {
			// With an account line, lines 0 to 4 are read; without one, lines 0 to 3. The value
			// must have at least that many lines.
			String[] Swift59 = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id", 
	                Swift59[0].substring(1));
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", 
	                Swift59[1]);
	            newMo.setOverlap(false);
	            
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
	            changeNull2Space(Swift59[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[4]));
				newMo.setOverlap(true);
	        } else {
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", 
	                Swift59[0]);
	            newMo.setOverlap(false);
	            
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[1]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[3]));
				newMo.setOverlap(true);
	        }
	      }
		
		//59F field
	    if ("59F".equals(mapPath[0])) {
	    	String cdtrNm = "";
			String cdtrCtry = "";
			String townName = "";
			int flag1 = 0;
	    	int flag3 = 0;
	        String[] Swift1 = swiftValue.replaceAll("\r", "").split("\n");
	        for(int i = 0; i < Swift1.length; i++){
	        	// Any line starting with "/" is taken as the account. Lines such as "1/" do not
	        	// match, since they start with a digit.
	        	if (Swift1[i].startsWith("/")) {
	        	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id", Swift1[i].substring(1));
	        	}
	        	if (Swift1[i].startsWith("1/")) {
	        		if(flag1 == 0){
	     		        cdtrNm = cdtrNm.concat(Swift1[i].substring(2));
	       	    		flag1 = flag1 + 1;
	       	    	}else{
	       	    		cdtrNm = cdtrNm + "##" + Swift1[i].substring(2);
	       	    	}
	        	}
	        	if (Swift1[i].startsWith("2/")) {
	        		newMo.setOverlap(false);
	        	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine", Swift1[i].substring(2));
	        	    newMo.setOverlap(true);
	        	}
	        	if (Swift1[i].startsWith("3/")) {
	        		if(flag3 == 0){
	        			// The first "3/" line is accepted only with a "/" at index 4 and text
	        			// after it, as in "3/US/NEW YORK". A line that fails the test writes
	        			// nothing, and the next "3/" line is then tried as the first.
	        			if(Swift1[i].length() > 5 && "/".equals(Swift1[i].substring(4, 5))){
	        				cdtrCtry = Swift1[i].substring(2, 4);
	        				townName = townName.concat(Swift1[i].substring(5));
	           		    	flag3 = flag3 + 1;
	        			}
	       	    	}else{
	       	    		// As for the debtor, later "3/" lines are appended whole after "##".
	       	    		townName = townName + "##" + Swift1[i].substring(2);
	       	    	}
	        	    
	        	}
	        	// These three fields are written on every pass of the loop with the values
	        	// gathered so far, so the final pass carries the complete name, country and town.
	        	// With no "1/" or "3/" lines, they are written as empty strings.
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", cdtrNm);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry", cdtrCtry);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm", townName);
	        }
	      }
	    
	    // Each line becomes its own Ustrd entry, in order.
	    if ("70".equals(mapPath[0])) {
			newMo.setOverlap(false);
			String[] value70sub = swiftValue.replaceAll("\r", "").split("\n"); 
			for(int i = 0;i < value70sub.length;i++){
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd", value70sub[i]);
			}
			newMo.setOverlap(true);
		}
		
		// Only BEN, OUR and SHA are mapped, to CRED, DEBT and SHAR. Any other value writes no
		// ChrgBr.
		if ("71A".equals(mapPath[0])) {
			if ("BEN".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "CRED");
	        } 
			
			if ("OUR".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "DEBT");
	        } 

			if ("SHA".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "SHAR");
	        }
		}

	    if ("71F".equals(mapPath[0])) {
	    	Properties ccy;
	    	// This check covers a missing 71F tag, in which case nothing is written. The layout is
	    	// currency then amount, so "USD10,00" gives "USD" and "10.00". "Sender" is written as
	    	// literal Agt text.
	    	if(swiftValue != null){
	    		String currency = swiftValue.substring(0, 3); // 截取币种
		        ccy = new Properties();
	            ccy.setProperty("Ccy", currency);
		        String amount = swiftValue.substring(3).replace(",", "."); // 截取金额
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
	            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Sender");
	    	}
	    }
	    
	    if ("71G".equals(mapPath[0])) {
	    	Properties ccy;
	    	// Same layout as 71F, with Agt "Receiver". Both tags write to the same ChrgsInf paths.
	    	if(swiftValue != null){
	    		String currency = swiftValue.substring(0, 3); // 截取币种
		        ccy = new Properties();
	            ccy.setProperty("Ccy", currency);
		        String amount = swiftValue.substring(3).replace(",", "."); // 截取金额
		    	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
		        newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Receiver");
	    	}
	    }
	    if ("72".equals(mapPath[0])) {
			String[] split = swiftValue.replaceAll("\r", "").split("\n");
			
			// Lines are joined with no separator. A continuation line "//RECEIPT" after "/ACC/PAY
			// ON" gives "/ACC/PAY ON//RECEIPT". After the "##" replacement, that becomes the
			// single text "PAY ON##RECEIPT" under code ACC.
			String totel72Value1String = "";
			for (int i = 0; i < split.length; i++) {      
				totel72Value1String += split[i];
			}
	    	// "//" continuation markers become "##" so that the split on "/" yields code/text pairs
	    	String[] tag72Value1Split = totel72Value1String.replaceAll("//", "##").split("/");
	    	newMo.setOverlap(false);

		     // Element 0 is the text before the first "/", so pairs start at index 1, with the
		     // code at 2i+1 and its text at 2i+2. Example: "/ACC/X/INT/Y" splits into ["", "ACC",
		     // "X", "INT", "Y"]. That has length 5, which gives two pairs: ACC with X and INT with
		     // Y.
		     for(int i = 0; i < tag72Value1Split.length / 2; i++){
		    	 
		    	 try{
		    		 // When the last code has no text, as in "/ACC/X/INT", the split has length 4
		    		 // and the loop runs twice. The second pass reads index 4, and the exception
		    		 // is caught here and printed. Only the ACC pair is written.
		    		 newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", 
			            "<InstrForNxtAgt><Cd>" + escapeXmlText(tag72Value1Split[2 * i + 1]) + "</Cd><InstrInf>" + 
			            escapeXmlText(tag72Value1Split[2 * i + 2]) + "</InstrInf></InstrForNxtAgt>");
		    	 }catch (Exception e) {
		    		 e.printStackTrace();
		    	 		}
			}
		     newMo.setOverlap(true);
		}
	    if ("77B".equals(mapPath[0])) {
			newMo.setOverlap(false);
			String[] value77BSub = swiftValue.replaceAll("\r", "").split("\n"); 
			// Each line becomes its own Inf entry, in order.
			for(int i = 0;i < value77BSub.length;i++){
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf", value77BSub[i]);
			}
			newMo.setOverlap(true);
			// No tag checks follow, so returning here gives the same result as falling through.
			return newMo;
		}
		    
	    return newMo;
	}

	/**
	 * Escapes text that is placed inside hand-built XML fragments. A null input is returned as
	 * null.
	 */
	private static String escapeXmlText(String value) {
		if (value == null) {
			return null;
		}
		// "&" is replaced first. If it were replaced later, it would turn the "&" of "&lt;" and
		// "&gt;" into "&amp;lt;" and "&amp;gt;". Example: "a<b&c" becomes "a&lt;b&amp;c". Quotes
		// are left unchanged, and every result here goes into element text, where quotes need no
		// escaping.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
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

    /**
     * Transform the source message (swift-sm) into the target message
     * (PACS008-newMo).
     */
    public static MsgObject parserSwiftToPacs008(SwiftMessage sm, MsgObject newMo) {
        
        /*
         * Block1
         */
        String block1Str = sm.getBlock1().getValue();
        
        /*
         * Block2
         */
        String block2Str = sm.getBlock2().getValue();
        
        // CreDtTm
        // (Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm)
        String outputTime_two = block2Str.substring(36, 46);
        // Block 2 must be at least 47 characters long. The reads here and below take fixed
        // positions up to index 46 and throw StringIndexOutOfBoundsException otherwise. The
        // creation time is the ten characters at positions 36 to 45, copied without reformatting.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm", outputTime_two);
        
        // BICFI_two
        // (Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI)
        String BICFI_two = block2Str.substring(14, 22) + block2Str.substring(23, 26);
        // This gives eleven characters: eight from positions 14 to 21 and three from 23 to 25,
        // skipping the character at 22. Block 2 feeds the instructing agent here, and block 1
        // below feeds the instructed agent.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
        
        // BICFI_one
        // (Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI)
        String BICFI_one = block1Str.substring(3, 11) + block1Str.substring(12, 15);
        // Same 8 + 3 layout as above, shifted to positions 3 to 10 and 12 to 14 and skipping 11.
        // Block 1 therefore needs at least 15 characters.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
        
        // SttlmPrty
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty)
        String priority_two = block2Str.substring(46, 47);
        // One character at position 46, passed through unchanged.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
        
        /*
         * Block4
         */
        SwiftBlock4 block4 = sm.getBlock4();
        
        // InstrId
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId)
        String tag20Value = block4.getTagValue("20");
        if (tag20Value != null) {
            // Tag 20 feeds three paths: InstrId, MsgId and TxId all get the same reference.
            // Without tag 20, none of them is set here.
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId", tag20Value); // Pickup from Tag 20
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/MsgId", tag20Value); // Pickup from Tag 20
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/TxId", tag20Value); // Pickup from Tag 20
        }
        
        // DbtDtTm,CdtDtTm,TillTm,FrTm,RjctTm,CLSTm
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn)
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq)
        String tag13CValue = block4.getTagValue("13C");
        if (tag13CValue != null) {
            // Each check looks for the code anywhere in the value. Every match writes everything
            // from index 9 on, which assumes a nine-character prefix such as "/SNDTIME/".
            // "/SNDTIME/1200+0100" gives "1200+0100". A matching value shorter than nine
            // characters throws.
            if (tag13CValue.indexOf("SNDTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/DbtDtTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("RNCTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/CdtDtTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("TILTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/TillTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("FROTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/FrTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("REJTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/RjctTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("CLSTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/CLSTm",
                        tag13CValue.substring(9));
            }
        }
        
        // Prtry
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/LclInstrm/Prtry)
        String tag23BValue = block4.getTagValue("23B");
        if (tag23BValue != null) {
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/LclInstrm/Prtry",
                    tag23BValue);
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd ;
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd ;
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt ;
        String[] tag23EValues = block4.getTagValues("23E");
        if (tag23EValues != null) {
            // contains() compares whole values, so "SDVA" matches but "SDVA/..." does not.
            List<String> tempList = Arrays.asList(tag23EValues);
            
            // Overlap is switched off only around writes that may hit the same path more than
            // once: 23E, 50F 6/, 7/ and 8/ lines, 70, 72 and 77B. It is switched back on
            // afterwards. The rest of the method runs with it on, so every switch-off needs its
            // matching switch-on.
            newMo.setOverlap(false);
            
            try {
                if (tempList.contains("SDVA")) { // Get the Service Level
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd",
                            "SDVA");
                }
                
                // When both codes are present they go to two elements: INTC becomes the category
                // purpose and CORT an instruction for the creditor agent. With only one of them,
                // that one becomes the category purpose and no instruction element is added for
                // it.
                if (tempList.contains("INTC") && tempList.contains("CORT")) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                            "INTC");
                    newMo.setXmlToRequest(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                            "<InstrForCdtrAgt><Cd>CORT</Cd></InstrForCdtrAgt>");
                }
                else {
                    if (tempList.contains("INTC")) {
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                                "INTC");
                    }
                    else if (tempList.contains("CORT")) {
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                                "CORT");
                    }
                }
                
                for (int i = 0; i < tag23EValues.length; i++) {
                    // Only the first four characters are compared, so "PHOB/123" and "PHOB" both
                    // match. Every 23E value needs at least four characters. A shorter one makes
                    // substring throw, the catch below prints it, and the remaining values are not
                    // processed. The service level and category purpose above are already written
                    // by then.
                    if ("PHON".equals(tag23EValues[i].substring(0, 4)) || "PHOB".equals(tag23EValues[i].substring(0, 4))
                            || "PHOI".equals(tag23EValues[i].substring(0, 4))
                            || "TELE".equals(tag23EValues[i].substring(0, 4))
                            || "TELB".equals(tag23EValues[i].substring(0, 4))
                            || "TELI".equals(tag23EValues[i].substring(0, 4))
                            || "HOLD".equals(tag23EValues[i].substring(0, 4))
                            || "REPA".equals(tag23EValues[i].substring(0, 4))) {
                        // Text after the code starts at index 5, skipping the separator.
                        // "PHOB/123456" gives Cd "PHOB" and InstrInf "123456". A value of exactly
                        // five characters, such as "HOLD/", gives an empty InstrInf.
                        if (tag23EValues[i].length() >= 5) {
                            newMo.setXmlToRequest(
                                    "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                    new StringBuilder("<InstrForCdtrAgt><Cd>").append(tag23EValues[i].substring(0, 4))
                                            .append("</Cd><InstrInf>").append(escapeXml(tag23EValues[i].substring(5))).append("</InstrInf></InstrForCdtrAgt>")
                                            .toString());
                        }
                        else {
                            // Here the value is exactly four characters and equals one of the
                            // codes above, so it goes into Cd without escaping.
                            newMo.setXmlToRequest(
                                    "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                    new StringBuilder("<InstrForCdtrAgt><Cd>").append(tag23EValues[i]).append("</Cd></InstrForCdtrAgt>").toString());
                        }
                        
                    }
                    // This is a whole-value match, unlike the prefix test above. "CHQB" followed
                    // by any text adds nothing.
                    if ("CHQB".equals(tag23EValues[i])) {
                        newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                "<InstrForCdtrAgt><Cd>CHQB</Cd></InstrForCdtrAgt>");
                    }
                }
            }
            catch (Exception e) {
                // A failure in the 23E block is printed and swallowed, and the remaining tags are
                // still mapped.
                e.printStackTrace();
            }
            // This runs after the catch, so overlap is restored even when a 23E value threw.
            newMo.setOverlap(true);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp)
        String tag26TValue = block4.getTagValue("26T");
        if (tag26TValue != null) {
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", tag26TValue);
        }
        
        /*
         * Amt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt)
         */
        String tag32AValue = block4.getTagValue("32A");
        if (tag32AValue != null) {
            
            Properties ccy = new Properties();
            
            // 32A is read by fixed positions: six characters of date, three of currency, then the
            // amount. "230915EUR1234,56" gives date "230915", Ccy "EUR" and amount "1234.56". The
            // date is copied without reformatting, and a value shorter than nine characters
            // throws.
            String currency = tag32AValue.substring(6, 9);
            ccy.setProperty("Ccy", currency);
            String valueDateString = tag32AValue.substring(0, 6);
            String amount = tag32AValue.substring(9).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt", valueDateString);
            // The currency travels as a Ccy attribute on the amount element, carried in a
            // Properties object next to the value.
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", ccy);
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", amount);
        }
        
        /*
         * Amt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt)
         */
        String tag33BValue = block4.getTagValue("33B");
        if (tag33BValue != null) {
            // 33B has no date: the currency comes first, then the amount. "USD1000,00" gives Ccy
            // "USD" and amount "1000.00".
            String Ccy = tag33BValue.substring(0, 3);
            Properties ccy = new Properties();
            ccy.setProperty("Ccy", Ccy);
            
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt",
                    tag33BValue.substring(3).replace(",", "."));
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", ccy);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate)
        String tag36Value = block4.getTagValue("36");
        if (tag36Value != null) {
            // Only commas change: "0,9123" becomes "0.9123".
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate",
                    tag36Value.replace(",", "."));
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50AValue = block4.getTagValue("50A");
        if (tag50AValue != null) {
            // Carriage returns are dropped before splitting, so lines are cut on bare newlines
            // whatever the line endings. Every multi-line tag below uses the same split.
            String[] Swift50A = tag50AValue.replaceAll("\r", "").split("\n");
            
            // With a leading slash, line 0 is the account with the slash dropped and line 1 is the
            // BIC, so the value needs two lines. Without the slash, line 0 is the BIC and any
            // further lines are ignored.
            if (tag50AValue.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
                        Swift50A[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
                        Swift50A[1]);
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
                        Swift50A[0]);
            }
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50FValue = block4.getTagValue("50F");
        if (tag50FValue != null) {
            String[] swiftLineMsg = tag50FValue.replaceAll("\r", "").split("\n");
            int lineNum = swiftLineMsg.length;
            String identifier = "";
            
            // Only line 0 decides the identification branch: an account line starting with "/", or
            // one of the listed four-letter scheme codes. Line 0 needs at least four characters
            // unless it starts with "/", because substring(0, 4) is taken for each test. A line 0
            // matching none of these writes no account or identifier here.
            if ("/".equals(swiftLineMsg[0].substring(0, 1))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
                        swiftLineMsg[0].substring(1));
            }
            else if ("ARNU".equals(swiftLineMsg[0].substring(0, 4))) {
                // The scheme code is the first four characters of line 0.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                // The identifier is whatever follows the issuer and one separator. For
                // "ARNU/DE/12345" the split gives ["ARNU", "DE", "12345"]; indexOf("DE") is 5,
                // plus length 2 is 7, and substring(8) is "12345". Taking the rest of the line
                // keeps any further slashes inside the identifier. Line 0 with no issuer part
                // makes swiftLine1[1] throw.
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("CCPT".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("CUST".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                // For CUST, DRLC and EMPL the issuer spans two slash-separated parts. For
                // "CUST/DE/ABC/123" the issuer is "DE/ABC"; indexOf is 5, plus 6 is 11, and
                // substring(12) is "123". Fewer parts make the array read or the substring throw.
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("DRLC".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("EMPL".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("NIDN".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("SOSE".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("TXID".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            
            // Each flag records whether the first line of its kind has been seen. The first line
            // starts the value and later ones are appended after "##".
            int flag1 = 0;
            int flag2 = 0;
            int flag3 = 0;
            String Name = "";
            String AdrLine = "";
            String TwnNm = "";
            
            // Every line, including line 0, is checked again for a numbered prefix. Each line must
            // have at least two characters or substring(0, 2) throws. Lines with no recognised
            // prefix are ignored here.
            for (int i = 0; lineNum > i; i++) {
                if ("1/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag1 == 0) {
                        // The whole joined value is written on each pass, so the last write for a
                        // path holds all of its lines. "1/ACME" then "1/TRADING" gives
                        // "ACME##TRADING".
                        Name = new StringBuilder(String.valueOf(Name)).append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Name);
                        flag1++;
                    }
                    else {
                        Name = new StringBuilder(String.valueOf(Name)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Name);
                    }
                }
                else if ("2/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag2 == 0) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                        flag2++;
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
                else if ("3/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag3 == 0) {
                        // The first 3/ line splits into a two-character country at positions 2 and
                        // 3 and a town from position 5, skipping the separator at 4. "3/US/NEW
                        // YORK" gives Ctry "US" and TwnNm "NEW YORK". The line needs at least five
                        // characters.
                        String DbtrCtry = swiftLineMsg[i].substring(2, 4);
                        TwnNm = swiftLineMsg[i].substring(5);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/Ctry",
                                DbtrCtry);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm",
                                TwnNm);
                        flag3++;
                    }
                    else {
                        // Later 3/ lines count as town continuation. Everything after "3/" is
                        // appended after "##", and no country is read from them.
                        TwnNm = new StringBuilder(String.valueOf(TwnNm)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm",
                                TwnNm);
                    }
                }
                else if ("4/".equals(swiftLineMsg[i].substring(0, 2))) {
                    // The birth date is copied as given, with no check or reformatting.
                    String DbtrDtOfBirth = swiftLineMsg[i].substring(2);
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt",
                            DbtrDtOfBirth);
                }
                else if ("5/".equals(swiftLineMsg[i].substring(0, 2))) {
                    // Same layout as the first 3/ line: "5/DE/BERLIN" gives country "DE" and city
                    // "BERLIN".
                    String DbtrBirthCountry = swiftLineMsg[i].substring(2, 4);
                    String DbtrBirthCity = swiftLineMsg[i].substring(5);
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth",
                            DbtrBirthCountry);
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth",
                            DbtrBirthCity);
                }
                else if ("6/".equals(swiftLineMsg[i].substring(0, 2))) {
                    String[] swiftLine6 = swiftLineMsg[i].split("/");
                    // 6/ lines add a CUST identification with a two-part issuer. "6/DE/ABC/123"
                    // splits to ["6", "DE", "ABC", "123"]. The issuer "DE/ABC" is found at 2, plus
                    // 6 is 8, and substring(9) is "123".
                    String Issuer = new StringBuilder(String.valueOf(swiftLine6[1])).append("/").append(swiftLine6[2])
                            .toString();
                    int x = swiftLineMsg[i].indexOf(Issuer) + Issuer.length();
                    identifier = swiftLineMsg[i].substring(x + 1);
                    // Each 6/, 7/ and 8/ line adds its own Othr fragment. Overlap is off only for
                    // that one write and is switched back on after the catch.
                    newMo.setOverlap(false);
                    try {
                        // Issuer and identifier come from message text and are spliced into a raw
                        // XML fragment, so they are escaped. The scheme code is a fixed literal.
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><SchmeNm><Cd>CUST</Cd></SchmeNm><Issr>").append(escapeXml(Issuer)).append("</Issr><Id>").append(escapeXml(identifier)).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
                else if ("7/".equals(swiftLineMsg[i].substring(0, 2))) {
                    String[] swiftLine7 = swiftLineMsg[i].split("/");
                    // 7/ lines carry a one-part issuer and add an NIDN identification. For
                    // "7/DE/123" the issuer is "DE", found at 2, plus 2 is 4, and substring(5) is
                    // "123".
                    int x = swiftLineMsg[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
                    identifier = swiftLineMsg[i].substring(x + 1);
                    newMo.setOverlap(false);
                    try {
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><SchmeNm><Cd>NIDN</Cd></SchmeNm><Issr>").append(escapeXml(swiftLine7[1])).append("</Issr><Id>").append(escapeXml(identifier)).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
                else if ("8/".equals(swiftLineMsg[i].substring(0, 2))) {
                    newMo.setOverlap(false);
                    try {
                        // 8/ lines add an identifier with no scheme or issuer. It is everything
                        // after "8/", escaped.
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><Id>").append(escapeXml(swiftLineMsg[i].substring(2))).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
            }
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50KValue = block4.getTagValue("50K");
        if (tag50KValue != null) {
            String[] Swift50K = tag50KValue.replaceAll("\r", "").split("\n");
            
            // With a leading slash, line 0 is the account, line 1 the name and lines from 2 on the
            // address. Otherwise line 0 is the name and lines from 1 on the address. An account
            // line with no name line after it throws.
            if (Swift50K[0].startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", Swift50K[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift50K[1]);
                String AdrLine = "";
                // Address lines are joined with "##", and the joined value is written again on
                // every pass. For example, "ROAD 1" then "CITY" gives "ROAD 1##CITY".
                for (int i = 2; i < Swift50K.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift50K[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift50K.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * DbtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI)
         */
        String tag52AValue = block4.getTagValue("52A");
        if (tag52AValue != null) {
            String[] Swift52A = tag52AValue.replaceAll("\r", "").split("\n");
            
            // The "//" test has to come before the "/" test, since every value starting with "//"
            // also starts with "/". The same order is kept for every agent tag below. Here the two
            // characters after "//" are the clearing system code and the rest of line 0 is the
            // member ID, so "//AB1234" gives "AB" and "1234". Line 1 must hold the BIC.
            if (tag52AValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift52A[0].substring(2, 4));
                
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift52A[0].substring(4));
                
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[1]);
            }
            else if (tag52AValue.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id",
                        Swift52A[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[1]);
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[0]);
            }
        }
        
        /*
         * DbtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm)
         */
        String tag52DValue = block4.getTagValue("52D");
        if (tag52DValue != null) {
            String[] Swift52D = tag52DValue.replaceAll("\r", "").split("\n");
            
            // For the party-with-name option, line 0 holds either the "//" code or the "/"
            // account, line 1 is the name, and lines from 2 on are the address. Both prefixed
            // forms need a second line or Swift52D[1] throws.
            if (Swift52D[0].startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift52D[0].substring(2, 4));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift52D[0].substring(4));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[1]);
                String AdrLine = "";
                // Address lines are joined with "##", and the whole joined value is written again
                // on every pass. A value with no address lines writes no AdrLine.
                for (int i = 2; i < Swift52D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (Swift52D[0].startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id",
                        Swift52D[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift52D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                // With no prefix, the name is line 0 and the address starts at line 1.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift52D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag53AValue = block4.getTagValue("53A");
        if (tag53AValue != null) {
            String[] Swift53A = tag53AValue.replaceAll("\r", "").split("\n");
            
            if (tag53AValue.startsWith("//")) {
                // The single-line form carries only the clearing code and member ID, and the BIC
                // line is read only in the multi-line branch. With one line, line 0 and the whole
                // value are the same text.
                if (Swift53A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag53AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag53AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift53A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift53A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI",
                            Swift53A[1]);
                }
            }
            else if (tag53AValue.startsWith("/")) {
                if (Swift53A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                            tag53AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                            Swift53A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI",
                            Swift53A[1]);
                }
            }
            else {
                // With no prefix, the whole value, not just line 0, is taken as the BIC.
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", tag53AValue);
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag53BValue = block4.getTagValue("53B");
        if (tag53BValue != null) {
            String[] Swift53B = tag53BValue.replaceAll("\r", "").split("\n");
            
            // Option B holds an account, a name, or both. A one-line "/" value sets only the
            // settlement account; a second line becomes the agent name. Without the slash, the
            // whole value is the name.
            if (tag53BValue.startsWith("/")) {
                if (Swift53B.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id",
                            tag53BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id",
                            Swift53B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                            Swift53B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                        tag53BValue);
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag53DValue = block4.getTagValue("53D");
        if (tag53DValue != null) {
            String[] Swift53D = tag53DValue.replaceAll("\r", "").split("\n");
            
            if (tag53DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift53D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift53D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", Swift53D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift53D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag53DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                        Swift53D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", Swift53D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift53D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                        Swift53D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift53D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag54AValue = block4.getTagValue("54A");
        if (tag54AValue != null) {
            String[] Swift54A = tag54AValue.replaceAll("\r", "").split("\n");
            
            if (tag54AValue.startsWith("//")) {
                if (Swift54A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag54AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag54AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift54A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift54A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift54A[1]);
                }
            }
            else if (tag54AValue.startsWith("/")) {
                if (Swift54A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            tag54AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            Swift54A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift54A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", tag54AValue);
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag54BValue = block4.getTagValue("54B");
        if (tag54BValue != null) {
            String[] Swift54B = tag54BValue.replaceAll("\r", "").split("\n");
            
            if (tag54BValue.startsWith("/")) {
                if (Swift54B.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            tag54BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            Swift54B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                            Swift54B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                        tag54BValue);
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag54DValue = block4.getTagValue("54D");
        if (tag54DValue != null) {
            String[] Swift54D = tag54DValue.replaceAll("\r", "").split("\n");
            
            if (tag54DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift54D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift54D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", Swift54D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift54D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag54DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                        Swift54D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", Swift54D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift54D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                        Swift54D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift54D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag55AValue = block4.getTagValue("55A");
        if (tag55AValue != null) {
            String[] Swift55A = tag55AValue.replaceAll("\r", "").split("\n");
            
            if (tag55AValue.startsWith("//")) {
                if (Swift55A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag55AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag55AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift55A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift55A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift55A[1]);
                }
            }
            else if (tag55AValue.startsWith("/")) {
                if (Swift55A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            tag55AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            Swift55A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift55A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", tag55AValue);
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag55BValue = block4.getTagValue("55B");
        if (tag55BValue != null) {
            String[] Swift55B = tag55BValue.replaceAll("\r", "").split("\n");
            
            if (tag55BValue.startsWith("/")) {
                if (Swift55B.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            tag55BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            Swift55B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                            Swift55B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                        tag55BValue);
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag55DValue = block4.getTagValue("55D");
        if (tag55DValue != null) {
            String[] Swift55D = tag55DValue.replaceAll("\r", "").split("\n");
            
            if (tag55DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift55D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift55D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", Swift55D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift55D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag55DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                        Swift55D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", Swift55D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift55D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                        Swift55D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift55D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI)
         */
        String tag56AValue = block4.getTagValue("56A");
        if (tag56AValue != null) {
            String[] Swift56A = tag56AValue.replaceAll("\r", "").split("\n");
            
            if (tag56AValue.startsWith("//")) {
                if (Swift56A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag56AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                            tag56AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift56A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                            Swift56A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI",
                            Swift56A[1]);
                }
            }
            else if (tag56AValue.startsWith("/")) {
                if (Swift56A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                            tag56AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                            Swift56A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI",
                            Swift56A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", tag56AValue);
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         */
        String tag56CValue = block4.getTagValue("56C");
        if (tag56CValue != null) {
            // Option C is read as a single line without splitting. A value with neither "//" nor
            // "/" writes nothing.
            if (tag56CValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        tag56CValue.substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                        tag56CValue.substring(4));
            }
            else if (tag56CValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                        tag56CValue.substring(1));
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         */
        String tag56DValue = block4.getTagValue("56D");
        if (tag56DValue != null) {
            String[] Swift56D = tag56DValue.replaceAll("\r", "").split("\n");
            
            if (tag56DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift56D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                        Swift56D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", Swift56D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift56D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag56DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                        Swift56D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", Swift56D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift56D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm",
                        Swift56D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift56D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI)
         */
        String tag57AValue = block4.getTagValue("57A");
        if (tag57AValue != null) {
            String[] Swift57A = tag57AValue.replaceAll("\r", "").split("\n");
            if (tag57AValue.startsWith("//")) {
                if (Swift57A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag57AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag57AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift57A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift57A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI",
                            Swift57A[1]);
                }
            }
            else if (tag57AValue.startsWith("/")) {
                if (Swift57A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            tag57AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            Swift57A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI",
                            Swift57A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", tag57AValue);
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         */
        String tag57BValue = block4.getTagValue("57B");
        if (tag57BValue != null) {
            String[] Swift57B = tag57BValue.replaceAll("\r", "").split("\n");
            
            if (tag57BValue.startsWith("/")) {
                if (Swift57B.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            tag57BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            Swift57B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                            Swift57B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                        tag57BValue);
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         */
        String tag57CValue = block4.getTagValue("57C");
        if (tag57CValue != null) {
            // Same single-line rules as 56C: a value with neither prefix writes nothing.
            if (tag57CValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        tag57CValue.substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        tag57CValue.substring(4));
            }
            else if (tag57CValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                        tag57CValue.substring(1));
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag57DValue = block4.getTagValue("57D");
        if (tag57DValue != null) {
            String[] Swift57D = tag57DValue.replaceAll("\r", "").split("\n");
            if (tag57DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift57D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift57D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", Swift57D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift57D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag57DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                        Swift57D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", Swift57D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift57D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                        Swift57D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift57D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC)
         */
        String tag59AValue = block4.getTagValue("59A");
        if (tag59AValue != null) {
            String[] Swift59A = tag59AValue.replaceAll("\r", "").split("\n");
            
            // A slash-prefixed first line is the creditor account and line 1 the BIC. A single
            // slash line sets only the account. With no slash, the whole value is the BIC.
            if (tag59AValue.startsWith("/")) {
                if (Swift59A.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            tag59AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            Swift59A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
                            Swift59A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
                        tag59AValue);
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         */
        String tag59Value = block4.getTagValue("59");
        if (tag59Value != null) {
            String[] Swift59 = tag59Value.replaceAll("\r", "").split("\n");
            
            // Same layout as 50K: with a leading slash, the account is line 0, the name line 1 and
            // the address from line 2. Otherwise the name is line 0 and the address starts at line
            // 1. The slash form needs a second line.
            if (tag59Value.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                        Swift59[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Swift59[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift59.length; i++) {
                    if (i == 2) {
                        AdrLine = AdrLine + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = AdrLine + "##" + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm",
                        Swift59[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift59.length; i++) {
                    if (i == 1) {
                        AdrLine = AdrLine + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = AdrLine + "##" + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm)
         */
        String tag59FValue = block4.getTagValue("59F");
        if (tag59FValue != null) {
            // These are accumulators for the 59F lines. As in 50F, each flag marks whether the
            // first line of its numbered kind has been taken.
            String Cdtr = "";
            String PstlAdr_Ctry = "";
            String PstlAdr_TwnNm = "";
            String PstlAdr_AdrLine = "";
            int flag1 = 0;
            int flag2 = 0;
            int flag3 = 0;
            
            String[] Swift1 = tag59FValue.replaceAll("\r", "").split("\n");
            // Lines are tested with startsWith, so short lines do not throw. The tests are
            // independent ifs, so a line starting with "/" sets the account whatever its position.
            for (int i = 0; i < Swift1.length; i++) {
                
                if (Swift1[i].startsWith("/")) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            Swift1[i].substring(1));
                }
                
                if (Swift1[i].startsWith("1/")) {
                    if (flag1 == 0) {
                        Cdtr = Cdtr.concat(Swift1[i].substring(2));
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Cdtr);
                        flag1++;
                    }
                    else {
                        Cdtr = Cdtr + "##" + Swift1[i].substring(2);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Cdtr);
                    }
                }
                
                if (Swift1[i].startsWith("2/")) {
                    if (flag2 == 0) {
                        PstlAdr_AdrLine = PstlAdr_AdrLine + Swift1[i].substring(2);
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                PstlAdr_AdrLine);
                        flag2++;
                    }
                    else {
                        PstlAdr_AdrLine = PstlAdr_AdrLine + "##" + Swift1[i].substring(2);
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                PstlAdr_AdrLine);
                    }
                }
                
                if (Swift1[i].startsWith("3/")) {
                    if (flag3 == 0) {
                        // The first 3/ line is taken only when it is longer than five characters
                        // and has "/" at position 4. "3/US/PARIS" gives Ctry "US" and TwnNm
                        // "PARIS". A line failing either check leaves flag3 at 0, so the next 3/
                        // line is again treated as the first.
                        if (Swift1[i].length() > 5) {
                            if ("/".equals(Swift1[i].substring(4, 5))) {
                                PstlAdr_Ctry = Swift1[i].substring(2, 4);
                                PstlAdr_TwnNm = PstlAdr_TwnNm.concat(Swift1[i].substring(5));
                                flag3++;
                            }
                        }
                    }
                    else {
                        // Continuation lines append everything after "3/" to the town. They are
                        // not written here but by the two writes at the end of each pass.
                        PstlAdr_TwnNm = PstlAdr_TwnNm + "##" + Swift1[i].substring(2);
                    }
                }
                // Country and town are written on every pass, including passes before any 3/ line
                // has been seen. The final pass carries the full values.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry",
                        PstlAdr_Ctry);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm",
                        PstlAdr_TwnNm);
            }
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd (every line from
         * SWIFTMessage's 70)
         */
        String tag70Value = block4.getTagValue("70");
        if (tag70Value != null) {
            
            // Each line of 70 becomes its own Ustrd value, as the comment above says. Overlap
            // stays off for the whole loop.
            newMo.setOverlap(false);
            
            String[] value70sub = tag70Value.replaceAll("\r", "").split("\n");
            for (int i = 0; i < value70sub.length; i++) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd",
                        value70sub[i]);
            }
            
            newMo.setOverlap(true);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr)
        String tag71AValue = block4.getTagValue("71A");
        if (tag71AValue != null) {
            // The mapping is exact and case-sensitive: BEN to CRED, OUR to DEBT, SHA to SHAR. Any
            // other value leaves ChrgBr unset.
            if ("BEN".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "CRED");
            }
            if ("OUR".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "DEBT");
            }
            if ("SHA".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "SHAR");
            }
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt (from
         * SWIFTMessage's 71F; Agt is "Sender")
         */
        String tag71FValue = block4.getTagValue("71F");
        if (tag71FValue != null) {
            Properties ccy = new Properties();
            // The currency is the first three characters and the rest is the amount, so "EUR10,50"
            // gives Ccy "EUR" and "10.50". The agent is the fixed text "Sender" here and
            // "Receiver" for 71G.
            String currency = tag71FValue.substring(0, 3);
            ccy.setProperty("Ccy", currency);
            String amount = tag71FValue.substring(3).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
            
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Sender");
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt (from
         * SWIFTMessage's 71G; Agt is "Receiver")
         */
        String tag71GValue = block4.getTagValue("71G");
        if (tag71GValue != null) {
            Properties ccy = new Properties();
            String currency = tag71GValue.substring(0, 3);
            ccy.setProperty("Ccy", currency);
            String amount = tag71GValue.substring(3).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Receiver");
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt (from
        // SWIFTMessage's 72)
        String tag72Value = block4.getTagValue("72");
        if (tag72Value != null) {
            
            String[] split = tag72Value.replaceAll("\r", "").split("\n");
            String totel72Value1String = "";
            // Lines are concatenated with no separator, so a continuation line starting with "//"
            // lands right after the previous text. "/ACC/PAY\n//NOW" becomes "/ACC/PAY//NOW"
            // before the split below.
            for (int i = 0; i < split.length; i++) {
                totel72Value1String = totel72Value1String + split[i];
            }
            // Each "//" becomes "##" before splitting on "/", so continuation markers stay inside
            // the text instead of producing extra parts. "/ACC/PAY//NOW" becomes "/ACC/PAY##NOW"
            // and splits to ["", "ACC", "PAY##NOW"]. The leading empty part comes from the first
            // slash, and split() drops trailing empty parts.
            String[] tag72Value1Split = totel72Value1String.replaceAll("//", "##").split("/");
            // Overlap stays off for all the pairs. It is switched back on once, after the loop,
            // outside the per-pair try.
            newMo.setOverlap(false);
            // Parts are read in pairs after the leading empty one, with the code at 2i+1 and the
            // text at 2i+2. "/ACC/X/INS/Y" splits to five parts and 5 / 2 is 2, giving the pairs
            // (ACC, X) and (INS, Y). A code with no text after it, such as "/ACC", gives two
            // parts, so the read of index 2 throws. The catch prints it and the loop goes on.
            for (int i = 0; i < tag72Value1Split.length / 2; i++) {
                try {
                    newMo.setXmlToRequest(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                            new StringBuilder("<InstrForNxtAgt><Cd>").append(escapeXml(tag72Value1Split[2 * i + 1])).append("</Cd><InstrInf>").append(escapeXml(tag72Value1Split[2 * i + 2])).append("</InstrInf></InstrForNxtAgt>").toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            newMo.setOverlap(true);
            
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf (from
        // SWIFTMessage's 77B)
        String tag77BValue = block4.getTagValue("77B");
        if (tag77BValue != null) {
            // Each line of 77B is written as one Inf value while overlap is off.
            newMo.setOverlap(false);
            String[] value77BSub = tag77BValue.replaceAll("\r", "").split("\n");
            for (int i = 0; i < value77BSub.length; i++) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf",
                        value77BSub[i]);
            }
            newMo.setOverlap(true);
        }
        
        return newMo;
    }
    
    /**
     * Replaces the five characters XML reserves in text and attributes with entity references, so
     * message text can be spliced into the fragments passed to setXmlToRequest. "A&B <x>" becomes
     * "A&amp;B &lt;x&gt;". Every other character, control characters included, passes through
     * unchanged, and a null value throws NullPointerException.
     */
    private static String escapeXml(String value) {
        // The builder starts at the input length and grows when entities make the result longer.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
	
	/**
	 * Null and "" both become "", and any other value is returned unchanged, untrimmed.
	 */
	public static String changeNull2Space(String str) {
		String returnStr = ""; 
		if(str != null && !"".equals(str)) {
			returnStr = str;
		}
		return returnStr;
	}
	
	/**
	 * Block 1 and block 2 are read at fixed character offsets, so a short block throws. The catch
	 * below only logs it, and sendMo is returned holding whatever was set before the failure.
	 */
	public static MsgObject parserSWIFTHeadertoPacs(SwiftMessage sm, MsgObject sendMo, String singleRecord){
		try{
			String block1Str = sm.getBlock1().getValue();//块1
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/Sign", "1");//块1 标识
			String applicationIdentifier_one = block1Str.substring(0, 1);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/ApplicationIdentifier", applicationIdentifier_one);//块1 应用标识符
			String APDU_one = block1Str.substring(1, 3);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/APDU", APDU_one);//块1 服务标识符
			// Eleven-character BIC taken from the 12-character address by skipping the character
			// at index 11. For example, "BANKBEBBAXXX" at offsets 3 to 15 gives "BANKBEBB" +
			// "XXX".
			String BICFI_one = block1Str.substring(3, 11) + block1Str.substring(12, 15);
			String block2Str = sm.getBlock2().getValue();
			// The message type is read before the input/output branch because the block 1 BIC path
			// depends on it. Types other than 103, 202, 204, 900 and 910 get no PMT_MSG BIC.
			String msgType_two = block2Str.substring(1, 4);
			//块1 逻辑终端地址
			if("103".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("202".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("204".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("900".equalsIgnoreCase(msgType_two) || "910".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/MsgRcpt/OrgId/Id/AnyBIC", BICFI_one);
			}
			String sessionNumber_one = block1Str.substring(15, 19);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/SessionNumber", sessionNumber_one);//块1 会话号
			String sequenceNumber_one = block1Str.substring(19, 25);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/SequenceNumber", sequenceNumber_one);//块1 顺序号
			
			String dataBlockSign_two = block2Str.substring(0, 1);
			
			if("I".equalsIgnoreCase(dataBlockSign_two)){//输入消息
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/Sign", "2");//块2 标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/InputDataBlockSign", dataBlockSign_two);//块2 输入/输出标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/MessageType", msgType_two);//块2 消息类型
				// Same skip as block 1: characters 4 to 12 plus 13 to 16, dropping index 12.
				String BICFI_two = block2Str.substring(4, 12) + block2Str.substring(13, 16);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/BICFI", BICFI_two);//块2 SWIFT地址
				// This read needs at least 17 characters. The two fields after it are optional and
				// guarded by length.
				String sttlmPrty_two = block2Str.substring(16, 17);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/SttlmPrty", sttlmPrty_two);//块2 优先级
				if(block2Str.length() >= 18){
					String transferMonitoring_two = block2Str.substring(17, 18);//块2 转账监控
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/TransferMonitoring", transferMonitoring_two);
				}
				if(block2Str.length() >= 21){
					String obsolescencePeriod_two = block2Str.substring(18, 21);//块2 过期期限
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/ObsolescencePeriod", obsolescencePeriod_two);
				}
			}else if("O".equalsIgnoreCase(dataBlockSign_two)){//输出消息
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/Sign", "2");//块2 标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/OutputDataBlockSign", dataBlockSign_two);//块2 输入/输出标识
				msgType_two = block2Str.substring(1, 4);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/MessageType", msgType_two);//块2 消息类型
				String inputTime_two = block2Str.substring(4, 8);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/InputTime", inputTime_two);//块2 发送时间
				// 28-character MIR at characters 8 to 36. The sender BIC below is cut from inside
				// it.
				String MIR_two = block2Str.substring(8, 36);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/MIR", MIR_two);//块2 消息输入参考
				// Characters 14 to 22 plus 23 to 26 of block 2, dropping index 22.
				String BICFI_two = block2Str.substring(14, 22) + block2Str.substring(23, 26);
				// The output time (10 characters) and the priority end at index 47, so an output
				// block 2 must have at least 47 characters.
				String outputTime_two = block2Str.substring(36, 46);
				String priority_two = block2Str.substring(46, 47);
				if("103".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
				}else if("202".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
				}else if("204".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/CdtInstr/DrctDbtTxInf/SttlmPrty", priority_two);
				}else if("900".equalsIgnoreCase(msgType_two) || "910".equalsIgnoreCase(msgType_two)){
					// For 900 and 910 the sender BIC and priority go under EXT-MSG, not under the
					// PMT_MSG document.
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/AnyBIC", BICFI_two);//块2 发送方地址
					sendMo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/CreDtTm", outputTime_two);//块2 发送时间
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/SttlmPrty", priority_two);//块2 优先级
				}
			}
			
			SwiftBlock3 block3 = sm.getBlock3();//块3
			if(block3!=null){
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/Sign", "3");
			    // Raw block 3 text comes from singleRecord, not from sm. It needs both "{3:" and
			    // "{4:" in that order, otherwise substring throws. Only CRLF pairs are removed.
			    String block3Str = singleRecord.substring(singleRecord.indexOf("{3:"), singleRecord.indexOf("{4:")).replaceAll("\r\n", "");
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/AllInf", block3Str);
			    String f103 = block3.getTagValue("103");
			    if(f103!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/FINSign", f103);//标签103：服务标识
			    }
			    String f113 = block3.getTagValue("113");
			    if(f113!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/BANKINGPRIORITY", f113);//标签113：银行优先级
			    }
			    String f108 = block3.getTagValue("108");
			    if(f108!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/MUR", f108);//标签108：消息用户参考（MUR）
	            }
			    String f119 = block3.getTagValue("119");
			    if(f119!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/ValidationFlag", f119);//标签119：校验标志
	            }
			}
			
			SwiftBlock5 block5 = sm.getBlock5();//块5
			if(block5!=null){
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/Sign", "5");
			    // Everything from "{5:" to the end of singleRecord. If block 5 was parsed but the
			    // marker is missing, indexOf gives -1 and substring throws.
			    String block5Str = singleRecord.substring(singleRecord.indexOf("{5:")).replaceAll("\r\n", "");
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/Info", block5Str);
			    String MAC = block5.getTagValue("MAC");
			    if(MAC!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/MAC", MAC);//Message Authentication Code，消息认证码
			    }
			    String ENC = block5.getTagValue("ENC");
			    if(ENC!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/ENC", ENC);//ENCrypted，加密标识
			    }
			    String CHK = block5.getTagValue("CHK");
			    if(CHK!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/CHK", CHK);//标签为：CheckSum，校验和
			    }
			    String TNG = block5.getTagValue("TNG");
			    if(TNG!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/TNG", TNG);//标签为：Training，测试消息
			    }
			    String PDE = block5.getTagValue("PDE");
			    if(PDE!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/PDE", PDE);//标签为：Possible Duplicate Emission
			    }
			    String SYS = block5.getTagValue("SYS");
			    if(SYS!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/SYS", SYS);//标签为：System
			    }
			    String PDM = block5.getTagValue("PDM");
			    if(PDM!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/PDM", PDM);//标签为：Possible Duplicate Message
			    }
			    String DLM = block5.getTagValue("DLM");
			    if(DLM!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/DLM", DLM);//标签为：Delayed Message
			    }
			}
		}catch (Exception e){
			Log.getInstance().stdError("parser swift message header failure!" + e);
			e.printStackTrace();
		}
		return sendMo;
	}
	
    // PACS ACK/NACK response generation
    public void generateACKNACKResponse(final ServiceRequest servRequest) {
        final MsgObject mo = servRequest.getMo();

        try {

            DataBean databean=null;

            Pacs002Entity pacs002=null;

            Log.getInstance().stdDebug(mo);

            String pacstype = validatePacsType(mo);

            pacs002 = new Pacs002Entity(mo,pacstype);

            // FLAG is compared case-insensitively. NS and NF give ACTC without sending. RS sends
            // and then gives ACTC. RF gives RJCT. Any other value leaves the status unset by this
            // method.
            String flag = mo.getReqExtAttribute("FLAG");

            if ("NS".equalsIgnoreCase(flag) || "NF".equalsIgnoreCase(flag)) {
                pacs002.setTxsts("ACTC");
            }
            else if ("RS".equalsIgnoreCase(flag)) {

                // The request is replaced by the formatted bytes, and the output cache entry is
                // added, before the pacs.002 is generated. A later exception therefore leaves
                // these in place without a response.
                databean = BaseEasHandlerUtil.formatMoToBytes(servRequest, (IDataFormatter) ConfigManager.getInstance().get("Formatter.Instance"));

                servRequest.setRequest(databean.getSendMsg());

                //Add output cache
                CommonUtils.addOutputCache(servRequest,servRequest.getMo().getReqExtAttribute("INTERFACEID") );

                pacs002.setTxsts("ACTC");
            }
            else if ("RF".equalsIgnoreCase(flag)){
                pacs002.setTxsts("RJCT");
            }

            String pas002 = generatePacs002(pacs002);
            
            // The request node is reset only after pacs002 has been built from mo, so the response
            // is written into a cleared request.
            mo.resetRequestNode(); //Reset Request Node
            mo.setXmlToResponse("PMT_MSG", pas002);

        }
        catch(Exception e) {
            // On any failure the exception is only logged. No response XML is set and nothing is
            // rethrown.
            Log.getInstance().stdDebug(mo);
            Log.getInstance().stdError(e);
        }
    }

	public static void main(String[] args) throws Exception{
        System.out.println(date2PacsDateString(new Date()));

    }

	/**
	 * Copies block 1 and block 4 fields of a 9xx message into mo and returns the same mo. Each tag
	 * is mapped only when present. Block 1 is always read, so sm must carry it.
	 */
	public static MsgObject mappingMT9xxtoPacs(SwiftMessage sm, MsgObject mo, String msgType) {	
		try{
			String block1Str = sm.getBlock1().getValue();
			// Block 1 holds the application and service ids in characters 0-2, then the
			// 12-character logical terminal address. Characters 3-10 give the 8-character BIC,
			// character 11 is the terminal code and is skipped, and characters 12-14 give the
			// branch. For "F01AAAABBCCXDDD..." this yields "AAAABBCCDDD".
			String BICFI_one = block1Str.substring(3,11) + block1Str.substring(12,15);
			mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/MsgRcpt/OrgId/Id/AnyBIC", BICFI_one);  
	           		
			
			//swift tags		
			String tagValue = null;
			String[] arr_SwiftTag = null;
			String identifier = "";
			String[] swiftLine1 = null;
			int lineNum = 0;
			String[] lineValue = null;
			int flag1 = 0;
			int flag2 = 0;
			int flag3 = 0;
			String name = "";
			String addr = "";
			String town = "";
			String birthday = "";
			String country = "";
			String hometown = "";
			String[] swift_59F_5 = null;
			int t = 0;
			int x = 0;
			
			SwiftBlock4 b4 = sm.getBlock4();			
			// The party and intermediary tags 50A, 50F, 50K, 56A and 56D are mapped only for 910.
			// Tags 20 onward are mapped for every type.
			if("910".equals(msgType)){
				//50A: 
				tagValue = b4.getTagValue("50A");
				if(tagValue != null){
					String[] value50ASplit = tagValue.replaceAll("\r", "").split("\n");		
					// The account-plus-BIC branch is taken only when the raw value contains CRLF.
					// The first line then loses its leading character, the "/" before the account.
					if(tagValue.indexOf("\r"+"\n")!=-1){
						//50A has two rows of data
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id", value50ASplit[0].substring(1));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",value50ASplit[1]);
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",value50ASplit[0]);
					}				
				}
				//50F
				tagValue = b4.getTagValue("50F");
				if(tagValue != null){
					arr_SwiftTag = tagValue.replaceAll("\r", "").split("\n");		
			     	lineNum = arr_SwiftTag.length;
					lineValue = arr_SwiftTag;
					// An empty first line makes substring(0,1) throw. A first line that does not
					// start with "/" and is shorter than 4 characters makes substring(0,4) throw.
					if("/".equals(lineValue[0].substring(0,1))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id", lineValue[0].substring(1));
					}else if("ARNU".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						// The identifier is everything after the separator that follows the
						// issuer, so any further slashes stay in it. For "NIDN/DE/12345", split
						// gives issuer "DE", indexOf is 5, x is 7, and the identifier is
						// substring(8) = "12345".
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("CCPT".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("CUST".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						// For these codes the issuer spans two segments. "CUST/DE/ABC/123" gives
						// issuer "DE/ABC" and identifier "123". The line needs at least three
						// slashes, or swiftLine1[2] throws.
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("DRLC".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("EMPL".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("NIDN".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("SOSE".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("TXID".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}
					// Every line of 50F, including the first, is classified by its two-character
					// prefix "1/" to "8/". A line shorter than 2 characters throws. Lines with
					// other prefixes are ignored.
					for(int i=0;lineNum>i;i++){
						if("1/".equals(lineValue[i].substring(0,2))){
					    	// The flags mark the first "1/", "2/" and "3/" line, so repeats are
					    	// joined with "##" and never start with it.
					    	if(flag1 == 0){
					    		name += lineValue[i].substring(2);
					    		flag1++;
					    	}else{
					    		name+=("##" + lineValue[i].substring(2));
					    	}
					    }else if("2/".equals(lineValue[i].substring(0,2))){
					    	if(flag2 == 0){
					    		addr += lineValue[i].substring(2);
					    		flag2++;
					    	}else{
					    		addr+=("##" + lineValue[i].substring(2));
					    	}
					    }else if("3/".equals(lineValue[i].substring(0,2))){
					    	if(flag3 == 0){
					    		// Country is the two characters after "3/", and the town starts
					    		// after the separator at index 4. "3/BE/BRUSSELS" gives "BE" and
					    		// "BRUSSELS". The line must be at least 5 characters long. Later
					    		// "3/" lines are appended to the town with "##" and rewrite TwnNm.
					    		country = lineValue[i].substring(2,4);
					    		town = lineValue[i].substring(5);
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/Ctry", country);					    				
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/TwnNm", town);					    			
					    		flag3++;
					    	}else{
					    		town+=("##" + lineValue[i].substring(2));
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/TwnNm", town);					
					    	}
					    }else if("4/".equals(lineValue[i].substring(0,2))){
							birthday = lineValue[i].substring(2);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt", birthday);
					    }else if("5/".equals(lineValue[i].substring(0,2))){
					    	// "5/BE/GENT" splits into ["5","BE","GENT"], giving country of birth
					    	// "BE" and city "GENT". This reuses the country variable that a "3/"
					    	// line may have set.
					    	swift_59F_5 = lineValue[i].split("/");
							country = swift_59F_5[1];
							hometown = swift_59F_5[2];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth", country);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth", hometown);
					    }else if("6/".equals(lineValue[i].substring(0,2))){
							String[] swiftLine6 = lineValue[i].split("/");
							// As with the "6/" codes in line 1, the issuer spans two segments.
							// "6/BE/ABC/123" gives issuer "BE/ABC", t = 2 + 6 = 8, and identifier
							// substring(9) = "123".
							String issuer = swiftLine6[1]+"/"+swiftLine6[2];
						    t = lineValue[i].indexOf(issuer) + issuer.length();
						    identifier = lineValue[i].substring(t+1);
						    // escape XML markup before embedding the values in the fragment
						    String xmlIssuer = issuer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						    String xmlIdentifier = identifier.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						    // The fragment is inserted with overlap turned off, and overlap is
						    // switched back on afterwards. The inner catch means a failed insert
						    // still reaches the restore and does not end the line loop.
						    mo.setOverlap(false);
							 try {
								mo.setXmlToRequest("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId",
										"<Othr>"+
									"<SchmeNm>"+
									"<Cd>CUST</Cd>"+
									"</SchmeNm>"+
									"<Issr>"+xmlIssuer+"</Issr>"+
									"<Id>"+xmlIdentifier+"</Id>"+
								    "</Othr>");
							} catch (Exception e) {
								e.printStackTrace();
							}
							mo.setOverlap(true);
						}else if("7/".equals(lineValue[i].substring(0,2))){
								String[] swiftLine7 = lineValue[i].split("/");
							    // Here the issuer is a single segment. "7/BE/123" gives issuer
							    // "BE", t = 4, and identifier "123".
							    t = lineValue[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
							    identifier = lineValue[i].substring(t+1);
							    // escape XML markup before embedding the values in the fragment
							    String xmlIssuer = swiftLine7[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							    String xmlIdentifier = identifier.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							    mo.setOverlap(false);
								 try {
									mo.setXmlToRequest("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId",
											"<Othr>"+
										"<SchmeNm>"+
										"<Cd>NIDN</Cd>"+
										"</SchmeNm>"+
										"<Issr>"+xmlIssuer+"</Issr>"+
										"<Id>"+xmlIdentifier+"</Id>"+
									    "</Othr>");
								} catch (Exception e) {
									e.printStackTrace();
								}
								mo.setOverlap(true);
						}else if("8/".equals(lineValue[i].substring(0,2))){
							// escape XML markup before embedding the value in the fragment
							String xmlId = lineValue[i].substring(2).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							mo.setOverlap(false);
							 try {
								 mo.setXmlToRequest("PMT_MSG/Document/FICdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Id/PrvtId",
									 "<Othr>"+
									 "<Id>"+xmlId+"</Id>"+
								 	 "</Othr>");
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 mo.setOverlap(true);
						}											
					}						  
					// Written once after the loop. When no "1/" or "2/" line occurred, these are
					// empty strings.
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", name);
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);   	    	              
				}			
				//50K
				tagValue = b4.getTagValue("50K");
				if(tagValue != null){
					String[] value50KSplit = tagValue.replaceAll("\r", "").split("\n");		
					// A leading "/" line is the account, and the name is then the next line, which
					// must exist or value50KSplit[1] throws. The remaining lines form the address
					// joined with "##". AdrLine is rewritten on each pass, so the last write holds
					// the full join.
					if(value50KSplit[0].startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id", value50KSplit[0].substring(1));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", value50KSplit[1]);
						// Reset because 50F may already have filled addr.
						addr = "";
						for(int i=2;i<value50KSplit.length;i++){
							if(i==2){
								addr += value50KSplit[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + value50KSplit[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}
						}					
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", value50KSplit[0]);
						addr = "";
						for(int i=1;i<value50KSplit.length;i++){
							if(i==1){
								addr += value50KSplit[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + value50KSplit[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}
						}
					}			
				}					
				//56A
				tagValue = b4.getTagValue("56A");
				if(tagValue != null){
					String[] tag56AValue1Split = tagValue.replaceAll("\r", "").split("\n");
					// Each line is mapped on its own. A "/" line sets the branch id and any other
					// line sets BICFI, so a later line of the same kind overwrites an earlier one.
					for(int i=0;i<tag56AValue1Split.length;i++){
						String tag56AValue1Spl = tag56AValue1Split[i];
						if(tag56AValue1Spl.startsWith("/")){
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/BrnchId/Id", changeNull2Space(tag56AValue1Spl.substring(1)));
						}else{
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/BICFI", changeNull2Space(tag56AValue1Spl));
						}
					}					
				}
				//56D
				tagValue = b4.getTagValue("56D");
				if(tagValue != null){
					String[] tag56DValue1Split = tagValue.replaceAll("\r", "").split("\n");
					if(tag56DValue1Split[0].startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/BrnchId/Id", changeNull2Space(tag56DValue1Split[0].substring(1)));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/Nm", changeNull2Space(tag56DValue1Split[1]));
						addr = "";
						for(int i=2;i<tag56DValue1Split.length;i++){
							if(i==2){
								addr += tag56DValue1Split[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + tag56DValue1Split[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}	    		
						}
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/Nm", changeNull2Space(tag56DValue1Split[0]));
						addr = "";
						for(int i=1;i<tag56DValue1Split.length;i++){
							if(i==1){
								addr += tag56DValue1Split[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + tag56DValue1Split[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}	    		
						}
					}
				}
			}
			//20
			tagValue = b4.getTagValue("20");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryRef", tagValue);
			}
			//21
			tagValue = b4.getTagValue("21");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Refs/InstrId", tagValue);
			}
			//25
			tagValue = b4.getTagValue("25");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Id/Othr/Id", tagValue);
			}
			//32A: value date, currency, amount
			tagValue = b4.getTagValue("32A");
			if(tagValue != null){
				Properties ccy = new Properties();
				// 32A is laid out as 6 characters of date, 3 of currency, then the amount with a
				// comma decimal. "1234,56" becomes "1234.56". The date is passed on unconverted.
				String valueDateString = tagValue.substring(0,6);
				String currency = tagValue.substring(6,9);
				ccy.setProperty("Ccy", currency);
				String amount = tagValue.substring(9).replace(",", ".");	
				
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/ValDt/Dt", valueDateString);
				// The currency is attached as an attribute of the same Amt element whose text is
				// the amount.
				mo.setRequestAttrParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Amt", ccy);
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Amt", amount);					
			}
			//13D
			tagValue = b4.getTagValue("13D");
			if(tagValue != null){
				// The first 10 characters are date and time as YYMMDDHHMM, and the rest is the
				// offset. The result is "20" + those 10 + "00.000" + offset, for example
				// "20YYMMDDHHMM00.000+0100".
				String time1 = tagValue.substring(0,10);
				String time2 = tagValue.substring(10);
				tagValue = "20"+time1+"00.000"+time2;
				// This runs after tag 25 and sets the same path, so when both tags are present
				// this value is the one left there.
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Id/Othr/Id", tagValue);
			}
			
			//52A
			tagValue = b4.getTagValue("52A");
			if(tagValue != null){
				String[] tag52AValue2Split = tagValue.replaceAll("\r", "").split("\n");
				for(int i=0;i<tag52AValue2Split.length;i++){
					String tag52AValue2Spl = tag52AValue2Split[i];
					//start with two slashes and then proprietary code,followed by the account number
					if(tag52AValue2Spl.startsWith("//")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/SchemNm/Prtry",changeNull2Space(tag52AValue2Spl.substring(2, 4)));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52AValue2Spl.substring(4)));
					}else if(tag52AValue2Spl.startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52AValue2Spl.substring(1)));
					}else{
						// A line with no leading slash is taken as the BIC.
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",changeNull2Space(tag52AValue2Spl));
					}
				}
			}	
			
			//52D	
			tagValue = b4.getTagValue("52D");
			if(tagValue != null){
				String[] tag52DValue2Split = tagValue.replaceAll("\r", "").split("\n");
				// Same account forms as 52A. A slash-led first line requires a second line for the
				// name, or tag52DValue2Split[1] throws. The lines after that form the address
				// joined with "##".
				if(tag52DValue2Split[0].startsWith("//")){
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/SchemNm/Prtry",changeNull2Space(tag52DValue2Split[0].substring(2, 4)));
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52DValue2Split[0].substring(4)));
					
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[1]));
					addr = "";
					for(int i=2;i<tag52DValue2Split.length;i++){
						if(i==2){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}else if(tag52DValue2Split[0].startsWith("/")){
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id",changeNull2Space(tag52DValue2Split[0].substring(1)));
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[1]));
					addr = "";
					for(int i=2;i<tag52DValue2Split.length;i++){
						if(i==2){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}else{
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[0]));
					addr = "";
					for(int i=1;i<tag52DValue2Split.length;i++){
						if(i==1){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}
			}	

			//72	
			tagValue = b4.getTagValue("72");
			if(tagValue != null){
				String[] split = tagValue.replaceAll("\r", "").split("\n");
				String totel72Value2String = "";						
				// Lines are joined with "##" between them and no trailing separator. "A\nB\nC"
				// becomes "A##B##C".
				for(int i=0;i<split.length-1;i++){    		
					totel72Value2String += (split[i]+"##");
				}
				totel72Value2String += split[split.length-1];
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/AddtlTxInf", totel72Value2String);
				return mo;
			}
		}catch (Exception e) {
			Log.getInstance().stdError("parser 900 or 910 failure!"+e);
			e.printStackTrace();
		}				
		return mo;
	}
	
}
