/*
 * Static helpers for CTG EPI requests. They turn a numeric EPI return code into its constant name,
 * log the fields and data buffer of an EPIRequest against a message object, log EPI errors and
 * pause the thread. logEpiErrorAndException joins the error log to an IOException so a caller can
 * abort right after logging.
 */
package com.ibm.pip.framework.connection.para.cics;

import com.ibm.ctg.client.EPIRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.IOException;

public class EpiPublic {
	
	/**
	 * Codes 0 through 43 each map to the name in the switch, such as 20 to "EPI_ERR_SERVER_DOWN";
	 * any other value, negatives included, gives "<Unknown Return Code>".
	 */
	public static String getReturnCode(int iReturnCode)	{
		String sDescription;

		switch(iReturnCode)	{
			case 0	:sDescription = "EPI_NORMAL";
									break;
			case 1	:sDescription = "EPI_ERR_NOT_INIT";
									break;
			case 2	:sDescription = "EPI_ERR_BAD_INDEX";
									break;
			case 3	:sDescription = "EPI_ERR_FAILED";
									break;
			case 4	:sDescription = "EPI_ERR_VERSION";
									break;
			case 5	:sDescription = "EPI_ERR_IS_INIT";
									break;
			case 6	:sDescription = "EPI_ERR_NO_SYSTEMS";
									break;
			case 7	:sDescription = "EPI_ERR_MORE_SYSTEMS";
									break;
			case 8	:sDescription = "EPI_ERR_MAX_TERMS";
									break;
			case 9	:sDescription = "EPI_ERR_SYSTEM";
									break;
			case 10	:sDescription = "EPI_ERR_TRAN_ACTIVE";
									break;
			case 11	:sDescription = "EPI_ERR_NO_DATA";
									break;
			case 12	:sDescription = "EPI_ERR_TTI_ACTIVE";
									break;
			case 13	:sDescription = "EPI_ERR_ATI_ACTIVE";
									break;
			case 14	:sDescription = "EPI_ERR_NO_CONVERSE";
									break;
			case 15	:sDescription = "EPI_ERR_ATI_STATE";
									break;
			case 16	:sDescription = "EPI_ERR_NO_EVENT";
									break;
			case 17	:sDescription = "EPI_ERR_MORE_EVENTS";
									break;
			case 18	:sDescription = "EPI_ERR_MORE_DATA";
									break;
			case 19	:sDescription = "EPI_ERR_WAIT";
									break;
			case 20	:sDescription = "EPI_ERR_SERVER_DOWN";
									break;
			case 21	:sDescription = "EPI_ERR_SENSE_CODE";
									break;
			case 22	:sDescription = "EPI_ERR_SECURITY";
									break;
			case 23	:sDescription = "EPI_ERR_IN_CALLBACK";
									break;
			case 24	:sDescription = "EPI_ERR_NULL_PARM";
									break;
			case 25 : sDescription = "EPI_ERR_ADDTYPE_INVALID";
									break;
			case 26: sDescription = "EPI_ERR_SIGNONCAP_INVALID";
									break;
			case 27: sDescription = "EPI_ERR_RESPONSE_TIMEOUT";
									break;
			case 28: sDescription = "EPI_ERR_SIGNON_NOT_POSS";
									break;
			case 29: sDescription = "EPI_ERR_TERMID_INVALID";
									break;
			case 30: sDescription = "EPI_ERR_MODELID_INVALID";
									break;
			case 31: sDescription = "EPI_ERR_NOT_3270_DEVICE";
									break;
			case 32 :sDescription = "EPI_ERR_ALREADY_INSTALLED";
									break;
			case 33: sDescription = "EPI_ERR_USERID_INVALID";
									break;
			case 34: sDescription = "EPI_ERR_PASSWORD_INVALID";
									break;
			case 35: sDescription = "EPI_ERR_NULL_USERID";
									break;
			case 36 : sDescription = "EPI_ERR_NULL_PASSWORD";
									break;
			case 37: sDescription = "EPI_ERR_CCSID_INVALID";
									break;
			case 38: sDescription = "EPI_ERR_SERVER_BUSY";
									break;
			case 39: sDescription = "EPI_ERR_ABENDED";
									break;
			case 40: sDescription = "EPI_ERR_RESOURCE_SHORTAGE";
									break;
			case 41: sDescription = "EPI_ERR_NO_CICS";
									break;
			case 42: sDescription = "EPI_ERR_MAX_SYSTEMS";
									break;
			case 43 : sDescription = "EPI_ERR_MAX_SESSIONS";
									break;
			default: sDescription = "<Unknown Return Code>";
									break;
		}

		return sDescription;
	}
	
	
	
	/**
	 * Writes each request field at business-info level tagged with mo, then hands the whole data
	 * buffer and its size to PublicPrint.printBuffer.
	 */
	public static void printEpiEventData(MsgObject mo, EPIRequest epiRequest)	{
		Log.getInstance().bizInfo("EPI Event:", mo);
		Log.getInstance().bizInfo("\tTerm Index      = [" + epiRequest.termIndex + "]", mo);
		Log.getInstance().bizInfo("\tEPI Event       = [" + epiRequest.getEventString() + "]", mo);
		Log.getInstance().bizInfo("\tEnd Reason      = [" + epiRequest.getEndReasonString() + "]", mo);
		Log.getInstance().bizInfo("\tTerm Id         = [" + epiRequest.termID + "]", mo);
		Log.getInstance().bizInfo("\tTrans Id        = [" + epiRequest.Transid + "]", mo);
		Log.getInstance().bizInfo("\tEnd Return Code = [" + epiRequest.getEndReturnCodeString() + "]", mo);
		Log.getInstance().bizInfo("\tMap Name        = [" + epiRequest.mapName + "]", mo);
		Log.getInstance().bizInfo("\tMap Set Name    = [" + epiRequest.mapSetName + "]", mo);
		PublicPrint.printBuffer(mo, epiRequest.data, epiRequest.size);
	}
	
	public static void printEpiEventDataContent(MsgObject mo, EPIRequest epiRequest) {
		Log.getInstance().bizDebug("EPI Event Content:", mo);
		// Passes offset 2 and length size - 2, so the first two bytes of the data are left out;
		// with size 80 the call gets offset 2 and length 78.
		PublicPrint.printSubBuffer(mo, epiRequest.data, 2, epiRequest.size - 2);
	}

	/**
	 * Logged at standard info level, with the code turned into its name by getReturnCode.
	 */
	public static void logEpiError(String sFunctionName, int iReturnCode) {
		Log.getInstance().stdInfo("EPI Error:");
		Log.getInstance().stdInfo("\tFunction = "
			+ sFunctionName);
		Log.getInstance().stdInfo("\tReturn Code = "
			+ EpiPublic.getReturnCode(iReturnCode));
	}

	public static void logEpiErrorAndException(String sFunctionName, int iReturnCode) throws IOException {
		EpiPublic.logEpiError(sFunctionName, iReturnCode);
		// The exception carries no message, so the function name and code survive only in the log
		// written just before.
		throw new IOException();
	}
	
	public static void sleep(int iSeconds)	{
		try	{
			// Seconds become milliseconds, so 3 sleeps for 3000 ms; an interrupt is logged and the
			// method returns early without rethrowing.
			Thread.sleep(iSeconds * 1000);
		}
		catch (InterruptedException ie)	{
			Log.getInstance().stdInfo("InterruptedException: " + ie);
		}
	}
}
