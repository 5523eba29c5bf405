package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.model.SwiftBlock4;
import com.swift.prowidesoftware.swift.model.SwiftMessage;
import java.util.Properties;

public class PacsTools {

	/**
	 * Copies block 1 and block 4 fields of a 9xx message into mo and returns the same mo. Each tag
	 * is mapped only when present. Block 1 is always read, so sm must carry it.
	 */
	public static MsgObject mappingMT9xxtoPacs(SwiftMessage sm, MsgObject mo, String msgType) {	
		try{
			String block1Str = sm.getBlock1().getValue();
			// Block 1 holds the application and service ids in characters 0-2, then the
			// 12-character logical terminal address. Characters 3-10 give the 8-character BIC,
			// character 11 is the terminal code and is skipped, and characters 12-14 give the
			// branch. For "F01AAAABBCCXDDD..." this yields "AAAABBCCDDD".
			String BICFI_one = block1Str.substring(3,11) + block1Str.substring(12,15);
			mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/MsgRcpt/OrgId/Id/AnyBIC", BICFI_one);  
	           		
			
			//swift tags		
			String tagValue = null;
			String[] arr_SwiftTag = null;
			String identifier = "";
			String[] swiftLine1 = null;
			int lineNum = 0;
			String[] lineValue = null;
			int flag1 = 0;
			int flag2 = 0;
			int flag3 = 0;
			String name = "";
			String addr = "";
			String town = "";
			String birthday = "";
			String country = "";
			String hometown = "";
			String[] swift_59F_5 = null;
			int t = 0;
			int x = 0;
			
			SwiftBlock4 b4 = sm.getBlock4();			
			// The party and intermediary tags 50A, 50F, 50K, 56A and 56D are mapped only for 910.
			// Tags 20 onward are mapped for every type.
			if("910".equals(msgType)){
				//50A: 
				tagValue = b4.getTagValue("50A");
				if(tagValue != null){
					String[] value50ASplit = tagValue.replaceAll("\r", "").split("\n");		
					// The account-plus-BIC branch is taken only when the raw value contains CRLF.
					// The first line then loses its leading character, the "/" before the account.
					if(tagValue.indexOf("\r"+"\n")!=-1){
						//50A has two rows of data
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id", value50ASplit[0].substring(1));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",value50ASplit[1]);
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",value50ASplit[0]);
					}				
				}
				//50F
				tagValue = b4.getTagValue("50F");
				if(tagValue != null){
					arr_SwiftTag = tagValue.replaceAll("\r", "").split("\n");		
			     	lineNum = arr_SwiftTag.length;
					lineValue = arr_SwiftTag;
					// An empty first line makes substring(0,1) throw. A first line that does not
					// start with "/" and is shorter than 4 characters makes substring(0,4) throw.
					if("/".equals(lineValue[0].substring(0,1))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id", lineValue[0].substring(1));
					}else if("ARNU".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						// The identifier is everything after the separator that follows the
						// issuer, so any further slashes stay in it. For "NIDN/DE/12345", split
						// gives issuer "DE", indexOf is 5, x is 7, and the identifier is
						// substring(8) = "12345".
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("CCPT".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("CUST".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						// For these codes the issuer spans two segments. "CUST/DE/ABC/123" gives
						// issuer "DE/ABC" and identifier "123". The line needs at least three
						// slashes, or swiftLine1[2] throws.
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("DRLC".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("EMPL".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");
						String issuer = swiftLine1[1]+"/"+swiftLine1[2];
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", issuer);					    				
						x = lineValue[0].indexOf(issuer) + issuer.length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("NIDN".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("SOSE".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}else if("TXID".equals(lineValue[0].substring(0,4))){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd", lineValue[0].substring(0,4));	
						swiftLine1 = lineValue[0].split("/");				    				
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Issr", swiftLine1[1]);					    				
						x = lineValue[0].indexOf(swiftLine1[1]) + swiftLine1[1].length();
						identifier = lineValue[0].substring(x+1);
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/Othr/Id", identifier);				    			
					}
					// Every line of 50F, including the first, is classified by its two-character
					// prefix "1/" to "8/". A line shorter than 2 characters throws. Lines with
					// other prefixes are ignored.
					for(int i=0;lineNum>i;i++){
						if("1/".equals(lineValue[i].substring(0,2))){
					    	// The flags mark the first "1/", "2/" and "3/" line, so repeats are
					    	// joined with "##" and never start with it.
					    	if(flag1 == 0){
					    		name += lineValue[i].substring(2);
					    		flag1++;
					    	}else{
					    		name+=("##" + lineValue[i].substring(2));
					    	}
					    }else if("2/".equals(lineValue[i].substring(0,2))){
					    	if(flag2 == 0){
					    		addr += lineValue[i].substring(2);
					    		flag2++;
					    	}else{
					    		addr+=("##" + lineValue[i].substring(2));
					    	}
					    }else if("3/".equals(lineValue[i].substring(0,2))){
					    	if(flag3 == 0){
					    		// Country is the two characters after "3/", and the town starts
					    		// after the separator at index 4. "3/BE/BRUSSELS" gives "BE" and
					    		// "BRUSSELS". The line must be at least 5 characters long. Later
					    		// "3/" lines are appended to the town with "##" and rewrite TwnNm.
					    		country = lineValue[i].substring(2,4);
					    		town = lineValue[i].substring(5);
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/Ctry", country);					    				
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/TwnNm", town);					    			
					    		flag3++;
					    	}else{
					    		town+=("##" + lineValue[i].substring(2));
					    		mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/TwnNm", town);					
					    	}
					    }else if("4/".equals(lineValue[i].substring(0,2))){
							birthday = lineValue[i].substring(2);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt", birthday);
					    }else if("5/".equals(lineValue[i].substring(0,2))){
					    	// "5/BE/GENT" splits into ["5","BE","GENT"], giving country of birth
					    	// "BE" and city "GENT". This reuses the country variable that a "3/"
					    	// line may have set.
					    	swift_59F_5 = lineValue[i].split("/");
							country = swift_59F_5[1];
							hometown = swift_59F_5[2];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth", country);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth", hometown);
					    }else if("6/".equals(lineValue[i].substring(0,2))){
							String[] swiftLine6 = lineValue[i].split("/");
							// As with the "6/" codes in line 1, the issuer spans two segments.
							// "6/BE/ABC/123" gives issuer "BE/ABC", t = 2 + 6 = 8, and identifier
							// substring(9) = "123".
							String issuer = swiftLine6[1]+"/"+swiftLine6[2];
						    t = lineValue[i].indexOf(issuer) + issuer.length();
						    identifier = lineValue[i].substring(t+1);
						    // escape XML markup before embedding the values in the fragment
						    String xmlIssuer = issuer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						    String xmlIdentifier = identifier.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						    // The fragment is inserted with overlap turned off, and overlap is
						    // switched back on afterwards. The inner catch means a failed insert
						    // still reaches the restore and does not end the line loop.
						    mo.setOverlap(false);
							 try {
								mo.setXmlToRequest("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId",
										"<Othr>"+
									"<SchmeNm>"+
									"<Cd>CUST</Cd>"+
									"</SchmeNm>"+
									"<Issr>"+xmlIssuer+"</Issr>"+
									"<Id>"+xmlIdentifier+"</Id>"+
								    "</Othr>");
							} catch (Exception e) {
								e.printStackTrace();
							}
							mo.setOverlap(true);
						}else if("7/".equals(lineValue[i].substring(0,2))){
								String[] swiftLine7 = lineValue[i].split("/");
							    // Here the issuer is a single segment. "7/BE/123" gives issuer
							    // "BE", t = 4, and identifier "123".
							    t = lineValue[i].indexOf(swiftLine7[1]) + swiftLine7[1].length();
							    identifier = lineValue[i].substring(t+1);
							    // escape XML markup before embedding the values in the fragment
							    String xmlIssuer = swiftLine7[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							    String xmlIdentifier = identifier.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							    mo.setOverlap(false);
								 try {
									mo.setXmlToRequest("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/PrvtId",
											"<Othr>"+
										"<SchmeNm>"+
										"<Cd>NIDN</Cd>"+
										"</SchmeNm>"+
										"<Issr>"+xmlIssuer+"</Issr>"+
										"<Id>"+xmlIdentifier+"</Id>"+
									    "</Othr>");
								} catch (Exception e) {
									e.printStackTrace();
								}
								mo.setOverlap(true);
						}else if("8/".equals(lineValue[i].substring(0,2))){
							// escape XML markup before embedding the value in the fragment
							String xmlId = lineValue[i].substring(2).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
							mo.setOverlap(false);
							 try {
								 mo.setXmlToRequest("PMT_MSG/Document/FICdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Id/PrvtId",
									 "<Othr>"+
									 "<Id>"+xmlId+"</Id>"+
								 	 "</Othr>");
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 mo.setOverlap(true);
						}											
					}						  
					// Written once after the loop. When no "1/" or "2/" line occurred, these are
					// empty strings.
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", name);
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);   	    	              
				}			
				//50K
				tagValue = b4.getTagValue("50K");
				if(tagValue != null){
					String[] value50KSplit = tagValue.replaceAll("\r", "").split("\n");		
					// A leading "/" line is the account, and the name is then the next line, which
					// must exist or value50KSplit[1] throws. The remaining lines form the address
					// joined with "##". AdrLine is rewritten on each pass, so the last write holds
					// the full join.
					if(value50KSplit[0].startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id", value50KSplit[0].substring(1));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", value50KSplit[1]);
						// Reset because 50F may already have filled addr.
						addr = "";
						for(int i=2;i<value50KSplit.length;i++){
							if(i==2){
								addr += value50KSplit[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + value50KSplit[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}
						}					
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", value50KSplit[0]);
						addr = "";
						for(int i=1;i<value50KSplit.length;i++){
							if(i==1){
								addr += value50KSplit[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + value50KSplit[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
							}
						}
					}			
				}					
				//56A
				tagValue = b4.getTagValue("56A");
				if(tagValue != null){
					String[] tag56AValue1Split = tagValue.replaceAll("\r", "").split("\n");
					// Each line is mapped on its own. A "/" line sets the branch id and any other
					// line sets BICFI, so a later line of the same kind overwrites an earlier one.
					for(int i=0;i<tag56AValue1Split.length;i++){
						String tag56AValue1Spl = tag56AValue1Split[i];
						if(tag56AValue1Spl.startsWith("/")){
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/BrnchId/Id", changeNull2Space(tag56AValue1Spl.substring(1)));
						}else{
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/BICFI", changeNull2Space(tag56AValue1Spl));
						}
					}					
				}
				//56D
				tagValue = b4.getTagValue("56D");
				if(tagValue != null){
					String[] tag56DValue1Split = tagValue.replaceAll("\r", "").split("\n");
					if(tag56DValue1Split[0].startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/BrnchId/Id", changeNull2Space(tag56DValue1Split[0].substring(1)));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/Nm", changeNull2Space(tag56DValue1Split[1]));
						addr = "";
						for(int i=2;i<tag56DValue1Split.length;i++){
							if(i==2){
								addr += tag56DValue1Split[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + tag56DValue1Split[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}	    		
						}
					}else{
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/Nm", changeNull2Space(tag56DValue1Split[0]));
						addr = "";
						for(int i=1;i<tag56DValue1Split.length;i++){
							if(i==1){
								addr += tag56DValue1Split[i];
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}else{
								addr+=("##" + tag56DValue1Split[i]);
								mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/NtryDtls/TxDtls/RltdAgts/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine", addr);
							}	    		
						}
					}
				}
			}
			//20
			tagValue = b4.getTagValue("20");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryRef", tagValue);
			}
			//21
			tagValue = b4.getTagValue("21");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Refs/InstrId", tagValue);
			}
			//25
			tagValue = b4.getTagValue("25");
			if(tagValue != null){
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Id/Othr/Id", tagValue);
			}
			//32A: value date, currency, amount
			tagValue = b4.getTagValue("32A");
			if(tagValue != null){
				Properties ccy = new Properties();
				// 32A is laid out as 6 characters of date, 3 of currency, then the amount with a
				// comma decimal. "1234,56" becomes "1234.56". The date is passed on unconverted.
				String valueDateString = tagValue.substring(0,6);
				String currency = tagValue.substring(6,9);
				ccy.setProperty("Ccy", currency);
				String amount = tagValue.substring(9).replace(",", ".");	
				
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/ValDt/Dt", valueDateString);
				// The currency is attached as an attribute of the same Amt element whose text is
				// the amount.
				mo.setRequestAttrParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Amt", ccy);
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Amt", amount);					
			}
			//13D
			tagValue = b4.getTagValue("13D");
			if(tagValue != null){
				// The first 10 characters are date and time as YYMMDDHHMM, and the rest is the
				// offset. The result is "20" + those 10 + "00.000" + offset, for example
				// "20YYMMDDHHMM00.000+0100".
				String time1 = tagValue.substring(0,10);
				String time2 = tagValue.substring(10);
				tagValue = "20"+time1+"00.000"+time2;
				// This runs after tag 25 and sets the same path, so when both tags are present
				// this value is the one left there.
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Id/Othr/Id", tagValue);
			}
			
			//52A
			tagValue = b4.getTagValue("52A");
			if(tagValue != null){
				String[] tag52AValue2Split = tagValue.replaceAll("\r", "").split("\n");
				for(int i=0;i<tag52AValue2Split.length;i++){
					String tag52AValue2Spl = tag52AValue2Split[i];
					//start with two slashes and then proprietary code,followed by the account number
					if(tag52AValue2Spl.startsWith("//")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/SchemNm/Prtry",changeNull2Space(tag52AValue2Spl.substring(2, 4)));
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52AValue2Spl.substring(4)));
					}else if(tag52AValue2Spl.startsWith("/")){
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52AValue2Spl.substring(1)));
					}else{
						// A line with no leading slash is taken as the BIC.
						mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Id/OrgId/AnyBIC",changeNull2Space(tag52AValue2Spl));
					}
				}
			}	
			
			//52D	
			tagValue = b4.getTagValue("52D");
			if(tagValue != null){
				String[] tag52DValue2Split = tagValue.replaceAll("\r", "").split("\n");
				// Same account forms as 52A. A slash-led first line requires a second line for the
				// name, or tag52DValue2Split[1] throws. The lines after that form the address
				// joined with "##".
				if(tag52DValue2Split[0].startsWith("//")){
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/SchemNm/Prtry",changeNull2Space(tag52DValue2Split[0].substring(2, 4)));
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id",changeNull2Space(tag52DValue2Split[0].substring(4)));
					
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[1]));
					addr = "";
					for(int i=2;i<tag52DValue2Split.length;i++){
						if(i==2){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}else if(tag52DValue2Split[0].startsWith("/")){
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id",changeNull2Space(tag52DValue2Split[0].substring(1)));
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[1]));
					addr = "";
					for(int i=2;i<tag52DValue2Split.length;i++){
						if(i==2){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}else{
					mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm", changeNull2Space(tag52DValue2Split[0]));
					addr = "";
					for(int i=1;i<tag52DValue2Split.length;i++){
						if(i==1){
							addr += tag52DValue2Split[i];
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}else{
							addr+=("##" + tag52DValue2Split[i]);
							mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/PstlAdr/AdrLine", addr);
						}	    		
					}
				}
			}	

			//72	
			tagValue = b4.getTagValue("72");
			if(tagValue != null){
				String[] split = tagValue.replaceAll("\r", "").split("\n");
				String totel72Value2String = "";						
				// Lines are joined with "##" between them and no trailing separator. "A\nB\nC"
				// becomes "A##B##C".
				for(int i=0;i<split.length-1;i++){    		
					totel72Value2String += (split[i]+"##");
				}
				totel72Value2String += split[split.length-1];
				mo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/AddtlTxInf", totel72Value2String);
				return mo;
			}
		}catch (Exception e) {
			Log.getInstance().stdError("parser 900 or 910 failure!"+e);
			e.printStackTrace();
		}				
		return mo;
	}
}
