/*
 * Copies a payment message's values out of a MsgObject into plain string fields named by tag
 * number, so later code can read them through getters instead of by element path. The MsgObject
 * constructor does all the reading: it calls getRequestParameter once per field, mostly with a
 * Pacs008Constant key, and stores each result as returned. The one exception is tag13CValue, which
 * it builds from up to three settlement times. Nothing is validated or converted, so amounts,
 * dates, currencies and rates stay strings. After construction any field can be replaced through
 * its setter, and the no-argument constructor leaves every field null for callers that fill it
 * that way.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs008Constant;

/**
 * Holds one transaction's values as independent strings with no checks between them, so a field
 * may be null or empty wherever the message lacked a value, and callers must test for that
 * themselves.
 */
public class Pacs008Entity{
	/**
	 * Values of the kind tag20Value to tag36Value come from the transaction's payment id,
	 * settlement times, local instrument, purpose, settlement date and amount, instructed amount
	 * and exchange rate, each read under its own key.
	 */
	private String tag20Value;  
	private String tag13CValue; 
	private String tag23BValue; 
	private String tag23EValue; 
	private String tag26T;      
	private String tag32ADate;
	private String tag32ACurrency;
	private String tag32AAmount;
	private String tag33BCurrency;
	private String tag33BAmount;
	private String tag36Value;
	/**
	 * The tag50a fields hold the debtor side: the account id, the organisation BIC, the name, the
	 * address line, and the private-id scheme code, issuer and id.
	 */
	private String tag50aId;   
	private String tag50aBIC;
	private String tag50aName;
	private String tag50aAddr;
	private String tag50aCode;
	private String tag50aCtryCode;
	
	/**
	 * These six debtor fields come from the Dbtr postal address (town, country) and from the
	 * private-id birth details; they are filled by the same constructor as the fields above.
	 */
	private String tag50aIdentifier;
	private String tag50aTwnNm;
	private String tag50aCtry;
	private String tag50aBirthDt;
	private String tag50aCtryOfBirth;
	private String tag50aCityOfBirth;
	
	
	/**
	 * The tag52a fields come from the debtor agent: its account id, clearing-system proprietary id
	 * and member id, BICFI, name and address line.
	 */
	private String tag52aId;
	private String tag52aPrtry;
	private String tag52aMmbId;
	private String tag52aBIC;
	private String tag52aName;
	private String tag52aAddr;
	/**
	 * The tag53a to tag55a fields are read from the group header's settlement information, not
	 * from the transaction, so every transaction built from the same message gets the same values
	 * for them.
	 */
	private String tag53aId;
	private String tag53aIdentifier;
	private String tag53aBIC;
	private String tag53aNm;
	private String tag53aAddr;
	/**
	 * Same layout as tag53a but with no separate identifier field: account id, BICFI, name and
	 * address line.
	 */
	private String tag54aId;
	private String tag54aBIC;
	private String tag54aNm;
	private String tag54aAddr;
	/**
	 * Same layout as tag54a, read from the third reimbursement-agent keys.
	 */
	private String tag55aId;
	private String tag55aBIC;
	private String tag55aNm;
	private String tag55aAddr;
	/**
	 * The tag56a fields mirror the tag52a layout, with account id, proprietary id, member id, BIC,
	 * name and address.
	 */
	private String tag56aId;
	private String tag56aPrtry;
	private String tag56aMmbId;
	private String tag56aBIC;
	private String tag56aNm;
	private String tag56aAddr;
	/**
	 * The tag57a fields mirror the tag56a layout, read from the creditor-agent keys.
	 */
	private String tag57aId;
	private String tag57aPrtry;
	private String tag57aMmbId;
	private String tag57aBIC;
	private String tag57aNm;
	private String tag57aAddr;
	/**
	 * The tag59a fields hold the creditor side: the account id, the organisation BIC, the name,
	 * the address line, the town and the country.
	 */
	private String tag59aId;
	private String tag59aBIC;
	private String tag59aNm;
	private String tag59aAddr;
	private String tag59aTwnNm;
	private String tag59aCtry;
	/**
	 * The closing fields hold unstructured remittance text, the charge-bearer value and
	 * regulatory-reporting detail; tag71Value and tag72Value are declared alongside them.
	 */
	private String tag70Value;
	private String tag71AValue;
	private String tag71Value;
	private String tag72Value;
	private String tag77BValue;
	
