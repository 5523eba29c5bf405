/*
 * Static helpers that carry one service request through a handler. Raw request bytes become a
 * MsgObject, either through an IDataFormatter or by parsing them directly, and that step also sets
 * the exec id. The exec id then selects an event or local execution object. The MsgObject is
 * packed into a DataBean, which is sent over the client connection mapped to the request's target
 * connection. The reply is turned back into a response MsgObject, whose status, code and desc are
 * settled and then unformatted into reply bytes. getServiceResponse and getServiceRequest hand the
 * parameters, bytes and MsgObject from one side to the other, so both sides work on the same
 * message data.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.adapter.exec.IEventAppsExec;
import com.ibm.pip.adapter.exec.ILocalAppsExec;
import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceParameter;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

/**
 * 
 *          handler辅助类
 */
public class BaseEasHandlerUtil {
    
    /**
     * 
     * 获取是否发送的标示，返回值=true，需要发送；返回值=false，不需要发送。
     * 
     * @param cm
     * 
     * @return
     */
    public static boolean checkForwardFlag(ConfigManager cm) {
        // Starts as false, so a missing or empty NEEDFORWARDFLAG means the message is not
        // forwarded.
        boolean flag = false;
        Object obj = cm.get("NEEDFORWARDFLAG");
        if (!StringUtil.isNullOrEmpty(obj)) {
            try {
            	// Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1"
            	// yields false. A non-String config value fails the cast and is caught below as
            	// false.
            	flag = Boolean.parseBoolean((String)obj);
            } catch (Exception e) {
            	flag = false;
            }
            
        }
        return flag;
    }
    
    /**
     * @throws EsbException
     * 
     */
    public static void formatBytesToMo(ServiceRequest servRequest,
			HashMap<String, Object> hashmap, IDataFormatter dataFormatter) throws EsbException {
		// The formatter turns the raw request bytes into a MsgObject, using the hashmap as its
		// parameters.
		MsgObject mo = dataFormatter.format(servRequest.getRequest(), hashmap);
        PublicPrint.printMsgObject(mo);
        servRequest.setMo(mo);
        // initEventAppsExec and initLocalAppsExec later prefix this id with "S" to look up the
        // execution object, so it must be set before they run.
        servRequest.setExecId(mo.getReqExtAttribute("req_service_id")); // 服务标示来源
	}

	/**
     * @throws EsbException
     * 
     */
    public static void formatBytesToMoReply(ServiceRequest servRequest,
			HashMap<String, Object> hashmap, IDataFormatter dataFormatter) throws EsbException {
		// Serialises the current MsgObject with toString and the platform default charset, then
		// formats it again; the request must already hold a MsgObject.
		MsgObject mo = dataFormatter.format(servRequest.getMo().toString().getBytes(), hashmap); // 将当前mo的内容重新格式化
        PublicPrint.printMsgObject(mo);
        servRequest.setMo(mo);
        servRequest.setExecId(mo.getReqExtAttribute("req_service_id")); // 服务标示来源
	}
	
