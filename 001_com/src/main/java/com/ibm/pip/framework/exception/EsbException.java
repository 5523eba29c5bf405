/*
 * Carries a return code, a resolved description and an optional wrapped exception, and can report
 * itself to error monitoring. Most constructors build the description through generate, which asks
 * the Log singleton to turn the code into text and adds any caller message in brackets. toString
 * walks a chain of nested EsbException causes and ends with the stack trace of the first cause
 * that is not an EsbException. doMonitorOperation looks up an error level for the code. Only when
 * a level exists does it fill an ErrorMsgObject from this exception, the configuration and the
 * optional message object, then push it onto the ErrorMonitorStack.
 */
package com.ibm.pip.framework.exception;

import com.ibm.pip.framework.cache.vo.ServExceptionHis;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.errorhandler.ErrorMonitorStack;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.monitorobject.ErrorMsgObject;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class EsbException extends Exception {
	/**
	 * Only the two enum-based constructors set resource and clazz; doMonitorOperation uses them
	 * for the function code, the function text and the class name.
	 */
	private FrameworkErr.ICBC_RESOURCE resource = null;
	private Class clazz = null;
	private String returnCode = null;
	/**
	 * getMessage returns this field, so any detail passed to super is never what callers of
	 * getMessage see.
	 */
	private String message = null;
	private Exception innerException = null;

	// Prefixes the current return code with "AD", the system id and the error type.
	public void setReturnCode(String appSysID,String errType){
		// For example, appSysID "01", errType FrameworkErr.formatErrType "5" and code "E000A302"
		// give "AD015-E000A302"; each further call wraps the prefix again.
		this.returnCode = "AD"+appSysID+errType+"-"+returnCode;
	}

	public EsbException(String returnCode) {
		this.returnCode = returnCode;
		this.message = this.generate(returnCode,"");
		this.innerException = null;
	}

	public EsbException(String returnCode, String message) {
		super(message);
		this.returnCode = returnCode;
		this.message = this.generate(returnCode,message);
		this.innerException = null;
	}

	/**
	 * ex is kept only in innerException, which printStackTrace, toString and getInnerException
	 * read.
	 */
	public EsbException(String returnCode, String message, Exception ex) {
		this.returnCode = returnCode;
		this.message = this.generate( returnCode,message);
		this.innerException = ex;
	}

	/**
	 * Both code and message stay null, so toString starts with "[null] null" before the cause's
	 * trace.
	 */
	public EsbException(Exception ex) {
		super(ex);
		this.returnCode = null;
		this.message = null;
		this.innerException = ex;
	}

	public EsbException(String returnCode, Exception ex) {
		super(ex);
		this.returnCode=returnCode;
		this.message = this.generate( returnCode,"");
		this.innerException=ex;
	}
	
	/**
	 * The return code is the enum's getVal, so TIP1003 becomes "TIP1003" before generate resolves
	 * its text.
	 */
	public EsbException(FrameworkErr.ICBC_RESOURCE resource, FrameworkErr.ICBC_CODE code, String message, Exception innerException,
			Class clazz) {
		super(innerException);
		this.resource = resource;
		this.clazz = clazz;
		this.returnCode = code.getVal();
		this.message = this.generate(returnCode, message);
		this.innerException = innerException;
	}
	
	public EsbException(FrameworkErr.ICBC_RESOURCE resource, FrameworkErr.ICBC_CODE code, String message, 
			Class clazz) {
		super(message);
		this.resource = resource;
		this.clazz = clazz;
		this.returnCode = code.getVal();
		this.message = this.generate(returnCode, message);
	}
	
	
	/**
	 * Skips generate: for example ("E000A323","empty","acct","") yields the message
	 * "empty-key:acct-value:".
	 */
	public EsbException(String returnCode,String message,String key,String value) {
		this.returnCode = returnCode;
		this.message = message+"-key:"+key+"-value:"+value;
		this.innerException = null;
	}	
	
	public String getMessage() {
		return this.message;
	}

	public String getReturnCode() {
		return this.returnCode;
	}

	public Exception getInnerException() {
		return this.innerException;
	}

	/**
	 * When a wrapped exception exists, its trace is printed instead of this exception's own.
	 */
	public void printStackTrace() {
		if (this.innerException != null) {
			this.innerException.printStackTrace();
		} else {
			super.printStackTrace();
		}
	}

	/**
	 * Example: [E000A302] wrapping [E000A325] wrapping an IOException gives "[E000A302] d1 ||
	 * \n[E000A325] d2 || \n" followed by the IOException trace.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("["+this.returnCode+"]"+" "+this.message);
		Exception e = this.innerException;
		while (e instanceof EsbException) {
			sb.append(" || \n");
			EsbException ae = (EsbException)e;
			sb.append("["+ae.getReturnCode()+"]"+" "+ae.getMessage());
			e = ae.innerException;
		}
		if (e != null) {
			sb.append(" || \n");
			sb.append(getTrace(e));
		}
		return sb.toString();
	}

	/**
	 * Returns null for a null input, and also when printing the trace throws.
	 */
	public static String getTrace(Exception e){
		
		if (e==null){
			
			return null;
		}
		ByteArrayOutputStream out = null;
		PrintStream print = null;
		try {
			out = new ByteArrayOutputStream();
			print = new PrintStream(out);
			e.printStackTrace(print);
			print.flush();
			out.flush();
			return out.toString();
		} catch (Exception e1) {
			Log.getInstance().stdError("In adapter exception get trace error");
			Log.getInstance().stdError(e1);
		}
		return null;
	}
	
	public void doMonitorOperation(MsgObject mo){
		// A missing code is replaced, and kept on this exception, by the same value as
		// FrameworkErr.UNDEFINE_ERRCODE.
		if (null==this.returnCode){
			this.returnCode="E000A999";
		}
		String level=null;
		level=Log.getInstance().getErrorLevel(returnCode);
		// A code with no configured level is neither logged nor pushed.
		if (null==level){
			return;
		}
		Log.getInstance().stdInfo("error level:["+level+"]");
		Log.getInstance().stdInfo("return code:["+this.returnCode+"]");
		Log.getInstance().stdInfo("error des:["+this.message+"]");		
		try{
			ErrorMsgObject emo=new ErrorMsgObject();
			ServExceptionHis vo=new ServExceptionHis();		
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
			String datetime=dateFormat.format(Calendar.getInstance().getTime());
			emo.setErrorTime(datetime);
			vo.setErr_time(Calendar.getInstance().getTime());
			emo.setErrorCode(this.returnCode);
			vo.setErr_code(this.returnCode);
			emo.setSrcType("ADAPTER_E");
			vo.setErr_type("ADAPTER_E");
			emo.setErrorDes(this.message);
			vo.setTrace(this.message);
			
			if (null != resource) {
				emo.setFunctionCode(this.resource.getVal());
				// The function text is the resource code resolved through generate with an empty
				// message.
				emo.setFunction(this.generate(this.resource.getVal(), ""));
			}
			
			if (null != clazz) {
				emo.setClazzName(this.clazz.getSimpleName());
			}
			
			String adapterName=(String)ConfigManager.getInstance().get("MonitorDaemon.CorrelationId");
			emo.setSrcName(adapterName);
			vo.setAdapter_name(adapterName);

			String appSysID=(String)ConfigManager.getInstance().get("Adapter.SYSID");
			emo.setSysId(appSysID);
			vo.setSysID(appSysID);
			
			String appInstID=(String)ConfigManager.getInstance().get("Adapter.INSTID");
			emo.setInstId(appInstID);
			vo.setInstID(appInstID);				
			
			// Later setters win: the trace set from the message above is blanked here, and the
			// "ADAPTER_E" type is replaced by the level below.
			emo.setTrace("");
			vo.setTrace("");			
			
			emo.setErrorLevel(level);
			vo.setErr_level(level);			
		
			emo.setType(level);
			vo.setErr_type(level);			
			
			if (null!=mo){
				String serviceSn=mo.getServiceSN();
				Log.getInstance().stdInfo("error service_sn:["+(null==serviceSn?"":serviceSn)+"]");
				emo.setServsSN(serviceSn);
				vo.setServSN(serviceSn);				
				
				String requesterId=mo.getRequesterID();
				Log.getInstance().stdInfo("error requester_id:["+(null==requesterId?"":requesterId)+"]");
				emo.setRequestID(requesterId);
				vo.setRequesterID(requesterId);
				
				String serviceId=mo.getServiceID();
				Log.getInstance().stdInfo("error service_id:["+(null==serviceId?"":serviceId)+"]");
				emo.setServsID(serviceId);
				vo.setServID(serviceId);
				
				// The branch is looked up from the requester id read just above.
				String branchId=mo.getBranchID(requesterId);
				Log.getInstance().stdInfo("error branch_id:["+(null==branchId?"":branchId)+"]");
				emo.setBranchID(branchId);
				vo.setBranchID(branchId);
				
				String tellerId=mo.getReqExtAttribute("INM-TELLER-ID");
				Log.getInstance().stdInfo("error teller_id:["+(null==tellerId?"":tellerId)+"]");
				emo.setTellerID(tellerId);
				vo.setTellerID(tellerId);

				String keys=null;
				String[] keyArray=null;
				try{	     	
					// Adapter.SpecialKeys is comma-separated; a special key "ACCT" matching
					// request field ACCT_NO="123" gives other "ACCT_NO=123;", with pair order
					// following Hashtable iteration. Failures here are swallowed so the error is
					// still pushed.
					keys=(String)ConfigManager.getInstance().get("Adapter.SpecialKeys");
			    	if (null!=keys){
			    		keyArray=keys.split(",");
				    	Hashtable<String,String> hashtable=this.collectSpecialKeyValue(keyArray,mo);
				    	if (!(null==hashtable||hashtable.isEmpty())){
				    		StringBuffer other_info=new StringBuffer();
				    		Iterator<String> it=hashtable.keySet().iterator();
				    		String key;
				    		String value;
				    		while (it.hasNext()){
				    			try{
					    			key=it.next();
					    			value=hashtable.get(key);
					    			if (null==key||null==value){
					    				continue;
					    			}
					    			other_info.append(key+"="+value+";");
				    			}catch(Exception e){
				    				continue;
				    			}
				    		}
							emo.setOther(other_info.toString());
							vo.setOther(other_info.toString());				    		
				    	}
			    	}
				}catch(Exception e){
					//just do nothing
				}			
			}
			
			Log.getInstance().stdInfo("doMonitorOperation prepare to push error to the buffer");
			// The same object is pushed to the monitor stack and also written to the business log
			// under "_ERROR"; only EsbException is caught, so other runtime exceptions propagate
			// to the caller.
			ErrorMonitorStack.getInstance().pushErrorMsg(emo);
			Log.getInstance().bizInfo(emo.toString(), "_ERROR");
		}catch(EsbException ae){
			Log.getInstance().stdError("AdapterException进行异常监控操作错误：");
			Log.getInstance().stdError(ae);
		}		

		return;
	}	
	
	public void setReturnCode(String returnCode){
		this.returnCode=returnCode;
	}	
	
	public void setMessage(String message){
		this.message=message;
	}

	public EsbException(boolean isMonitorEXP, String returnCode ) {
		this.returnCode=returnCode;
		this.message = this.generate( returnCode,"");
	}
	
	/**
	 * With no Log or an empty code, returns a non-blank message or else "Undefined ErrorDesc".
	 * Otherwise the code's text has the message appended in brackets, e.g. "Format error[field
	 * X]". If the text is "Undefined ErrorDesc" in any case, the result is just "[field X]".
	 */
	public String generate(String returnCode, String message) {
		Log log = Log.getInstance();
		String desc;
		if ((log == null) || (returnCode == null) || (returnCode.length() <= 0)) {
			if ((message != null) && (message.trim().length() > 0)) {
				desc = message;
			} else {
				desc = "Undefined ErrorDesc";
			}
			log = null;
			return desc;
		}

		if ((message != null) && (message.trim().length() > 0)) {
			desc = Log.getInstance().generate(returnCode);
			if ("Undefined ErrorDesc"
					.equalsIgnoreCase(desc)) {
				desc = new StringBuffer().append("[").append(message).append("]").toString();
			}
			else {
				desc = new StringBuffer().append(desc).append("[").append(message).append("]").toString();
			}
		} else {
			desc = Log.getInstance().generate(returnCode);
		}

		log = null;
		return desc;
	}

	/**
	 * Unlike generate, it looks up only codes of exactly eight characters such as "E000A302". It
	 * appends the message with no brackets and does no undefined-text check.
	 */
	public static String staticGenerate(String returnCode, String message) {
		Log log = Log.getInstance();
		String desc;
		if ((log == null) || (returnCode == null) || (returnCode.length() != 8)) {
			if ((message != null) && (message.trim().length() > 0)) {
				desc = message;
			} else {
				desc = "Undefined ErrorDesc";
			}
			log = null;
			return desc;
		}

		if ((message != null) && (message.trim().length() > 0)) {
			desc = Log.getInstance().generate(returnCode) + message;
		} else {
			desc = Log.getInstance().generate(returnCode);
		}

		log = null;
		return desc;
	}
	
	// Collects request and extension attributes whose keys contain one of the special keys (case-insensitive).
	private Hashtable<String,String> collectSpecialKeyValue(String[] keyArray,MsgObject mo){
		// Every special key is checked against both the request and the extension maps. A later
		// match on the same field name overwrites an earlier one, and blank values are skipped;
		// both maps taken from mo are cleared once scanning ends.
		if (null==keyArray){
			return null;
		}
		Hashtable<String,String> hashtable=new Hashtable<String,String> ();
		int i,j;
		String keySpecial;
		String key=null;
		String value=null;
		Iterator<String> it=null;
		HashMap<String,String> reqHashmap=mo.getRequestHashMap();
		HashMap<String,String> extHashmap=mo.getExtAttributeHashMap();
		for (i=0,j=keyArray.length;i<j;i++){
			keySpecial=keyArray[i];
			
			if (!(null==reqHashmap||reqHashmap.isEmpty())){
				it=reqHashmap.keySet().iterator();
				while (it.hasNext()){
					try{
						key=it.next();
						// Matching is a case-insensitive substring test, so "acct" matches
						// "ACCT_NO". An empty entry, as "A,,B" splits to, matches every field.
						if (null==key||!key.toUpperCase().contains(keySpecial.toUpperCase())){
							continue;
						}
						value=reqHashmap.get(key);
						if (null==value||"".equals(value.trim())){
							continue;
						}
						hashtable.put(key, value);
					}catch(Exception e){
						//just do nothing 
					}
				}
			}
			
			if (!(null==extHashmap||extHashmap.isEmpty())){
				it=extHashmap.keySet().iterator();
				while (it.hasNext()){
					try{
						key=it.next();
						if (null==key||!key.toUpperCase().contains(keySpecial.toUpperCase())){
							continue;
						}
						value=extHashmap.get(key);
						if (null==value||"".equals(value.trim())){
							continue;
						}
						hashtable.put(key, value);
					}catch(Exception e){
						//just do nothing 
					}
				}
			}
		}
		
		
		if (null!=reqHashmap){
			reqHashmap.clear();
			reqHashmap=null;
		}
		if (null!=extHashmap){
			extHashmap.clear();
			extHashmap=null;
		}
		
		return hashtable;
	}
	
	public static void main(String args[]){
	}	
	
}
