/*
 * Moves payment messages between SOAP XML text, entity objects and outgoing XML, all through
 * dom4j. The soap2 methods pull an inner request element out of an envelope, and each
 * generate...Entity method parses such a fragment with paths written against that element and
 * copies a handful of its values into an entity. The other generate methods build new XML
 * documents from values held by a MsgObject, serialize them pretty-printed, and return the text or
 * attach it to a reply MsgObject. dealWithBanceResp stores a posting result through CommonDao and
 * turns its error code into a success flag, while getAccoutForDC rewrites debit and credit fields
 * on a request. Generated posting ids draw on the cache manager held by ConfigManager.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.BancePostingMessageEntity;
import com.ibm.pip.lccommon.entity.FedRequestMessageEntity;
import com.ibm.pip.lccommon.entity.InternetRequestMessageEntity;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * Holds only static methods and no fields, so calls share no state of their own beyond the
 * ConfigManager, cache manager and CommonDao singletons they reach.
 */
public class BanceTools {
	
	
	/**
	 * 从soap报文中取出Bance请求报文
	 * 
	 * @param soapText
	 */
	@SuppressWarnings("unchecked")
	public static String soap2Bance(String soapText) throws DocumentException {
		// The trailing // matches a postingRequest element at any depth below request, and
		// selectSingleNode returns the first such match in document order.
		String request = "SOAP:Envelope/SOAP:Body/request//postingRequest";
		String xml = null;
		try {

			SAXReader read = createSafeReader();
			// The text is turned into bytes with the platform default charset before parsing; a
			// parse failure, including a DOCTYPE refused by createSafeReader, surfaces as
			// DocumentException.
			Document doc = read.read(new ByteArrayInputStream(soapText
					.getBytes()));

			// If the path matches nothing, selectSingleNode returns null and asXML throws
			// NullPointerException, which the DocumentException handler below does not catch;
			// otherwise the result is the matched element serialized with all its children.
			xml = doc.selectSingleNode(request).asXML();

			return xml;

		} catch (DocumentException e) {
			// The failure is logged at debug level and rethrown unchanged, so the caller still
			// sees the original parse error.
			Log.getInstance().stdDebug("从soap报文去提取banceposting失败!");
			throw e;
		}

	}
	
	
	/**
	 * 生成Bance Posting Request Message Entity
	 * 
	 * @param BancePostingText
	 */
	public static BancePostingMessageEntity generateBancePostingEntity(
			String BancePostingText) throws UnsupportedEncodingException,
			IOException, DocumentException {

		BancePostingMessageEntity entity = null;

		try {

			SAXReader read = createSafeReader();
			// Parses the kind of string soap2Bance returns, whose root is postingRequest, which is
			// why every path below starts from that element name.
			Document doc = read.read(new ByteArrayInputStream(BancePostingText
					.getBytes()));

			String pRequest = "postingRequest/";

			Node channelId = doc.selectSingleNode(pRequest + "channelId");
			Node bankCode = doc.selectSingleNode(pRequest + "bankCode");
			Node institutionId = doc
					.selectSingleNode(pRequest + "institutionId");
			Node tellerId = doc.selectSingleNode(pRequest + "tellerId");
			Node terminalId = doc.selectSingleNode(pRequest + "terminalId");
			Node uid = doc.selectSingleNode(pRequest + "uid");
			Node isRetryFlag = doc.selectSingleNode(pRequest + "isRetryFlag");
			Node isReversalFlag = doc.selectSingleNode(pRequest
					+ "isReversalFlag");

			// Only the first postEntry is read; if postEntries holds several entries,
			// selectSingleNode returns the one first in document order for every field.
			String pEntry = "postingRequest/postEntries/postEntry/";

			Node businessType = doc
					.selectSingleNode(pEntry + "businessType");
			Node dtAccountType = doc
					.selectSingleNode(pEntry + "dtAccountType");
			Node dtAccount = doc.selectSingleNode(pEntry + "dtAccount");
			Node dtAccountSubType = doc.selectSingleNode(pEntry
					+ "dtAccountSubType");
			Node ctisDtAccountName = doc
					.selectSingleNode(pEntry + "ctisDtAccountName");
			Node ctisDtAccountInstitution = doc
					.selectSingleNode(pEntry + "ctisDtAccountInstitution");
			Node crAccountType = doc.selectSingleNode(pEntry
					+ "crAccountType");
			Node crAccount = doc.selectSingleNode(pEntry + "crAccount");
			Node ctisCrAccountName = doc.selectSingleNode(pEntry
					+ "ctisCrAccountName");
			Node ctisCrAccountInstitution = doc.selectSingleNode(pEntry
					+ "ctisCrAccountInstitution");
			Node crAccountProductType = doc.selectSingleNode(pEntry
					+ "crAccountProductType");
			Node crAccountProductSubType = doc.selectSingleNode(pEntry
					+ "crAccountProductSubType");
			Node termPeriod = doc.selectSingleNode(pEntry + "termPeriod");
			Node basisPeriod = doc.selectSingleNode(pEntry + "basisPeriod");
			Node dtCurrency = doc.selectSingleNode(pEntry + "dtCurrency");
			Node dtAmount = doc.selectSingleNode(pEntry + "dtAmount");
			Node crCurrency = doc.selectSingleNode(pEntry + "crCurrency");
			Node crAmount = doc.selectSingleNode(pEntry + "crAmount");
			Node fxRateVersion = doc
					.selectSingleNode(pEntry + "fxRateVersion");
			Node fxDate = doc.selectSingleNode(pEntry + "fxDate");
			Node fxRate1 = doc.selectSingleNode(pEntry + "fxRate1");
			Node fxRate2 = doc.selectSingleNode(pEntry + "fxRate2");
			Node valueDate = doc.selectSingleNode(pEntry + "valueDate");
			Node baseCurrencyAmount = doc
					.selectSingleNode(pEntry + "baseCurrencyAmount");
			Node voucherType = doc.selectSingleNode(pEntry + "voucherType");
			Node voucherNumber = doc.selectSingleNode(pEntry + "voucherNumber");
			Node cashFlag = doc.selectSingleNode(pEntry + "cashFlag");
			Node withdrawType = doc.selectSingleNode(pEntry + "withdrawType");
			Node voucherIssueDate = doc.selectSingleNode(pEntry
					+ "voucherIssueDate");
			Node password = doc.selectSingleNode(pEntry + "password");
			Node passwordFlag = doc
					.selectSingleNode(pEntry + "passwordFlag");
			Node ctisRemark = doc.selectSingleNode(pEntry + "ctisRemark");
			Node ctisUsage = doc.selectSingleNode(pEntry + "ctisUsage");
			Node ctisPostScript = doc.selectSingleNode(pEntry
					+ "ctisPostScript");
			Node ctisSummary = doc.selectSingleNode(pEntry + "ctisSummary");
			Node ctisRemitteeAddr = doc.selectSingleNode(pEntry
					+ "ctisRemitteeAddr");
			Node ctisBenificiaryAddr = doc.selectSingleNode(pEntry
					+ "ctisBenificiaryAddr");
			Node ctisBusinessNumber = doc.selectSingleNode(pEntry
					+ "ctisBusinessNumber");
			Node ctisOtherBusinessNumber = doc.selectSingleNode(pEntry
					+ "ctisOtherBusinessNumber");

			// nodeStringText maps a missing element to an empty string rather than null, so a
			// value absent from the message reaches the entity as empty text.
			String Id = nodeStringText(uid);
			String reqSysType = "ADE";
			// The id set on the entity comes from the generated request id, which replaces the uid
			// text read just above; the message's own uid does not reach the entity.
			Id = getBancePostingReqId(reqSysType);
			String ChannelId = nodeStringText(channelId);
			String BankCode = nodeStringText(bankCode);
			String InstitutionId = nodeStringText(institutionId);
			String BusinessType = nodeStringText(businessType);
			String DtAccountType = nodeStringText(dtAccountType);
			String DtAccount = nodeStringText(dtAccount);
			String CrAccountType = nodeStringText(crAccountType);
			String CrAccount = nodeStringText(crAccount);
			String DtCurrency = nodeStringText(dtCurrency);
			String DtAmount = nodeStringText(dtAmount);

			entity = new BancePostingMessageEntity();
			entity.setBankCode(BankCode);
			entity.setBusinessType(BusinessType);
			entity.setChannelId(ChannelId);
			entity.setCrAccount(CrAccount);
			entity.setCrAccountType(CrAccountType);
			entity.setDtAccount(DtAccount);
			entity.setDtAccountType(DtAccountType);
			// BigDecimal keeps the dtAmount text exactly, so "100.50" keeps scale 2; a missing
			// dtAmount gives "", and new BigDecimal("") throws NumberFormatException, which this
			// method does not catch.
			entity.setDtAmount(new BigDecimal(DtAmount));
			entity.setDtCurrency(DtCurrency);
			entity.setId(Id);
			entity.setInstitutionId(InstitutionId);

			return entity;

		} catch (DocumentException e) {
			// Parse errors are logged with their stack and rethrown; other exceptions pass
			// straight through without logging.
			Log.getInstance().stdError(e);
			throw e;
		}
	}