	/**
     * 
     * 
     * @param servRequest
     * 
     * @return
     * 
     * @throws EsbException
     */
    public static DataBean writeMoToBytes(ServiceRequest servRequest) throws EsbException {
    	// Only a non-negative priority is copied, so -1 or any other negative value leaves the
    	// DataBean's own default priority in place.
    	DataBean databean = new DataBean();
        // 设置队列优先级
		if (servRequest.getServPara().priority > -1) {
			databean.setPriority(servRequest.getServPara().priority);
        }
        try {
            // The serialised MsgObject goes into send slot 0, and any failure while writing it is
            // reported as E000A308.
            databean.setSendMsgInfo(0, servRequest.getMo().write2Bytes());
        } catch (Exception e) {
            throw new EsbException("E000A308", e);
        }
        return databean;
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @return
     * 
     * @throws EsbException
     */
    public static DataBean writeReqToBytes(ServiceRequest servRequest) throws EsbException {
    	DataBean databean = new DataBean();
    	// 设置队列优先级
		if (servRequest.getServPara().priority > -1) {
			databean.setPriority(servRequest.getServPara().priority);
        }
        try {
            // Sends the original request bytes unchanged, without going through the MsgObject.
            databean.setSendMsgInfo(0, servRequest.getRequest());
        } catch (Exception e) {
            throw new EsbException("E000A308", e);
        }
        return databean;
    }
    
    /**
     * 
     * 获取服务应答报文对象
     * 
     * @param servRequest 服务请求报文对象
     * 
     * @param databean 装载数据传送结果的对象
     * 
     * @return 服务应答报文对象
     * 
     * @throws EsbException
     */
    public static ServiceResponse readBytesToMo(ServiceRequest servRequest, DataBean databean) throws EsbException {
        MsgObject mo = null;
        ServiceResponse servResponse = null;
        try {
            // Parses the received bytes with init mode 0; a parse failure is logged as a standard
            // error and rethrown as E000A309.
            mo = new MsgObject(databean.getReceiveMsg(), 0);
        } catch (Exception e) {
            Log.getInstance().stdError(e); // 记录标准错误日志
            throw new EsbException("E000A309", e);
        }
    			
		// The response starts as a copy of the request's parameters, bytes and MsgObject, and its
		// MsgObject is then replaced by the parsed reply.
		servResponse = getServiceResponse(servRequest); 
		servResponse.setMo(mo);
		return servResponse;
    }

    /**
     * 
     * 
     * @param servResponse
     * 
     * @param dataFormatter
     * 
     * @throws EsbException
     */
    public static void unformatMoToBytes(ServiceResponse servResponse, IDataFormatter dataFormatter) throws EsbException {
        // Without a MsgObject nothing is produced, and the response keeps whatever bytes it
        // already held.
        if (servResponse.getMo() == null) {
            return;
        }

        byte[] result = null;
        RtnCodeMsg rtnCode = null;
		
        String status = servResponse.getMo().getServiceResponse("status");
		
		String response_code=null;
    	String response_desc=null;
    	
        // 打包的时候从中间状态转换到最终结果
        if (status != null) {
        	response_code = servResponse.getMo().getServiceResponse("code");
        	response_desc = servResponse.getMo().getServiceResponse("desc");
        	
        	if(response_code == null){
        		if(status.equalsIgnoreCase("COMPLETE")){
        			response_code = "S000A000";
        			response_desc = Log.getInstance().generate(response_code);
            }else{
        			response_code = "E000A999";
        			response_desc = Log.getInstance().generate(response_code);
            }
        	}else{
        		if(response_desc == null){
        			response_desc = Log.getInstance().generate(response_code);
        		}
        	}
        }
    	
    	String requesterId = servResponse.getMo().getRequesterID();
    	String requester_response_code = servResponse.getMo().getServiceResponse("requester_code");
    	String requester_response_desc = servResponse.getMo().getServiceResponse("requester_desc");
    	
    	// The local application id is left null; the requester id and any requester-side code and
    	// desc come straight from the MsgObject.
    	rtnCode = new RtnCodeMsg(null,response_code,response_desc,requesterId, requester_response_code, requester_response_desc);
    		
        // Only COMPLETE and FAIL, in any case, produce bytes. Any other status, or a null status,
        // leaves result null, so the response bytes are cleared.
        if ("COMPLETE".equalsIgnoreCase(status)) {
            // M处理成功
            result = dataFormatter.unformat(servResponse.getMo(), rtnCode);
        } else if ("FAIL".equalsIgnoreCase(status)) {
            // M处理失败
            result = dataFormatter.unformatErrMsg(servResponse.getMo(), rtnCode);
        }
        // 其他状态: 无返回包
        servResponse.setResponse(result);
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @param endType
     * 
     * @return
     */
    public static boolean readBytesToMo(ServiceRequest servRequest, int endType) {
        // Parses the raw request bytes if there are any; otherwise the MsgObject already held by
        // the request is reused as it is.
        MsgObject mo = null;
        try {
            if (servRequest.getRequest() != null) {
                mo = new MsgObject(servRequest.getRequest(), endType);
                servRequest.setMo(mo);
            } else {
                mo = servRequest.getMo();
            }
        } catch (Exception e) {
            // A parse failure is logged with the business context and reported by returning false
            // instead of throwing.
            Log.getInstance().bizError(e, mo);
            return false;
        }
		// initSR takes the exec id from the service id, and initSP takes it from the current
		// process's service_id. Any other endType leaves the exec id unchanged.
		if (endType == MsgObject.initSR) {
			servRequest.setExecId(mo.getServiceID());
		} else if (endType == MsgObject.initSP) {
			servRequest.setExecId(mo.getCurrentProcessProperty("service_id"));
		}
        return true;
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @param dataFormatter
     * 
     * @return
     * 
     * @throws EsbException
     */
    public static DataBean formatMoToBytes(ServiceRequest servRequest, IDataFormatter dataFormatter) throws EsbException {
        byte[] request = null;
        // The formatter renders the outgoing bytes from the request's MsgObject.
        request = dataFormatter.format(servRequest.getMo());
        
        // 设置队列优先级
    	DataBean databean = new DataBean();
		if (servRequest.getServPara().priority > -1) {
			databean.setPriority(servRequest.getServPara().priority);
		}
		databean.setSendMsgInfo(0, request);
		return databean;
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @param databean
     * 
     * @param dataFormatter
     * 
     * @return
     * 
     * @throws EsbException
     */
    public static ServiceResponse unformatBytesToMo(ServiceRequest servRequest, DataBean databean,
            IDataFormatter dataFormatter) throws EsbException {
        // The formatter writes the received bytes back into the request's MsgObject. The response
        // is then built from the request, so it carries that updated message.
        dataFormatter.unformat(servRequest.getMo(), databean.getReceiveMsg());
        return getServiceResponse(servRequest);
    }

    /**
     * 
     * 
     * @param servResponse
     */
    public static void writeMoToBytes(ServiceResponse servResponse) {
        // Nothing is written when there is no MsgObject, and the existing response bytes stay as
        // they are.
        if (servResponse.getMo() == null) {
            return;
        }

        byte[] result = null;
        // If serialisation fails, both the MsgObject and the response bytes are cleared after
        // logging, so callers see no reply rather than a partial one.
        try {
            result = servResponse.getMo().write2Bytes();
            servResponse.setResponse(result);
        } catch (Exception e) {
            Log.getInstance().bizError(e, servResponse.getMo());
            servResponse.setMo(null);
            servResponse.setResponse(null);
        }
    }

    /**
     * 
     * 根据execId 获取事件应用执行对象
     * 
     * @param servRequest
     * 
     * @return
     */
    public static IEventAppsExec initEventAppsExec(ServiceRequest servRequest) {
        String execId = servRequest.getExecId();
        IEventAppsExec exec = null;
        // Mapping keys carry an "S" prefix, so exec id "1001" is looked up as "S1001".
        execId = "S" + execId;
        try {
            // The lookup kind is "0" here and "1" in initLocalAppsExec. Any lookup failure is only
            // logged, and null is returned, which executeBeforeSend and executeAfterSend treat as
            // nothing to run.
            exec = (IEventAppsExec) ServiceFunctionMapping.getService(servRequest.getMo(), execId, "0");
        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
        }  catch(Exception ex) {
        	Log.getInstance().bizError(ex, servRequest.getMo());
        }
        return exec;
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @param exec
     * 
     * @throws EsbException
     */
    public static void executeBeforeSend(ServiceRequest servRequest, IEventAppsExec exec) throws EsbException {
        // A null exec makes this a no-op.
        if (exec != null) {
        	try{
        		exec.executeBeforeSend(servRequest);
        	}catch(EsbException esbEx){
        		// EsbExceptions pass through with their own code. Any other exception is logged
        		// and wrapped in the common code E000A998.
        		throw esbEx;
        	}catch(Exception ex){
        		//EAS统一错误码
        		Log.getInstance().bizError(ex, servRequest.getMo());
                throw new EsbException("E000A998", ex);
        	}
        }
    }

    /**
     * 
     * 
     * @param servResponse
     * 
     * @param exec
     * 
     * @throws EsbException
     */
    public static void executeAfterSend(ServiceResponse servResponse, IEventAppsExec exec) throws EsbException {
        // A null exec makes this a no-op. Non-Esb exceptions are wrapped as E000A998 without being
        // logged here.
        if (exec != null) {
            try{
        		exec.executeAfterSend(servResponse);
        	}catch(EsbException esbEx){
        		throw esbEx;
        	}catch(Exception ex){
        		throw new EsbException("E000A998", ex);
        	}
        }
    }

    /**
     * 
     * 
     * @param servRequest
     * 
     * @return
     */
    public static ILocalAppsExec initLocalAppsExec(ServiceRequest servRequest) {
		String execId = servRequest.getExecId();
		ILocalAppsExec exec = null;
		execId = "S" + execId;
		try {
			// The lookup uses kind "1" to match the local-execution interface. Failures are logged
			// and yield null, which execute skips.
			exec = (ILocalAppsExec) ServiceFunctionMapping.getService(servRequest.getMo(), execId, "1");
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
		} catch (Exception ex) {
			Log.getInstance().bizError(ex, servRequest.getMo());
		}
		return exec;
	}

    /**
     * 
     * 
     * @param servRequest
     * 
     * @param servResponse
     * 
     * @param exec
     * 
     * @throws EsbException
     */
    public static void execute(ServiceRequest servRequest, ServiceResponse servResponse, ILocalAppsExec exec) throws EsbException {
    	// A null exec is skipped. EsbExceptions are rethrown as they are, and every other
    	// exception becomes E000A998.
    	if (exec != null) {
    		try{
        		exec.execute(servRequest, servResponse);
        	}catch(EsbException esbEx){
        		throw esbEx;
        	}catch(Exception ex){
        		//EAS统一错误码
        		throw new EsbException("E000A998", ex);
        	}
        }
    }

    /**
     * 
     * 通过DataBean获取连接，并发送数据，接收应答。如果出错，记录日志。返回true表示数据发送成功，
     * 返回false表示失败。
     * 
     * @param databean
     * 
     * @param servRequest
     * 
     * @param cm
     * 
     * @return 
     * 
     * @throws EsbException
     */
    public static boolean requesterClientConnection(DataBean databean, ServiceRequest servRequest, ConfigManager cm) throws EsbException {
    	// When no client connection manager is mapped for the target connection, no connection is
    	// made and the bean's receive info is filled with 1 and no payload.
    	IClientConMng clientConMng = ServiceConnectionMapping.getClientConMngInstance(servRequest.getTargetCon(), cm);
        if (clientConMng == null) {
            databean.setReceiveMsgInfo(1, null);
        } else {
            clientConMng.processConnection(servRequest.getMo(), databean);
        }
        
        // DataBean status decides the outcome here. A status of 2 is logged and returns false, 1
        // throws with the bean's error code, 0 returns true, and any other value is logged and
        // returns false.
        if (databean.getStatus() == 2) {
        	Log.getInstance().bizError(new EsbException(databean.getErrorCode()), servRequest.getMo());
			return false;
		}
        
        
        // 记录日志
        if (databean.getStatus() == 1) {
            // 发送失败
        	throw new EsbException(databean.getErrorCode());
        } else if (databean.getStatus() == 0) {
            // 发送成功
            return true;
        } else {
            Log.getInstance().bizError(new EsbException(databean.getErrorCode()), servRequest.getMo());
		}
        
        return false;
    }

    /**
     * 
     * 通过DataBean获取连接，并发送数据，接收应答。返回true表示数据发送成功，
     * 失败时抛出EsbException。
     * 
     * @param databean
     * 
     * @param servRequest
     * 
     * @param cm
     * 
     * @return 
     * 
     * @throws EsbException
     */
    public static boolean requesterReversalClientConnection(DataBean databean, ServiceRequest servRequest, ConfigManager cm) throws EsbException {
        // Unlike requesterClientConnection, any non-zero status throws with the bean's error code,
        // so a true result always means success.
        IClientConMng clientConMng = ServiceConnectionMapping.getClientConMngInstance(servRequest.getTargetCon(), cm);
        if (clientConMng == null) {
            databean.setReceiveMsgInfo(1, null);
        } else {
            clientConMng.processConnection(servRequest.getMo(), databean);
        }
        
        if (databean.getStatus() == 0) {
            // 发送成功
            return true;
        } else{
			throw new EsbException(databean.getErrorCode());
		}
    }
    
    /**
     * 
     * 通过DataBean获取连接，并发送数据，接收应答。返回true表示数据发送成功，
     * 失败时抛出EsbException。
     * 
     * @param databean
     * 
     * @param servRequest
     * 
     * @param cm
     * 
     * @return 
     * 
     * @throws EsbException
     */
    public static boolean providerClientConnection(DataBean databean, ServiceRequest servRequest, ConfigManager cm) throws EsbException {
        IClientConMng clientConMng = ServiceConnectionMapping.getClientConMngInstance(servRequest.getTargetCon(), cm);
        // For a missing connection manager, the text is stored both on the MsgObject and as the
        // received bytes, so the exception thrown below carries a readable message.
        if (clientConMng == null) {
            if (servRequest.getMo() != null) {
                servRequest.getMo().setResponseParameter("Exception","Lack Definition of Client Connection");
            }
            databean.setReceiveMsgInfo(1, "Lack Definition of Client Connection".getBytes());
        } else {
            clientConMng.processConnection(servRequest.getMo(), databean);
        }
        
        if (databean.getStatus() == 0) {
            // 发送成功
            return true;
        } else{ // mo为空且消息类型为4时，用请求报文组装失败应答mo（保留错误码错误信息）
        	try {
				// A fast-channel request that has no MsgObject gets one built from its raw bytes.
				// That message is marked FAIL with E000A807, and the request bytes are overwritten
				// with it, so a failure reply can still be produced from the request.
				if (servRequest.getMo() == null && ServiceParameter.FAST_CHANNEL_MSG == servRequest.getMessageType()){
					servRequest.setMo(new MsgObject(servRequest.getRequest(),0));
					servRequest.getMo().setServiceResponse("status", "FAIL");
					servRequest.getMo().setServiceResponse("code", "E000A807");
					servRequest.getMo().setServiceResponse("desc", "从MQ中获取应答报文超时");
					servRequest.setRequest(servRequest.getMo().write2Bytes());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while building that failure message is rethrown with the bean's error
				// code and received text, with the cause attached.
				throw new EsbException(databean.getErrorCode(), new String(databean.getReceiveMsg()), e);
			}
        	// The received text is recorded as the Exception response parameter before the error
        	// is thrown, so the failure reason travels with the message.
        	if (servRequest.getMo() != null) {
        		servRequest.getMo().setResponseParameter("Exception",new String(databean.getReceiveMsg()));
        	}
        	throw new EsbException(databean.getErrorCode(), new String(databean.getReceiveMsg()));
        }
    }

    /**
     * 
     * 将ServiceRequest的信息设置到ServiceResponse中
     * 
     * @param servRequest
     * 
     * @return 
     */
    public static ServiceResponse getServiceResponse(ServiceRequest servRequest) {
        // A null request yields null rather than an empty response.
        if (servRequest == null) {
            return null;
        }

        ServiceResponse servResponse = new ServiceResponse();

        servResponse.setServPara(servRequest.getServPara());
        servResponse.setResponse(servRequest.getRequest());
        servResponse.setMo(servRequest.getMo());

        return servResponse;
    }

    /**
     * 
     * 根据约定从应答 mo 中获取结果/错误码/错误描述等信息，经错误码映射后设置回 mo 中。
     * 
     * @param appSysID ESB的业务应用标示
     * 
     * @param appSysName ESB的业务应用名称
     * 
     * @param servResponse 服务应答对象
     * 
     * @param cache cache管理器
     */
    public static void procMsgStatus(String appSysID,String appSysName,ServiceResponse servResponse, ICacheManager cache) {
    	
        // A response without a MsgObject is left untouched.
        if (servResponse.getMo() == null) {
            return;
        }
        
        String status = servResponse.getMo().getServiceResponse("status");
        // A null or INPROCESS status counts as success: setProcessResultToMO writes COMPLETE with
        // S000A000, mapped through the cache.
        if((status == null) || (status.equalsIgnoreCase("INPROCESS"))){
    		 RtnCodeMsg rtnCodeMsg = HandlerAE.getRtnCodeMsg(servResponse.getMo(), appSysID, servResponse.getMo().getRequesterID(), "S000A000", Log.getInstance().generate("S000A000"), cache);
	        HandlerAE.setProcessResultToMO(servResponse.getMo(), true, rtnCodeMsg);
    	}else{
    		// Any other status keeps its value. Only the code fields are filled, with the same
    		// defaults as unformatMoToBytes: a missing code becomes S000A000 for COMPLETE and
    		// E000A999 otherwise, and a missing desc is generated.
    		String code = null;
    		String desc = null;
    		code = servResponse.getMo().getServiceResponse("code");
    		if(code == null){
    			if(status.equalsIgnoreCase("COMPLETE")){
    	        	code = "S000A000";
    	        	desc = Log.getInstance().generate(code);
    			}else{
    				code = "E000A999";
    	        	desc = Log.getInstance().generate(code);
    			}
    		}else{
    			desc = servResponse.getMo().getServiceResponse("desc");
    			if(desc == null){
    				desc = Log.getInstance().generate(code);
    			}
    		}
    		
    		// The mapping is looked up with the requester id as the target application. A null
    		// desc is passed on as an empty string.
    		RtnCodeMsg rtnMsg = HandlerAE.getRtnCodeMsg( servResponse.getMo(), appSysID,
					servResponse.getMo().getRequesterID(), code, (desc != null? desc:""), cache);
    		// The local code and desc and the requester-side code and desc from the mapping
    		// replace the fields in the MsgObject.
    		servResponse.getMo().setServiceResponse("code", rtnMsg.getLoccode());
    		servResponse.getMo().setServiceResponse("desc", rtnMsg.getLocmsg());
    		servResponse.getMo().setServiceResponse("requester_code", rtnMsg.getRtncode());
    		servResponse.getMo().setServiceResponse("requester_desc", rtnMsg.getRtnmsg());

    	}
        
    }

    /**
     * 
     * 将ServiceResponse的信息设置到ServiceRequest中
     * 
     * @param servResponse
     * 
     * @return 
     */
    public static ServiceRequest getServiceRequest(ServiceResponse servResponse) {
        // Mirrors getServiceResponse: a null response yields null, and the response bytes become
        // the new request's bytes.
        if (servResponse == null) {
            return null;
        }
        ServiceRequest servRequest = new ServiceRequest();
        servRequest.setServPara(servResponse.getServPara());
        servRequest.setRequest(servResponse.getResponse());
        servRequest.setMo(servResponse.getMo());
        return servRequest;
    }

    /**
     * 
     * 校验MO
     * 
     * @param mo
     * 
     * @param cache
     * 
     * @throws EsbException
     */
    public static void validMO(MsgObject mo, ICacheManager cache, String appSysID) throws EsbException {
        // Fields are checked in a fixed order and the first missing one decides the message. A
        // missing MsgObject uses E000A601, and every other failure uses E000A602.
        if (mo == null) {
            throw new EsbException("E000A601", "-缺少mo");
        }

        if (mo.getServiceSN() == null) {
            throw new EsbException("E000A602", "-缺少serviceSN");
        }
        if (mo.getServiceDateTime() == null) {
            throw new EsbException("E000A602", "-缺少serviceTime");
        }
        if (mo.getServiceID() == null) {
            throw new EsbException("E000A602", "-缺少serviceID");
        }
        if (mo.getRequesterID() == null) {
            throw new EsbException("E000A602", "-缺少requesterID");
        }
        if (mo.getChannelID() == null) {
            throw new EsbException("E000A602", "-缺少channelID");
        } else {
			// A channel id that is present must also be defined in the cache, or the request is
			// rejected.
			if (cache.getChannelInfo(mo.getChannelID()) == null) {
				throw new EsbException("E000A602",
						"-ESB上查无此渠道的定义" + mo.getChannelID());
			}
		}

        // The branch id is read in the context of appSysID.
        if ((mo.getBranchID(appSysID) == null)) {
            throw new EsbException("E000A602", "-缺少branchID");
        }
    }

    /**
     * 
     * 校验后端交易返回的MO
     * 
     * @param mo
     * 
     * @param cache
     * 
     * @throws EsbException
     */
    public static void validBackEndMO(MsgObject mo, ICacheManager cache, String appSysID) throws EsbException {
        // Back-end replies must pass every check in validMO and must also carry a service_id on
        // the current process.
        validMO(mo, cache, appSysID);

        if (mo.getCurrentProcessProperty("service_id") == null) {
            throw new EsbException("E000A602", "-缺少serviceID");
        }
    }
    
    /**
	 * 
	 * 将key-label赋值到mo的ReqExtAttribute属性中，按type分别处理
	 * 
	 * @param mo MsgObject对象
	 * @param tKeyLabel 交易伪码密钥标签
	 * @param keyLabel 加密密钥标签
	 * @param type
	 * 			1-设置KEY_LABEL
	 * 			0-设置T_KEY_LABEL
	 * @throws EsbException
	 */
	public static void fillKeyLabel(MsgObject mo, String tKeyLabel, String keyLabel, int type) throws EsbException {
		// Type 1 sets KEY_LABEL and type 0 sets T_KEY_LABEL; any other type changes nothing. A
		// null label for the chosen type throws E000A002.
		if(type ==1){
			if(keyLabel != null){
				mo.setReqExtAttribute("KEY_LABEL", keyLabel);	
			}else{
				 throw new EsbException("E000A002", "缺少Adapter.keyLabel");
			}
		}else if(type ==0){
			if(tKeyLabel != null){
				mo.setReqExtAttribute("T_KEY_LABEL", tKeyLabel);
			}else{
				 throw new EsbException("E000A002", "缺少Adapter.tKeyLabel");
			}
		}
	}
}
