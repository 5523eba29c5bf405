/*
 * Builds the bytes a MAC is computed over, from either a raw request byte stream or a parsed
 * message object, picking the method by the macApp strategy code from IEsbSecurity. The two IBS
 * paths read the request extension field list from the shared static cache, keep only fields
 * flagged needMac in list order, and pass the result through remove000203. The cache is set only
 * by the constructor, so an instance must be built before either IBS path runs; the 512-byte
 * strategies never touch it.
 */
package com.ibm.pip.framework.security;

import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataTypeProcess;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;

/**
 * Util for ESB security(MAC).
 */
public class EsbSecurityUtil {

	/**
	 * Shared by all instances and the static methods; each construction overwrites it.
	 */
	private static ICacheManager cache = null;

	public EsbSecurityUtil() throws EsbException {
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
	}

	/**
	 * IBS delegates to the header extractor, the two 512 strategies truncate, and any other code,
	 * including MAC_CAL_EXTERNAL_SYS_ATM, is logged and thrown as E000A511.
	 */
	public static byte[] getMacInputDataFromRequestBytestream(String appSysID,
			String ServID, byte[] sourceMessage, int macApp)
			throws EsbException {
		switch (macApp) {
		case IEsbSecurity.MAC_CAL_EXTERNAL_SYS_IBS: {
			// IBS
			return getMacDataFromBytestreamIBS(appSysID, sourceMessage, macApp);

		}
		case IEsbSecurity.MAC_CAL_FIRST512BYTES_PURE: {
			// at most the first 512 bytes, not filled
			byte[] tempdata = null;
			// Example: a 100-byte message gives a 100-byte copy, a 600-byte message its first 512
			// bytes; nothing is padded.
			if (sourceMessage.length <= IEsbSecurity.MAC_CAL_LENGTH_LIMIT) {
				tempdata = new byte[sourceMessage.length];
				System.arraycopy(sourceMessage, 0, tempdata, 0,
						sourceMessage.length);
			} else {
				tempdata = new byte[IEsbSecurity.MAC_CAL_LENGTH_LIMIT];
				System.arraycopy(sourceMessage, 0, tempdata, 0,
						IEsbSecurity.MAC_CAL_LENGTH_LIMIT);
			}
			return tempdata;
		}
		case IEsbSecurity.MAC_CAL_FIRST512BYTES: {
			// first 512 bytes, null filled
			byte[] tempdata = new byte[IEsbSecurity.MAC_CAL_LENGTH_LIMIT];
			// The result is always 512 long, so a 100-byte message gives its bytes followed by 412
			// zero bytes.
			if (sourceMessage.length <= IEsbSecurity.MAC_CAL_LENGTH_LIMIT) {
				System.arraycopy(sourceMessage, 0, tempdata, 0,
						sourceMessage.length);
			} else {
				System.arraycopy(sourceMessage, 0, tempdata, 0,
						IEsbSecurity.MAC_CAL_LENGTH_LIMIT);
			}
			return tempdata;
		}
		default: {
			Log.getInstance().stdError("E000A511------macApp:" + macApp);
			throw new EsbException("E000A511");
		}

		}
	}

	/**
	 * Only IBS yields bytes here: MAC_CAL_FIRST512BYTES returns null, which callers must handle,
	 * and every other code, the pure 512 variant included, throws E000A511.
	 */
	public static byte[] getMacInputDataFromRequestMO(String appSysID,
			String servID, MsgObject mo, String encoding, int macApp)
			throws EsbException {
		switch (macApp) {
		case IEsbSecurity.MAC_CAL_FIRST512BYTES: {
			// default
			return null;

		}
		case IEsbSecurity.MAC_CAL_EXTERNAL_SYS_IBS: {
			// IBS
			return getMacDataFromMOIBS(appSysID, mo, encoding, macApp);

		}
		default: {
			Log.getInstance().stdError("E000A511------macApp:" + macApp);
			throw new EsbException("E000A511");
		}

		}
	}

