package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.swift.prowidesoftware.swift.model.SwiftBlock4;
import com.swift.prowidesoftware.swift.model.SwiftMessage;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Static helpers that copy fields of a parsed SWIFT message into a PACS.008 message object.
 * parserSwiftToPacs008 fills newMo in place and returns that same object. The message must carry
 * blocks 1, 2 and 4. Header offsets and most tag reads are unguarded, so a short header, a missing
 * line or a value in another layout throws out of the method and leaves newMo partly filled. Only
 * the XML fragment writes catch their exceptions. Sections run in tag order, so when several
 * options of one field are present (50A/50F/50K, 52A/52D, 59A/59/59F and so on), the later
 * option's writes come last.
 */
public class PacsTools {

    /**
     * Transform the source message (swift-sm) into the target message
     * (PACS008-newMo).
     */
    public static MsgObject parserSwiftToPacs008(SwiftMessage sm, MsgObject newMo) {
        
        /*
         * Block1
         */
        String block1Str = sm.getBlock1().getValue();
        
        /*
         * Block2
         */
        String block2Str = sm.getBlock2().getValue();
        
        // CreDtTm
        // (Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm)
        String outputTime_two = block2Str.substring(36, 46);
        // Block 2 must be at least 47 characters long. The reads here and below take fixed
        // positions up to index 46 and throw StringIndexOutOfBoundsException otherwise. The
        // creation time is the ten characters at positions 36 to 45, copied without reformatting.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm", outputTime_two);
        
        // BICFI_two
        // (Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI)
        String BICFI_two = block2Str.substring(14, 22) + block2Str.substring(23, 26);
        // This gives eleven characters: eight from positions 14 to 21 and three from 23 to 25,
        // skipping the character at 22. Block 2 feeds the instructing agent here, and block 1
        // below feeds the instructed agent.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
        
        // BICFI_one
        // (Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI)
        String BICFI_one = block1Str.substring(3, 11) + block1Str.substring(12, 15);
        // Same 8 + 3 layout as above, shifted to positions 3 to 10 and 12 to 14 and skipping 11.
        // Block 1 therefore needs at least 15 characters.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
        
        // SttlmPrty
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty)
        String priority_two = block2Str.substring(46, 47);
        // One character at position 46, passed through unchanged.
        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
        
        /*
         * Block4
         */
        SwiftBlock4 block4 = sm.getBlock4();
        
