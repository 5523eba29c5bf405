/*
 * Converts between a client's raw XML request bytes and the ESB's MsgObject on the requester side,
 * and builds the byte responses sent back. format(byte[], HashMap) finds the request service ID
 * and its cached message structure, reads the XML fields into paramMap, then writes them into the
 * MsgObject's BODY_REQ node. unformat, unformatErrMsg(MsgObject, ...) and
 * createRequesterReversalMsg look up an IXMLEventAppsExec under the key "S" + req_service_id and
 * delegate to it. unformatErrMsg(HashMap, ...) builds an XML error header itself from the cached
 * extension message and the return code. Each byte response built here starts with four 0x01
 * bytes.
 */
package com.ibm.pip.lccommon.formatter;

import com.ibm.pip.adapter.formatter.AbstractRequesterFormatter;
import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.adapter.formatter.XMLDataTypeProcess;
import com.ibm.pip.adapter.formatter.XMLMsgObjectProcess;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.ServiceFunctionMapping;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.IXMLEventAppsExec;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Uses cache, appSysID, encoding and cityCode, which are not declared in this class and come from
 * AbstractRequesterFormatter.
 */
public class XMLFormatter  extends AbstractRequesterFormatter {
 
    /**
     * Does no setup of its own beyond superclass construction.
     */
    public XMLFormatter()  throws EsbException{
    }
    /**
     * <b>function:</b> Complete formatting request message <br>
     * 完成报文的格式化(报文组装)
     */
     @Override
     public MsgObject format(byte[] clientRequest, HashMap<String, Object> paramMap)
                     throws EsbException {
    	 
             // The MsgObject is created before anything else so that logging and later error paths
             // have a message to attach to; if creating it fails, the error is wrapped as
             // E000A310.
             MsgObject mo = null;
             try{
                 mo = new MsgObject(0);
                 Log.getInstance().bizDebug("FrontEnd--SMSFormatter--format--start", mo);
             }catch(Exception ex){
                 Log.getInstance().bizDebug(ex, mo);
                 throw new EsbException("E000A310",ex);
             }
             // Checked after mo exists, so a null request is reported as E000A601 naming
             // clientRequest.
             if ( clientRequest == null ) {
                   throw new EsbException("E000A601" , ":clientRequest");
             }
             XMLDataTypeProcess dataTypeProcess = new XMLDataTypeProcess();
             DataProcParameter dataProcPara = new DataProcParameter();
             try{
            	 	byte[] content = clientRequest;
            	 	new String(content, "UTF-8");
                    // Wraps the raw bytes as the XML source that retrieveIXMLMsgObjectNode reads
                    // from below.
                    XMLMsgObjectProcess xmlMsgObject = new XMLMsgObjectProcess(content);
                    List<FieldProperty> bodyFiledList = null;
                    
                    // Requester, request and read must be set before the lookups, because
                    // getMessageType() picks both the cached structure and its field list.
                    dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);
                    
                    // Derived from mo, paramMap and the application system ID; a null result stops
                    // formatting with E000A601.
                    String reqServId = DataProcUtil.getReqServID(mo, paramMap, this.appSysID);
                    if (reqServId == null) {
                      throw new EsbException("E000A601", "- req_service_id");
                    }
                    // The structure is keyed by service ID, application system ID and message
                    // type; if none is cached, formatting stops with E000A304.
                    MessageStructure ms = cache.getMsgStructure(reqServId, this.appSysID, dataProcPara.getMessageType());
                    if (ms == null) {
                     	throw new EsbException("E000A304");
                    }
                    bodyFiledList = DataProcUtil.getFieldPropertyList(ms, dataProcPara.getMessageType());
                    
                    // retrieve Map from IXMLMsgObject
                    dataTypeProcess.retrieveIXMLMsgObjectNode(mo, xmlMsgObject, bodyFiledList, paramMap, XMLMsgObjectProcess.DATA, dataProcPara, this.encoding);
                     
                    // The parameters switch to provider, request and write only after the read
                    // step has filled paramMap, because writeMONode uses the same field list and
                    // paramMap to fill BODY_REQ.
                    dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);
                    dataTypeProcess.writeMONode(mo, bodyFiledList, paramMap, "BODY_REQ", dataProcPara,this.encoding);
                    // The service ID is set from the cached structure, not from reqServId, once
                    // the ESB service data is organised.
                    DataProcUtil.orgEsbService(mo, paramMap, this.appSysID, this.cityCode);
                    mo.setServiceID(ms.servId);

                    
             }catch(EsbException ae) {
                  Log.getInstance().bizError(ae, mo);
                  throw new EsbException("E000A304", ae);
             }catch(Exception e) {
                  Log.getInstance().bizError(e, mo);
                  throw new EsbException("E000A304", e);
             }
           Log.getInstance().bizDebug("FrontEnd--SMSFormatter--format--end-Exit", mo);
 
           return mo;
     }
     /**
      * <b>function:</b> unformat is response message<br>
      * 格式化响应的返回报文<br>
      **/
      @Override
      public byte[] unformat(MsgObject mo,RtnCodeMsg rtnCodeMsg) throws EsbException{
              Log.getInstance().bizDebug("FrontEnd--SMSFormatter--unformat--Entry--start", mo);
              byte[] resp = null ;
              // String concatenation turns req_service_id "1001" into "S1001"; a missing attribute
              // gives "Snull".
              String servId = "S"+mo.getCurrentExtAttribute("req_service_id");
              IXMLEventAppsExec exec = null;

              // A lookup failure is only printed, so exec stays null and the check below reports
              // it as E000A911.
              try {
                    exec = (IXMLEventAppsExec) ServiceFunctionMapping.getService(mo,servId, "0");
              } catch (Exception e) {
                    e.printStackTrace();
              }

              if (exec == null) {
                    Log.getInstance().bizErrorByKey("E000A911", mo, null);
                    throw new EsbException("E000A911");
              }
              // The delegate produces the response body; this class only adds the prefix.
              resp = exec.unformat(mo, rtnCodeMsg);
              Log.getInstance().bizDebug("FrontEnd--SMSFormatter--unformat--Exit--end", mo);
              
              // prefix the response with four 0x01 bytes
              byte[] resp2 = new byte[resp.length + 4];
              resp2[0] = 0x01;
              resp2[1] = 0x01;
              resp2[2] = 0x01;
              resp2[3] = 0x01;   
              // Example: a 10-byte response becomes 14 bytes, with 0x01 at indexes 0 to 3 and the
              // response copied from index 4.
              System.arraycopy(resp, 0, resp2, 4, resp.length);
              
              // The log text decodes the bytes with the platform default charset.
              Log.getInstance().bizDebug( new String(resp2), mo);
              
              return resp2;
      }
      /**
       * <b>function:</b> unformatErrMsg is response wrong message<br>
       */
     @Override
     public byte[]  unformatErrMsg(HashMap<String, Object> paramMap,RtnCodeMsg rtnCodeMsg) {
    	 
             // Builds an error reply from the request's paramMap alone. The local MsgObject is
             // created only to attach log entries.
             byte[] hostResult= null;
             
             List<FieldProperty> headFiledList = null;
             DataProcParameter dataProcPara = new DataProcParameter();
             XMLMsgObjectProcess xmlMsgObject = null;
             
             BaseVO baseVo=null;
             
             MsgObject mo = null;
             
             try{
            	 
            	 mo = new MsgObject(0);
            	 
            	 Log.getInstance().bizDebug("unformatErrMsg-----start ", mo);
            	 
	             xmlMsgObject = new XMLMsgObjectProcess();
	            
	             // Requester, response and read select the response message type for the head
	             // field list. The service type selects the extension message.
	             dataProcPara.setPara(DataProcParameter.SERVICE_TYPE_REQUESTER, DataProcParameter.MESSAGE_TYPE_RESP, DataProcParameter.MESSAGE_READ);
	             
	    
	             ExtensionMsg extMsg = cache.getExtensionMsg(appSysID, dataProcPara.getServiceType());
	             headFiledList = DataProcUtil.getFieldPropertyList(extMsg, dataProcPara.getMessageType());
	             
	             // A header value found in paramMap under req_field_name is echoed back under
	             // res_field_name. Fields not found are filled from rtnCodeMsg or given a default.
	             for(FieldProperty f : headFiledList){
	            	 
	            	 baseVo = DataProcUtil.getBaseVO(mo,f);
	                 String req = baseVo.getField().req_field_name;
	            	 Object o = paramMap.get(req);
	                 
	            	 if(o != null){
	    	                 xmlMsgObject.setHeadParameter(baseVo.getField().res_field_name, ((BaseVO)o).getValue());
	            	 }else{
	            	    if(req.equalsIgnoreCase("msgcde")){
	            	    	// The local code is preferred over the return code, and a code longer
	            	    	// than four characters is cut to its first four, so "E000A911" becomes
	            	    	// "E000".
	            	    	String msgcd = rtnCodeMsg.getLoccode() == null ? rtnCodeMsg.getRtncode(): rtnCodeMsg.getLoccode() ;
	            	        if(StringUtils.isNotBlank(msgcd) && msgcd.length() > 4){
	            	        	msgcd = msgcd.substring(0,4);
	            	        }
	            	        xmlMsgObject.setHeadParameter(baseVo.getField().res_field_name, msgcd);
	                     }else if(req.equalsIgnoreCase("desc")){
	                        // The local message is preferred over the return message.
	                        xmlMsgObject.setHeadParameter(baseVo.getField().res_field_name, rtnCodeMsg.getLocmsg() == null ? rtnCodeMsg.getRtnmsg() : rtnCodeMsg.getLocmsg());
	                     }else if(req.equalsIgnoreCase("status")){
		                    // A missing status is always answered with the fixed code "8800". Any
		                    // other missing field is set to an empty string.
		                    xmlMsgObject.setHeadParameter(baseVo.getField().res_field_name, "8800");
	                     }else{
		                     xmlMsgObject.setHeadParameter(baseVo.getField().res_field_name, "");
	                     }
	            	 }
	        	            	                      
	        	 }
            
             }catch(Exception ex){
            	 Log.getInstance().bizError(ex, mo);
             }
             
            try{
            	 // A serialization failure returns null instead of throwing, so callers must
            	 // handle a null reply.
            	 hostResult = xmlMsgObject.write2Bytes();
            	 
            }catch(Exception ex){
               Log.getInstance().bizError(ex, mo);
               return null;
            }
              
            
            // prefix the response with four 0x01 bytes
             byte[] resp2 = new byte[hostResult.length + 4];
             resp2[0] = 0x01;
             resp2[1] = 0x01;
             resp2[2] = 0x01;
             resp2[3] = 0x01;   
             System.arraycopy(hostResult, 0, resp2, 4, hostResult.length);
             
            Log.getInstance().bizDebug("unformatErrMsg-----end ", mo);
             
            Log.getInstance().bizDebug( new String(resp2), mo);
             return resp2;
     }
                                               

     
     @Override
     public byte[]  unformatErrMsg(MsgObject mo,RtnCodeMsg rtnCodeMsg) {
         Log.getInstance().bizDebug("FrontEnd--SMSFormatter--unformatErrorMsg--Entry", mo);
         // Same "S" + req_service_id service key as in unformat.
         String servId = "S"+mo.getCurrentExtAttribute("req_service_id");
         IXMLEventAppsExec exec;
         
         // The delegate's error bytes get the same four-byte 0x01 prefix. An EsbException or any
         // other exception is printed, logged and turned into a null return, not thrown.
         try {
             exec = (IXMLEventAppsExec) ServiceFunctionMapping.getService(mo,servId, "0");
             if (exec == null)
                   Log.getInstance().bizErrorByKey("E000A911", mo, null);
             byte[] result = exec.unformatErrMsg(mo, rtnCodeMsg);
             Log.getInstance().bizDebug("FrontEnd--SMSFormatter--unformatErrorMsg--Exit", mo);
             
             // prefix the response with four 0x01 bytes
             byte[] resp2 = new byte[result.length + 4];
             resp2[0] = 0x01;
             resp2[1] = 0x01;
             resp2[2] = 0x01;
             resp2[3] = 0x01;   
             System.arraycopy(result, 0, resp2, 4, result.length);
             
             Log.getInstance().bizDebug("unformatErrMsg-----end ", mo);
             
             Log.getInstance().bizDebug( new String(resp2), mo);
             
             return resp2;
 		
         } catch (EsbException e) {
             e.printStackTrace();
             Log.getInstance().bizError("SMSFormatter - unformatErrorMsg - error : " + e.getMessage(), mo);
             return null;
         } catch (Exception e) {
             e.printStackTrace();
             Log.getInstance().bizError("SMSFormatter - unformatErrorMsg - error : " + e.getMessage(), mo);
             return null;
        }
     }
     
 	/**
 	 * Requester reversal is never needed here; the method logs and returns false.
 	 */
 	@Override
 	public boolean needRequesterReversal(MsgObject mo) {
	     Log.getInstance().bizDebug("FrontEnd--SMSFormatter--needRequesterReversal--Entry", mo);	
		 return false;
	 }
 
    /**
     * Messages are never treated as requester reversals here.
     */
    @Override
    public boolean isRequesterReversal(MsgObject mo) {
	     Log.getInstance().bizDebug("FrontEnd--SMSFormatter--isRequesterReversal--Entry", mo);	
		 return false;
	 }

	/**
	 * Reversal creation is delegated to the same "S" + req_service_id service. Errors are logged
	 * and give null.
	 */
	@Override
	public MsgObject createRequesterReversalMsg(MsgObject mo) {
	     Log.getInstance().bizDebug("FrontEnd--SMSFormatter--createRequesterReversalMsg--Entry", mo);
	     String servId = "S"+mo.getCurrentExtAttribute("req_service_id");
	     IXMLEventAppsExec exec;
	     try {
	         exec = (IXMLEventAppsExec) ServiceFunctionMapping.getService(mo,servId, "0");
	         if (exec == null)
	               Log.getInstance().bizErrorByKey("E000A911", mo, null);
	         MsgObject rtnMo = exec.createRequesterReversalMsg(mo);
	         Log.getInstance().bizDebug("FrontEnd--SMSFormatter--createRequesterReversalMsg--Exit", mo);
	         return rtnMo;
	 		
	     } catch (EsbException e) {
	         e.printStackTrace();
	         Log.getInstance().bizError("SMSFormatter - createRequesterReversalMsg - error : " + e.getMessage(), mo);
	         return null;
	     } catch (Exception e) {
	         e.printStackTrace();
	         Log.getInstance().bizError("SMSFormatter - createRequesterReversalMsg - error : " + e.getMessage(), mo);
	         return null;
	    }
	}
	
	/**
	 * Sign-in messages are not produced by this formatter.
	 */
	@Override
	public ServiceRequest createSignInMsg() throws EsbException {
		return null;
	}

	/**
	 * No message is treated as a notice.
	 */
	@Override
	public boolean isNoticeMessage(MsgObject mo){
		return false;		
	}
	
	/**
	 * Notice messages are not built here; the method returns null.
	 */
	@Override
	public MsgObject createNoticeMsg(MsgObject mo){
		return null;		
	}
	
      /**
       * 模拟请求格式化报文; only checks for service_id and returns null
       */
	@Override
	public byte[] format(MsgObject mo) throws EsbException{
		 
		// service_id is read from the current process properties, and a missing value is rejected
		// with E000A602 before anything else.
		String subServsID = mo.getCurrentProcessProperty("service_id");
		if(subServsID == null)
        	throw new EsbException("E000A602","-缺少service_id"); 
	
	     DataTypeProcess dataTypeProcess = new DataTypeProcess();
	     DataProcParameter dataProcPara = new DataProcParameter();  
	     
	     ByteArrayOutputStream requestBodyBtArrOS = new ByteArrayOutputStream();
	     DataOutputStream requestBodyDataOS = new DataOutputStream(requestBodyBtArrOS);
	
	     ByteArrayOutputStream requestHeaderBtArrOS = new ByteArrayOutputStream();
	     DataOutputStream requestHeaderDataOS = new DataOutputStream(requestHeaderBtArrOS);

	     ByteArrayOutputStream requestDataBtArrOS = new ByteArrayOutputStream();
	     DataOutputStream requestDataDataOS = new DataOutputStream(requestDataBtArrOS);

	     HashMap<String, Object> orgMap = new HashMap<String, Object>();
	     List<FieldProperty> headFiledList = null;
	     List<FieldProperty> bodyFiledList = null;
		return null;
    }
}
