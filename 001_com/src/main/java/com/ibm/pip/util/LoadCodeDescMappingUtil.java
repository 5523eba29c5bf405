/*
 * Builds one process-wide map from interface id plus code to description, read from the
 * CODE_DESC_MAPPING table through AbstractDAO queries. getInstance hands out a shared instance.
 * getCodeAndDesc fills the static map on its first call and returns the same map on later calls.
 * If the first load fails, it retries against the backup data source.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.dao.AbstractDAO;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadCodeDescMappingUtil extends AbstractDAO {

	private static LoadCodeDescMappingUtil instance = null;
	/**
	 * Static and shared by every instance. The table is queried only while the map is empty, so a
	 * filled map is never reloaded. Keys join INTERFACEID and CODE, e.g. interface "A1" and code
	 * "07" give "A107".
	 */
	private static Map codeAndDesc = new HashMap();

	public LoadCodeDescMappingUtil() throws EsbException {
	}

	public static LoadCodeDescMappingUtil getInstance() {
		try {
			// If construction fails, the error is logged and instance stays null, so callers can
			// receive null.
			if (instance == null) {
				instance = new LoadCodeDescMappingUtil();
			}
		} catch (EsbException e) {
			Log.getInstance().stdError("--> get OdbcUtil instance happened Error!!");
		}
		return instance;
	}
	/**
	 * Loads the code/description mapping once, keyed by INTERFACEID + CODE;
	 * on failure retries against the backup data source.
	 * 
	 * @return Map
	 */
	public Map getCodeAndDesc() {

		List result = null;

		try {

			if (codeAndDesc.isEmpty()) {
				logDebug("--> init CodeAndDesc parameters...");

				result = execQueryMapList("SELECT CODE, INTERFACEID, DESCRIPTION FROM CODE_DESC_MAPPING");
				for (Iterator iterator = result.iterator(); iterator.hasNext();) {
					Map tmp = (Map) iterator.next();
					codeAndDesc.put(((String) tmp.get("INTERFACEID")) + tmp.get("CODE"), tmp.get("DESCRIPTION"));
				}
			}

		} catch (Exception e) {
			try {
				// Selects the backup data source by name through CustomerContextHolder before the
				// retry query runs.
				CustomerContextHolder.setCustomerType("dataSourceB");

				// Rows added before the failure are discarded so that the retry loads the full
				// mapping.
				codeAndDesc.clear();
				if (codeAndDesc.isEmpty()) {
					logDebug("--> init CodeAndDesc parameters...");

					result = execQueryMapList("SELECT CODE, INTERFACEID, DESCRIPTION FROM CODE_DESC_MAPPING");
					for (Iterator iterator = result.iterator(); iterator.hasNext();) {
						Map tmp = (Map) iterator.next();
						codeAndDesc.put(((String) tmp.get("INTERFACEID")) + tmp.get("CODE"), tmp.get("DESCRIPTION"));
					}
				}

			} catch (Exception ex) {
				// If the retry also fails, the error is only logged, and the returned map may be
				// empty or partly filled.
				logError("--> init CodeAndDesc parameters happened Exception !! " + ex.getMessage());
			}
		}
		return codeAndDesc;

	}
}
