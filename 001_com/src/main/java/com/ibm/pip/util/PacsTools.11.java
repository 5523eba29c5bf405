package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.swift.prowidesoftware.swift.model.SwiftMessage;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Static helpers with no fields; all work is done on the arguments.
 */
public class PacsTools {

	/*
	 * Maps the SWIFT block 4 tag named by mapPath[0] onto request parameters
	 * and XML fragments of a PACS payment message.
	 */
	public static MsgObject mappingStags(SwiftMessage sm, MsgObject newMo,
			String[] mapPath) {
		// swiftValue is null when block 4 has no such tag; only the 71F and 71G branches test for
		// that. Only mapPath[0] is read. Each branch compares it by equality with a different tag,
		// so at most one branch runs. The same newMo is changed in place and returned.
		String swiftValue = sm.getBlock4().getTagValue(mapPath[0]);
	    if ("13C".equals((String) mapPath[0])) {
	      if (swiftValue.indexOf("SNDTIME") != -1) {
	        // The value has the form "/CODE/time", with a seven-letter code between slashes.
	        // substring(9) drops those nine characters, so "/SNDTIME/1249+0100" gives "1249+0100".
	        // The checks are independent ifs, so each code found in the value writes its own
	        // field.
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/DbtDtTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("RNCTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmIndctn/CdtDtTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("TILTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/TillTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("FROTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/FrTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("REJTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/RjctTm", swiftValue.substring(9));
	      }
	      if (swiftValue.indexOf("CLSTIME") != -1) {
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmTmReq/CLSTm", swiftValue.substring(9));
	      }
	    }
	    
	    if ("23E".equals((String) mapPath[0])) {
	      // 23E can repeat, so all occurrences are read here rather than the single swiftValue.
	      String[] tag23EValues = sm.getBlock4().getTagValues("23E");
	      List<String> tempList = Arrays.asList(tag23EValues);
	      // Overlap stays off for every 23E write. It is set back to true after the try, also when
	      // an exception was caught.
	      newMo.setOverlap(false);
	      
	      try {
	        // contains matches whole values only. These codes are found only when the 23E value
	        // carries no extra text.
	        if (tempList.contains("SDVA")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd", "SDVA");
	        	
	        }
	        
	        // When both INTC and CORT are present, INTC becomes the category purpose and CORT goes
	        // to InstrForCdtrAgt instead. When only one of them is present, that one is the
	        // category purpose.
	        if ((tempList.contains("INTC")) && 
	          (tempList.contains("CORT"))) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "INTC");
	        	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>CORT</Cd></InstrForCdtrAgt>");
	        } else if (tempList.contains("INTC")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "INTC");
	        }
	        else if (tempList.contains("CORT")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/CtgyPurp/Cd", "CORT");
	        }

	        
	        for (int i = 0; i < tag23EValues.length; i++) {
	          // Each value needs at least four characters. A shorter one makes substring throw,
	          // and the catch below then ends the 23E handling. Codes processed before that point
	          // stay written.
	          if (("PHON".equals(tag23EValues[i].substring(0, 4))) || 
	            ("PHOB".equals(tag23EValues[i].substring(0, 4))) || 
	            ("PHOI".equals(tag23EValues[i].substring(0, 4))) || "TELE"
	            .equals(tag23EValues[i].substring(0, 4)) || "TELB"
	            .equals(tag23EValues[i].substring(0, 4)) || "TELI"
	            .equals(tag23EValues[i].substring(0, 4)) || "HOLD"
	            .equals(tag23EValues[i].substring(0, 4)) || "REPA"
	            .equals(tag23EValues[i].substring(0, 4))) {
	            // "PHOB/0123" gives Cd "PHOB" and InstrInf "0123"; character 4, the separator, is
	            // skipped. A bare four-letter code goes to the else branch.
	            if (tag23EValues[i].length() >= 5) {
	            	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>" + 
	                escapeXmlText(tag23EValues[i].substring(0, 4)) + "</Cd><InstrInf>" + escapeXmlText(tag23EValues[i].substring(5)) + "</InstrInf></InstrForCdtrAgt>");
	              
	            }
	            else {
	            	newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>" + 
	                escapeXmlText(tag23EValues[i]) + "</Cd></InstrForCdtrAgt>"); 
	            }
	          }
	          
	          // This is an exact match, so CHQB is taken only when it carries no extra text.
	          if ("CHQB".equals(tag23EValues[i])) {
	            
	            newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", "<InstrForCdtrAgt><Cd>CHQB</Cd></InstrForCdtrAgt>");
	          }
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	      newMo.setOverlap(true);
	    }
	    