	/**
	 * Leaves every field null; used when a caller fills the entity through setters rather than
	 * from a MsgObject.
	 */
	public Pacs008Entity(){
		
	}
	/**
	 * Each field is read independently, so a missing element only leaves its own field null or
	 * empty and never stops the others from being filled. The order of the reads does not matter
	 * except inside the tag13C block, where array position decides precedence.
	 */
	public Pacs008Entity(MsgObject mo){
		this.tag20Value = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);  
		
		// These three keys are string literals rather than Pacs008Constant entries, so changing a
		// constant does not affect them and the literals must be kept in step with the message
		// layout by hand.
		String sndtime = mo.getRequestParameter("Document_FIToFICstmrCdtTrf_CdtTrfTxInf_SttlmTmIndctn_DbtDtTm");//SNDTIME
		String rnctime = mo.getRequestParameter("Document_FIToFICstmrCdtTrf_CdtTrfTxInf_SttlmTmIndctn_CdtDtTm");//RNCTIME
		String clstime = mo.getRequestParameter("Document_FIToFICstmrCdtTrf_CdtTrfTxInf_SttlmTmReq_CLSTm");//CLSTIME
		// The array order SNDTIME, RNCTIME, CLSTIME is the precedence order; the loop index
		// doubles as the label selector, so reordering the array without reordering the branches
		// would attach the wrong prefix.
		String tag13C[] = {sndtime, rnctime, clstime};
		// the first settlement time present decides the 13C value
		for(int i=0; i<tag13C.length; i++){	
			// Null and empty both count as absent. Example: sndtime "" and rnctime "X" skip index
			// 0 and match index 1, giving "/RNCTIME/X", and the break means clstime is never
			// looked at. If all three are absent, tag13CValue stays null.
			if(tag13C[i] != null && !"".equals(tag13C[i])){
				if(i == 0){
					// The prefix and the raw time are joined with no separator or trimming, so
					// whatever text the parameter holds, including spaces, ends up after the
					// label.
					this.tag13CValue = new StringBuilder("/SNDTIME/").append(tag13C[i]).toString();//SNDTIME
					break;
				}else if(i == 1){
					this.tag13CValue = new StringBuilder("/RNCTIME/").append(tag13C[i]).toString();//RNCTIME
					break;
				}else if(i == 2){
					this.tag13CValue = new StringBuilder("/CLSTIME/").append(tag13C[i]).toString();//CLSTIME
					break;
				}
				
			}
		}
		// From here on every assignment stores the parameter result as returned, with no null or
		// empty check, unlike the tag13C block above.
		this.tag23BValue = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_LclInstrm_Prtry); 
		this.tag23EValue = mo.getRequestParameter(""); 
		this.tag26T = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Purp_Prtry);      
		this.tag32ADate = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		// Currency and amount are separate fields; nothing here checks that an amount has a
		// currency or that the two come from the same element.
		this.tag32ACurrency = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt_Ccy);
		this.tag32AAmount = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
		this.tag33BCurrency = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt_Ccy);
		this.tag33BAmount = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
		this.tag36Value = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_XchgRate);
		// The debtor account id and the debtor organisation BIC are read independently, so both,
		// either or neither may be set.
		this.tag50aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id);   
		this.tag50aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_OrgId_AnyBIC);
		this.tag50aName = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		this.tag50aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		this.tag50aCode = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_SchmeNm_Cd);
		this.tag50aCtryCode = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_Issr);
		// The private-id code, issuer and id are stored in three separate fields; callers that
		// need them together must combine them.
		this.tag50aIdentifier = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_Id);
		this.tag50aTwnNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_TwnNm);
		this.tag50aCtry = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_Ctry);
		this.tag50aBirthDt = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_BirthDt);
		this.tag50aCtryOfBirth = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_CtryOfBirth);
		this.tag50aCityOfBirth = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_CityOfBirth);
		
		// The agent's account, clearing ids, BIC, name and address are read independently; which
		// of them a consumer uses is decided outside this class.
		this.tag52aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgtAcct_Id); 
		this.tag52aPrtry = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Prtry); 
		this.tag52aMmbId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		this.tag52aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BICFI);
		this.tag52aName = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		this.tag52aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_PstlAdr_AdrLine);
		
		this.tag53aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgtAcct_Id);
		// tag53aIdentifier is read from the settlement-account key, not from an instructing-agent
		// key, so it can be set even when no reimbursement agent is present.
		this.tag53aIdentifier = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmAcct_Id);
		this.tag53aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BICFI);
		this.tag53aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		this.tag53aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine);
		
		this.tag54aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgtAcct_Id);
		this.tag54aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_BICFI);
		this.tag54aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_Nm);
		this.tag54aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine);
		
		this.tag55aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgtAcct_Id);
		this.tag55aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_BICFI);
		this.tag55aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_Nm);
		this.tag55aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine);
		
		// Like the debtor agent, this agent keeps its proprietary id and member id apart rather
		// than joining them.
		this.tag56aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1Acct_Id);
		this.tag56aPrtry = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_ClrSysMmbId_ClrSysId_Prtry);
		this.tag56aMmbId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_ClrSysMmbId_MmbId);
		this.tag56aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BICFI);
		this.tag56aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_IntrmyAgt1_FinInstnId_Nm);
		this.tag56aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_IntrmyAgt1_FinInstnId_PstlAdr_AdrLine);
		
		this.tag57aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgtAcct_Id);
		this.tag57aPrtry = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Prtry);
		this.tag57aMmbId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		this.tag57aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BICFI);
		this.tag57aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);
		this.tag57aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_PstlAdr_AdrLine);
		
		// The creditor fields follow the same pattern as the debtor ones but have no private-id or
		// birth-detail counterparts.
		this.tag59aId = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id);
		this.tag59aBIC = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Id_OrgId_AnyBIC);
		this.tag59aNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		this.tag59aAddr = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		this.tag59aTwnNm = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_TwnNm);
		this.tag59aCtry = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_Ctry);
		// The remittance text is stored as one string; any splitting into lines is left to the
		// consumer.
		this.tag70Value = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_RmtInf_Ustrd);
		// The charge-bearer value is kept exactly as read, with no mapping to another code set.
		this.tag71AValue = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
		this.tag71Value = mo.getRequestParameter("");
		this.tag72Value = mo.getRequestParameter("");
		// Regulatory-reporting detail is the last value read; the getters and setters that follow
		// only store and return the fields.
		this.tag77BValue = mo.getRequestParameter(Pacs008Constant.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_RgltryRptg_Dtls_Inf);
	}
	/**
	 * Getters return the stored reference as is, so a null from construction reaches the caller
	 * unchanged.
	 */
	public String getTag20Value() {
		return tag20Value;
	}

	public void setTag20Value(String tag20Value) {
		this.tag20Value = tag20Value;
	}

	/**
	 * Returns a labelled value such as "/SNDTIME/X" when the constructor found a settlement time,
	 * or null when none of the three was present or the default constructor was used.
	 */
	public String getTag13CValue() {
		return tag13CValue;
	}

	/**
	 * Stores the string as given, without adding any of the labels the constructor adds, so a
	 * caller expecting the "/LABEL/value" form must build it itself. The parameter name differs
	 * from the field only in case, which is why the assignment needs no this.
	 */
	public void setTag13CValue(String tag13cValue) {
		tag13CValue = tag13cValue;
	}

	public String getTag23BValue() {
		return tag23BValue;
	}

	/**
	 * As with the other setters whose parameter differs from the field only in case, renaming the
	 * parameter to match the field exactly would turn the assignment into a self-assignment unless
	 * this. is added.
	 */
	public void setTag23BValue(String tag23bValue) {
		tag23BValue = tag23bValue;
	}

	public String getTag23EValue() {
		return tag23EValue;
	}

	public void setTag23EValue(String tag23eValue) {
		tag23EValue = tag23eValue;
	}

	public String getTag26T() {
		return tag26T;
	}

	public void setTag26T(String tag26t) {
		tag26T = tag26t;
	}

	public String getTag32ADate() {
		return tag32ADate;
	}

	/**
	 * Any text is accepted; no date format is checked, either here or in the constructor.
	 */
	public void setTag32ADate(String tag32aDate) {
		tag32ADate = tag32aDate;
	}

	public String getTag32ACurrency() {
		return tag32ACurrency;
	}

	public void setTag32ACurrency(String tag32aCurrency) {
		tag32ACurrency = tag32aCurrency;
	}

	public String getTag32AAmount() {
		return tag32AAmount;
	}

	/**
	 * The amount stays a string, so no decimal-separator or scale rules are applied here.
	 */
	public void setTag32AAmount(String tag32aAmount) {
		tag32AAmount = tag32aAmount;
	}

	public String getTag33BCurrency() {
		return tag33BCurrency;
	}

	public void setTag33BCurrency(String tag33bCurrency) {
		tag33BCurrency = tag33bCurrency;
	}

	public String getTag33BAmount() {
		return tag33BAmount;
	}

	public void setTag33BAmount(String tag33bAmount) {
		tag33BAmount = tag33bAmount;
	}

	public String getTag36Value() {
		return tag36Value;
	}

	/**
	 * The exchange rate is stored as text; callers that compute with it must parse it themselves.
	 */
	public void setTag36Value(String tag36Value) {
		this.tag36Value = tag36Value;
	}

	public String getTag50aId() {
		return tag50aId;
	}

	public void setTag50aId(String tag50aId) {
		this.tag50aId = tag50aId;
	}

	public String getTag50aBIC() {
		return tag50aBIC;
	}

	public void setTag50aBIC(String tag50aBIC) {
		this.tag50aBIC = tag50aBIC;
	}

	public String getTag50aName() {
		return tag50aName;
	}

	public void setTag50aName(String tag50aName) {
		this.tag50aName = tag50aName;
	}

	public String getTag50aAddr() {
		return tag50aAddr;
	}

	public void setTag50aAddr(String tag50aAddr) {
		this.tag50aAddr = tag50aAddr;
	}

	public String getTag50aCode() {
		return tag50aCode;
	}

	public void setTag50aCode(String tag50aCode) {
		this.tag50aCode = tag50aCode;
	}

	public String getTag50aCtryCode() {
		return tag50aCtryCode;
	}

	public void setTag50aCtryCode(String tag50aCtryCode) {
		this.tag50aCtryCode = tag50aCtryCode;
	}


	public String getTag50aIdentifier() {
		return tag50aIdentifier;
	}

	public void setTag50aIdentifier(String tag50aIdentifier) {
		this.tag50aIdentifier = tag50aIdentifier;
	}

	public String getTag50aTwnNm() {
		return tag50aTwnNm;
	}

	public void setTag50aTwnNm(String tag50aTwnNm) {
		this.tag50aTwnNm = tag50aTwnNm;
	}

	public String getTag50aCtry() {
		return tag50aCtry;
	}

	public void setTag50aCtry(String tag50aCtry) {
		this.tag50aCtry = tag50aCtry;
	}

	public String getTag50aBirthDt() {
		return tag50aBirthDt;
	}

	/**
	 * Stored as text with no date parsing, like the settlement date.
	 */
	public void setTag50aBirthDt(String tag50aBirthDt) {
		this.tag50aBirthDt = tag50aBirthDt;
	}

	public String getTag50aCtryOfBirth() {
		return tag50aCtryOfBirth;
	}

	public void setTag50aCtryOfBirth(String tag50aCtryOfBirth) {
		this.tag50aCtryOfBirth = tag50aCtryOfBirth;
	}

	public String getTag50aCityOfBirth() {
		return tag50aCityOfBirth;
	}

	public void setTag50aCityOfBirth(String tag50aCityOfBirth) {
		this.tag50aCityOfBirth = tag50aCityOfBirth;
	}

	public String getTag52aId() {
		return tag52aId;
	}

	public void setTag52aId(String tag52aId) {
		this.tag52aId = tag52aId;
	}

	public String getTag52aPrtry() {
		return tag52aPrtry;
	}

	public void setTag52aPrtry(String tag52aPrtry) {
		this.tag52aPrtry = tag52aPrtry;
	}

	public String getTag52aMmbId() {
		return tag52aMmbId;
	}

	public void setTag52aMmbId(String tag52aMmbId) {
		this.tag52aMmbId = tag52aMmbId;
	}

	public String getTag52aBIC() {
		return tag52aBIC;
	}

	public void setTag52aBIC(String tag52aBIC) {
		this.tag52aBIC = tag52aBIC;
	}

	public String getTag52aName() {
		return tag52aName;
	}

	public void setTag52aName(String tag52aName) {
		this.tag52aName = tag52aName;
	}

	public String getTag52aAddr() {
		return tag52aAddr;
	}

	/**
	 * Overwrites only the address line; the agent's BIC and name are left as they were.
	 */
	public void setTag52aAddr(String tag52aAddr) {
		this.tag52aAddr = tag52aAddr;
	}

	public String getTag53aId() {
		return tag53aId;
	}

	public void setTag53aId(String tag53aId) {
		this.tag53aId = tag53aId;
	}

	public String getTag53aIdentifier() {
		return tag53aIdentifier;
	}

	public void setTag53aIdentifier(String tag53aIdentifier) {
		this.tag53aIdentifier = tag53aIdentifier;
	}

	public String getTag53aBIC() {
		return tag53aBIC;
	}

	public void setTag53aBIC(String tag53aBIC) {
		this.tag53aBIC = tag53aBIC;
	}

	public String getTag53aNm() {
		return tag53aNm;
	}

	public void setTag53aNm(String tag53aNm) {
		this.tag53aNm = tag53aNm;
	}

	public String getTag53aAddr() {
		return tag53aAddr;
	}

	/**
	 * Replacing a tag53a value affects only this entity, even though the constructor fills these
	 * fields from the shared group header.
	 */
	public void setTag53aAddr(String tag53aAddr) {
		this.tag53aAddr = tag53aAddr;
	}

	public String getTag54aId() {
		return tag54aId;
	}

	public void setTag54aId(String tag54aId) {
		this.tag54aId = tag54aId;
	}

	public String getTag54aBIC() {
		return tag54aBIC;
	}

	public void setTag54aBIC(String tag54aBIC) {
		this.tag54aBIC = tag54aBIC;
	}

	public String getTag54aNm() {
		return tag54aNm;
	}

	public void setTag54aNm(String tag54aNm) {
		this.tag54aNm = tag54aNm;
	}

	public String getTag54aAddr() {
		return tag54aAddr;
	}

	public void setTag54aAddr(String tag54aAddr) {
		this.tag54aAddr = tag54aAddr;
	}

	public String getTag55aId() {
		return tag55aId;
	}

	public void setTag55aId(String tag55aId) {
		this.tag55aId = tag55aId;
	}

	public String getTag55aBIC() {
		return tag55aBIC;
	}

	public void setTag55aBIC(String tag55aBIC) {
		this.tag55aBIC = tag55aBIC;
	}

	public String getTag55aNm() {
		return tag55aNm;
	}

	public void setTag55aNm(String tag55aNm) {
		this.tag55aNm = tag55aNm;
	}

	public String getTag55aAddr() {
		return tag55aAddr;
	}

	public void setTag55aAddr(String tag55aAddr) {
		this.tag55aAddr = tag55aAddr;
	}

	public String getTag56aId() {
		return tag56aId;
	}

	public void setTag56aId(String tag56aId) {
		this.tag56aId = tag56aId;
	}

	public String getTag56aPrtry() {
		return tag56aPrtry;
	}

	/**
	 * The proprietary id and member id have separate setters, so updating one leaves the other
	 * unchanged.
	 */
	public void setTag56aPrtry(String tag56aPrtry) {
		this.tag56aPrtry = tag56aPrtry;
	}

	public String getTag56aMmbId() {
		return tag56aMmbId;
	}

	public void setTag56aMmbId(String tag56aMmbId) {
		this.tag56aMmbId = tag56aMmbId;
	}

	public String getTag56aBIC() {
		return tag56aBIC;
	}

	public void setTag56aBIC(String tag56aBIC) {
		this.tag56aBIC = tag56aBIC;
	}

	public String getTag56aNm() {
		return tag56aNm;
	}

	public void setTag56aNm(String tag56aNm) {
		this.tag56aNm = tag56aNm;
	}

	public String getTag56aAddr() {
		return tag56aAddr;
	}

	public void setTag56aAddr(String tag56aAddr) {
		this.tag56aAddr = tag56aAddr;
	}

	public String getTag57aId() {
		return tag57aId;
	}

	public void setTag57aId(String tag57aId) {
		this.tag57aId = tag57aId;
	}

	public String getTag57aPrtry() {
		return tag57aPrtry;
	}

	public void setTag57aPrtry(String tag57aPrtry) {
		this.tag57aPrtry = tag57aPrtry;
	}

	public String getTag57aMmbId() {
		return tag57aMmbId;
	}

	public void setTag57aMmbId(String tag57aMmbId) {
		this.tag57aMmbId = tag57aMmbId;
	}

	public String getTag57aBIC() {
		return tag57aBIC;
	}

	public void setTag57aBIC(String tag57aBIC) {
		this.tag57aBIC = tag57aBIC;
	}

	public String getTag57aNm() {
		return tag57aNm;
	}

	public void setTag57aNm(String tag57aNm) {
		this.tag57aNm = tag57aNm;
	}

	public String getTag57aAddr() {
		return tag57aAddr;
	}

	/**
	 * Overwrites only the creditor-agent address line; the other tag57a fields are unaffected.
	 */
	public void setTag57aAddr(String tag57aAddr) {
		this.tag57aAddr = tag57aAddr;
	}

	public String getTag59aId() {
		return tag59aId;
	}

	public void setTag59aId(String tag59aId) {
		this.tag59aId = tag59aId;
	}

	public String getTag59aBIC() {
		return tag59aBIC;
	}

	public void setTag59aBIC(String tag59aBIC) {
		this.tag59aBIC = tag59aBIC;
	}

	public String getTag59aNm() {
		return tag59aNm;
	}

	public void setTag59aNm(String tag59aNm) {
		this.tag59aNm = tag59aNm;
	}

	public String getTag59aAddr() {
		return tag59aAddr;
	}

	public void setTag59aAddr(String tag59aAddr) {
		this.tag59aAddr = tag59aAddr;
	}

	public String getTag59aTwnNm() {
		return tag59aTwnNm;
	}

	public void setTag59aTwnNm(String tag59aTwnNm) {
		this.tag59aTwnNm = tag59aTwnNm;
	}

	public String getTag59aCtry() {
		return tag59aCtry;
	}

	/**
	 * The country is stored as given, with no length or code check.
	 */
	public void setTag59aCtry(String tag59aCtry) {
		this.tag59aCtry = tag59aCtry;
	}

	public String getTag70Value() {
		return tag70Value;
	}

	public void setTag70Value(String tag70Value) {
		this.tag70Value = tag70Value;
	}

	public String getTag71AValue() {
		return tag71AValue;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment reaches the field
	 * without this.
	 */
	public void setTag71AValue(String tag71aValue) {
		tag71AValue = tag71aValue;
	}

	public String getTag71Value() {
		return tag71Value;
	}

	public void setTag71Value(String tag71Value) {
		this.tag71Value = tag71Value;
	}

	public String getTag72Value() {
		return tag72Value;
	}

	public void setTag72Value(String tag72Value) {
		this.tag72Value = tag72Value;
	}

	public String getTag77BValue() {
		return tag77BValue;
	}

	/**
	 * The last setter follows the same case-only naming as setTag13CValue and stores the value
	 * unchanged.
	 */
	public void setTag77BValue(String tag77bValue) {
		tag77BValue = tag77bValue;
	}
	
	



}
