package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/*
 * Methods that read values out of PACS and SOAP XML messages and classify
 * message types.
 */
public class PacsTools {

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
		Node emsgid=(Node) doc.selectSingleNode(hdr+"MsgId");
		Node ecredttm=(Node) doc.selectSingleNode(hdr+"CreDtTm");
		Node enboftxs=(Node) doc.selectSingleNode(hdr+"NbOfTxs");
		Node esttlmmtd=(Node) doc.selectSingleNode(hdr+"SttlmInf/SttlmMtd");
		Node eprtry=(Node) doc.selectSingleNode(hdr+"SttlmInf/ClrSys/Prtry");
		Node egbic=(Node) doc.selectSingleNode(hdr+"InstgAgt/FinInstnId/BIC");
		Node edbic=(Node) doc.selectSingleNode(hdr+"InstdAgt/FinInstnId/BIC");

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
		Node einstrid=(Node) doc.selectSingleNode(inf+"PmtId/InstrId");
		Node eendtoendid=(Node) doc.selectSingleNode(inf+"PmtId/EndToEndId");
		Node etxid=(Node) doc.selectSingleNode(inf+"PmtId/TxId");
		Node epmttpinfcd=(Node) doc.selectSingleNode(inf+"PmtTpInf/SvcLvl/Cd");
		Node eintrbksttlmamt=(Node) doc.selectSingleNode(inf+"IntrBkSttlmAmt");
		Node eintrbksttlmamtccy=(Node) doc.selectSingleNode(inf+"IntrBkSttlmAmt/@Ccy");
		Node eintrbksttlmdt=(Node) doc.selectSingleNode(inf+"IntrBkSttlmDt");
		Node einstdamt=(Node) doc.selectSingleNode(inf+"InstdAmt");
		Node einstdamtccy=(Node) doc.selectSingleNode(inf+"InstdAmt/@Ccy");
		Node echrgbr=(Node) doc.selectSingleNode(inf+"ChrgBr");
		Node edbtrnm=(Node) doc.selectSingleNode(inf+"Dbtr/Nm");
		Node edbtrorgid=(Node) doc.selectSingleNode(inf+"Dbtr/Id/OrgId");
		Node edbtracctiban=(Node) doc.selectSingleNode(inf+"DbtrAcct/Id/IBAN");
		Node edbtragtbic=(Node) doc.selectSingleNode(inf+"DbtrAgt/FinInstnId/BIC");
		Node ecdtragtbic=(Node) doc.selectSingleNode(inf+"CdtrAgt/FinInstnId/BIC");
		Node ecdtrnm=(Node) doc.selectSingleNode(inf+"Cdtr/Nm");
		Node ecdtracctiban=(Node) doc.selectSingleNode(inf+"CdtrAcct/Id/IBAN");
		Node ermtinfcd=(Node) doc.selectSingleNode(inf+"RmtInf/Strd/RfrdDocInf/Tp/CdOrPrtry/Cd");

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
	
}