	    if ("32A".equals((String) mapPath[0])) {
	    	Properties ccy;
	        // The layout is date, currency, amount, so "230615EUR1000,50" gives date "230615",
	        // currency "EUR" and amount "1000.50". The date is passed on as the six characters
	        // read, with no reformatting, and the decimal comma becomes a point.
	        String currency = swiftValue.substring(6, 9); // 截取币种
	        ccy = new Properties();
            ccy.setProperty("Ccy", currency);
            String valueDateString = swiftValue.substring(0, 6); // 截取起息日期
            String amount = swiftValue.substring(9).replace(",", "."); // 截取金额          
      	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt", valueDateString);
	        // The Ccy attribute and the amount text go to the same IntrBkSttlmAmt path through
	        // separate calls.
	        newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", ccy);
	        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt", amount);
	    }
	    
	    if ("33B".equals((String) mapPath[0])) {
	        String Ccy = swiftValue.substring(0, 3);
	        Properties ccy = new Properties();
            ccy.setProperty("Ccy", Ccy);
	        
        	// The currency is the first three characters and the rest is the amount, so "USD1000,"
        	// gives "USD" and "1000.".
        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", swiftValue.substring(3).replace(",", "."));
        	newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt", ccy);     
	    }
	    
	    if ("36".equals((String) mapPath[0])) {
	    	
	      // Only the decimal comma changes: "0,9123" becomes "0.9123".
	      newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate",swiftValue.replace(",","."));
	    }
	    
