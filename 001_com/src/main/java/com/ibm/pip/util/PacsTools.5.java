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

/**
 * Builds an outgoing pacs.008.001.02 document from one incoming credit-transfer record. Values are
 * copied by path, a few fields are fixed, and outPutId chooses the member id and whether an
 * InstrForNxtAgt entry is appended.
 */
public class PacsTools {
	
	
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
}
