/*
 * Builds RtnCodeMsg values from an EsbException or plain strings, and writes a processing outcome
 * and optional code and description into a MsgObject's service response.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public class HandlerUtils
{
	public static void setProcessResultToMO(MsgObject mo, boolean success, RtnCodeMsg rtnCodeMsg)
	{
		// status is set in both cases, to COMPLETE or FAIL. code and desc are added only when
		// rtnCodeMsg is non-null.
		if (success)
		{
			mo.setServiceResponse("status", "COMPLETE");
		}
		else
		{
			mo.setServiceResponse("status", "FAIL");
		}
		if (rtnCodeMsg == null)
		{
			return;
		}
		mo.setServiceResponse("code", rtnCodeMsg.getLoccode());
		mo.setServiceResponse("desc", rtnCodeMsg.getLocmsg());
	}

	public static RtnCodeMsg handleRtnCode(EsbException e)
	{
		// Fills only the second and third constructor arguments, from the exception's return code
		// and message; the rest are null.
		return new RtnCodeMsg(null, e.getReturnCode(), e.getMessage(), null, null, null);
	}
	
	public static RtnCodeMsg repeatRtnCode(String rtnCode, String rtnMsg)
	{
		return new RtnCodeMsg(null, rtnCode, rtnMsg, null, null, null);
	}

}
