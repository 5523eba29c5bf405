/*
 * Polls a local directory on a daemon thread and turns each matching file into a ServiceRequest
 * placed in a shared receive buffer. Construction runs init(), which loads the parameters from the
 * subclass's initCfgData() and looks up the buffer they name; refresh() reruns init() under the
 * obj lock. run() loops while the status is 2. Each pass sleeps for the configured interval and
 * lists the directory through an extension filter. For each file it reads the bytes, moves the
 * file into the backup directory, and lets the subclass fill in the request before it is buffered.
 */
package com.ibm.pip.framework.connection.server.file;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.connection.para.file.FileParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * @ClassName:BaseFileMsgReader
 * @Function：从本地目录中读取文件，封装为ServiceRequest后放入receiveBuffer，并把源文件移到备份目录
 * 
 */
public abstract class BaseFileMsgReader extends AbstractMultiThread implements IConfigurable {
	/** 接收缓冲的缓冲区实例 */
	protected MsgBuffer receiveBuffer = null;
	/** 定时设置 */
	protected TimeLogger timeLogger = null;
	/** 参数对象 */
	protected FileParameter parameter;

	/**
	 * Lock shared by refresh() and the file-processing step of run(), so the parameter and buffer
	 * are not swapped while a batch of files is being handled.
	 */
	protected Object obj = new Object();

	protected String prefix = null;

	/**
	 * The prefix is stored before init() runs, so it is already set when initCfgData() is called.
	 * A failed init becomes an EsbException, so no half-configured reader is returned.
	 */
	public BaseFileMsgReader(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	public BaseFileMsgReader() throws EsbException {
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * Marks the thread as a daemon and loads the parameters. The TimeLogger is created only on the
	 * first call and refreshed on later ones. An EsbException from any step is logged and reported
	 * as false rather than thrown.
	 */
	public Boolean init() {
		this.isDaemon = true;
		boolean ret = false;
		try {
			this.parameter = initCfgData();
			if (this.timeLogger == null) {
				this.timeLogger = new TimeLogger(this, getClass().getSimpleName());
			} else {
				timeLogger.refresh();
			}
			// 获取接收缓冲区实例
			receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(parameter.msgReceiveBufferInstance);
			ret = true;
		} catch (EsbException e) {
			Log.getInstance().stdError(e);
			ret = false;
		}
		return ret;
	}

	@Override
	public void refresh() throws EsbException {
		boolean ret;
		synchronized (obj) {
			FileParameter oldParameter = this.parameter;
			MsgBuffer oldReceiveBuffer = this.receiveBuffer;
			// The fields are cleared before init() and restored from the saved copies if it fails,
			// so a failed refresh leaves the previous configuration in force.
			this.parameter = null;
			this.receiveBuffer = null;
			ret = init();
			if (!ret) {
				this.parameter = oldParameter;
				this.receiveBuffer = oldReceiveBuffer;
			}
		}
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	@Override
	public IStatus checkStatus() throws EsbException {
		// Status 2 is reported as healthy, 1 as being stopped and any other value as stopped.
		if (this.getStatus() == 2) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
			return new BasicStatus(true, getClass().getSimpleName() + "组件(请求分派守护线程)运行良好");
		} else if (this.getStatus() == 1) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
			return new BasicStatus(false, getClass().getSimpleName() + "组件(请求分派守护线程)正在被停止");
		} else {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
			return new BasicStatus(false, getClass().getSimpleName() + "组件(请求分派守护线程)已经被停止");
		}
	}

	@Override
	public void compensate() throws EsbException {
	}

	@Override
	public void release() {
		this.parameter = null;
		this.receiveBuffer = null;
	}

	@Override
	protected void stop() {
		// Only the TimeLogger thread is asked to stop here; the polling loop ends when the status
		// leaves 2.
		timeLogger.askStop();
	}

	@Override
	public void run() {
		this.setStatus(2);
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon begin to run");
		while (this.getStatus() == 2) {
			// The parameter is read once per pass under the lock, so the sleep interval, directory
			// and filter of one pass all come from a single configuration even if refresh() runs
			// at the same time.
			final FileParameter current;
			synchronized (obj) {
				current = this.parameter;
			}
			try {
				if (current.milliseconds != 0) {
					Thread.sleep(current.milliseconds);
				}
			} catch (InterruptedException e) {
				Log.getInstance().stdError(e);
			}
			final String dir = current.dir;
			final String filter = current.fileFilter;
			File filedir = new File(dir);
			File[] files = filedir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// A filter of exactly "*" accepts every name. Otherwise each comma-separated
					// entry is a regex for the extension, which must follow at least one character
					// and a dot. For example, "xml,txt" accepts "a.xml" but not ".xml" or
					// "a.xmlx".
					String[] filters = filter.split(",");
					if (filters.length == 1 && "*".equals(filters[0])) {
						return true;
					} else {
						String reg = "[\\S\\s]+\\.";
						for (String f : filters) {
							if (name.matches(reg + f)) {
								return true;
							}
						}
					}
					return false;
				}
			});
			// listFiles returns null for a missing or unreadable directory, and that case is
			// handled like an empty one by going straight to the next pass.
			if (files == null || files.length == 0) {
				// 没有文件
				continue;
			} else {
				synchronized (obj) {
					for (File sourcefile : files) {
						// Subdirectories that pass the name filter are skipped.
						if (sourcefile.isFile()) {
							ServiceRequest servReq = new ServiceRequest();
							byte[] bytes = FileUtil.readFile2Bytes(sourcefile.getPath());
							servReq.getExts().put("SOURCEFILE", sourcefile);
							servReq.setRequest(bytes);

							// This reads this.parameter, not the snapshot, but both are under the
							// same lock here. mkdir() creates only the last directory level.
							File mkdir = new File(this.parameter.backupDir);
							if (!mkdir.exists()) {
								mkdir.mkdir();
							}
							// The millisecond timestamp is prefixed to the name: backupDir "bak"
							// and file "a.xml" give "bak/<millis>a.xml", so files with the same
							// name from different passes get distinct backup names.
							String backPath = this.parameter.backupDir + "/" + System.currentTimeMillis() + sourcefile.getName();
							File backfile = new File(backPath);
							sourcefile.renameTo(backfile);
							servReq.getExts().put("BACKUPFILE", backfile);
							// The subclass hook runs after SOURCEFILE and BACKUPFILE are set in
							// the exts map, so it can read both.
							initServReqData(servReq);
							receiveBuffer.put(servReq);
							// If the rename left the source in place, it is deleted here so the
							// next pass does not list it again.
							if (sourcefile.exists()) {
								sourcefile.delete();
							}
							Log.getInstance()
									.stdInfo(getClass().getSimpleName() + " daemon receiveBuffer Size reach " + receiveBuffer.getNum());
						}
					}
				}
			}

		}
		Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon stopped");
		if (this.stopReason != null) {
			Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon stop reason is: " + stopReason);
		}
		// Status 0 marks the loop as finished, which checkStatus() reports as stopped.
		this.setStatus(0);
	}

	/**
	 * 
	 * @Description: 初始化配置数据
	 * @return FileParameter 文件参数对象
	 */
	protected abstract FileParameter initCfgData() throws EsbException;

	/**
	 * 初始化ServiceRequest
	 * 
	 * @param servReq
	 */
	protected abstract void initServReqData(ServiceRequest servReq);

}