        // InstrId
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId)
        String tag20Value = block4.getTagValue("20");
        if (tag20Value != null) {
            // Tag 20 feeds three paths: InstrId, MsgId and TxId all get the same reference.
            // Without tag 20, none of them is set here.
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId", tag20Value); // Pickup from Tag 20
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/MsgId", tag20Value); // Pickup from Tag 20
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/TxId", tag20Value); // Pickup from Tag 20
        }
        
        // DbtDtTm,CdtDtTm,TillTm,FrTm,RjctTm,CLSTm
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn)
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq)
        String tag13CValue = block4.getTagValue("13C");
        if (tag13CValue != null) {
            // Each check looks for the code anywhere in the value. Every match writes everything
            // from index 9 on, which assumes a nine-character prefix such as "/SNDTIME/".
            // "/SNDTIME/1200+0100" gives "1200+0100". A matching value shorter than nine
            // characters throws.
            if (tag13CValue.indexOf("SNDTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/DbtDtTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("RNCTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/CdtDtTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("TILTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/TillTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("FROTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/FrTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("REJTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/RjctTm",
                        tag13CValue.substring(9));
            }
            if (tag13CValue.indexOf("CLSTIME") != -1) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/CLSTm",
                        tag13CValue.substring(9));
            }
        }
        
        // Prtry
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/LclInstrm/Prtry)
        String tag23BValue = block4.getTagValue("23B");
        if (tag23BValue != null) {
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/LclInstrm/Prtry",
                    tag23BValue);
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd ;
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd ;
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt ;
        String[] tag23EValues = block4.getTagValues("23E");
        if (tag23EValues != null) {
            // contains() compares whole values, so "SDVA" matches but "SDVA/..." does not.
            List<String> tempList = Arrays.asList(tag23EValues);
            
            // Overlap is switched off only around writes that may hit the same path more than
            // once: 23E, 50F 6/, 7/ and 8/ lines, 70, 72 and 77B. It is switched back on
            // afterwards. The rest of the method runs with it on, so every switch-off needs its
            // matching switch-on.
            newMo.setOverlap(false);
            
            try {
                if (tempList.contains("SDVA")) { // Get the Service Level
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd",
                            "SDVA");
                }
                
                // When both codes are present they go to two elements: INTC becomes the category
                // purpose and CORT an instruction for the creditor agent. With only one of them,
                // that one becomes the category purpose and no instruction element is added for
                // it.
                if (tempList.contains("INTC") && tempList.contains("CORT")) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                            "INTC");
                    newMo.setXmlToRequest(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                            "<InstrForCdtrAgt><Cd>CORT</Cd></InstrForCdtrAgt>");
                }
                else {
                    if (tempList.contains("INTC")) {
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                                "INTC");
                    }
                    else if (tempList.contains("CORT")) {
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd",
                                "CORT");
                    }
                }
                
                for (int i = 0; i < tag23EValues.length; i++) {
                    // Only the first four characters are compared, so "PHOB/123" and "PHOB" both
                    // match. Every 23E value needs at least four characters. A shorter one makes
                    // substring throw, the catch below prints it, and the remaining values are not
                    // processed. The service level and category purpose above are already written
                    // by then.
                    if ("PHON".equals(tag23EValues[i].substring(0, 4)) || "PHOB".equals(tag23EValues[i].substring(0, 4))
                            || "PHOI".equals(tag23EValues[i].substring(0, 4))
                            || "TELE".equals(tag23EValues[i].substring(0, 4))
                            || "TELB".equals(tag23EValues[i].substring(0, 4))
                            || "TELI".equals(tag23EValues[i].substring(0, 4))
                            || "HOLD".equals(tag23EValues[i].substring(0, 4))
                            || "REPA".equals(tag23EValues[i].substring(0, 4))) {
                        // Text after the code starts at index 5, skipping the separator.
                        // "PHOB/123456" gives Cd "PHOB" and InstrInf "123456". A value of exactly
                        // five characters, such as "HOLD/", gives an empty InstrInf.
                        if (tag23EValues[i].length() >= 5) {
                            newMo.setXmlToRequest(
                                    "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                    new StringBuilder("<InstrForCdtrAgt><Cd>").append(tag23EValues[i].substring(0, 4))
                                            .append("</Cd><InstrInf>").append(escapeXml(tag23EValues[i].substring(5))).append("</InstrInf></InstrForCdtrAgt>")
                                            .toString());
                        }
                        else {
                            // Here the value is exactly four characters and equals one of the
                            // codes above, so it goes into Cd without escaping.
                            newMo.setXmlToRequest(
                                    "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                    new StringBuilder("<InstrForCdtrAgt><Cd>").append(tag23EValues[i]).append("</Cd></InstrForCdtrAgt>").toString());
                        }
                        
                    }
                    // This is a whole-value match, unlike the prefix test above. "CHQB" followed
                    // by any text adds nothing.
                    if ("CHQB".equals(tag23EValues[i])) {
                        newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                                "<InstrForCdtrAgt><Cd>CHQB</Cd></InstrForCdtrAgt>");
                    }
                }
            }
            catch (Exception e) {
                // A failure in the 23E block is printed and swallowed, and the remaining tags are
                // still mapped.
                e.printStackTrace();
            }
            // This runs after the catch, so overlap is restored even when a 23E value threw.
            newMo.setOverlap(true);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp)
        String tag26TValue = block4.getTagValue("26T");
        if (tag26TValue != null) {
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", tag26TValue);
        }
        
        /*
         * Amt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt)
         */
        String tag32AValue = block4.getTagValue("32A");
        if (tag32AValue != null) {
            
            Properties ccy = new Properties();
            
            // 32A is read by fixed positions: six characters of date, three of currency, then the
            // amount. "230915EUR1234,56" gives date "230915", Ccy "EUR" and amount "1234.56". The
            // date is copied without reformatting, and a value shorter than nine characters
            // throws.
            String currency = tag32AValue.substring(6, 9);
            ccy.setProperty("Ccy", currency);
            String valueDateString = tag32AValue.substring(0, 6);
            String amount = tag32AValue.substring(9).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt", valueDateString);
            // The currency travels as a Ccy attribute on the amount element, carried in a
            // Properties object next to the value.
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", ccy);
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", amount);
        }
        
        /*
         * Amt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt)
         */
        String tag33BValue = block4.getTagValue("33B");
        if (tag33BValue != null) {
            // 33B has no date: the currency comes first, then the amount. "USD1000,00" gives Ccy
            // "USD" and amount "1000.00".
            String Ccy = tag33BValue.substring(0, 3);
            Properties ccy = new Properties();
            ccy.setProperty("Ccy", Ccy);
            
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt",
                    tag33BValue.substring(3).replace(",", "."));
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", ccy);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate)
        String tag36Value = block4.getTagValue("36");
        if (tag36Value != null) {
            // Only commas change: "0,9123" becomes "0.9123".
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate",
                    tag36Value.replace(",", "."));
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50AValue = block4.getTagValue("50A");
        if (tag50AValue != null) {
            // Carriage returns are dropped before splitting, so lines are cut on bare newlines
            // whatever the line endings. Every multi-line tag below uses the same split.
            String[] Swift50A = tag50AValue.replaceAll("\r", "").split("\n");
            
            // With a leading slash, line 0 is the account with the slash dropped and line 1 is the
            // BIC, so the value needs two lines. Without the slash, line 0 is the BIC and any
            // further lines are ignored.
            if (tag50AValue.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
                        Swift50A[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
                        Swift50A[1]);
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
                        Swift50A[0]);
            }
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50FValue = block4.getTagValue("50F");
        if (tag50FValue != null) {
            String[] swiftLineMsg = tag50FValue.replaceAll("\r", "").split("\n");
            int lineNum = swiftLineMsg.length;
            String identifier = "";
            
            // Only line 0 decides the identification branch: an account line starting with "/", or
            // one of the listed four-letter scheme codes. Line 0 needs at least four characters
            // unless it starts with "/", because substring(0, 4) is taken for each test. A line 0
            // matching none of these writes no account or identifier here.
            if ("/".equals(swiftLineMsg[0].substring(0, 1))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
                        swiftLineMsg[0].substring(1));
            }
            else if ("ARNU".equals(swiftLineMsg[0].substring(0, 4))) {
                // The scheme code is the first four characters of line 0.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                // The identifier is whatever follows the issuer and one separator. For
                // "ARNU/DE/12345" the split gives ["ARNU", "DE", "12345"]; indexOf("DE") is 5,
                // plus length 2 is 7, and substring(8) is "12345". Taking the rest of the line
                // keeps any further slashes inside the identifier. Line 0 with no issuer part
                // makes swiftLine1[1] throw.
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("CCPT".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("CUST".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                // For CUST, DRLC and EMPL the issuer spans two slash-separated parts. For
                // "CUST/DE/ABC/123" the issuer is "DE/ABC"; indexOf is 5, plus 6 is 11, and
                // substring(12) is "123". Fewer parts make the array read or the substring throw.
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("DRLC".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("EMPL".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                String Issuer = new StringBuilder(String.valueOf(swiftLine1[1])).append("/").append(swiftLine1[2])
                        .toString();
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        Issuer);
                int x = swiftLineMsg[0].indexOf(Issuer) + Issuer.length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("NIDN".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("SOSE".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            else if ("TXID".equals(swiftLineMsg[0].substring(0, 4))) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd",
                        swiftLineMsg[0].substring(0, 4));
                String[] swiftLine1 = swiftLineMsg[0].split("/");
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr",
                        swiftLine1[1]);
                int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
                identifier = swiftLineMsg[0].substring(x + 1);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id",
                        identifier);
            }
            
            // Each flag records whether the first line of its kind has been seen. The first line
            // starts the value and later ones are appended after "##".
            int flag1 = 0;
            int flag2 = 0;
            int flag3 = 0;
            String Name = "";
            String AdrLine = "";
            String TwnNm = "";
            
            // Every line, including line 0, is checked again for a numbered prefix. Each line must
            // have at least two characters or substring(0, 2) throws. Lines with no recognised
            // prefix are ignored here.
            for (int i = 0; lineNum > i; i++) {
                if ("1/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag1 == 0) {
                        // The whole joined value is written on each pass, so the last write for a
                        // path holds all of its lines. "1/ACME" then "1/TRADING" gives
                        // "ACME##TRADING".
                        Name = new StringBuilder(String.valueOf(Name)).append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Name);
                        flag1++;
                    }
                    else {
                        Name = new StringBuilder(String.valueOf(Name)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Name);
                    }
                }
                else if ("2/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag2 == 0) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                        flag2++;
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
                else if ("3/".equals(swiftLineMsg[i].substring(0, 2))) {
                    if (flag3 == 0) {
                        // The first 3/ line splits into a two-character country at positions 2 and
                        // 3 and a town from position 5, skipping the separator at 4. "3/US/NEW
                        // YORK" gives Ctry "US" and TwnNm "NEW YORK". The line needs at least five
                        // characters.
                        String DbtrCtry = swiftLineMsg[i].substring(2, 4);
                        TwnNm = swiftLineMsg[i].substring(5);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/Ctry",
                                DbtrCtry);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm",
                                TwnNm);
                        flag3++;
                    }
                    else {
                        // Later 3/ lines count as town continuation. Everything after "3/" is
                        // appended after "##", and no country is read from them.
                        TwnNm = new StringBuilder(String.valueOf(TwnNm)).append("##").append(swiftLineMsg[i].substring(2)).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm",
                                TwnNm);
                    }
                }
                else if ("4/".equals(swiftLineMsg[i].substring(0, 2))) {
                    // The birth date is copied as given, with no check or reformatting.
                    String DbtrDtOfBirth = swiftLineMsg[i].substring(2);
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt",
                            DbtrDtOfBirth);
                }
                else if ("5/".equals(swiftLineMsg[i].substring(0, 2))) {
                    // Same layout as the first 3/ line: "5/DE/BERLIN" gives country "DE" and city
                    // "BERLIN".
                    String DbtrBirthCountry = swiftLineMsg[i].substring(2, 4);
                    String DbtrBirthCity = swiftLineMsg[i].substring(5);
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth",
                            DbtrBirthCountry);
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth",
                            DbtrBirthCity);
                }
                else if ("6/".equals(swiftLineMsg[i].substring(0, 2))) {
                    String[] swiftLine6 = swiftLineMsg[i].split("/");
                    // 6/ lines add a CUST identification with a two-part issuer. "6/DE/ABC/123"
                    // splits to ["6", "DE", "ABC", "123"]. The issuer "DE/ABC" is found at 2, plus
                    // 6 is 8, and substring(9) is "123".
                    String Issuer = new StringBuilder(String.valueOf(swiftLine6[1])).append("/").append(swiftLine6[2])
                            .toString();
                    int x = swiftLineMsg[i].indexOf(Issuer) + Issuer.length();
                    identifier = swiftLineMsg[i].substring(x + 1);
                    // Each 6/, 7/ and 8/ line adds its own Othr fragment. Overlap is off only for
                    // that one write and is switched back on after the catch.
                    newMo.setOverlap(false);
                    try {
                        // Issuer and identifier come from message text and are spliced into a raw
                        // XML fragment, so they are escaped. The scheme code is a fixed literal.
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><SchmeNm><Cd>CUST</Cd></SchmeNm><Issr>").append(escapeXml(Issuer)).append("</Issr><Id>").append(escapeXml(identifier)).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
                else if ("7/".equals(swiftLineMsg[i].substring(0, 2))) {
                    String[] swiftLine7 = swiftLineMsg[i].split("/");
                    // 7/ lines carry a one-part issuer and add an NIDN identification. For
                    // "7/DE/123" the issuer is "DE", found at 2, plus 2 is 4, and substring(5) is
                    // "123".
                    int x = swiftLineMsg[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
                    identifier = swiftLineMsg[i].substring(x + 1);
                    newMo.setOverlap(false);
                    try {
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><SchmeNm><Cd>NIDN</Cd></SchmeNm><Issr>").append(escapeXml(swiftLine7[1])).append("</Issr><Id>").append(escapeXml(identifier)).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
                else if ("8/".equals(swiftLineMsg[i].substring(0, 2))) {
                    newMo.setOverlap(false);
                    try {
                        // 8/ lines add an identifier with no scheme or issuer. It is everything
                        // after "8/", escaped.
                        newMo.setXmlToRequest(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId",
                                new StringBuilder("<Othr><Id>").append(escapeXml(swiftLineMsg[i].substring(2))).append("</Id></Othr>").toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    newMo.setOverlap(true);
                }
            }
        }
        
        /*
         * Dbtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr)
         */
        String tag50KValue = block4.getTagValue("50K");
        if (tag50KValue != null) {
            String[] Swift50K = tag50KValue.replaceAll("\r", "").split("\n");
            
            // With a leading slash, line 0 is the account, line 1 the name and lines from 2 on the
            // address. Otherwise line 0 is the name and lines from 1 on the address. An account
            // line with no name line after it throws.
            if (Swift50K[0].startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", Swift50K[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift50K[1]);
                String AdrLine = "";
                // Address lines are joined with "##", and the joined value is written again on
                // every pass. For example, "ROAD 1" then "CITY" gives "ROAD 1##CITY".
                for (int i = 2; i < Swift50K.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift50K[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift50K.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift50K[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * DbtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI)
         */
        String tag52AValue = block4.getTagValue("52A");
        if (tag52AValue != null) {
            String[] Swift52A = tag52AValue.replaceAll("\r", "").split("\n");
            
            // The "//" test has to come before the "/" test, since every value starting with "//"
            // also starts with "/". The same order is kept for every agent tag below. Here the two
            // characters after "//" are the clearing system code and the rest of line 0 is the
            // member ID, so "//AB1234" gives "AB" and "1234". Line 1 must hold the BIC.
            if (tag52AValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift52A[0].substring(2, 4));
                
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift52A[0].substring(4));
                
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[1]);
            }
            else if (tag52AValue.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id",
                        Swift52A[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[1]);
            }
            else {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI",
                        Swift52A[0]);
            }
        }
        
        /*
         * DbtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm)
         */
        String tag52DValue = block4.getTagValue("52D");
        if (tag52DValue != null) {
            String[] Swift52D = tag52DValue.replaceAll("\r", "").split("\n");
            
            // For the party-with-name option, line 0 holds either the "//" code or the "/"
            // account, line 1 is the name, and lines from 2 on are the address. Both prefixed
            // forms need a second line or Swift52D[1] throws.
            if (Swift52D[0].startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift52D[0].substring(2, 4));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift52D[0].substring(4));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[1]);
                String AdrLine = "";
                // Address lines are joined with "##", and the whole joined value is written again
                // on every pass. A value with no address lines writes no AdrLine.
                for (int i = 2; i < Swift52D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (Swift52D[0].startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id",
                        Swift52D[0].substring(1));
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift52D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                // With no prefix, the name is line 0 and the address starts at line 1.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm",
                        Swift52D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift52D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift52D[i]).toString();
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag53AValue = block4.getTagValue("53A");
        if (tag53AValue != null) {
            String[] Swift53A = tag53AValue.replaceAll("\r", "").split("\n");
            
            if (tag53AValue.startsWith("//")) {
                // The single-line form carries only the clearing code and member ID, and the BIC
                // line is read only in the multi-line branch. With one line, line 0 and the whole
                // value are the same text.
                if (Swift53A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag53AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag53AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift53A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift53A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI",
                            Swift53A[1]);
                }
            }
            else if (tag53AValue.startsWith("/")) {
                if (Swift53A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                            tag53AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                            Swift53A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI",
                            Swift53A[1]);
                }
            }
            else {
                // With no prefix, the whole value, not just line 0, is taken as the BIC.
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", tag53AValue);
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag53BValue = block4.getTagValue("53B");
        if (tag53BValue != null) {
            String[] Swift53B = tag53BValue.replaceAll("\r", "").split("\n");
            
            // Option B holds an account, a name, or both. A one-line "/" value sets only the
            // settlement account; a second line becomes the agent name. Without the slash, the
            // whole value is the name.
            if (tag53BValue.startsWith("/")) {
                if (Swift53B.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id",
                            tag53BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id",
                            Swift53B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                            Swift53B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                        tag53BValue);
            }
        }
        
        /*
         * SttlmInf/InstgRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag53DValue = block4.getTagValue("53D");
        if (tag53DValue != null) {
            String[] Swift53D = tag53DValue.replaceAll("\r", "").split("\n");
            
            if (tag53DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift53D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift53D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", Swift53D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift53D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag53DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id",
                        Swift53D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", Swift53D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift53D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm",
                        Swift53D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift53D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift53D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag54AValue = block4.getTagValue("54A");
        if (tag54AValue != null) {
            String[] Swift54A = tag54AValue.replaceAll("\r", "").split("\n");
            
            if (tag54AValue.startsWith("//")) {
                if (Swift54A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag54AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag54AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift54A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift54A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift54A[1]);
                }
            }
            else if (tag54AValue.startsWith("/")) {
                if (Swift54A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            tag54AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            Swift54A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift54A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", tag54AValue);
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag54BValue = block4.getTagValue("54B");
        if (tag54BValue != null) {
            String[] Swift54B = tag54BValue.replaceAll("\r", "").split("\n");
            
            if (tag54BValue.startsWith("/")) {
                if (Swift54B.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            tag54BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                            Swift54B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                            Swift54B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                        tag54BValue);
            }
        }
        
        /*
         * SttlmInf/InstdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag54DValue = block4.getTagValue("54D");
        if (tag54DValue != null) {
            String[] Swift54D = tag54DValue.replaceAll("\r", "").split("\n");
            
            if (tag54DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift54D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift54D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", Swift54D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift54D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag54DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id",
                        Swift54D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", Swift54D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift54D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm",
                        Swift54D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift54D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift54D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI)
         */
        String tag55AValue = block4.getTagValue("55A");
        if (tag55AValue != null) {
            String[] Swift55A = tag55AValue.replaceAll("\r", "").split("\n");
            
            if (tag55AValue.startsWith("//")) {
                if (Swift55A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag55AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag55AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift55A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift55A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift55A[1]);
                }
            }
            else if (tag55AValue.startsWith("/")) {
                if (Swift55A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            tag55AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            Swift55A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI",
                            Swift55A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", tag55AValue);
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         */
        String tag55BValue = block4.getTagValue("55B");
        if (tag55BValue != null) {
            String[] Swift55B = tag55BValue.replaceAll("\r", "").split("\n");
            
            if (tag55BValue.startsWith("/")) {
                if (Swift55B.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            tag55BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                            Swift55B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                            Swift55B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                        tag55BValue);
            }
        }
        
        /*
         * SttlmInf/ThrdRmbrsmntAgt
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag55DValue = block4.getTagValue("55D");
        if (tag55DValue != null) {
            String[] Swift55D = tag55DValue.replaceAll("\r", "").split("\n");
            
            if (tag55DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift55D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift55D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", Swift55D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift55D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag55DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id",
                        Swift55D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", Swift55D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift55D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm",
                        Swift55D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift55D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift55D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI)
         */
        String tag56AValue = block4.getTagValue("56A");
        if (tag56AValue != null) {
            String[] Swift56A = tag56AValue.replaceAll("\r", "").split("\n");
            
            if (tag56AValue.startsWith("//")) {
                if (Swift56A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag56AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                            tag56AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift56A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                            Swift56A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI",
                            Swift56A[1]);
                }
            }
            else if (tag56AValue.startsWith("/")) {
                if (Swift56A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                            tag56AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                            Swift56A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI",
                            Swift56A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", tag56AValue);
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         */
        String tag56CValue = block4.getTagValue("56C");
        if (tag56CValue != null) {
            // Option C is read as a single line without splitting. A value with neither "//" nor
            // "/" writes nothing.
            if (tag56CValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        tag56CValue.substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                        tag56CValue.substring(4));
            }
            else if (tag56CValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                        tag56CValue.substring(1));
            }
        }
        
        /*
         * Intrmy
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine)
         */
        String tag56DValue = block4.getTagValue("56D");
        if (tag56DValue != null) {
            String[] Swift56D = tag56DValue.replaceAll("\r", "").split("\n");
            
            if (tag56DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift56D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId",
                        Swift56D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", Swift56D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift56D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag56DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id",
                        Swift56D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", Swift56D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift56D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm",
                        Swift56D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift56D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift56D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI)
         */
        String tag57AValue = block4.getTagValue("57A");
        if (tag57AValue != null) {
            String[] Swift57A = tag57AValue.replaceAll("\r", "").split("\n");
            if (tag57AValue.startsWith("//")) {
                if (Swift57A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            tag57AValue.substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                            tag57AValue.substring(4));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                            Swift57A[0].substring(2, 4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                            Swift57A[0].substring(4));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI",
                            Swift57A[1]);
                }
            }
            else if (tag57AValue.startsWith("/")) {
                if (Swift57A.length == 1) {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            tag57AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            Swift57A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI",
                            Swift57A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", tag57AValue);
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         */
        String tag57BValue = block4.getTagValue("57B");
        if (tag57BValue != null) {
            String[] Swift57B = tag57BValue.replaceAll("\r", "").split("\n");
            
            if (tag57BValue.startsWith("/")) {
                if (Swift57B.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            tag57BValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                            Swift57B[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                            Swift57B[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                        tag57BValue);
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         */
        String tag57CValue = block4.getTagValue("57C");
        if (tag57CValue != null) {
            // Same single-line rules as 56C: a value with neither prefix writes nothing.
            if (tag57CValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        tag57CValue.substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        tag57CValue.substring(4));
            }
            else if (tag57CValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                        tag57CValue.substring(1));
            }
        }
        
        /*
         * CdtrAgt
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine)
         */
        String tag57DValue = block4.getTagValue("57D");
        if (tag57DValue != null) {
            String[] Swift57D = tag57DValue.replaceAll("\r", "").split("\n");
            if (tag57DValue.startsWith("//")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry",
                        Swift57D[0].substring(2, 4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",
                        Swift57D[0].substring(4));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", Swift57D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift57D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else if (tag57DValue.startsWith("/")) {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id",
                        Swift57D[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", Swift57D[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift57D.length; i++) {
                    if (i == 2) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",
                        Swift57D[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift57D.length; i++) {
                    if (i == 1) {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = new StringBuilder(String.valueOf(AdrLine)).append("##").append(Swift57D[i]).toString();
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC)
         */
        String tag59AValue = block4.getTagValue("59A");
        if (tag59AValue != null) {
            String[] Swift59A = tag59AValue.replaceAll("\r", "").split("\n");
            
            // A slash-prefixed first line is the creditor account and line 1 the BIC. A single
            // slash line sets only the account. With no slash, the whole value is the BIC.
            if (tag59AValue.startsWith("/")) {
                if (Swift59A.length == 1) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            tag59AValue.substring(1));
                }
                else {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            Swift59A[0].substring(1));
                    newMo.setRequestParameter(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
                            Swift59A[1]);
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
                        tag59AValue);
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         */
        String tag59Value = block4.getTagValue("59");
        if (tag59Value != null) {
            String[] Swift59 = tag59Value.replaceAll("\r", "").split("\n");
            
            // Same layout as 50K: with a leading slash, the account is line 0, the name line 1 and
            // the address from line 2. Otherwise the name is line 0 and the address starts at line
            // 1. The slash form needs a second line.
            if (tag59Value.startsWith("/")) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                        Swift59[0].substring(1));
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Swift59[1]);
                String AdrLine = "";
                for (int i = 2; i < Swift59.length; i++) {
                    if (i == 2) {
                        AdrLine = AdrLine + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = AdrLine + "##" + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
            else {
                newMo.setRequestParameter(
                        "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm",
                        Swift59[0]);
                String AdrLine = "";
                for (int i = 1; i < Swift59.length; i++) {
                    if (i == 1) {
                        AdrLine = AdrLine + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                    else {
                        AdrLine = AdrLine + "##" + Swift59[i];
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                AdrLine);
                    }
                }
            }
        }
        
        /*
         * Cdtr
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry)
         * (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm)
         */
        String tag59FValue = block4.getTagValue("59F");
        if (tag59FValue != null) {
            // These are accumulators for the 59F lines. As in 50F, each flag marks whether the
            // first line of its numbered kind has been taken.
            String Cdtr = "";
            String PstlAdr_Ctry = "";
            String PstlAdr_TwnNm = "";
            String PstlAdr_AdrLine = "";
            int flag1 = 0;
            int flag2 = 0;
            int flag3 = 0;
            
            String[] Swift1 = tag59FValue.replaceAll("\r", "").split("\n");
            // Lines are tested with startsWith, so short lines do not throw. The tests are
            // independent ifs, so a line starting with "/" sets the account whatever its position.
            for (int i = 0; i < Swift1.length; i++) {
                
                if (Swift1[i].startsWith("/")) {
                    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
                            Swift1[i].substring(1));
                }
                
                if (Swift1[i].startsWith("1/")) {
                    if (flag1 == 0) {
                        Cdtr = Cdtr.concat(Swift1[i].substring(2));
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Cdtr);
                        flag1++;
                    }
                    else {
                        Cdtr = Cdtr + "##" + Swift1[i].substring(2);
                        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", Cdtr);
                    }
                }
                
                if (Swift1[i].startsWith("2/")) {
                    if (flag2 == 0) {
                        PstlAdr_AdrLine = PstlAdr_AdrLine + Swift1[i].substring(2);
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                PstlAdr_AdrLine);
                        flag2++;
                    }
                    else {
                        PstlAdr_AdrLine = PstlAdr_AdrLine + "##" + Swift1[i].substring(2);
                        newMo.setRequestParameter(
                                "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
                                PstlAdr_AdrLine);
                    }
                }
                
                if (Swift1[i].startsWith("3/")) {
                    if (flag3 == 0) {
                        // The first 3/ line is taken only when it is longer than five characters
                        // and has "/" at position 4. "3/US/PARIS" gives Ctry "US" and TwnNm
                        // "PARIS". A line failing either check leaves flag3 at 0, so the next 3/
                        // line is again treated as the first.
                        if (Swift1[i].length() > 5) {
                            if ("/".equals(Swift1[i].substring(4, 5))) {
                                PstlAdr_Ctry = Swift1[i].substring(2, 4);
                                PstlAdr_TwnNm = PstlAdr_TwnNm.concat(Swift1[i].substring(5));
                                flag3++;
                            }
                        }
                    }
                    else {
                        // Continuation lines append everything after "3/" to the town. They are
                        // not written here but by the two writes at the end of each pass.
                        PstlAdr_TwnNm = PstlAdr_TwnNm + "##" + Swift1[i].substring(2);
                    }
                }
                // Country and town are written on every pass, including passes before any 3/ line
                // has been seen. The final pass carries the full values.
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry",
                        PstlAdr_Ctry);
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm",
                        PstlAdr_TwnNm);
            }
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd (every line from
         * SWIFTMessage's 70)
         */
        String tag70Value = block4.getTagValue("70");
        if (tag70Value != null) {
            
            // Each line of 70 becomes its own Ustrd value, as the comment above says. Overlap
            // stays off for the whole loop.
            newMo.setOverlap(false);
            
            String[] value70sub = tag70Value.replaceAll("\r", "").split("\n");
            for (int i = 0; i < value70sub.length; i++) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd",
                        value70sub[i]);
            }
            
            newMo.setOverlap(true);
        }
        
        // (Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr)
        String tag71AValue = block4.getTagValue("71A");
        if (tag71AValue != null) {
            // The mapping is exact and case-sensitive: BEN to CRED, OUR to DEBT, SHA to SHAR. Any
            // other value leaves ChrgBr unset.
            if ("BEN".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "CRED");
            }
            if ("OUR".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "DEBT");
            }
            if ("SHA".equals(tag71AValue)) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "SHAR");
            }
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt (from
         * SWIFTMessage's 71F; Agt is "Sender")
         */
        String tag71FValue = block4.getTagValue("71F");
        if (tag71FValue != null) {
            Properties ccy = new Properties();
            // The currency is the first three characters and the rest is the amount, so "EUR10,50"
            // gives Ccy "EUR" and "10.50". The agent is the fixed text "Sender" here and
            // "Receiver" for 71G.
            String currency = tag71FValue.substring(0, 3);
            ccy.setProperty("Ccy", currency);
            String amount = tag71FValue.substring(3).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
            
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Sender");
        }
        
        /*
         * Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt (from
         * SWIFTMessage's 71G; Agt is "Receiver")
         */
        String tag71GValue = block4.getTagValue("71G");
        if (tag71GValue != null) {
            Properties ccy = new Properties();
            String currency = tag71GValue.substring(0, 3);
            ccy.setProperty("Ccy", currency);
            String amount = tag71GValue.substring(3).replace(",", ".");
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Receiver");
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt (from
        // SWIFTMessage's 72)
        String tag72Value = block4.getTagValue("72");
        if (tag72Value != null) {
            
            String[] split = tag72Value.replaceAll("\r", "").split("\n");
            String totel72Value1String = "";
            // Lines are concatenated with no separator, so a continuation line starting with "//"
            // lands right after the previous text. "/ACC/PAY\n//NOW" becomes "/ACC/PAY//NOW"
            // before the split below.
            for (int i = 0; i < split.length; i++) {
                totel72Value1String = totel72Value1String + split[i];
            }
            // Each "//" becomes "##" before splitting on "/", so continuation markers stay inside
            // the text instead of producing extra parts. "/ACC/PAY//NOW" becomes "/ACC/PAY##NOW"
            // and splits to ["", "ACC", "PAY##NOW"]. The leading empty part comes from the first
            // slash, and split() drops trailing empty parts.
            String[] tag72Value1Split = totel72Value1String.replaceAll("//", "##").split("/");
            // Overlap stays off for all the pairs. It is switched back on once, after the loop,
            // outside the per-pair try.
            newMo.setOverlap(false);
            // Parts are read in pairs after the leading empty one, with the code at 2i+1 and the
            // text at 2i+2. "/ACC/X/INS/Y" splits to five parts and 5 / 2 is 2, giving the pairs
            // (ACC, X) and (INS, Y). A code with no text after it, such as "/ACC", gives two
            // parts, so the read of index 2 throws. The catch prints it and the loop goes on.
            for (int i = 0; i < tag72Value1Split.length / 2; i++) {
                try {
                    newMo.setXmlToRequest(
                            "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf",
                            new StringBuilder("<InstrForNxtAgt><Cd>").append(escapeXml(tag72Value1Split[2 * i + 1])).append("</Cd><InstrInf>").append(escapeXml(tag72Value1Split[2 * i + 2])).append("</InstrInf></InstrForNxtAgt>").toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            newMo.setOverlap(true);
            
        }
        
        // Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf (from
        // SWIFTMessage's 77B)
        String tag77BValue = block4.getTagValue("77B");
        if (tag77BValue != null) {
            // Each line of 77B is written as one Inf value while overlap is off.
            newMo.setOverlap(false);
            String[] value77BSub = tag77BValue.replaceAll("\r", "").split("\n");
            for (int i = 0; i < value77BSub.length; i++) {
                newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf",
                        value77BSub[i]);
            }
            newMo.setOverlap(true);
        }
        
        return newMo;
    }
    
    /**
     * Replaces the five characters XML reserves in text and attributes with entity references, so
     * message text can be spliced into the fragments passed to setXmlToRequest. "A&B <x>" becomes
     * "A&amp;B &lt;x&gt;". Every other character, control characters included, passes through
     * unchanged, and a null value throws NullPointerException.
     */
    private static String escapeXml(String value) {
        // The builder starts at the input length and grows when entities make the result longer.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
