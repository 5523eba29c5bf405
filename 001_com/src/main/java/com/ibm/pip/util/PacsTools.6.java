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

public class PacsTools {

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
}