	    if ("50A".equals((String) mapPath[0])) {
	        String[] Swift50A = swiftValue.replaceAll("\r", "").split("\n");
	        // With a leading "/", line 0 holds the account (slash dropped) and line 1 the BIC.
	        // Otherwise line 0 is the BIC. Further lines are not read.
	        if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id",
	                Swift50A[0].substring(1));
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
	                Swift50A[1]);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC",
	                Swift50A[0]);
	        }
	      }
	    
	    if ("50F".equals((String)mapPath[0])){
	    	String[] swiftLineMsg = swiftValue.replaceAll("\r", "").split("\n");
	    	
	    	int lineNum = swiftLineMsg.length;
	    	// Precondition for the checks below: the first line is not empty. Unless it starts
	    	// with "/", it also has at least four characters, because substring throws otherwise
	    	// and nothing here catches it. A first line that matches none of the codes sets no
	    	// identification field, but the loop below still reads it.
	    	String identifier = "";
	    	//CHECK account, startswith "/"
	    	if("/".equals(swiftLineMsg[0].substring(0, 1))){
	    		
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", swiftLineMsg[0].substring(1));
	    		
	    	}
	    	
	    	//Check tag line 1, find the SchmeNmCd
	    	else if("ARNU".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		// Worked example: "CCPT/NL/123456" splits into ["CCPT", "NL", "123456"]. The
	    		// issuer "NL" is found at 5, x is 7, and the identifier starts after the slash at
	    		// 7, giving "123456". Everything after that slash is kept, so "NIDN/DE/12/34"
	    		// yields identifier "12/34". The line must have the form code/issuer/identifier.
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("CCPT".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("CUST".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		// Here the issuer spans two parts. "CUST/DE/ABC/998877" gives issuer "DE/ABC",
	    		// found at 5, so x is 11 and the identifier is "998877". The line must have the
	    		// form code/a/b/identifier.
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("DRLC".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("EMPL".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		String issuer = swiftLine1[1] + "/" + swiftLine1[2];
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", issuer);
	    		int x = swiftLineMsg[0].indexOf(issuer) + issuer.length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("NIDN".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("SOSE".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}else if("TXID".equals(swiftLineMsg[0].substring(0, 4))){
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", swiftLineMsg[0].substring(0, 4));
	    		String[] swiftLine1 = swiftLineMsg[0].split("/");
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);
	    		int x = swiftLineMsg[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
	    		identifier = swiftLineMsg[0].substring(x+1);
	    		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id", identifier);
	    	}
	    	
	    	int flag1 = 0;
	    	int flag3 = 0;
	    	String name = "";
	    	String town = "";
	    	
	    	// Every line goes through this loop, including the first, and each must have at least
	    	// two characters. The first line matches here only when it starts with a digit and
	    	// "/". Lines with any other prefix are skipped.
	    	for(int i = 0;lineNum > i;i++){
	    		if("1/".equals(swiftLineMsg[i].substring(0,2))){
	    			if(flag1 == 0){
	    				// Name lines are joined with "##", so "1/JOHN" then "1/SMITH" gives
	    				// "JOHN##SMITH". flag1 only marks whether the first part has been taken.
	    				name = name + swiftLineMsg[i].substring(2);
		    			flag1 ++;
	    			}
	    			else{
	    				name = name + "##" + swiftLineMsg[i].substring(2);
	    			}
	    		}else if("2/".equals(swiftLineMsg[i].substring(0,2))){
	    			String addr = swiftLineMsg[i].substring(2);
	    			// Overlap is off for this one AdrLine write only and is set back to true at
	    			// once.
	    			newMo.setOverlap(false);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", addr);
	    			newMo.setOverlap(true);
	    		}else if("3/".equals(swiftLineMsg[i].substring(0,2))){
	    			if(flag3 == 0){
	    				String country = swiftLineMsg[i].substring(2, 4);
	    				// The layout is "3/CC/TOWN": the country is characters 2 to 3 and the town
	    				// starts at 5. So "3/US/NEW YORK" gives "US" and "NEW YORK". The line
	    				// needs at least five characters.
	    				town = swiftLineMsg[i].substring(5);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/Ctry", country);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm", town);
	    				flag3++;
	    			}else{
	    				// Later "3/" lines are appended whole after the prefix, with their country
	    				// kept. TwnNm is then written again with the longer value, e.g. "NEW
	    				// YORK##US/QUEENS".
	    				town = town + "##" + swiftLineMsg[i].substring(2);
	    				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm", town);
	    			}
	    		}else if("4/".equals(swiftLineMsg[i].substring(0,2))){
	    			String birthday = swiftLineMsg[i].substring(2);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt", birthday);
	    		}else if("5/".equals(swiftLineMsg[i].substring(0,2))){
	    			String country = swiftLineMsg[i].substring(2, 4);
	    			// Same layout as "3/": "5/DE/BERLIN" gives country "DE" and city "BERLIN".
	    			String hometown = swiftLineMsg[i].substring(5);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth", country);
	    			newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth", hometown);
	    		}else if("6/".equals(swiftLineMsg[i].substring(0,2))){
	    			String[] swiftLine6 = swiftLineMsg[i].split("/");
	    			String issuer = swiftLine6[1] + "/" + swiftLine6[2];
	    			// "6/DE/ABC/998877" splits into ["6", "DE", "ABC", "998877"]. The issuer
	    			// "DE/ABC" is found at 2, x is 8, and the identifier starts at 9, giving
	    			// "998877". The entry is written under scheme code CUST.
	    			int x = swiftLineMsg[i].indexOf(issuer) + issuer.length();
		    		identifier = swiftLineMsg[i].substring(x+1);
		    		newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><SchmeNm><Cd>CUST</Cd></SchmeNm><Issr>" + escapeXmlText(issuer) + "</Issr><Id>" + escapeXmlText(identifier) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}else if("7/".equals(swiftLineMsg[i].substring(0,2))){
	    			String[] swiftLine7 = swiftLineMsg[i].split("/");
	    			// "7/DE/12345" gives issuer "DE" at 2, so x is 4 and the identifier from 5 is
	    			// "12345". It is written under scheme code NIDN.
	    			int x = swiftLineMsg[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
		    		identifier = swiftLineMsg[i].substring(x+1);
		    		newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><SchmeNm><Cd>NIDN</Cd></SchmeNm><Issr>" + escapeXmlText(swiftLine7[1]) + "</Issr><Id>" + escapeXmlText(identifier) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}else if("8/".equals(swiftLineMsg[i].substring(0,2))){
	    			newMo.setOverlap(false);
	    			try {
	    			  newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId", 
	    			    "<Othr><Id>" + escapeXmlText(swiftLineMsg[i].substring(2)) + "</Id></Othr>");
	    			}
	    			catch (Exception e) {
	    			  e.printStackTrace();
	    			}
	    			newMo.setOverlap(true);
	    		}
	    	}
	    	// This is written once, after the loop, so Dbtr/Nm is set even when no "1/" line is
	    	// present.
	    	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", name);
	    	
	    }
	    
	    // With an account line, five lines are read: account, name and three address lines.
	    // Without one, four lines are read: name and three address lines. The value must have at
	    // least that many lines; further lines are not read.
	    if ("50K".equals((String) mapPath[0])) {
	        String[] Swift52K = swiftValue.replaceAll("\r", "").split("\n");
	        if (Swift52K[0].startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id", 
	                Swift52K[0].substring(1));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift52K[1]);
	        	newMo.setOverlap(false);
	        	
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[2]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[3]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[4]);
	        	newMo.setOverlap(true);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm", Swift52K[0]);
	        	newMo.setOverlap(false);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[1]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[2]);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine", Swift52K[3]);
	        	newMo.setOverlap(true);
	        }
	      }
	    
	    
	    if ("52A".equals((String) mapPath[0])) {
	        String[] Swift52A = swiftValue.replaceAll("\r", "").split("\n");
	        // "//" must be tested before "/", since any "//" value also starts with "/".
	        // "//CP1234" gives clearing system "CP" from characters 2 to 3 and member id "1234".
	        // This form needs a second line holding the BIC.
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
	                Swift52A[0].substring(2, 4));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
	                Swift52A[0].substring(4));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[1]);
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id", 
	                Swift52A[0].substring(1));
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[1]);
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI", 
	                Swift52A[0]);
	        }
	      }
	    
		if ("52D".equals((String) mapPath[0])) {
			String[] Swift52D = swiftValue.replaceAll("\r", "").split("\n");
			if (Swift52D[0].startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift52D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift52D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
					                Swift52D[1]);
				 newMo.setOverlap(false);
				 // Every line from index 2 onward becomes an AdrLine, with no upper limit.
				 for(int i = 2;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			} else if (Swift52D[0].startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id", 
			                Swift52D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
			                Swift52D[1]);
				 newMo.setOverlap(false);
				 for(int i = 2;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm", 
			                Swift52D[0]);
				 newMo.setOverlap(false);
				 // Without an account line, the name is line 0 and the address starts at line 1.
				 for(int i = 1;i < Swift52D.length; i++){
					 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine",
								Swift52D[i]);
				 }
			}
		}
		
		if ("53A".equals((String) mapPath[0])) {
	        String[] Swift53A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	// A single-line value carries only the clearing code, so no BIC is written and
	        	// swiftValue is used as is.
	        	if(Swift53A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift53A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift53A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift53A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift53A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
			                Swift53A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift53A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		if ("53B".equals((String) mapPath[0])) {
	        String[] Swift53B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift53B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id", 
			                Swift53B[0].substring(1));
			        // The account here goes to SttlmAcct, not to InstgRmbrsmntAgtAcct as in 53A
			        // and 53D. The name line goes to InstgRmbrsmntAgt.
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		// Unlike 52D, which loops over however many lines exist, this reads the address from fixed
		// indices up to 4. The value must therefore have five lines. The plain form takes four
		// address lines; the other two forms take three.
		if ("53D".equals((String) mapPath[0])) {
			String[] Swift53D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift53D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift53D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
					                Swift53D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id", 
			                Swift53D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm", 
			                Swift53D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift53D[1]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift53D[4]));
				newMo.setOverlap(true);
			}
		}
		
		if ("54A".equals((String) mapPath[0])) {
	        String[] Swift54A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift54A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift54A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift54A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift54A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift54A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift54A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		
		if ("54B".equals((String) mapPath[0])) {
	        String[] Swift54B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift54B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		if ("54D".equals((String) mapPath[0])) {
			String[] Swift54D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift54D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift54D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
					                Swift54D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
					newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id", 
			                Swift54D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
					newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift54D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift54D[4]));
				 newMo.setOverlap(true);
			}
		}
		
		
		if ("55A".equals((String) mapPath[0])) {
	        String[] Swift55A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift55A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift55A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift55A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
			                Swift55A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift55A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
				            Swift55A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		if ("55B".equals((String) mapPath[0])) {
	        String[] Swift55B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift55B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		if ("55D".equals((String) mapPath[0])) {
			String[] Swift55D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift55D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift55D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
					                Swift55D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id", 
			                Swift55D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm", 
			                Swift55D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift55D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift55D[4]));
				 newMo.setOverlap(true);
			}
		}
		
		if ("56A".equals((String) mapPath[0])) {
	        String[] Swift56A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift56A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift56A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift56A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
			                Swift56A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift56A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
			                Swift56A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
				            Swift56A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		// A value that starts with neither "//" nor "/" writes nothing for 56C.
		if ("56C".equals((String) mapPath[0])) {
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
		                swiftValue.substring(1));
	        } 
		}
		
		if ("56D".equals((String) mapPath[0])) {
			String[] Swift56D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift56D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift56D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
					                Swift56D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
				 newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id", 
			                Swift56D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
			                Swift56D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
				 newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm", 
			                Swift56D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[1]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[2]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[3]));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine",
						 	changeNull2Space(Swift56D[4]));
					 newMo.setOverlap(true);
			}
		}
		
		if ("57A".equals((String) mapPath[0])) {
	        String[] Swift57A = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("//")) {
	        	if(Swift57A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift57A[0].substring(2, 4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift57A[0].substring(4));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
			                Swift57A[1]);
	        	}
	        } else if (swiftValue.startsWith("/")) {
	        	if(Swift57A.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57A[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
				            Swift57A[1]);
	        	}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI", 
		                swiftValue);
	        }
	      }
		
		
		if ("57B".equals((String) mapPath[0])) {
	        String[] Swift57B = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	if(Swift57B.length == 1){
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        	}else{
	        		newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57B[0].substring(1));
			        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57B[1]);
	        	}
	        }else{
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
		                swiftValue);
	        }
		}
		
		// As in 56C, a value that starts with neither "//" nor "/" writes nothing.
		if ("57C".equals((String) mapPath[0])) {
	        if (swiftValue.startsWith("//")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
		                swiftValue.substring(2, 4));
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
		                swiftValue.substring(4));
	        } else if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
		                swiftValue.substring(1));
	        } 
		}
		
		if ("57D".equals((String) mapPath[0])) {
			String[] Swift57D = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("//")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry", 
			                Swift57D[0].substring(2, 4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", 
			                Swift57D[0].substring(4));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
					                Swift57D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						 changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			} else if (swiftValue.startsWith("/")) {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id", 
			                Swift57D[0].substring(1));
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57D[1]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						 changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			} else {
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", 
			                Swift57D[0]);
				 newMo.setOverlap(false);
				 
				 newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
						changeNull2Space(Swift57D[1]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[2]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[3]));
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine",
							changeNull2Space(Swift57D[4]));
					newMo.setOverlap(true);
			}
		}
		
		//59A field
		if ("59A".equals((String) mapPath[0])) {
	        // A single line starting with "/" writes only the account. Otherwise line 1 is the
	        // BIC.
	        String[] Swift59A = swiftValue.replaceAll("\r", "").split("\n");
			if (swiftValue.startsWith("/")) {
				if(Swift59A.length ==1){
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
	                swiftValue.substring(1));
				}else{
					newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id",
			                Swift59A[0].substring(1));
		            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
		                Swift59A[1]);
				}
	        } else {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC",
	            swiftValue);
	        }
	      }
		
		//59 field
		if ("59".equals((String) mapPath[0])) {
			// With an account line, lines 0 to 4 are read; without one, lines 0 to 3. The value
			// must have at least that many lines.
			String[] Swift59 = swiftValue.replaceAll("\r", "").split("\n");
	        if (swiftValue.startsWith("/")) {
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id", 
	                Swift59[0].substring(1));
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", 
	                Swift59[1]);
	            newMo.setOverlap(false);
	            
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
	            changeNull2Space(Swift59[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[3]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[4]));
				newMo.setOverlap(true);
	        } else {
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", 
	                Swift59[0]);
	            newMo.setOverlap(false);
	            
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[1]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[2]));
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine",
						changeNull2Space(Swift59[3]));
				newMo.setOverlap(true);
	        }
	      }
		
		//59F field
	    if ("59F".equals((String) mapPath[0])) {
	    	String cdtrNm = "";
			String cdtrCtry = "";
			String townName = "";
			int flag1 = 0;
	    	int flag3 = 0;
	        String[] Swift1 = swiftValue.replaceAll("\r", "").split("\n");
	        for(int i = 0; i < Swift1.length; i++){
	        	// Any line starting with "/" is taken as the account. Lines such as "1/" do not
	        	// match, since they start with a digit.
	        	if (Swift1[i].startsWith("/")) {
	        	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id", Swift1[i].substring(1));
	        	}
	        	if (Swift1[i].startsWith("1/")) {
	        		if(flag1 == 0){
	     		        cdtrNm = cdtrNm.concat(Swift1[i].substring(2));
	       	    		flag1 = flag1 + 1;
	       	    	}else{
	       	    		cdtrNm = cdtrNm + "##" + Swift1[i].substring(2);
	       	    	}
	        	}
	        	if (Swift1[i].startsWith("2/")) {
	        		newMo.setOverlap(false);
	        	    newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine", Swift1[i].substring(2));
	        	    newMo.setOverlap(true);
	        	}
	        	if (Swift1[i].startsWith("3/")) {
	        		if(flag3 == 0){
	        			// The first "3/" line is accepted only with a "/" at index 4 and text
	        			// after it, as in "3/US/NEW YORK". A line that fails the test writes
	        			// nothing, and the next "3/" line is then tried as the first.
	        			if(Swift1[i].length() > 5 && "/".equals(Swift1[i].substring(4, 5))){
	        				cdtrCtry = Swift1[i].substring(2, 4);
	        				townName = townName.concat(Swift1[i].substring(5));
	           		    	flag3 = flag3 + 1;
	        			}
	       	    	}else{
	       	    		// As for the debtor, later "3/" lines are appended whole after "##".
	       	    		townName = townName + "##" + Swift1[i].substring(2);
	       	    	}
	        	    
	        	}
	        	// These three fields are written on every pass of the loop with the values
	        	// gathered so far, so the final pass carries the complete name, country and town.
	        	// With no "1/" or "3/" lines, they are written as empty strings.
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm", cdtrNm);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry", cdtrCtry);
	        	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm", townName);
	        }
	      }
	    
	    // Each line becomes its own Ustrd entry, in order.
	    if ("70".equals((String) mapPath[0])) {
			newMo.setOverlap(false);
			String[] value70sub = swiftValue.replaceAll("\r", "").split("\n"); 
			for(int i = 0;i < value70sub.length;i++){
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd", value70sub[i]);
			}
			newMo.setOverlap(true);
		}
		
		// Only BEN, OUR and SHA are mapped, to CRED, DEBT and SHAR. Any other value writes no
		// ChrgBr.
		if ("71A".equals((String) mapPath[0])) {
			if ("BEN".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "CRED");
	        } 
			
			if ("OUR".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "DEBT");
	        } 

			if ("SHA".equals(swiftValue) ) {
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr", "SHAR");
	        }
		}

	    if ("71F".equals((String) mapPath[0])) {
	    	Properties ccy;
	    	// This check covers a missing 71F tag, in which case nothing is written. The layout is
	    	// currency then amount, so "USD10,00" gives "USD" and "10.00". "Sender" is written as
	    	// literal Agt text.
	    	if(swiftValue != null){
	    		String currency = swiftValue.substring(0, 3); // 截取币种
		        ccy = new Properties();
	            ccy.setProperty("Ccy", currency);
		        String amount = swiftValue.substring(3).replace(",", "."); // 截取金额
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
	            newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
	            newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Sender");
	    	}
	    }
	    
	    if ("71G".equals((String) mapPath[0])) {
	    	Properties ccy;
	    	// Same layout as 71F, with Agt "Receiver". Both tags write to the same ChrgsInf paths.
	    	if(swiftValue != null){
	    		String currency = swiftValue.substring(0, 3); // 截取币种
		        ccy = new Properties();
	            ccy.setProperty("Ccy", currency);
		        String amount = swiftValue.substring(3).replace(",", "."); // 截取金额
		    	newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", amount);
		        newMo.setRequestAttrParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Amt", ccy);
		        newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgsInf/Agt", "Receiver");
	    	}
	    }
	    if ("72".equals((String) mapPath[0])) {
			String[] split = swiftValue.replaceAll("\r", "").split("\n");
			
			// Lines are joined with no separator. A continuation line "//RECEIPT" after "/ACC/PAY
			// ON" gives "/ACC/PAY ON//RECEIPT". After the "##" replacement, that becomes the
			// single text "PAY ON##RECEIPT" under code ACC.
			String totel72Value1String = "";
			for (int i = 0; i < split.length; i++) {      
				totel72Value1String += split[i];
			}
	    	// "//" continuation markers become "##" so that the split on "/" yields code/text pairs
	    	String[] tag72Value1Split = totel72Value1String.replaceAll("//", "##").split("/");
	    	newMo.setOverlap(false);

		     // Element 0 is the text before the first "/", so pairs start at index 1, with the
		     // code at 2i+1 and its text at 2i+2. Example: "/ACC/X/INT/Y" splits into ["", "ACC",
		     // "X", "INT", "Y"]. That has length 5, which gives two pairs: ACC with X and INT with
		     // Y.
		     for(int i = 0; i < tag72Value1Split.length / 2; i++){
		    	 
		    	 try{
		    		 // When the last code has no text, as in "/ACC/X/INT", the split has length 4
		    		 // and the loop runs twice. The second pass reads index 4, and the exception
		    		 // is caught here and printed. Only the ACC pair is written.
		    		 newMo.setXmlToRequest("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf", 
			            "<InstrForNxtAgt><Cd>" + escapeXmlText(tag72Value1Split[2 * i + 1]) + "</Cd><InstrInf>" + 
			            escapeXmlText(tag72Value1Split[2 * i + 2]) + "</InstrInf></InstrForNxtAgt>");
		    	 }catch (Exception e) {
		    		 e.printStackTrace();
		    	 		}
			}
		     newMo.setOverlap(true);
		}
	    if ("77B".equals(mapPath[0])) {
			newMo.setOverlap(false);
			String[] value77BSub = swiftValue.replaceAll("\r", "").split("\n"); 
			// Each line becomes its own Inf entry, in order.
			for(int i = 0;i < value77BSub.length;i++){
				newMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf", value77BSub[i]);
			}
			newMo.setOverlap(true);
			// No tag checks follow, so returning here gives the same result as falling through.
			return newMo;
		}
		    
	    return newMo;
	}

	/**
	 * Escapes text that is placed inside hand-built XML fragments. A null input is returned as
	 * null.
	 */
	private static String escapeXmlText(String value) {
		if (value == null) {
			return null;
		}
		// "&" is replaced first. If it were replaced later, it would turn the "&" of "&lt;" and
		// "&gt;" into "&amp;lt;" and "&amp;gt;". Example: "a<b&c" becomes "a&lt;b&amp;c". Quotes
		// are left unchanged, and every result here goes into element text, where quotes need no
		// escaping.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
}
