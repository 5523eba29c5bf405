package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;

/**
 * Supplies the field filter for pacs messages; StringFilter and setRequestParameterByFiltrate are
 * inherited from StringUtil.
 */
public class CommonUtils extends StringUtil{
	// Filters the characters matched by regEx out of the party, bank, account, address and
	// remittance fields of a pacs.008 message; where a primary field is empty its fallback is filtered.
	public static MsgObject filtratePacsEspecialChar008Sequence(MsgObject mo,String regEx){
		//int-bank-covering-agent-id
		String rem_agt_bank = "";
		// Each block reads one path and writes the filtered value back to that same path. No two
		// blocks touch the same path, so the blocks can be reordered without changing the result.
		rem_agt_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, StringFilter(rem_agt_bank,regEx));
		
		//remitting-agt-bank-name
		String rem_agt_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, StringFilter(rem_agt_bank_nm,regEx));
		
		//class-serial-num
		String cls_sn = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, StringFilter(cls_sn,regEx));
		
		//ben-name
		String ben_name = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, StringFilter(ben_name,regEx));
		
		//ben-act
		String ben_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		// The IBAN takes precedence. Othr_Id is read and filtered only when the IBAN is null or
		// empty. When an IBAN is present, Othr_Id is left exactly as received, even if it is also
		// filled.
		if(ben_act==null||"".equals(ben_act))
		{
			ben_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, StringFilter(ben_act,regEx));
		}
		else
		{
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, StringFilter(ben_act,regEx));
		}
		
		//ben-addr
		String ben_addr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, StringFilter(ben_addr,regEx));
		
		//rem-name
		String rem_name = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, StringFilter(rem_name,regEx));
		
		//rem-act
		String rem_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		// This uses the same IBAN-over-Othr_Id precedence as the creditor account, applied to the
		// debtor account.
		if(rem_act==null||"".equals(rem_act))
		{
			rem_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, StringFilter(rem_act,regEx));
		}
		else
		{
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, StringFilter(rem_act,regEx));
		}
		
		//rem-addr
		String rem_addr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, StringFilter(rem_addr,regEx));
		
		//ben-bank
		String ben_bank = "";
		// The group-header InstdAgt BIC wins, and the transaction-level CbtrAgt BIC is filtered
		// only when the header value is null or empty. "".equals(null) is false, so a null header
		// value falls through to the second test. Only one of the two paths is ever rewritten.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)==null)
		{
			ben_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC, StringFilter(ben_bank,regEx));
		}
		else{
			ben_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, StringFilter(ben_bank,regEx));
		}
		
		//benbank-code
		String benbankCode = "";
		// Header InstdAgt member id first, then the transaction-level CdtrAgt member id. Whichever
		// path is not chosen keeps its original text.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)==null)
		{
			benbankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode,regEx));
		}
		else{
			benbankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode,regEx));
		}
		
		//ben-bank-nm
		String ben_bank_nm = "";
		// This applies the same header-first rule to the instructed agent's name, falling back to
		// the CbtrAgt name path.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)==null)
		{
			ben_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm, StringFilter(ben_bank_nm,regEx));
		}
		else{
			ben_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, StringFilter(ben_bank_nm,regEx));
		}
		
		//rem-bank
		String rem_bank = "";
		// On the sending side, the group-header InstgAgt BIC takes precedence over the
		// transaction-level DbtrAgt BIC.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC)==null)
		{
			rem_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, StringFilter(rem_bank,regEx));
		}
		else{
			rem_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, StringFilter(rem_bank,regEx));
		}
		
		//rem-bank-code
		String rembankCode = "";
		// Header InstgAgt member id first, then the DbtrAgt member id. Only the chosen path is
		// filtered.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)==null)
		{
			rembankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode,regEx));
		}
		else{
			rembankCode = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode,regEx));
		}
		
		//rem-bank-nm
		String rem_bank_nm = "";
		// This applies the same header-first rule to the instructing agent's name, falling back to
		// the DbtrAgt name.
		if("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))||mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)==null)
		{
			rem_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, StringFilter(rem_bank_nm,regEx));
		}
		else{
			rem_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, StringFilter(rem_bank_nm,regEx));
		}
		//gpp-mid
		String gpp_mid = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// The group-header MsgId is filtered like any text field, so a message id containing
		// matched characters is changed in the message.
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, StringFilter(gpp_mid,regEx));
		
		//remark-to-ben
		String remark_to_ben = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, StringFilter(remark_to_ben,regEx));
		
		//ben-agt-bank
		String ben_agt_bank = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		// The first intermediary agent has no fallback; its BIC and name are filtered
		// unconditionally.
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, StringFilter(ben_agt_bank,regEx));
				
		//ben-agt-bank-nm
		String ben_agt_bank_nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, StringFilter(ben_agt_bank_nm,regEx));
		
		// The changes are made on mo itself. The returned reference is the same object that was
		// passed in.
		return mo;
	}

}