	private static byte[] getMacDataFromBytestreamIBS(String appSysID,
			byte[] sourceMessage, int macApp) throws EsbException {

		Log.getInstance().stdDebug("getMacDataFromBytestreamIBS------Entry");

		ExtensionMsg extMsg = cache.getExtensionMsg(appSysID, 0);
		if (extMsg == null) {
			Log.getInstance().stdError("E000A512");
			throw new EsbException("E000A512");
		}

		// get head length
		int length = 0;
		// First pass sums the lengths of all non-null fields, needMac or not, so the buffer can
		// hold the whole header; null entries are skipped in both passes so offsets stay aligned.
		for (int i = 0; i < extMsg.req_ext.size(); i++) {
			Object temp = extMsg.req_ext.get(i);
			if (temp != null) {
				FieldProperty field = (FieldProperty) temp;
				MetaData md = cache.getMetaData(field.metaId);
				length += md.length;
			}
		}

		byte[] btemp = new byte[length];
		Log.getInstance().stdDebug("IBS total head length:" + length);

		// get field value and length
		int srcPos = 0;
		int desPos = 0;
		// srcPos advances over every field, desPos only over copied ones. Example: lengths 4, 6, 2
		// with the middle one not needing MAC copy source bytes 0-3 and 10-11 to 0-5, ending with
		// desPos 6.
		for (int i = 0; i < extMsg.req_ext.size(); i++) {
			Object temp = extMsg.req_ext.get(i);
			if (temp != null) {
				FieldProperty field = (FieldProperty) temp;
				MetaData md = cache.getMetaData(field.metaId);
				if (!field.needMac) {
					srcPos += md.length;
					continue;
				}

				// The source must be at least as long as the summed field lengths, or arraycopy
				// throws IndexOutOfBoundsException.
				System.arraycopy(sourceMessage, srcPos, btemp, desPos,
						md.length);
				srcPos += md.length;
				desPos += md.length;
			}
		}

		Log.getInstance().stdDebug("IBS mac head length:" + desPos);
		Log.getInstance().stdDebug("getMacDataFromBytestreamIBS------Exit");
		// The unused zero tail of btemp is dropped here, along with any 0, 2 or 3 bytes inside
		// copied fields.
		return remove000203(btemp);
	}

	private static byte[] getMacDataFromMOIBS(String appSysID, MsgObject mo,
			String encoding, int macApp) throws EsbException {
		Log.getInstance().stdDebug("getMacDataFromMOIBS------Entry");
		ExtensionMsg extMsg = cache.getExtensionMsg(appSysID, 1);
		if (extMsg == null) {
			Log.getInstance().stdError("E000A512");
			throw new EsbException("E000A512");
		}

		// Failures in here mark the message status FAIL and are rethrown as E000A325; the E000A512
		// check above is not wrapped.
		try {

			ByteArrayOutputStream requestHeaderBtArrOS = new ByteArrayOutputStream();
			DataOutputStream requestHeaderOS = new DataOutputStream(
					requestHeaderBtArrOS);

			DataTypeProcess datatypeprocess = new DataTypeProcess();
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			DataProcParameter para = new DataProcParameter();

			// generate the totalheader
			para.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_READ);
			// The header is read out of the message into the map, then written back as bytes; the
			// loop below assumes each field fills md.length bytes of totalheader in req_ext order.
			datatypeprocess.retrieveMONode(mo, extMsg.req_ext, hashmap,
					"EXT_ATTRIBUTES", para, encoding);
			para.setPara(DataProcParameter.SERVICE_TYPE_PROVIDER, DataProcParameter.MESSAGE_TYPE_REQ, DataProcParameter.MESSAGE_WRITE);
			datatypeprocess.writeData(mo, extMsg.req_ext, hashmap,
					requestHeaderOS, para, encoding);

			requestHeaderOS.flush();
			byte[] totalheader = requestHeaderBtArrOS.toByteArray();
			requestHeaderOS.close();
			requestHeaderBtArrOS.close();

			int srcPos = 0;
			int desPos = 0;
			// Sized to the full header, so space left by skipped fields stays as trailing zeros
			// for remove000203 to strip.
			byte[] btemp = new byte[totalheader.length];

			for (int i = 0; i < extMsg.req_ext.size(); i++) {
				Object temp = extMsg.req_ext.get(i);
				if (temp != null) {
					FieldProperty field = (FieldProperty) temp;
					MetaData md = cache.getMetaData(field.metaId);
					if (!field.needMac) {
						srcPos += md.length;
						continue;
					}

					System.arraycopy(totalheader, srcPos, btemp, desPos,
							md.length);
					desPos += md.length;
					srcPos += md.length;
				}
			}

			Log.getInstance().stdDebug("IBS mac head length:" + desPos);
			Log.getInstance().stdDebug("getMacDataFromMOIBS------Exit");
			return remove000203(btemp);

		} catch (Exception ioe) {
			Log.getInstance().stdError(ioe);
			mo.setServiceResponse("status", "FAIL");
			throw new EsbException("E000A325", ioe);
		}
	}
	
    /**
     * Remove all 0,2,3 before calculating MAC.
     */
    public static byte[] remove000203(byte[] src){
        // Example: {0x41, 0x00, 0x02, 0x42, 0x03} keeps 0x41 and 0x42, curr ends at 2 and the
        // result has length 2; an empty input gives an empty array.
        byte[] temp = new byte[src.length];
        int curr = 0;
        for (int i = 0; i<src.length; i++){
            if (src[i]!=0&&src[i]!=2&&src[i]!=3){
                temp[curr++] = src[i];
            }
        }
        
        byte[] ret = new byte[curr];
        System.arraycopy(temp, 0, ret, 0, curr);
        return ret;
    }
}
