package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import java.util.Properties;

/**
 * The unqualified trim, setRequestParameter, setRequestParameterByAmount and getValueDate calls
 * come from a static context, so they resolve to static methods of this class or its StringUtil
 * superclass.
 */
public class CommonUtils extends StringUtil{

    /*
     * Reads the request parameters of a pacs.008 credit transfer, resets the
     * request node and writes the trimmed values back in a fixed sequence.
     */
    public static MsgObject transferPacsMessageDE008Sequence(
            MsgObject mo) {

                

        // Each field is captured into a local before anything is written, so the request can be
        // rebuilt from these values alone.
        String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
        String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
        String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
        String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
        String hd_SttlmMtd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
        String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
        String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
        String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
        String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
        String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
        String hd_InstgAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
        String hd_InstgAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);    
        String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
        String hd_InstdAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
        String hd_InstdAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);    
        String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
        String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
        String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
        String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
        String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
        // The currency is read from the Ccy attribute of the amount element by appending "/@Ccy"
        // to the amount path.
        String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt+"/@Ccy");
        String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
        String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
        String cf_ChrgBr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
        String cf_IntrmyAgt1_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
        String cf_IntrmyAgt1_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
        // Paths given as literals here must match the literals in the write calls below character
        // for character. Otherwise the value is read from one element and written to another.
        String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
        String cf_Dbtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
        mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
        String cf_DbtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
        String cf_DbtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);    
        String cf_DbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd); 
        String cf_DbtrAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
        String cf_CdtrAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
        String cf_CdtrAgt_Nm = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
        String cf_CbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
        String cf_Cdtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
        String cf_Cdtr_AdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
        String cf_CdtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
        String cf_Ustrd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
        String cf_InstrForNxtAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
        String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
        // This path is also read earlier into a discarded result; this is the read whose value is
        // written back.
        String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
        String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
        String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
        String cf_IntrmyAgt1 = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
        String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
        String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
        String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");
        // The node is reset only after every value above has been read into a local, since they
        // are the only copies kept across the rebuild. A new field read placed below this line
        // would miss the incoming value.
        mo.resetRequestNode();
        // The sequence of the calls from here on is the field order of the rebuilt request, so
        // moving a call reorders the output, not just the code. Header fields come first, then the
        // transaction fields.
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, trim(hd_MsgId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm, trim(hd_CreDtTm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
        // Within each agent, the clearing system code is written before the member id. The read
        // order above differs, and only this write order counts.
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, trim(cf_InstrId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId, trim(cf_TxId));
        // The purpose is written between the payment identifiers and the service level, which is
        // not where it was read.
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", trim(Purp_Prtry));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
        // Only a non-null, non-empty currency takes the attribute branch. The equals call comes
        // first but cannot throw, because "".equals(null) is false. The currency is passed as
        // read, without the trim applied to the amount.
        if((!"".equals(cf_IntrBkSttlmAmt_Ccy))&&(cf_IntrBkSttlmAmt_Ccy != null)){
            Properties pro = new Properties();    
            pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
            setRequestParameterByAmount(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt),pro);
        }
        else{
            // A null or empty currency writes the amount as a plain value, with no Ccy property
            // attached.
            setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
        }
        // The settlement date is the only field that goes through getValueDate after trimming,
        // rather than being written as the trimmed text.
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt, getValueDate(trim(cf_IntrBkSttlmDt)));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt, trim(cf_InstdAmt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr, trim(cf_ChrgBr));
        // The whole intermediary agent element is written before its BIC, name and other-id
        // children.
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id", trim(cf_IntrmyAgt1_Id));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, trim(cf_DbtrAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", trim(cf_CdtrAgt_Nm));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
        setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));
        // This field is written through the MsgObject itself, unlike every other field, which goes
        // through the inherited static helper that takes the message as its first argument.
        mo.setRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, trim(cf_Ustrd));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf" , trim(cf_InstrForCdtrAgt));
        setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf" , trim(cf_InstrForNxtAgt));
        
        // The same instance that was passed in is returned after being changed in place, so a
        // caller holding the argument already sees the rebuilt request.
        return mo;
}
}
;
