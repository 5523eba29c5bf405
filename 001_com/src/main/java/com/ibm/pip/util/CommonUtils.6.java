package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import java.util.Properties;

/**
 * Static helpers that rebuild message objects; this class adds them on top of StringUtil.
 */
public class CommonUtils extends StringUtil {

	/**
	 * Description: For PACS009 messages only.
	 * Reads the fields of the message, resets the request node and writes
	 * them back trimmed in a fixed order.
	 */
	public static MsgObject transferPacsMessage009Sequence(MsgObject mo) {
		// Group header fields are read first, then the CdtTrfTxInf fields.
		String hd_MsgId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
		String hd_CreDtTm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_NbOfTxs);

		String hd_SttlmMtd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_SttlmMtd);

		String hd_Prtry = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);

		String hd_InstgRmbrsmntAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);

		String hd_InstgRmbrsmntAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);

		String hd_InstrPrty = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_PmtTpInf_InstrPrty);

		String hd_InstgAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);

		String hd_InstgAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		// This holds the instructing agent's ClrSysId code, not the whole agent. The same applies
		// to hd_InstdAgt for the instructed agent.
		String hd_InstgAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		String hd_InstdAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		
		
		
		/*****************************
		 *** 处理CdtTrfTxInf内的信息
		 *****************************/
		String cf_InstrId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);

		String cf_TxId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId);

		String cf_SvcLvl = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);

		String cf_IntrBkSttlmAmt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);

		// The currency is an attribute of the amount element, read by appending "/@Ccy" to the
		// amount path. It has to be captured here because the reset drops it together with the
		// element.
		String cf_IntrBkSttlmAmt_Ccy = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt
						+ "/@Ccy");
		/*******
		 * 取valueDate
		 */
		
		String cf_IntrBkSttlmDt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		
		String cf_InstdAmt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_InstdAmt);

		mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_ChrgBr);
				
	
		String cf_IntrmyAgt1_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		
		
		
		String cf_Dbtr_NM = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		String cf_Dbtr_AdrLine = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);

		String cf_DbtrAcct = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);

		String cf_DbtrAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
			String cf_DbtrAgt_Nm = mo
					.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);

				String cf_DbtrAgt_ClrSysId_Cd = mo
						.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);

			String cf_DbtrAgt_MmbId = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);

		String cf_CdtrAgt_BIC = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);

			// Holds the creditor agent's clearing system code and is written back under the same
			// constant.
			String cf_CbtrAgt_ClrSysId_Cd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_ClrSysId_Cd);

				
		String cf_Cdtr_NM = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		
		// These literal paths address the creditor as a financial institution. They are read
		// separately from the Cdtr_Nm constant and both are written back.
		String cf_Cdtr_NM1 = mo
		.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm");
		String cf_Cdtr_BIC = mo
		.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BIC");
		
		String cf_Cdtr_Cd = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_Cdtr_MmbId = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId);				
		String cf_Cdtr_AdrLine = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);

		String cf_CdtrAcct = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);

		// Holds the creditor agent's member id, written back under the same MmbId constant.
		String cf_CdtrAgt = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId);
		
		String cf_Nm = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);
		
		String cf_Id = mo
		.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_Id_Othr_Id);
		
		
		
		String cf_Ustrd = mo
				.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);
		// The three values from here on are read and written through literal paths rather than
		// Pacs009Constant entries. Both the read and the write must use the same string.
		String Purp_Prtry = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Purp/Prtry");
		
		String cf_InstrForCdtrAgt = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		String cf_InstrForNxtAgt = mo
						.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
		// Every field the rebuilt message needs must be read into a local above this reset,
		// because the reset empties the request node. A field not read above is not carried over,
		// and a read moved below this line sees only what has already been written back.
		mo.resetRequestNode();

		// From here the order of the calls sets the fixed order the fields are written back in. It
		// does not always match the read order; for example, the clearing system code is written
		// before the member id, and the purpose follows TxId. Move a call only if the new position
		// is the one wanted.
		setRequestParameter(mo,
				Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId,
				trim(hd_MsgId));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm,
				trim(hd_CreDtTm));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_NbOfTxs,
				trim(hd_NbOfTxs));

		setRequestParameter(mo,
				Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_SttlmMtd,
				trim(hd_SttlmMtd));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry,
				trim(hd_Prtry));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC,
				trim(hd_InstgRmbrsmntAgt_BIC));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm,
				trim(hd_InstgRmbrsmntAgt_Nm));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_PmtTpInf_InstrPrty,
				trim(hd_InstrPrty));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC,
				trim(hd_InstgAgt_BIC));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(hd_InstgAgt));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm,
				trim(hd_InstgAgt_Nm));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC,
				trim(hd_InstdAgt_BIC));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(hd_InstdAgt));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm,
				trim(hd_InstdAgt_Nm));
		// The transaction fields start here and follow all group header fields.
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId,
				trim(cf_InstrId));

		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId,
				trim(cf_EndToEndId));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId,
				trim(cf_TxId));
		setRequestParameter(mo,"PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Purp/Prtry",
				trim(Purp_Prtry));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd,
				trim(cf_SvcLvl));
		// The null check sits after "".equals, which is still correct because "".equals(null) is
		// false. A null or empty currency falls to the plain write, so the amount goes back
		// without a Ccy attribute.
		if(!"".equals(cf_IntrBkSttlmAmt_Ccy)&&cf_IntrBkSttlmAmt_Ccy!=null){
			// The properties carry the currency as the attribute for the amount element. The
			// currency is passed as read, untrimmed; only the amount is trimmed.
			Properties pro=new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo,
					Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt),pro);
		}else{
			setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt));
		}
			
		// The settlement date is trimmed first and then passed through getValueDate, so what is
		// written may differ from the value read.
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt,
				getValueDate(trim(cf_IntrBkSttlmDt)));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_InstdAmt,
				trim(cf_InstdAmt));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC,
				trim(cf_IntrmyAgt1_BIC));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm,
				trim(cf_IntrmyAgt1_Nm));
		
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm,
				trim(cf_Dbtr_NM));

		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine,
				trim(cf_Dbtr_AdrLine));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id,
				trim(cf_DbtrAcct));
			
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC,
				trim(cf_DbtrAgt));
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm,
				trim(cf_DbtrAgt_Nm));
			setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
					trim(cf_DbtrAgt_ClrSysId_Cd));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId,
				trim(cf_DbtrAgt_MmbId));

			
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC,
				trim(cf_CdtrAgt_BIC));

		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_ClrSysId_Cd,
				trim(cf_CbtrAgt_ClrSysId_Cd));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId,
				trim(cf_CdtrAgt));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm,
				trim(cf_Nm));
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_Id_Othr_Id,
				trim(cf_Id));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm,
				trim(cf_Cdtr_NM));
		// The literal Cdtr paths are written right after Cdtr_Nm, keeping the creditor name and
		// creditor institution fields together.
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm",
				trim(cf_Cdtr_NM1));
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BIC",
				trim(cf_Cdtr_BIC));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_ClrSysId_Cd,
				trim(cf_Cdtr_Cd));
		
		setRequestParameter(mo,Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId,
				trim(cf_Cdtr_MmbId));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine,
				trim(cf_Cdtr_AdrLine));

		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id,
				trim(cf_CdtrAcct));
		
		setRequestParameter(mo, Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd,
				trim(cf_Ustrd));
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf",
				trim(cf_InstrForCdtrAgt));
		
		setRequestParameter(mo, "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf",
				trim(cf_InstrForNxtAgt));

		// The returned object holds only the fields written since the reset.
		return mo;
	}	
	
}
