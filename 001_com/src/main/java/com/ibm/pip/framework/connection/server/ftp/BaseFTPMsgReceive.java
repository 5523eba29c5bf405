/*
 * Polls an FTP location on a daemon thread, downloads the listed files into a local save
 * directory, and turns each matching saved file into a ServiceRequest placed in a shared receive
 * buffer. Construction runs the private init(), which loads FTPParameter from the subclass's
 * initCfgData() and looks up the named buffer. refresh() releases the old parameter and TimeLogger
 * and reruns init() under the obj lock. run() loops while the status is 2: it sleeps, lists remote
 * files through FTPAccesser, and when any exist downloads them and deletes them remotely. It then
 * scans the save directory, backs up each file and buffers its request after the subclass hook
 * fills it in.
 */
package com.ibm.pip.framework.connection.server.ftp;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.connection.para.ftp.FTPAccesser;
import com.ibm.pip.framework.connection.para.ftp.FTPParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

/**
 * 
 * 请求分派守护线程
 * 从ftp目录中下载文件，封装为ServiceRequest对象后放入接收缓冲区
 * 
 * 
 */
public abstract class BaseFTPMsgReceive extends AbstractMultiThread implements IConfigurable {
	/** 接收缓冲的缓冲区实例 */
	protected MsgBuffer receiveBuffer = null;
	/** 定时设置 */
	protected TimeLogger timeLogger = null;
	/** 参数对象 */
	protected FTPParameter parameter;

	/**
	 * Lock shared by refresh() and the download-and-buffer step of run(), so the configuration is
	 * not replaced in the middle of a batch.
	 */
	protected Object obj = new Object();

	protected String prefix = null;
	/**
	 * 
	 * 创建一个新的实例
	 */
	public BaseFTPMsgReceive() throws EsbException {
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * The prefix is set before init() runs, so it is already available when initCfgData() is
	 * called. A failed init is turned into an EsbException.
	 */
	public BaseFTPMsgReceive(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * ret stays false if any step throws EsbException, which is logged rather than rethrown. The
	 * TimeLogger is created on the first call and refreshed on later ones.
	 */
	private Boolean init() {
		Boolean ret = false;
		this.isDaemon = true;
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
		}
		return ret;
	}

	@Override
	public void refresh() throws EsbException {
		synchronized (obj) {
			if (this.parameter != null) {
				this.parameter.release();
			}
			if (this.timeLogger != null) {
				this.timeLogger.release();
			}
			// The old buffer is kept so it can be put back if init() fails; it is the only field
			// restored. The failure is then logged and thrown while the lock is still held.
			MsgBuffer oldReceiveBuffer = this.receiveBuffer;
			if (this.receiveBuffer != null) {
				this.receiveBuffer = null;
			}
			boolean ret = init();
			if (!ret) {
				if (this.receiveBuffer == null) {
					this.receiveBuffer = oldReceiveBuffer;
				}
				Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
				throw new EsbException("E000A802");
			} else {
				Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
			}
		}
	}

	@Override
	public IStatus checkStatus() throws EsbException {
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
		if (this.parameter != null) {
			this.parameter.release();
		}
	}

	@Override
	protected void stop() {
		// Releases the FTP parameter and the TimeLogger; the polling loop itself ends only once
		// the status leaves 2.
		if (this.parameter != null) {
			this.parameter.release();
		}
		if (this.timeLogger != null) {
			this.timeLogger.release();
		}
	}

	@Override
	public void run() {
		this.setStatus(2);
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon begin to run");
		while (this.getStatus() == 2) {

			try {
				// The interval is read from the current parameter on each pass. Zero means polling
				// without a pause, and an interrupt only shortens the sleep.
				if (this.parameter.milliseconds != 0) {
					Thread.sleep(this.parameter.milliseconds);
				}
			} catch (InterruptedException e) {
				Log.getInstance().stdError(e);
			}
			// The remote listing happens outside the lock, and an empty list skips straight to the
			// next pass.
			List<FTPFile> files = FTPAccesser.getFiles(this.parameter);
			if (files.size() == 0) {
				continue;
			}
			synchronized (obj) {
				// Remote files are deleted only when the download reports success. On failure they
				// are left on the server and nothing is buffered in this pass.
				if (FTPAccesser.downloadFiles(this.parameter, files)) {
					FTPAccesser.deleteFiles(this.parameter, files);
					File savedir = new File(this.parameter.savePath);
					final String filter = this.parameter.fileFilter;
					// The whole save directory is scanned, so any matching file already there is
					// processed, not only this batch. The filter accepts every name for "*";
					// otherwise comma-separated extension regexes apply, e.g. "xml" accepts
					// "a.xml" but not ".xml".
					File[] savedFiles = savedir.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String name) {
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
					for (File sourcefile : savedFiles) {
						ServiceRequest servReq = new ServiceRequest();
						byte[] bytes = FileUtil.readFile2Bytes(sourcefile.getPath());
						servReq.setRequest(bytes);
						servReq.getExts().put("SOURCEFILE", sourcefile);
						File mkdir = new File(this.parameter.backupDir);
						if (!mkdir.exists()) {
							mkdir.mkdir();
						}
						// File.separator joins the backup directory to the millisecond timestamp
						// prefixed to the original name, e.g. "bak" and "a.xml" give "bak", a
						// separator, then "<millis>a.xml".
						File backfile = new File(this.parameter.backupDir + File.separator
								+ System.currentTimeMillis() + sourcefile.getName());
						sourcefile.renameTo(backfile);
						servReq.getExts().put("BACKUPFILE", backfile);
						// The hook runs after SOURCEFILE and BACKUPFILE are in the exts map, so a
						// subclass can read both.
						initServReqData(servReq);
						receiveBuffer.put(servReq);

						// A source file the rename left in place is deleted so the next scan of
						// the save directory does not buffer it again.
						if (sourcefile.exists()) {
							sourcefile.delete();
						}

						Log.getInstance().stdInfo(
								getClass().getSimpleName() + " daemon receiveBuffer Size reach " + receiveBuffer.getNum());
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
	 * @Description: 初始化组件的配置数据
	 * @return 返回FTP参数
	 */
	protected abstract FTPParameter initCfgData() throws EsbException;

	protected abstract void initServReqData(ServiceRequest servReq);

}
