/*
 * Hands out trace numbers from a list that is filled in batches through the cache manager
 * registered in ConfigManager. init reads the trace length and derives the largest number that
 * length allows. getNextValue takes the head of the list under the instance lock and refills the
 * list only when it is empty.
 */
package com.ibm.pip.framework.tracegen;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Vector;

public class DBTraceGenerator implements ITraceGenerator, IConfigurable {
	//自动补号的序号列表
	private Vector<Long> dbSeqList = new Vector<Long>();
	//最大流水号
	private long maxTraceNum;
	//流水号长度
	private int traceLength;

	public DBTraceGenerator() throws EsbException {
		super();
		init();
	}

	/**
	 * Example: a length of 6 multiplies mod by ten six times to 1,000,000, so maxTraceNum is
	 * 999,999. A missing or non-numeric length throws ERROR_TRACEGEN_INIT.
	 */
	private void init() throws EsbException {
		String val = (String) ConfigManager.getInstance().get(TRACE_GENERATOR_TRACELENGTH);
		if (val == null) {
			throw new EsbException(ERROR_TRACEGEN_INIT);			
		}

		long mod = 1;		
		try {
			this.traceLength = Integer.parseInt(val);
			for (int i=0;i<this.traceLength;i++) {
				mod = mod * 10;
			}
		} catch (NumberFormatException e) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}		
		
		this.maxTraceNum = mod - 1;		
	}

	/**
	 * 此处为多线程调用同一对象, 必须进行同步.<br>
	 */
	public synchronized long getNextValue() throws EsbException {
		// 如果缓存为空, 则进行预读.
		if (this.dbSeqList.isEmpty()) {
			// readValuesFromDB throws if the list is still empty after the refill, so remove(0)
			// below always has an element.
			readValuesFromDB();
		}
		// 返回流水号
		return this.dbSeqList.remove(0).longValue();
	}

	private void readValuesFromDB() throws EsbException {
		ICacheManager cacheMgr = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		if (cacheMgr == null) {
			throw new EsbException(ERROR_CACHE_ERROR);
		}
		if (!cacheMgr.getSequences(this.dbSeqList, this.maxTraceNum + 1) || this.dbSeqList.isEmpty()) {
			throw new EsbException(ERROR_TRACEGEN_GETVALUE);
		}
	}

	public void refresh() throws EsbException {
		init();
	}

	public IStatus checkStatus() throws EsbException {
		return new BasicStatus(true);
	}

	public void compensate() throws EsbException {
		;
	}

	public void release() {
		;
	}

}
