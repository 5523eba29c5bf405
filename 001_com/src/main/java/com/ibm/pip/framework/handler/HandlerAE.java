/*
 * Turns an EsbException or a result code into the codes returned to the requester. handleRtnCode
 * adds the reporting application to the err_reporter header and maps the code through the cache
 * with getRtnCodeMsg. setProcessResultToMO then writes the status and the four code fields into
 * the MsgObject. The boolean constants name the values that callers pass as flags, such as
 * expStatus.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * 
 *
 *          错误示警
 */
public class HandlerAE {

    /**
     * 异常被执行的进程接受，无须放入错误队列
     */
    public static final boolean ACCEPTABLE_EXCEPTION = true;

    /**
     * 异常未能执行的进程接受，须放入错误队列
     */
    public static final boolean UN_ACCEPTABLE_EXCEPTION = false;

    /**
     * 需要进行冲正
     */
    public static final boolean NEED_REVERSAL = true;

    /**
     * 无须进行冲正
     */
    public static final boolean NOT_NEED_REVERSAL = false;

    /**
     * 
     * 根据EsbException，生成返回给请求方的处理结果和错误码； 如果传入了servResponse和mo，设置MO中的结果和错误码
     * 
     * @param servResponse
     * 
     * @param ae
     * 
     * @param expStatus
     * 
     * @param appSysID
     * 
     * @param appSysName
     * 
     * @param cache
     * 
     * @return 
     */
    public static RtnCodeMsg handleRtnCode(ServiceResponse servResponse, EsbException ae, boolean expStatus,
            String appSysID, String appSysName, ICacheManager cache) {
        RtnCodeMsg rtnCodeMsg = null;
        // Without a MsgObject, the exception's own code and message are returned with no cache
        // mapping and nothing written.
        if ((servResponse == null) || (servResponse.getMo() == null)) {
            rtnCodeMsg = new RtnCodeMsg(appSysID,ae.getReturnCode(),ae.getMessage(),null, null, null);
            return rtnCodeMsg;
        }
        
        // Each reporter adds an "id,name;" entry, with nulls written as empty strings. Successive
        // handlers therefore build a chain such as "A,Alpha;B,Beta;".
        StringBuffer stbuf = new StringBuffer();
        stbuf.append(appSysID != null ? appSysID : "").append(",")
        .append(appSysName  != null ? appSysName : "").append(";");
        
        String adapter = servResponse.getMo().getHeaderAttribute("err_reporter");
        if(adapter == null){
        servResponse.getMo().setHeaderAttribute("err_reporter", stbuf.toString());
        }else{
        	servResponse.getMo().setHeaderAttribute("err_reporter", new StringBuilder(adapter).append(stbuf.toString()).toString());
        }

        rtnCodeMsg = HandlerAE.getRtnCodeMsg(servResponse.getMo(), appSysID,
                servResponse.getMo().getRequesterID(), ae.getReturnCode(), ae.getMessage(), cache);

        // expStatus becomes the status: true (ACCEPTABLE_EXCEPTION) writes COMPLETE even though an
        // exception occurred, and false writes FAIL.
        HandlerAE.setProcessResultToMO(servResponse.getMo(), expStatus, rtnCodeMsg);

        return rtnCodeMsg;
    }

    /**
     * 
     * 从缓存中获取MO对应的错误码和错误描述，如果缓存中没有，则返回传入的locCode，locMsg，并记录调试日志
     * 
     * @param mo
     * 
     * @param locApp
     * 
     * @param targetApp
     * 
     * @param code
     * 
     * @param desc
     * 
     * @param cache
     * 
     * @return 
     */
    public static RtnCodeMsg getRtnCodeMsg(MsgObject mo, String locApp, String targetApp, String code, String desc,
            ICacheManager cache) {
        RtnCodeMsg rtnCodeMsg = null;
        
        String locCode = code;
	    String locMsg = desc;
	    
	    // The cache is keyed by local app, code, message and target app. When it has no entry, a
	    // fallback carries the local values and null requester fields.
	    rtnCodeMsg = cache.getRtnCodeMsg(locApp, locCode, locMsg, targetApp);
	    if (rtnCodeMsg == null) {
	        rtnCodeMsg = new RtnCodeMsg(locApp, locCode, locMsg, targetApp, null, null);
	    }
	    // The local message is always reset to the passed desc, even when the cache supplied an
	    // entry.
	    rtnCodeMsg.setLocmsg(locMsg);

        Log.getInstance().bizDebug(rtnCodeMsg.toString(), mo);

        return rtnCodeMsg;
    }

    /**
     * 
     * 更新MO中的处理结果信息
     * 
     * @param mo
     * 
     * @param isSuccessful
     * 
     * @param rtnCodeMsg
     */
    public static void setProcessResultToMO(MsgObject mo, boolean isSuccessful, RtnCodeMsg rtnCodeMsg) {
        // The status is always overwritten, but the code fields change only when a mapping was
        // supplied.
        if (isSuccessful) {
        	mo.setServiceResponse("status", "COMPLETE");
        } else {
        	mo.setServiceResponse("status", "FAIL");
        }
        // 如果可以取到错误码，则进行替换
        if (rtnCodeMsg != null) {
        	mo.setServiceResponse("code", rtnCodeMsg.getLoccode());
        	mo.setServiceResponse("desc", rtnCodeMsg.getLocmsg());
        	mo.setServiceResponse("requester_code", rtnCodeMsg.getRtncode());
        	mo.setServiceResponse("requester_desc", rtnCodeMsg.getRtnmsg());
        }
    }
}
