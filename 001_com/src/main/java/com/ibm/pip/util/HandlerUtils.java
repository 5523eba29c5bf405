package com.ibm.pip.util;

import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public class HandlerUtils
{
	/**
	 * The status is always written. Code and desc are written only when a return code is given.
	 */
	public static void setProcessResultToMO(MsgObject paramMsgObject, boolean paramBoolean, RtnCodeMsg paramRtnCodeMsg)
	{
		if (paramBoolean)
		{
			paramMsgObject.setServiceResponse("status", "COMPLETE");
		}
		else
		{
			paramMsgObject.setServiceResponse("status", "FAIL");
		}
		if (paramRtnCodeMsg == null)
		{
			return;
		}
		paramMsgObject.setServiceResponse("code", paramRtnCodeMsg.getLoccode());
		paramMsgObject.setServiceResponse("desc", paramRtnCodeMsg.getLocmsg());
	}

	/**
	 * Only the return code and message are filled; the other RtnCodeMsg fields stay null.
	 */
	public static RtnCodeMsg handleRtnCode(EsbException paramEsbException)
	{
		return new RtnCodeMsg(null, paramEsbException.getReturnCode(), paramEsbException.getMessage(), null, null, null);
	}
	
	public static RtnCodeMsg repeatRtnCode(String rtnCode, String rtnMsg)
	{
		return new RtnCodeMsg(null, rtnCode, rtnMsg, null, null, null);
	}

}
