package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Static helpers that build PACS XML messages from extracted message fields; holds no state.
 */
public class PacsTools {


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

}
