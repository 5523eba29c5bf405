package com.ibm.pip.framework.security;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.util.log.Log;

/**
 * Hands out the security component named by EsbSecurity.EncryMachine: 0 the city machine,
 * 1 the province machine, read at each call so a refreshed setting takes effect; null when the
 * setting names no machine or the machine's library can't be loaded, which the callers report
 * as E000A501.
 */
public class EsbSecurityFactory {

	public static IEsbSecurity getSecurityInstance() {
		IEsbSecurity instance = null;
		try {
			Object machine = ConfigManager.getInstance().get(IEsbSecurity.ENCRYPT_MACHINE);
			int level = Integer.parseInt(String.valueOf(machine).trim());
			if (level == IEsbSecurity.ENCRYPT_MACHINE_CITY) {
				instance = new EsbSecurityCity();
			} else if (level == IEsbSecurity.ENCRYPT_MACHINE_PROVINCE) {
				instance = new EsbSecurityProvince();
			} else {
				Log.getInstance().stdError("EsbSecurityFactory: unknown " + IEsbSecurity.ENCRYPT_MACHINE + "=" + machine);
			}
		} catch (Throwable t) {
			Log.getInstance().stdError("EsbSecurityFactory: " + t);
		}
		return instance;
	}
}
