/*
 * Hands out trace numbers in a cycle over the configured range [startNum, endNum] and keeps the
 * next number in a properties file, so a restart resumes from it. The constructor reads and checks
 * the configuration, then loads the file. getNextValue advances nextNum under a lock on the class
 * and, every saveInterval calls, starts a SaveStatusThread to write the file. release stops the
 * generator and writes the file with a normal-quit flag. When that flag is absent or not YES at
 * load, one save interval is skipped, so numbers handed out after the last save are not reused.
 */
package com.ibm.pip.framework.tracegen;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FileTraceGenerator implements ITraceGenerator, IConfigurable {
	public static final String DEFAULT_DATA_FILE_NAME = 
		"./tracegen.data";
	public static final String CFG_START_NUM = 
		"TraceGenerator.LocalStartNum";
	public static final String CFG_END_NUM = 
		"TraceGenerator.LocalEndNum";
	public static final String CFG_SAVE_INTERVAL = 
		"TraceGenerator.LocalSaveInterval";
	public static final String CFG_NEXT_NUM = 
		"TraceGenerator.NextNum";
	public static final String CFG_NORMALQUIT = 
		"TraceGenerator.NormalQuit";	
	public static final String RELEASE_YES = "YES";
	public static final String RELEASE_NO = "NO";
	/**
	 * Set only by release; once it is true, getNextValue throws and pending save threads do
	 * nothing.
	 */
	private boolean stopped;

	// 各参数读入后缓存
	private long startNum;
	private long endNum;
	private long saveInterval;
	private long nextNum;

	// 计数器
	private long genCount;

	// Order of periodic saves: saveSeq is guarded by the class lock, lastSavedSeq by dataProperties.
	private long saveSeq;
	private long lastSavedSeq;

	// 数据配置(保存状态)
	private Properties dataProperties = new Properties();
	//最大流水号
	private long maxTraceNum;
	//流水号长度
	private int traceLength;
	
	public FileTraceGenerator() throws EsbException {
		super();
		init();
	}	

	/**
	 * The configuration must be read before loadData, which uses startNum, endNum and
	 * saveInterval.
	 */
	private void init() throws EsbException {
		initCfgData();
		loadData(DEFAULT_DATA_FILE_NAME);
		this.genCount = 0;
		this.stopped = false;
	}
	
	private void initCfgData() throws EsbException {
		//trace length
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
		
		// endNum is checked against this bound below. For example, length 4 gives 9999, so endNum
		// must be at most 9999, and startNum must be at least 0 and below endNum.
		this.maxTraceNum = mod - 1;		
		
		// 读取参数;
		val = (String) ConfigManager.getInstance().get(
				CFG_START_NUM);
		if (val == null) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}
		try {
			this.startNum = Long.parseLong(val);
		} catch (NumberFormatException e) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}

		val = (String) ConfigManager.getInstance().get(
				CFG_END_NUM);
		if (val == null) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}
		try {
			this.endNum = Long.parseLong(val);
		} catch (NumberFormatException e) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}

		val = (String) ConfigManager.getInstance().get(
				CFG_SAVE_INTERVAL);
		if (val == null) {
			this.saveInterval = 0;
		} else {
			try {
				this.saveInterval = Long.parseLong(val);
			} catch (NumberFormatException e) {
				throw new EsbException(ERROR_TRACEGEN_INIT);
			}
		}

		// 检验参数合法性			
		if (this.startNum < 0 
				|| this.endNum > this.maxTraceNum
				|| this.startNum >= this.endNum) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}
		// An interval of 0, or an absent one, turns periodic saves off. The interval may not
		// exceed the range width; for example, a range of 1..100 allows up to 99.
		if (this.saveInterval < 0 || this.saveInterval > (this.endNum - this.startNum)) {
			throw new EsbException(ERROR_TRACEGEN_INIT);			
		}		
	}
	/**
	 * 此处为多线程调用同一对象, 必须进行同步. 
	 */
	public long getNextValue() throws EsbException {
		// The lock is the class object, so all instances share it; saveSeq is also advanced under
		// this lock when SaveStatusThread is constructed.
		synchronized (FileTraceGenerator.class) {
			if (this.stopped) {
				throw new EsbException(ERROR_TRACEGEN_GETVALUE);
			}			
			// 取nextnum作为流水号;更新nextnum
			long retVal = this.nextNum;
			this.nextNum++;
			// Wraps after endNum: with endNum 100, the call that returns 100 leaves nextNum at
			// startNum.
			if (this.nextNum > this.endNum) {
				this.nextNum = this.startNum;
			}
			// 检查是否是保存状态计数点
			this.genCount++;
			if (this.saveInterval > 0 && this.genCount >= this.saveInterval) {
				// 启动线程保存状态, 立即返回
				this.genCount = 0;
				// The thread receives nextNum after the increment, so the file holds the first
				// number not yet handed out.
				new SaveStatusThread(this.nextNum).start();
			}
			return retVal;
		}
	}	

	/**
	 * 装载配置文件(数据文件). 更新nextNum;
	 * 
	 * @param configFile -
	 *            配置文件名(包含路径)
	 * @throws EsbException -
	 *             装载失败或nextNum格式错. 无配置文件不算作装载失败.
	 */
	private void loadData(String configFile) throws EsbException {
		try {
			FileInputStream input = new FileInputStream(configFile);
			// Any other keys in the file stay in dataProperties and are written back by saveData.
			this.dataProperties.load(input);
			input.close();
		} catch (FileNotFoundException e) {
			// A missing file starts from startNum without an error.
			this.nextNum = this.startNum;
			return;
		} catch (Exception e) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}

		String str = this.dataProperties.getProperty(CFG_NEXT_NUM);
		try {
			if (str == null) {
				this.nextNum = this.startNum;
			} else {
				this.nextNum = Long.parseLong(str);
			}			
		} catch (NumberFormatException e) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}

		// 非正常退出时跳过可能未保存的一个保存间隔
		String normalQuit = this.dataProperties
			.getProperty(CFG_NORMALQUIT);		
		if (normalQuit == null
				|| !normalQuit.equalsIgnoreCase(RELEASE_YES)) {
			// Example: startNum 1, endNum 100, interval 10 and a saved nextNum of 95 with no YES
			// flag give 105, which wraps to 1 + 105 - 100 = 6.
			this.nextNum += this.saveInterval;
			if (this.nextNum > this.endNum) {
				this.nextNum = this.startNum 
					+ this.nextNum - this.endNum;
			}		
		}

		// A stored or skipped-to value outside the current range fails the load.
		if (this.nextNum < this.startNum
				|| this.nextNum > this.endNum) {
			throw new EsbException(ERROR_TRACEGEN_INIT);
		}			
	}

	/**
	 * 保存数据(状态).
	 * 
	 * @param dataFile -
	 *            配置文件名(包含路径)
	 * @throws EsbException
	 *             保存失败
	 */
	private void saveData(String dataFile, long nextVal, boolean release)
			throws EsbException {
		// A save thread and release both write under the dataProperties lock, so their property
		// updates and file writes never interleave.
		synchronized (this.dataProperties) {
		this.dataProperties.setProperty(
				CFG_NEXT_NUM, Long.toString(nextVal));
		// Marking a normal quit stops the next load from skipping an interval.
		if (release) {
			this.dataProperties.setProperty(CFG_NORMALQUIT, RELEASE_YES);	
		} else {
			this.dataProperties.setProperty(CFG_NORMALQUIT, RELEASE_NO);
		}
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dataFile);
			this.dataProperties.store(output, null);
			output.close();
			Log.getInstance().stdDebug("Saved trace generator data to " + dataFile);
		} catch (IOException e) {
			throw new EsbException(ERROR_TRACEGEN_SAVEDATA);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		}
	}	

	/**
	 * Writes one periodic save in the background. seq numbers the saves in the order getNextValue
	 * created them, because the threads may run in any order.
	 */
	private class SaveStatusThread extends Thread {
		private long nextVal;
		private long seq;

		public SaveStatusThread(long nextVal) {
			super();
			this.nextVal = nextVal;
			this.seq = ++FileTraceGenerator.this.saveSeq;
		}

		public void run() {
			try {
				synchronized (FileTraceGenerator.this.dataProperties) {
					// Skips the save when release has already run, so its YES flag is not
					// overwritten with NO. Also skips when a later save has already written, so an
					// older nextNum never replaces a newer one.
					if (FileTraceGenerator.this.stopped
							|| seq < FileTraceGenerator.this.lastSavedSeq) {
						return;
					}
					FileTraceGenerator.this.lastSavedSeq = seq;
					FileTraceGenerator.this.saveData(DEFAULT_DATA_FILE_NAME, nextVal, false);
				}
			} catch (EsbException e) {
				Log.getInstance().stdError(
						"Cannot save trace generator data" + e);
				Log.getInstance().stdError(e);
			}
		}

	}	

	/**
	 * Re-reads and re-checks only the configuration. nextNum, genCount and the file stay as they
	 * are, so nextNum can fall outside a narrowed range, which checkStatus then reports.
	 */
	public void refresh() throws EsbException {
		initCfgData();
	}

	public IStatus checkStatus() throws EsbException {
		// nextNum不在[startNum, endNum]区间为错
		if (this.nextNum < this.startNum || this.nextNum > this.endNum) {
			return new BasicStatus(false, "流水号超出区间");
		} else {
			return new BasicStatus(true);
		}
	}

	public void compensate() throws EsbException {
		;
	}

	public void release() {
		try {
			synchronized (FileTraceGenerator.class) {
				// stopped is set before the final save, so no number is handed out after the one
				// that gets saved.
				this.stopped = true;
				saveData(DEFAULT_DATA_FILE_NAME, this.nextNum, true);
			}
		} catch (EsbException e) {
			Log.getInstance().stdError(e);
		}
	}

}
