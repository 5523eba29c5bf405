/*
 * Checks fixed-position fields of a string against rules in the classpath resource
 * /config/validate.xml, which both methods re-read on every call. The first style element whose
 * name attribute matches patternName (ignoring case) supplies comma-separated lists of ranges and
 * patterns, and for the three-argument method also statuses and comments, all paired by index.
 * Each range cuts a field out of the input, and the field is tested by regex or exact match
 * according to the pattern's prefix. The first failing field returns false. The three-argument
 * method also writes that field's status and comment for the file id through CommonDao. If no
 * style matches, both return true.
 */
package com.ibm.pip.lccommon.constant;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ValidateFramework {
	/**
	 * Leading slash makes getResourceAsStream look at the classpath root, not this class's
	 * package.
	 */
	private static String validateConfigFilePath = "/config/validate.xml";

	
	//several ways to validate a string
	private ValidateFramework(){}
	
	/**
	 * Returns false for null or empty arguments without touching the database. A DocumentException
	 * while parsing the XML is only printed, so the method then returns true.
	 */
	public static Boolean validate(String validateStr,String patternName,String fileId){
		
		if(patternName==null||"".equals(patternName)||validateStr==null||"".equals(validateStr)) return false;
		SAXReader reader = new SAXReader();
		try {
			//reade the config xml
			Document doc = reader.read(ValidateFramework.class.getResourceAsStream(validateConfigFilePath));
			// XPath is relative to the document, so the root element must be named validate.
			List<Element> els = doc.selectNodes("validate/style");
			for(Element e:els){
				List<Attribute> attrs = e.selectNodes("@name");
				for(Attribute attr:attrs){
					//find the target pattern element
					if(patternName.equalsIgnoreCase(attr.getValue())){
						List<Element> ranges = e.selectNodes("ranges");	//all range node in target element
						// A matching style must contain ranges, patterns, status and comments
						// children, or get(0) throws. Only the first of each is read.
						Element range = ranges.get(0);
						String rangeValue = range.getText();	//target range node string
						List<Element> patterns = e.selectNodes("patterns");
						Element pattern = patterns.get(0);
						String patternValue = pattern.getText();//pattern string
						
						List<Element> status = e.selectNodes("status");
						Element statu = status.get(0);
						String statuValue = statu.getText();
						
						List<Element> comments = e.selectNodes("comments");
						Element comment = comments.get(0);
						String commentValue = comment.getText();
						
						//reg pattern for each range
						List<String> rangeList = StringUtil.splitString(rangeValue, ",");
						List<String> patternList = StringUtil.splitString(patternValue, ",");
						List<String> statuList = StringUtil.splitString(statuValue, ",");
						List<String> commentList = StringUtil.splitString(commentValue, ",");
						
						
						for(int i=0;i<rangeList.size();i++){
							String srange = rangeList.get(i);
							// A range is written "start-end", 1-based and inclusive. For "3-5",
							// substring(2, 5) yields characters 3 to 5. validateStr must be at
							// least end characters long, or substring throws.
							String[] temprange = srange.split("-");
							Integer start = Integer.valueOf(temprange[0]);
							Integer end = Integer.valueOf(temprange[1]);
							
							String curStr = validateStr.substring(start-1, end );
							String patternStr = patternList.get(i);
							// With no "F" prefix, the pattern is a regex that must match the whole
							// field, because String.matches anchors both ends.
							if(!patternStr.startsWith("F")){
								String reg = patternList.get(i);
								System.out.println("reg is :" +reg);
								// Commas already split the pattern list, so a regex writes a
								// literal comma as "BD". For example, "[0-9]BD[0-9]" becomes
								// "[0-9],[0-9]".
								reg = reg.replace("BD", ",");
								if(!curStr.matches(reg)) {
									LocalInfoFileInfoEntity entity = new LocalInfoFileInfoEntity();
									entity.setPipfileid(fileId);
									entity.setFilestatus(statuList.get(i));
									entity.setComments(commentList.get(i));
									try {
										// If this update fails, the error is logged and the method
										// still returns false.
										CommonDao.getInstance().updateByFileStatusAndCommentsWherePipfileId(entity);
									} catch (SQLException e1) {
										e1.printStackTrace();
										Log.getInstance().stdError(e1);
									} catch (EsbException e1) {
										Log.getInstance().stdError(e1);
									}
									return false;
								}
							}
							else if(patternStr.startsWith("F")&&!patternStr.startsWith("FR")&&!patternStr.startsWith("FO")){
								// With an "F" prefix (other than "FR" or "FO"), the rest of the pattern must equal the field
								// exactly. For example, "FABC" needs the field to be "ABC".
								String reg = patternList.get(i).substring(1);
								if(!curStr.equals(reg)) {
									LocalInfoFileInfoEntity entity = new LocalInfoFileInfoEntity();
									entity.setPipfileid(fileId);
									entity.setFilestatus(statuList.get(i));
									entity.setComments(commentList.get(i));
									try {
										CommonDao.getInstance().updateByFileStatusAndCommentsWherePipfileId(entity);
									} catch (SQLException e1) {
										e1.printStackTrace();
										Log.getInstance().stdError(e1);
									} catch (EsbException e1) {
										Log.getInstance().stdError(e1);
									}
									return false;
								}
							}else if(patternStr.startsWith("FR")){
								// The field can only be empty when a range has start one past end,
								// such as "5-4". An empty field then returns true for the whole
								// call, so later ranges are not checked.
								if(curStr==null||"".equals(curStr)) return true;
								// After the two-letter "FR" prefix, the rest is a regex that must
								// match the whole field.
								String reg = patternList.get(i).substring(2);
								if(!curStr.matches(reg)){ 
									LocalInfoFileInfoEntity entity = new LocalInfoFileInfoEntity();
									entity.setPipfileid(fileId);
									entity.setFilestatus(statuList.get(i));
									entity.setComments(commentList.get(i));
									try {
										CommonDao.getInstance().updateByFileStatusAndCommentsWherePipfileId(entity);
									} catch (SQLException e1) {
										e1.printStackTrace();
										Log.getInstance().stdError(e1);
									} catch (EsbException e1) {
										Log.getInstance().stdError(e1);
									}
									return false;
								}
							}else if(patternStr.startsWith("FO")){
								if(curStr==null||"".equals(curStr)) return true;
								// "FO" works like the plain "F" case: the rest of the pattern must
								// equal the field exactly. An empty field ends the call with true,
								// as under "FR".
								String reg = patternList.get(i).substring(2);
								if(!curStr.equals(reg)) {
									LocalInfoFileInfoEntity entity = new LocalInfoFileInfoEntity();
									entity.setPipfileid(fileId);
									entity.setFilestatus(statuList.get(i));
									entity.setComments(commentList.get(i));
									try {
										CommonDao.getInstance().updateByFileStatusAndCommentsWherePipfileId(entity);
									} catch (SQLException e1) {
										e1.printStackTrace();
										Log.getInstance().stdError(e1);
									} catch (EsbException e1) {
										Log.getInstance().stdError(e1);
									}
									return false;
								}
							}
						}
					}
				}
			}
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		return true;
	}

	/**
	 * Applies the same style lookup, ranges and prefixes as the three-argument method, but writes
	 * nothing to the database. XML parse errors reach the caller as DocumentException. Only a
	 * failed plain regex prints the input before returning false.
	 */
	public static Boolean validate(String validateStr,String patternName) throws DocumentException,RuntimeException{
		
		if(patternName==null||"".equals(patternName)||validateStr==null||"".equals(validateStr)) return false;
		SAXReader reader = new SAXReader();
		//reade the config xml
			Document doc = reader.read(ValidateFramework.class.getResourceAsStream(validateConfigFilePath));
			List<Element> els = doc.selectNodes("validate/style");
			for(Element e:els){
				List<Attribute> attrs = e.selectNodes("@name");
				for(Attribute attr:attrs){
					//find the target pattern element
					if(patternName.equalsIgnoreCase(attr.getValue())){
						List<Element> ranges = e.selectNodes("ranges");	//all range node in target element
						Element range = ranges.get(0);
						String rangeValue = range.getText();	//target range node string
						List<Element> patterns = e.selectNodes("patterns");
						Element pattern = patterns.get(0);
						String patternValue = pattern.getText();//pattern string
						
						//reg pattern for each range
						List<String> rangeList = StringUtil.splitString(rangeValue, ",");
						List<String> patternList = StringUtil.splitString(patternValue, ",");
						
						
						for(int i=0;i<rangeList.size();i++){
							String srange = rangeList.get(i);
							String[] temprange = srange.split("-");
							Integer start = Integer.valueOf(temprange[0]);
							Integer end = Integer.valueOf(temprange[1]);
							
							String curStr = validateStr.substring(start-1, end );
							String patternStr = patternList.get(i);
							if(!patternStr.startsWith("F")){
								String reg = patternList.get(i);
								reg = reg.replace("BD", ",");
								if(!curStr.matches(reg)) {
									System.out.println("invalid string : "+validateStr);
									return false;}
							}
							else if(patternStr.startsWith("F")&&!patternStr.startsWith("FR")&&!patternStr.startsWith("FO")){
								String reg = patternList.get(i).substring(1);
								if(!curStr.equals(reg)) return false;
							}else if(patternStr.startsWith("FR")){
								if(curStr==null||"".equals(curStr)) return true;
								String reg = patternList.get(i).substring(2);
								if(!curStr.matches(reg)) return false;
							}else if(patternStr.startsWith("FO")){
								if(curStr==null||"".equals(curStr)) return true;
								String reg = patternList.get(i).substring(2);
								if(!curStr.equals(reg)) return false;
							}
						}
					}
				}
			}
		return true;
	}
	
}