	/**
	 * Builds a posting id as prefix, then today's date as yyyyMMdd, then the text the cache
	 * manager returns for its sequence; with prefix ADE and a sequence text of 42, the result is
	 * ADE, eight date digits, then 42.
	 */
	private static String getBancePostingReqId(String reqSysType) {

		ICacheManager cache = null;
		try {
			// The cache manager is looked up from ConfigManager under the key
			// CacheManager.Instance on every call; an EsbException from the lookup is logged and
			// not rethrown.
			cache = (ICacheManager) ConfigManager.getInstance().get(
					"CacheManager.Instance");
		} catch (EsbException e) {
			Log.getInstance().stdError(e);
		}
		// The sequence key passed to the cache is fixed, so every id this class generates through
		// this method draws from the same sequence.
		String seq = cache.getSequenceNo("003500");
		// A new SimpleDateFormat per call means no formatter instance is shared between threads;
		// the date follows the JVM default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = "";
		date = sdf.format(new Date());

		// Plain concatenation with no separators or padding, so the id length follows the length
		// of the sequence text.
		return reqSysType + date + seq;
	}
	

	
	/**
	 * 生成Fed Request Message Entity
	 * 
	 * @param FEDRequestText
	 */
	public static FedRequestMessageEntity generateFedRequestMessageEntity(
			String FEDRequestText) throws UnsupportedEncodingException,
			IOException, DocumentException {

		FedRequestMessageEntity entity = null;

		try {

			SAXReader read = createSafeReader();
			// Unlike the Bance parser, the text is read through a StringReader, so no conversion
			// through the platform charset takes place.
			Document document = read.read(new StringReader(FEDRequestText));
			// All lookups below are relative to the root element, so each name matches only a
			// direct child of the root, the request element that soap2Fed extracts.
			Element doc = document.getRootElement();

			// Each lookup returns null when its child is absent; only the values read below
			// through nodeStringText become entity values.
			Node bankCode = doc.selectSingleNode("bankCode");// 网点代码

			Node rmtsystype = doc.selectSingleNode("rmtsystype");// 支出交易系统标识

			Node rmttradetype = doc.selectSingleNode("rmttradetype");// 汇出行交易类型

			Node rmtccapitalsource = doc.selectSingleNode("rmtccapitalsource");// 入账资金来源
			Node accountcurrency = doc.selectSingleNode("accountcurrency");// 账户货币
			Node buyingrate = doc.selectSingleNode("buyingrate");// 自动买入汇率
			Node buyingmanualrate = doc.selectSingleNode("buyingmanualrate"); // 手工买入汇率
			Node payamount = doc.selectSingleNode("payamount");// 支出金额
			Node buyingratetype = doc.selectSingleNode("buyingratetype");// 买入汇率选择
			Node checkno = doc.selectSingleNode("checkno");// 票据号
			Node rmtprioritylevel = doc.selectSingleNode("rmtprioritylevel");// 汇款优先级别
			Node rmtamount = doc.selectSingleNode("rmtamount");// 汇款金额
			Node rmtcurrency = doc.selectSingleNode("rmtcurrency");// 汇款货币
			Node sellingrate = doc.selectSingleNode("sellingrate");// 自动卖出汇率
			Node sellingmanualrate = doc.selectSingleNode("sellingmanualrate");// 手工卖出汇率
			Node mnyexchangeno = doc.selectSingleNode("mnyexchangeno");// 国内合同号
			Node sellingratetype = doc.selectSingleNode("sellingratetype");// 卖出汇率选择
			Node biztype = doc.selectSingleNode("biztype");// 企业（业务）S 播发代码
			Node reptype = doc.selectSingleNode("reptype");// 企业（业务）类型
			Node recmessageopt = doc.selectSingleNode("recmessageopt");// 汇款信息
			Node recaccount = doc.selectSingleNode("recaccount");// 收款人账号
			Node recnameadd = doc.selectSingleNode("recnameadd");// 收款人名称地址
			Node recnationality = doc.selectSingleNode("recnationality");// 国籍/国别
			Node recdutyno = doc.selectSingleNode("recdutyno");// 收款人证件号码
			Node recbankqscode = doc.selectSingleNode("recbankqscode");// 收款人银行代码
			Node bic = doc.selectSingleNode("bic");// BIC Code/SWIFT_ADR
			Node rmtmessageopt = doc.selectSingleNode("rmtmessageopt");// 汇款人信息
			Node rmtaccount = doc.selectSingleNode("rmtaccount");// 汇款人账号或卡号
			Node rmtnameadd = doc.selectSingleNode("rmtnameadd");// 汇款人名称地址
			Node rmttel = doc.selectSingleNode("rmttel");// 汇款人电话号码
			Node rmtcertificatetype = doc.selectSingleNode("rmtcertificatetype");// 汇款人证件类型
			Node rmtcertificateno = doc.selectSingleNode("rmtcertificateno");// 汇款人证件号码
			Node rmtbirthday = doc.selectSingleNode("rmtbirthday");// 汇款人生日
			Node rmtnationality = doc.selectSingleNode("rmtnationality");// 汇款人国籍/国别
			Node rmtcustomertype = doc.selectSingleNode("rmtcustomertype");// 汇款人客户类型
			Node resident = doc.selectSingleNode("resident");// 居民标识
			Node rmtdutyno = doc.selectSingleNode("rmtdutyno");// 汇款人职业
			Node chineseworker = doc.selectSingleNode("chineseworker");// 中国工人/非中国工人
			Node rmtbirthcity = doc.selectSingleNode("rmtbirthcity");// 汇款人出生地
			Node rmtbirthcountry = doc.selectSingleNode("rmtbirthcountry");// 汇款人出生国家/地区
			Node chargeIden = doc.selectSingleNode("chargeIden");// 收费标识
			Node costassumeway = doc.selectSingleNode("costassumeway");// 费用承担方式
			Node ischargeinside = doc.selectSingleNode("ischargeinside");// 是否内扣
			Node chargeaccount = doc.selectSingleNode("chargeaccount");// 扣费分户账户
			Node deductaccountcurrency = doc.selectSingleNode("deductaccountcurrency");// 扣费账户货币
			Node chargechildaccounttype = doc.selectSingleNode("chargechildaccounttype");// 扣费分户账类别
			Node localamount = doc.selectSingleNode("localamount");// 国内外币金额
			Node msgtype = doc.selectSingleNode("msgtype");// 报文类型
			Node purpose = doc.selectSingleNode("purpose");// 用途
			Node remark = doc.selectSingleNode("remark");// 备注
			Node tradedate = doc.selectSingleNode("tradedate");// 交易日期
			Node localqscutofftime = doc.selectSingleNode("localqscutofftime");// 国内外币Cutofftime
			Node summary = doc.selectSingleNode("summary");// 用户摘要
			Node amlid = doc.selectSingleNode("amlid");// amlid合规查验流水号
			Node screenid = doc.selectSingleNode("screenid");// 反洗钱甄别编号

			// These names are matched case-sensitively, so the upper-case tags must appear in the
			// message exactly as written.
			Node RMT_USAGE=doc.selectSingleNode("RMT_USAGE");
			Node REC_ACCOUNT_TYPE=doc.selectSingleNode("REC_ACCOUNT_TYPE");
			Node PAY_ACCOUNT_TYPE=doc.selectSingleNode("PAY_ACCOUNT_TYPE");
			Node BOP_CODE=doc.selectSingleNode("BOP_CODE");
			Node SUB_BOP_CODE=doc.selectSingleNode("SUB_BOP_CODE");
			Node BOK_CODE=doc.selectSingleNode("BOK_CODE");
			Node SUB_BOK_CODE=doc.selectSingleNode("SUB_BOK_CODE");
			// Bizno is matched with this exact mixed case and feeds the entity's bizno below.
			Node Bizno = doc.selectSingleNode("Bizno");
			String Rmtccapitalsource = nodeStringText(rmtccapitalsource);
			if ("A".equalsIgnoreCase(Rmtccapitalsource)) {
				Node accounttype = doc.selectSingleNode("accounttype");
				Node oldaccount = doc.selectSingleNode("oldaccount");
				Node childaccounttype = doc.selectSingleNode("childaccounttype");
				Node password = doc.selectSingleNode("password");
				Node bankboodcode = doc.selectSingleNode("bankboodcode");
				Node debitcardcode = doc.selectSingleNode("debitcardcode");
				Node account = doc.selectSingleNode("account");
				Node accountbalance = doc.selectSingleNode("accountbalance");
			}

			// Six values reach the entity: beneficiary bank code from recbankqscode, account from
			// recaccount, name from recnameadd, amount from rmtamount, plus remark and Bizno.
			String BenificiaryBankCode = nodeStringText(recbankqscode);
			String BenificiaryAccount = nodeStringText(recaccount);
			String BenificiaryAccountName = nodeStringText(recnameadd);
			String BenificiaryAmount = nodeStringText(rmtamount);
			String Remark = nodeStringText(remark);
			String Bizno1 = nodeStringText(Bizno);
			entity = new FedRequestMessageEntity();
			entity.setBenificiaryAccount(BenificiaryAccount);
			entity.setBenificiaryAccountName(BenificiaryAccountName);
			// A missing or non-numeric rmtamount makes the BigDecimal constructor throw
			// NumberFormatException, which escapes uncaught.
			entity.setBenificiaryAmount(new BigDecimal(BenificiaryAmount));
			entity.setBenificiaryBankCode(BenificiaryBankCode);
			entity.setBizno(Bizno1);
			entity.setRemark(Remark);
			return entity;
		} catch (DocumentException e) {
			Log.getInstance().stdError(e);
			throw e;
		}
	}
	
	
	/**
	 * 生成 Fed Response
	 */
	public static MsgObject generateFedResponse(MsgObject mo,String valueOfStatus, String valueOfCode,
			String valueOfDesc) throws UnsupportedEncodingException,
			IOException {
		
		MsgObject msg = null;
		try {
			// The reply is built from the SP template and takes its header from the incoming mo;
			// branch_id goes through mo.getBranchID with the request's own branch_id attribute,
			// and teller_id is filled from mo.getTargetID.
			msg = new MsgObject(MsgObject.initSP);
			msg.setHeaderAttribute("service_sn", mo.getServiceSN());
			msg.setHeaderAttribute("service_id", mo.getServiceID());
			msg.setHeaderAttribute("requester_id", mo.getRequesterID());
			msg.setHeaderAttribute("branch_id", mo.getBranchID(mo
					.getHeaderAttribute("branch_id")));
			msg.setHeaderAttribute("teller_id", mo.getTargetID());
			msg.setHeaderAttribute("service_time", mo.getServiceDateTime());
			msg.setHeaderAttribute("version_id", mo.getVersionID());
			msg.setHeaderAttribute("need_request", mo
					.getHeaderAttribute("need_request"));
			// The caller's status, code and description are stored as the service response before
			// the XML body is attached further down.
			msg.setServiceResponse("status", valueOfStatus);
			msg.setServiceResponse("code", valueOfCode);
			msg.setServiceResponse("desc", valueOfDesc);
		} catch (Exception e1) {
			// Any exception while building the header is printed and swallowed, and the method
			// goes on to build the XML body.
			e1.printStackTrace();
		}
		
		
		
		// The body is a separate dom4j document whose root urn:FndtechMsg gets four children in
		// the order they are added below.
		Document doc = DocumentHelper.createDocument();
		Element urnFndtechMsg = doc.addElement("urn:FndtechMsg");
		Element urnReturncode = DocumentHelper.createElement("urn:Returncode");
		// notNullString turns a null code or description into empty element text, so the element
		// is still written.
		urnReturncode.setText(notNullString(valueOfCode));

		Element urnDesc = DocumentHelper.createElement("urn:Desc");
		urnDesc.setText(notNullString(valueOfDesc));
		
		Element urnDEUID = DocumentHelper.createElement("urn:DEUID");
		// DEUID takes its text from the request's header transactionDate value.
		urnDEUID.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/header/transactionDate")));
		
		Element urnBizno = DocumentHelper.createElement("urn:Bizno");
		// Bizno is read from directly under the SOAP body, not from inside request.
		urnBizno.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/Bizno")));

		urnFndtechMsg.add(urnReturncode);
		urnFndtechMsg.add(urnDesc);
		urnFndtechMsg.add(urnDEUID);
		urnFndtechMsg.add(urnBizno);

		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Pretty-print output adds indentation, line breaks and an XML declaration; the bytes
			// are turned back into a String with the platform default charset.
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xw.flush();
			xml = new String(out.toByteArray());
			// The serialized body is attached to the reply, so the returned msg carries both the
			// header attributes and this XML.
			msg.setXmlToResponse(xml);
			out.close();
		} catch (UnsupportedEncodingException e) {
			Log.getInstance().stdDebug("ANKTools生成Account Lookup Request报文失败!");
			throw e;
		} catch (IOException e) {
			Log.getInstance().stdDebug("ANKTools生成Account Lookup Request报文失败!");
			throw e;
		} catch (Exception e) {
			// Exceptions other than the two I/O types are printed and swallowed, and msg is still
			// returned.
			e.printStackTrace();
		}
		return msg;
	}

	
	
	/**
	 * 从soap报文中取出FED请求报文
	 * 
	 * @param soapText
	 */
	@SuppressWarnings("unchecked")
	public static String soap2Fed(String soapText) throws DocumentException {
		// Unlike soap2Bance, this returns the whole request element rather than a descendant, and
		// reads the text through a StringReader.
		String request = "SOAP:Envelope/SOAP:Body/request";
		String xml = null;
		try {

			SAXReader read = createSafeReader();
			Document doc = read.read(new StringReader(soapText));

			// A missing request element yields null here, and asXML then throws
			// NullPointerException outside the DocumentException handler.
			xml = doc.selectSingleNode(request).asXML();

			return xml;

		} catch (DocumentException e) {
			Log.getInstance().stdDebug("从soap报文中提取FED请求报文失败!");
			throw e;
		}

	}
	
	
	/**
	 * 从soap报文中取出internet请求报文
	 * 
	 * @param internetText
	 */
	@SuppressWarnings("unchecked")
	public static String soap2Internet(String internetText)
			throws DocumentException {
		// Extraction matches soap2Fed step for step; only the debug message logged on failure
		// differs.
		String request = "SOAP:Envelope/SOAP:Body/request";
		String xml = null;
		try {

			SAXReader read = createSafeReader();
			Document doc = read.read(new StringReader(internetText));

			xml = doc.selectSingleNode(request).asXML();

			return xml;
		} catch (DocumentException e) {
			Log.getInstance().stdDebug("从soap报文中提取internet请求报文失败!");
			throw e;
		}
	}
	
	/**
	 * 生成Internet Request Message Entity
	 * 
	 * @param InternetRequestText
	 */
	public static InternetRequestMessageEntity generateInternetRequestMessageEntity(
			String InternetRequestText) throws UnsupportedEncodingException,
			IOException, DocumentException {

		InternetRequestMessageEntity entity = null;

		try {

			// As in soap2Internet, the text is parsed through a StringReader with DOCTYPE
			// declarations refused.
			SAXReader read = createSafeReader();
			Document doc = read.read(new StringReader(InternetRequestText));

			// Header fields and payment fields come from two sibling branches under GUPPMsg,
			// which lies below the request root that soap2Internet returns.
			String pHeader = "//GUPPMsg/Header/";
			String pRequest = "//GUPPMsg/SubmitPaymentReq/";

			// Because each path starts with //, GUPPMsg is found at any depth, and the first
			// GUPPMsg in document order supplies every field.
			Node BankCode = doc.selectSingleNode(pHeader + "BankCode");
			Node SystemId = doc.selectSingleNode(pHeader + "SystemId");
			Node TellerId = doc.selectSingleNode(pRequest + "TellerId");
			Node RequestId = doc.selectSingleNode(pRequest + "RequestId");
			Node PayingAccount = doc
					.selectSingleNode(pRequest + "PayingAccount");
			Node PayingAccountSubType = doc.selectSingleNode(pRequest
					+ "PayingAccountSubType");
			Node PayingAmount = doc
					.selectSingleNode(pRequest + "PayingAmount");
			Node PayingCurrency = doc.selectSingleNode(pRequest
					+ "PayingCurrency");
			Node BenificiaryBankCode = doc.selectSingleNode(pRequest
					+ "BenificiaryBankCode");
			Node BenificiaryNCCCode = doc.selectSingleNode(pRequest
					+ "BenificiaryNCCCode");
			Node BenificiaryAccount = doc.selectSingleNode(pRequest
					+ "BenificiaryAccount");
			Node BenificiaryName = doc.selectSingleNode(pRequest
					+ "BenificiaryName");
			Node BenificiaryAmount = doc.selectSingleNode(pRequest
					+ "BenificiaryAmount");
			Node BenificiaryCurrency = doc.selectSingleNode(pRequest
					+ "BenificiaryCurrency");
			Node Remark = doc.selectSingleNode(pRequest + "Remark");
			Node Mode = doc.selectSingleNode(pRequest + "Mode");
			Node FeeDiscount = doc.selectSingleNode(pRequest + "FeeDiscount");
			Node FxRate = doc.selectSingleNode(pRequest + "FxRate");
			Node FxDirection = doc.selectSingleNode(pRequest + "FxDirection");
			Node FxVersion = doc.selectSingleNode(pRequest + "FxVersion");
			Node FxDate = doc.selectSingleNode(pRequest + "FxDate");

			// Eight values reach the entity; BankCode and SystemId come from the Header branch,
			// the rest from SubmitPaymentReq, with BenificiaryName stored as the account name.
			String requestId = nodeStringText(RequestId);
			String bankCode = nodeStringText(BankCode);
			String systemId = nodeStringText(SystemId);
			String benificiaryAccount = nodeStringText(BenificiaryAccount);
			String benificiaryAccountName = nodeStringText(BenificiaryName);
			String benificiaryAmount = nodeStringText(BenificiaryAmount);
			String remark = nodeStringText(Remark);
			String benificiaryBankCode = nodeStringText(BenificiaryBankCode);
			ICacheManager cache = null;
			// ConfigManager.get can throw EsbException, caught below; since entity is assigned
			// only after this lookup, that failure makes the method print the trace and return
			// null.
			cache = (ICacheManager) ConfigManager.getInstance().get(
					"CacheManager.Instance");

			cache.getSequenceNo("003600");
			entity = new InternetRequestMessageEntity();

			entity.setRequestId(requestId);
			entity.setBankCode(bankCode);
			entity.setBenificiaryAccount(benificiaryAccount);
			entity.setBenificiaryAccountName(benificiaryAccountName);
			// As in the other parsers, an empty or non-numeric BenificiaryAmount makes BigDecimal
			// throw NumberFormatException, which is not caught here.
			entity.setBenificiaryAmount(new BigDecimal(benificiaryAmount));
			entity.setBenificiaryBankCode(benificiaryBankCode);
			entity.setSystemId(systemId);
			entity.setRemark(remark);

		} catch (DocumentException e) {
			Log.getInstance().stdError(e);
			throw e;
		} catch (EsbException e) {
			// The stack trace is printed and not rethrown, so the caller gets no exception for a
			// failed cache lookup.
			e.printStackTrace();
		}
		return entity;
	}
	
	
	/**
	 * 生成Bance Posting Request报文
	 * 
	 * @param mo 请求报文对象
	 * @param deuid
	 * @param crAccount 贷方账号
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static String generateBancePosting(
			MsgObject mo, String deuid, String crAccount)
			throws UnsupportedEncodingException, IOException {
		
		// One timestamp string of 14 characters, yyyyMMddHHmmss, feeds both header fields:
		// substring(0,8) is the yyyyMMdd date and substring(8,14) the HHmmss time, so both come
		// from the same instant.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTime = sdf.format(new Date());
		
		Document doc = DocumentHelper.createDocument();
		Element urnFndtechMsg = doc.addElement("urn:FndtechMsg");
		
		Element urnHeader = DocumentHelper.createElement("urn:header");
		Element urnTransactionDate = DocumentHelper.createElement("urn:transactionDate");
		urnTransactionDate.setText(notNullString(currentTime.substring(0,8)));
		Element urnTransactionTime = DocumentHelper.createElement("urn:transactionTime");
		urnTransactionTime.setText(notNullString(currentTime.substring(8,14)));
		Element urnTranTimeZone = DocumentHelper.createElement("urn:tranTimeZone");
		urnTranTimeZone.setText(notNullString("E08"));
		Element urnChannelId = DocumentHelper.createElement("urn:channelId");
		// Header channelId is filled from the request's GUPPMsg Header SystemId and bankCode from
		// its BankCode; a missing value becomes empty text.
		urnChannelId.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/Header/SystemId")));
		Element urnBankCode = DocumentHelper.createElement("urn:bankCode");
		urnBankCode.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/Header/BankCode")));
		Element urnInstitutionId = DocumentHelper.createElement("urn:institutionId");
		// institutionId, terminalId, wkstationcode and suppervisorId are always written with empty
		// text, so the elements exist in the output without values.
		urnInstitutionId.setText(notNullString(""));
		Element urnTerminalId = DocumentHelper.createElement("urn:terminalId");
		urnTerminalId.setText(notNullString(null));
		Element urnWkstationcode = DocumentHelper.createElement("urn:wkstationcode");
		urnWkstationcode.setText(notNullString(null));
		Element urnTellerId = DocumentHelper.createElement("urn:tellerId");
		urnTellerId.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/TellerId")));
		Element urnSuppervisorId = DocumentHelper.createElement("urn:suppervisorId");
		urnSuppervisorId.setText(notNullString(null));
		
		// Children are added in this order, which is the order they appear in the serialized
		// header.
		urnHeader.add(urnTransactionDate);
		urnHeader.add(urnTransactionTime);
		urnHeader.add(urnTranTimeZone);
		urnHeader.add(urnChannelId);
		urnHeader.add(urnBankCode);
		urnHeader.add(urnInstitutionId);
		urnHeader.add(urnTerminalId);
		urnHeader.add(urnWkstationcode);
		urnHeader.add(urnTellerId);
		urnHeader.add(urnSuppervisorId);
		
		urnFndtechMsg.add(urnHeader);
		
		String reqSysType = "ADE";
		// One generated id fills both uid and the entry's sequence, so the two carry the same
		// text; this call also needs the cache manager held by ConfigManager.
		String Id = getBancePostingReqId(reqSysType);
		
		Element urnpostingRequest = DocumentHelper.createElement("urn:postingRequest");
		Element urnuid = DocumentHelper.createElement("urn:uid");
		urnuid.setText(notNullString(Id));
		Element urnisRetryFlag = DocumentHelper.createElement("urn:isRetryFlag");
		// The retry flag is fixed to 1 and the reversal flag to 0 for every request built here.
		urnisRetryFlag.setText(notNullString("1"));
		Element urnisReversalFlag = DocumentHelper.createElement("urn:isReversalFlag");
		urnisReversalFlag.setText(notNullString("0"));
		Element urnuidForEarmarkingToRelease = DocumentHelper.createElement("urn:uidForEarmarkingToRelease");
		urnuidForEarmarkingToRelease.setText(notNullString(""));
		
		urnpostingRequest.add(urnuid);
		urnpostingRequest.add(urnisRetryFlag);
		urnpostingRequest.add(urnisReversalFlag);
		urnpostingRequest.add(urnuidForEarmarkingToRelease);
		
		Element urnpostEntries = DocumentHelper.createElement("urn:postEntries");
		Element urnpostEntry = DocumentHelper.createElement("urn:postEntry");
		
		Element urnsequence = DocumentHelper.createElement("urn:sequence");
		urnsequence.setText(notNullString(Id));
		Element urnbusinessType = DocumentHelper.createElement("urn:businessType");
		// businessType is set directly, without notNullString, since the literal is never null.
		urnbusinessType.setText("1");
		Element urndtAccountType = DocumentHelper.createElement("urn:dtAccountType");
		urndtAccountType.setText(notNullString("0"));
		Element urndtAccount = DocumentHelper.createElement("urn:dtAccount");
		// The debit account comes from the request's PayingAccount; the credit account is the
		// crAccount argument, with account types fixed to 0 for debit and 1 for credit.
		urndtAccount.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/PayingAccount")));
		Element urndtAccountSubType = DocumentHelper.createElement("urn:dtAccountSubType");
		urndtAccountSubType.setText(notNullString(null));
		Element urnctisDtAccountName = DocumentHelper.createElement("urn:ctisDtAccountName");
		urnctisDtAccountName.setText(notNullString(null));
		Element urnctisDtAccountInstitution = DocumentHelper.createElement("urn:ctisDtAccountInstitution");
		urnctisDtAccountInstitution.setText(notNullString(null));
		Element urncrAccountType = DocumentHelper.createElement("urn:crAccountType");
		urncrAccountType.setText(notNullString("1"));
		Element urncrAccount = DocumentHelper.createElement("urn:crAccount");
		urncrAccount.setText(notNullString(crAccount));
		Element urnctisCrAccountName = DocumentHelper.createElement("urn:ctisCrAccountName");
		urnctisCrAccountName.setText(notNullString(null));
		Element urnctisCrAccountInstitution = DocumentHelper.createElement("urn:ctisCrAccountInstitution");
		urnctisCrAccountInstitution.setText(notNullString(null));
		Element urncrAccountProductType = DocumentHelper.createElement("urn:crAccountProductType");
		urncrAccountProductType.setText(notNullString(null));
		Element urncrAccountProductSubType = DocumentHelper.createElement("urn:crAccountProductSubType");
		urncrAccountProductSubType.setText(notNullString(null));
		Element urntermPeriod = DocumentHelper.createElement("urn:termPeriod");
		urntermPeriod.setText(notNullString(null));
		Element urnbasisPeriod = DocumentHelper.createElement("urn:basisPeriod");
		urnbasisPeriod.setText(notNullString(null));
		Element urndtCurrency = DocumentHelper.createElement("urn:dtCurrency");
		// The debit currency and amount are taken from the paying fields of the request, not
		// the beneficiary fields.
		urndtCurrency.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/PayingCurrency")));
		Element urndtAmount = DocumentHelper.createElement("urn:dtAmount");
		urndtAmount.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/PayingAmount")));
		Element urncrCurrency = DocumentHelper.createElement("urn:crCurrency");
		urncrCurrency.setText(notNullString(null));
		Element urncrAmount = DocumentHelper.createElement("urn:crAmount");
		urncrAmount.setText(notNullString(null));
		Element urnfxRateVersion = DocumentHelper.createElement("urn:fxRateVersion");
		urnfxRateVersion.setText(notNullString(null));
		Element urnfxDate = DocumentHelper.createElement("urn:fxDate");
		urnfxDate.setText(notNullString(null));
		Element urnfxRate1 = DocumentHelper.createElement("urn:fxRate1");
		urnfxRate1.setText(notNullString(null));
		Element urnfxRate2 = DocumentHelper.createElement("urn:fxRate2");
		urnfxRate2.setText(notNullString(null));
		Element urnvalueDate = DocumentHelper.createElement("urn:valueDate");
		urnvalueDate.setText(notNullString(null));
		Element urnbaseCurrencyAmount = DocumentHelper.createElement("urn:baseCurrencyAmount");
		urnbaseCurrencyAmount.setText(notNullString(null));
		Element urnvoucherType = DocumentHelper.createElement("urn:voucherType");
		urnvoucherType.setText(notNullString(null));
		Element urnvoucherNumber = DocumentHelper.createElement("urn:voucherNumber");
		urnvoucherNumber.setText(notNullString(null));
		Element urncashFlag = DocumentHelper.createElement("urn:cashFlag");
		urncashFlag.setText(notNullString(null));
		Element urnwithdrawType = DocumentHelper.createElement("urn:withdrawType");
		urnwithdrawType.setText(notNullString(null));
		Element urnvoucherIssueDate = DocumentHelper.createElement("urn:voucherIssueDate");
		urnvoucherIssueDate.setText(notNullString(null));
		Element urnpassword = DocumentHelper.createElement("urn:password");
		urnpassword.setText(notNullString(null));
		Element urnpasswordFlag = DocumentHelper.createElement("urn:passwordFlag");
		urnpasswordFlag.setText(notNullString(null));
		Element urnctisRemark = DocumentHelper.createElement("urn:ctisRemark");
		urnctisRemark.setText(notNullString(null));
		Element urnctisUsage = DocumentHelper.createElement("urn:ctisUsage");
		urnctisUsage.setText(notNullString(null));
		Element urnctisPostScript = DocumentHelper.createElement("urn:ctisPostScript");
		urnctisPostScript.setText(notNullString(null));
		Element urnctisSummary = DocumentHelper.createElement("urn:ctisSummary");
		urnctisSummary.setText(notNullString(null));
		Element urnctisRemitteeAddr = DocumentHelper.createElement("urn:ctisRemitteeAddr");
		urnctisRemitteeAddr.setText(notNullString(null));
		Element urnctisBenificiaryAddr = DocumentHelper.createElement("urn:ctisBenificiaryAddr");
		urnctisBenificiaryAddr.setText(notNullString(null));
		Element urnctisBusinessNumber = DocumentHelper.createElement("urn:ctisBusinessNumber");
		urnctisBusinessNumber.setText(notNullString(null));
		Element urnctisOtherBusinessNumber = DocumentHelper.createElement("urn:ctisOtherBusinessNumber");
		urnctisOtherBusinessNumber.setText(notNullString(null));
		
		// The entry lists its 40 fields in this fixed order; an element created above but not
		// added here does not appear in the output.
		urnpostEntry.add(urnsequence);
		urnpostEntry.add(urnbusinessType);
		urnpostEntry.add(urndtAccountType);
		urnpostEntry.add(urndtAccount);
		urnpostEntry.add(urndtAccountSubType);
		urnpostEntry.add(urnctisDtAccountName);
		urnpostEntry.add(urnctisDtAccountInstitution);
		urnpostEntry.add(urncrAccountType);
		urnpostEntry.add(urncrAccount);
		urnpostEntry.add(urnctisCrAccountName);
		urnpostEntry.add(urnctisCrAccountInstitution);
		urnpostEntry.add(urncrAccountProductType);
		urnpostEntry.add(urncrAccountProductSubType);
		urnpostEntry.add(urntermPeriod);
		urnpostEntry.add(urnbasisPeriod);
		urnpostEntry.add(urndtCurrency);
		urnpostEntry.add(urndtAmount);
		urnpostEntry.add(urncrCurrency);
		urnpostEntry.add(urncrAmount);
		urnpostEntry.add(urnfxRateVersion);
		urnpostEntry.add(urnfxDate);
		urnpostEntry.add(urnfxRate1);
		urnpostEntry.add(urnfxRate2);
		urnpostEntry.add(urnvalueDate);
		urnpostEntry.add(urnbaseCurrencyAmount);
		urnpostEntry.add(urnvoucherType);
		urnpostEntry.add(urnvoucherNumber);
		urnpostEntry.add(urncashFlag);
		urnpostEntry.add(urnwithdrawType);
		urnpostEntry.add(urnvoucherIssueDate);
		urnpostEntry.add(urnpassword);
		urnpostEntry.add(urnpasswordFlag);
		urnpostEntry.add(urnctisRemark);
		urnpostEntry.add(urnctisUsage);
		urnpostEntry.add(urnctisPostScript);
		urnpostEntry.add(urnctisSummary);
		urnpostEntry.add(urnctisRemitteeAddr);
		urnpostEntry.add(urnctisBenificiaryAddr);
		urnpostEntry.add(urnctisBusinessNumber);
		urnpostEntry.add(urnctisOtherBusinessNumber);
		
		// Nesting is postingRequest, then postEntries, then one postEntry, with postingRequest
		// placed after the header under urn:FndtechMsg.
		urnpostEntries.add(urnpostEntry);
		urnpostingRequest.add(urnpostEntries);
		urnFndtechMsg.add(urnpostingRequest);
		
		
		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Unlike generateFedResponse, only the two I/O exceptions are caught here, and both
			// are rethrown after logging.
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xw.flush();
			xml = new String(out.toByteArray());
			out.close();
		} catch (UnsupportedEncodingException e) {
			Log.getInstance().stdDebug("ANKTools生成postingRequest报文失败!");
			throw e;
		} catch (IOException e) {
			Log.getInstance().stdDebug("ANKTools生成postingRequest报文失败!");
			throw e;
		}

		return xml;
	}
	
	
	
	/**
	 * 生成Bance账户查询Request报文
	 * 
	 * @param mo 请求报文对象
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static String generateAccountLookup(MsgObject mo)
						throws UnsupportedEncodingException, IOException {

		Document doc = DocumentHelper.createDocument();
		Element urnFndtechMsg = doc.addElement("urn:FndtechMsg");

		Element urnHeader = DocumentHelper.createElement("urn:header");
		Element urnTransactionDate = DocumentHelper.createElement("urn:transactionDate");
		// Header values are copied one for one from the request's FndtechMsg/header, with paths
		// rooted at FndtechMsg rather than at the SOAP envelope used elsewhere in this class.
		urnTransactionDate.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/transactionDate")));
		Element urnTransactionTime = DocumentHelper.createElement("urn:transactionTime");
		urnTransactionTime.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/transactionTime")));
		Element urnTranTimeZone = DocumentHelper.createElement("urn:tranTimeZone");
		urnTranTimeZone.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/tranTimeZone")));
		Element urnChannelId = DocumentHelper.createElement("urn:channelId");
		urnChannelId.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/channelId")));
		Element urnBankCode = DocumentHelper.createElement("urn:bankCode");
		urnBankCode.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/bankCode")));
		Element urnInstitutionId = DocumentHelper.createElement("urn:institutionId");
		urnInstitutionId.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/institutionId")));
		Element urnTerminalId = DocumentHelper.createElement("urn:terminalId");
		urnTerminalId.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/terminalId")));
		Element urnWkstationcode = DocumentHelper.createElement("urn:wkstationcode");
		urnWkstationcode.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/wkstationcode")));
		Element urnTellerId = DocumentHelper.createElement("urn:tellerId");
		urnTellerId.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/tellerId")));
		Element urnSuppervisorId = DocumentHelper.createElement("urn:suppervisorId");
		urnSuppervisorId.setText(notNullString(mo.getRequestParameter("FndtechMsg/header/suppervisorId")));

		urnHeader.add(urnTransactionDate);
		urnHeader.add(urnTransactionTime);
		urnHeader.add(urnTranTimeZone);
		urnHeader.add(urnChannelId);
		urnHeader.add(urnBankCode);
		urnHeader.add(urnInstitutionId);
		urnHeader.add(urnTerminalId);
		urnHeader.add(urnWkstationcode);
		urnHeader.add(urnTellerId);
		urnHeader.add(urnSuppervisorId);

		urnFndtechMsg.add(urnHeader);

		Element urnAccountLookupRequest = DocumentHelper.createElement("urn:accountLookupRequest");
		Element urnAccountNum = DocumentHelper.createElement("urn:accountNum");
		// accountNum is read from a postingResponse path among the request parameters, and
		// accountType is fixed to 0.
		urnAccountNum.setText(notNullString(mo.getRequestParameter("FndtechMsg/postingResponse/postEntries/postEntry/accountNum")));
		Element urnAccountType = DocumentHelper.createElement("urn:accountType");
		urnAccountType.setText(notNullString("0"));

		urnAccountLookupRequest.add(urnAccountNum);
		urnAccountLookupRequest.add(urnAccountType);

		urnFndtechMsg.add(urnAccountLookupRequest);

		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xw.flush();
			xml = new String(out.toByteArray());
			out.close();
		} catch (UnsupportedEncodingException e) {
			Log.getInstance().stdDebug("ANKTools生成Account Lookup Request报文失败!");
			throw e;
		} catch (IOException e) {
			Log.getInstance().stdDebug("ANKTools生成Account Lookup Request报文失败!");
			throw e;
		}

		return xml;
	}
	
	/**
	 * 生成Internet Response报文
	 * 
	 * @param mo 请求报文对象
	 * @param status 返回码及状态
	 * @param deuid 交易流水号
	 * @param ErrorDescription 错误描述
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static String generateInternetResponse(MsgObject mo,
			String status, String deuid, String ErrorDescription)
			throws UnsupportedEncodingException, IOException {

		Document doc = DocumentHelper.createDocument();
		Element urnGUPPMsg = doc.addElement("urn:GUPPMsg");

		Element urnHeader = DocumentHelper.createElement("urn:Header");
		Element urnReturnCode = DocumentHelper.createElement("urn:ReturnCode");
		// The same status text fills both the header ReturnCode and the Status element further
		// down.
		urnReturnCode.setText(notNullString(status));

		Element urnErrorDescription = DocumentHelper
				.createElement("urn:ErrorDescription");
		urnErrorDescription.setText(notNullString(ErrorDescription));

		urnHeader.add(urnReturnCode);
		urnHeader.add(urnErrorDescription);

		Element urnSubmitPaymentResp = DocumentHelper
				.createElement("urn:SubmitPaymentResp");
		Element urnRequestId = DocumentHelper.createElement("urn:RequestId");
		// RequestId and the paying and beneficiary amounts and currencies are echoed from the
		// request's SubmitPaymentReq; a missing one becomes empty text.
		urnRequestId
				.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/RequestId")));

		Element urnPayingAmount = DocumentHelper
				.createElement("urn:PayingAmount");
		urnPayingAmount
				.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/PayingAmount")));

		Element urnPayingCurrency = DocumentHelper
				.createElement("urn:PayingCurrency");
		urnPayingCurrency
				.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/PayingCurrency")));

		Element urnBenificiaryAmount = DocumentHelper
				.createElement("urn:BenificiaryAmount");
		urnBenificiaryAmount
				.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/BenificiaryAmount")));

		Element urnBenificiaryCurrency = DocumentHelper
				.createElement("urn:BenificiaryCurrency");
		urnBenificiaryCurrency
				.setText(notNullString(mo.getRequestParameter("soap:Envelope/soap:Body/request/PMT_MSG/GUPPMsg/SubmitPaymentReq/BenificiaryCurrency")));

		Element urnFeeAmount = DocumentHelper.createElement("urn:FeeAmount");
		// Fee amount is always 0 and fee currency always CNY, whatever the request held.
		urnFeeAmount.setText(notNullString("0"));

		Element urnFeeCurrency = DocumentHelper
				.createElement("urn:FeeCurrency");
		urnFeeCurrency.setText(notNullString("CNY"));

		Element urnStatus = DocumentHelper.createElement("urn:Status");
		urnStatus.setText(notNullString(status));

		Element urnTransactionSeq = DocumentHelper
				.createElement("urn:TransactionSeq");
		// TransactionSeq carries the deuid argument; a null deuid gives an empty element.
		urnTransactionSeq.setText(notNullString(deuid));

		urnSubmitPaymentResp.add(urnRequestId);
		urnSubmitPaymentResp.add(urnPayingAmount);
		urnSubmitPaymentResp.add(urnPayingCurrency);
		urnSubmitPaymentResp.add(urnBenificiaryAmount);
		urnSubmitPaymentResp.add(urnBenificiaryCurrency);
		urnSubmitPaymentResp.add(urnFeeAmount);
		urnSubmitPaymentResp.add(urnFeeCurrency);
		urnSubmitPaymentResp.add(urnStatus);
		urnSubmitPaymentResp.add(urnTransactionSeq);

		urnGUPPMsg.add(urnHeader);
		urnGUPPMsg.add(urnSubmitPaymentResp);

		String xml = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());
			xw.write(doc);
			xw.flush();
			xml = new String(out.toByteArray());
			out.close();
		} catch (UnsupportedEncodingException e) {
			Log.getInstance().stdDebug("ANKTools生成InernetResponse报文失败!");
			throw e;
		} catch (IOException e) {
			Log.getInstance().stdDebug("ANKTools生成InernetResponse报文失败!");
			throw e;
		}

		return xml;
	}
	
	/**
	 * Records a posting response and reports success: uid, errorCode, errMessage and
	 * transactionNumber from the response become an entity that CommonDao.updateRecordById writes
	 * by id. Returns false only when errorCode is present and, after trimming, differs from 0000;
	 * a missing errorCode returns true. For example " 0000 " trims to 0000 and gives true, while
	 * 0001 gives false.
	 */
	public static Boolean dealWithBanceResp(ServiceResponse servResp) {

		MsgObject mo = servResp.getMo();
		Boolean flag = true;
		
		String id = mo.getResponseParameter("FndtechMsg/postingResponse/uid");
		String status = mo.getResponseParameter("FndtechMsg/postingResponse/postEntries/postEntry/errorCode");
		String errMsg = mo.getResponseParameter("FndtechMsg/postingResponse/postEntries/postEntry/errMessage");
		String transactionNumber = mo.getResponseParameter("FndtechMsg/postingResponse/postEntries/postEntry/transactionNumber");
		
		BancePostingMessageEntity entity1 = new BancePostingMessageEntity();
		entity1.setId(id);
		entity1.setStatus(status);
		entity1.setErrorDescription(errMsg);
		entity1.setTransactionNumber(transactionNumber);
		
		try {
			// A failed update is only logged; the return value still depends on errorCode alone,
			// so it does not show whether the row was written.
			CommonDao.getInstance().updateRecordById(entity1);
		} catch (SQLException e1) {
			Log.getInstance().stdError("update failure!"+e1);
		}catch (EsbException e1) {
			Log.getInstance().stdError("update failure!"+e1);
		}
		if (status!=null && !"0000".equals(status.trim()))
			flag = false;
		return flag;
	}
	
	/**
	 * 根据dcflag(50或13)设置借贷方账号及账户类型
	 * 
	 * @param mo 请求报文对象
	 * @param debit 借方账号
	 * @param DaccType 借方账户类型
	 * @param credit 贷方账号
	 * @param CaccType 贷方账户类型
	 * @return 设置后的报文对象
	 */
	public static MsgObject getAccoutForDC(MsgObject mo,String debit,String DaccType,String credit,String CaccType){
		// Reads dcflag and rewrites four request parameters on the same mo, which is returned;
		// every path spells the element postingReques exactly as written, and reads and writes use
		// the same spelling.
		String dcflag = mo.getRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/dcflag");
		// With dcflag 50 the arguments go straight across: debit and DaccType to the dt fields,
		// credit and CaccType to the cr fields. Any other value, or a missing flag, leaves mo
		// unchanged.
		if (dcflag != null && "50".equalsIgnoreCase(dcflag)) {
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/dtAccount", debit);
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/dtAccountType", DaccType);
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/crAccount", credit);
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/crAccountType", CaccType);
		}else if ((dcflag != null && "13".equalsIgnoreCase(dcflag))) {
			// 借贷方互换
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/dtAccount", credit);
			// With 13, credit and CaccType land in the dt fields and debit and DaccType in the cr
			// fields.
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/dtAccountType", CaccType);
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/crAccount", debit);
			mo.setRequestParameter("soap:Envelope/soap:Body/request/FndtechMsg/postingReques/crAccountType", DaccType);
		}
		return mo;
	}
	
	/**
	 * 创建禁止DOCTYPE声明的SAXReader
	 */
	private static SAXReader createSafeReader() {
		// Sets the parser feature that rejects any document with a DOCTYPE declaration, which then
		// fails with DocumentException; if the underlying parser does not recognise the feature,
		// the SAXException is logged and the reader is returned without it.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			Log.getInstance().stdError(e);
		}
		return reader;
	}
	
	/**
	 * 空值处理
	 * 
	 * @param text
	 */
	private static String notNullString(String text) {
		// Every generated element's text goes through here, so a null input becomes an element
		// with empty text.
		if (text == null) {
			return "";
		} else {
			return text;
		}
	}

	/**
	 * Node string 空值处理
	 * 
	 * @param node
	 */
	private static String nodeStringText(Node node) {
		// Turns a missing node from selectSingleNode into empty text; callers that parse the
		// result as a number still have to handle the empty case.
		return node == null ? "" : node.getText();
	}

	/**
	 * Attribute string 空值处理
	 * 
	 * @param attr
	 */
	public static String attributeStringValue(Attribute attr) {
		// Public, unlike the other helpers; a null attribute gives an empty string.
		return attr == null ? "" : attr.getValue();
	}

	/**
	 * Element string 空值处理
	 * 
	 * @param ment
	 */
	private static String elementStringText(Element ment) {
		// Same null rule as nodeStringText, applied to an Element.
		return ment == null ? "" : ment.getText();
	}

	public static void main(String[] args) throws Exception {
		

		 // Builds a request-side MsgObject from the SR template, sets its service serial number
		 // and prints the service_sn header attribute, then prints a fresh object built the same
		 // way.
		 MsgObject mo = new MsgObject(MsgObject.initSR);
		  mo.setServiceSN("123456");
		  
		  System.out.print(mo.getHeaderAttribute("service_sn"));
		  
		  MsgObject msg = new MsgObject(MsgObject.initSR);
		  System.out.print(msg);
	}

}
