/*
 * Supplies the encoding choice shared by the fill types. The constructor reads the system ID once
 * from the configuration key Adapter.SYSID. getEncoding forces GBK for system 0001; otherwise it
 * uses the given encoding, or GB18030 when none is given.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class BaseFillType {
	protected String appSysID = null;

	public BaseFillType() {
		Object obj = null;
		try {
			obj = ConfigManager.getInstance().get("Adapter.SYSID");
		} catch (EsbException e) {
			Log.getInstance().stdError(e);
		}
		if (obj != null) {
			appSysID = (String) obj;
		}
	}

	protected String getEncoding(BaseVO basevo, String encoding)
			throws EsbException {
		if (appSysID != null && "0001".equals(appSysID)) {
			return "GBK";  //系统ID为0001时使用GBK
		}
		return encoding == null ? "GB18030" : encoding;
	}
}
