package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs003Constant;
import java.util.Properties;

/**
 * The unqualified helpers used below (trim, setRequestParameter, setRequestParameterByAmount,
 * getValueDate) come from StringUtil.
 */
public class CommonUtils extends StringUtil {
  /**
   * Rewrites a pacs.003 direct debit in place. It captures every handled field into locals, resets
   * the request node, then writes each value back trimmed in a fixed order. It returns the same
   * instance it was given. A field not read here is not written back by this method.
   */
  public static MsgObject transferPacsMessageDebit003Sequence(MsgObject message) {
    //1.header取得
    //1.1外层
    String hd_MsgId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_MsgId);
    String hd_CreDtTm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm);
    String hd_NbOfTxs=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs);
    String hd_IntrBkSttlmDt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_IntrBkSttlmDt);
    String hd_SttlmMtd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_SttlmMtd);
    //1.2InstgRmbrsmntAgt
    String hd_Prtry=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_ClrSys_Prtry);
    String hd_InstgRmbrsmntAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
    String hd_InstgRmbrsmntAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
    
    //1.3Agt
    String hd_InstrPrty=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_PmtTpInf_InstrPrty);
    String hd_InstgAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC);
    String hd_InstgAgt_MmbId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
    String hd_InstgAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    String hd_InstgAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm);
    
    String hd_InstdAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC);
    String hd_InstdAgt_MmbId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
    String hd_InstdAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    String hd_InstdAgt_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm);
    
    //2.body取得
    //2.1外层
    String cf_InstrId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId);
    String cf_EndToEndId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_EndToEndId);
    
    String cf_TxId=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId);
    String cf_SvcLvl=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SvcLvl_Cd);
    String cf_IntrBkSttlmAmt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt);
    // The currency is read as the Ccy attribute of the settlement amount, by appending "/@Ccy" to
    // the amount path.
    String cf_IntrBkSttlmAmt_Ccy=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt+"/@Ccy");
    String cf_IntrBkSttlmDt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt);
    String cf_InstdAmt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstdAmt);
    String cf_ChrgBr=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr);
    
    String cf_IntrmyAgt1_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC);
    String cf_IntrmyAgt1_Nm=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm);
    // This literal path must stay identical to the one written further down. No constant covers
    // it, so the two strings are kept in step by hand.
    String cf_IntrmyAgt1_Id=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
    
    String cf_Dbtr_NM=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm);
    message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine);
    String cf_DbtrAcct=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id);
    
    String cf_DbtrAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC);
    String cf_DbtrAgt_ClrSysId_Cd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    
    String cf_CdtrAgt_BIC=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC);
    String cf_CbtrAgt_ClrSysId_Cd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
    
    String cf_Cdtr_NM=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm);
    String cf_Cdtr_AdrLine=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine);
    String cf_CdtrAcct=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id);
    
    String cf_Ustrd=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd);
    // The debtor address line is read into this local, and this is the value written back for it.
    String cf_DbtrAdrLine=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine);
    String cf_DbtrIBAN=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN);
    String cf_CdtrIBAN=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN);
    // The whole IntrmyAgt1 element is read here as one value, besides its BIC, Nm and Id children.
    String cf_IntrmyAgt1=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1");
    String cf_FinInstnIdCdtrAgt=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
    String cf_FinInstnIdDdtrAgt=message.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
    String Purp_Prtry=message.getRequestParameter("PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Purp/Prtry");
    // Every read must stay above this reset. The writes below use only the locals captured before
    // it, so a field read after this line would not carry its earlier value.
    message.resetRequestNode();
    //1.格式
    //1.1外层
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_MsgId, trim(hd_MsgId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm, trim(hd_CreDtTm));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
    //1.2InstgRmbrsmntAgt
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));
    //1.3Agt
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
    // The clearing system code is written before MmbId here, although MmbId was read first. The
    // write order, not the read order, decides what follows the reset.
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));
    
    //2.body设置
    //2.1外层
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId, trim(cf_InstrId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId, trim(cf_TxId));
    // Purp/Prtry is read last but written right after the payment ids, ahead of the service level.
    // This path must match the literal read path above.
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Purp/Prtry", trim(Purp_Prtry));
    
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
    
    // The "".equals test runs first and is null-safe, so a null currency reaches the null check
    // and falls to the plain write.
    if(!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy!=null){
    	Properties pro = new Properties();
    	pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
    	// With a currency, the amount is written through setRequestParameterByAmount with Ccy
    	// passed as a property. Without one, the else branch writes the bare amount with no
    	// currency attribute.
    	setRequestParameterByAmount(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt),pro);
    }else{
    	setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
    }
   
    // The settlement date is passed through getValueDate after trimming, unlike the other fields,
    // which are only trimmed.
    setRequestParameter(message,Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt,getValueDate(trim(cf_IntrBkSttlmDt)));
    // The instructed amount is written with trim only. No currency attribute is attached on this
    // path.
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstdAmt, trim(cf_InstdAmt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr, trim(cf_ChrgBr));
    // The IntrmyAgt1 element itself is written before its children, so the BIC, Nm and Id writes
    // that follow land under it.
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id", trim(cf_IntrmyAgt1_Id));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
    // The literal creditor agent MmbId path must match the one read above.
    setRequestParameter(message, "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt)); 
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
    
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
    setRequestParameter(message, Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));
    // The remittance text goes through message.setRequestParameter directly rather than the
    // inherited wrapper used for every other field.
    message.setRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd, trim(cf_Ustrd));
    return message;
  }
}
