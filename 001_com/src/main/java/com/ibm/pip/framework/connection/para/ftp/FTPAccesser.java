/*
 * Static helpers that list, download, upload and delete files on an FTP server through Apache
 * Commons Net, all working on a caller's FTPParameter that holds both the settings and the live
 * connection. Most operations first call connectFTP, which either reuses para.ftpClient or logs in
 * a new client with retries. The two-argument downloadFiles makes no connection and relies on an
 * earlier call such as getFiles. Failures are logged and returned as false, an empty list or null
 * rather than thrown.
 */
package com.ibm.pip.framework.connection.para.ftp;

import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTPAccesser {
	/**
	 * Returns true once para holds a logged-in client, and count is the number of attempts. With
	 * 3, for example, each failed attempt is followed by a checkInterval sleep and a retry. After
	 * the third failure it logs, sleeps once more and returns false. An interrupt during a retry
	 * wait also ends with false.
	 */
	public static Boolean connectFTP(FTPParameter para, Integer count) {
		Boolean ret = false;
		if (para == null)
			return ret;
		// need to sleep
		if (count == 1) {
			// With a count of 1, this sleep comes before the first attempt, even when para is
			// already connected.
			try {
				int interval = para.checkInterval();
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				Log.getInstance().stdError(e);
				ret = false;
				return ret;
			}
		}
		// check vailadity
		if (count == 0) {
			// Zero becomes one attempt. A negative count also gives a single attempt, since i >=
			// count holds after the first pass.
			count = 1;
		}
		if (StringUtils.isEmpty(para.hostName) || para.port == 0
				|| para.userName == null || para.passWord == null) {
			Log.getInstance().stdError("FTP connect parameter error !");
			para.release();
			ret = false;
			return ret;
		}
		// 已经连接则不用连接，直接返回true
		if (para.isConnected) {
			ret = true;
			return ret;
		}
		// On success this client becomes para.ftpClient, the connection that every later call on
		// para uses.
		FTPClient ftp = new FTPClient();
		int i = 0;
		while (true) {
			i++;
			try {
				ftp.connect(para.hostName, para.port);
				if (!ftp.login(para.userName, para.passWord)) {
					throw new IOException("FTP login failed !");
				}
				ret = true;
				para.isConnected = true;
				para.ftpClient = ftp;
				break;
			} catch (Exception ex) {
				Log.getInstance().stdError(ex);
				para.isConnected = false;
				// Disconnecting after a failed login lets the same client connect again on the
				// next pass.
				if (ftp.isConnected()) {
					try {
						ftp.disconnect();
					} catch (IOException e) {
						Log.getInstance().stdError(e);
					}
				}
			}
			if (i >= count) {
				Log.getInstance().stdError(para.toString());
				Log.getInstance().stdError(
						"Can't connect FTP Server, have already tried" + i
								+ "times！");
				try {
					int interval = para.checkInterval();
					Thread.sleep(interval);
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
				break;
			} else {
				try {
					int interval = para.checkInterval();
					Log.getInstance().stdError(
							"Can't connect FTP Server，waiting for " + interval
									+ "seconds retry！");
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					Log.getInstance().stdError(e);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Lists only the plain files in downloadPath and skips directories. The working directory is
	 * left at downloadPath, which the download methods need because they fetch by bare file name.
	 */
	public static List<FTPFile> getFiles(FTPParameter para) {

		List<FTPFile> files = new ArrayList<FTPFile>();
		FTPFile[] ff;
		if (para == null)
			return files;
		if (connectFTP(para, para.conFTPTryCount)) {
			FTPClient fc = para.ftpClient;
			try {
				fc.changeWorkingDirectory(para.downloadPath);
				ff = fc.listFiles();

				for (FTPFile f : ff) {
					if (f.isFile()) {
						files.add(f);
					}
				}

			} catch (IOException e) {
				Log.getInstance().stdError(e);
			}
		}
		return files;
	}

	/**
	 * Resolves name under savePath and throws IOException if its canonical path leaves that
	 * directory, as "../x" would.
	 */
	private static File localFile(String savePath, String name)
			throws IOException {
		String dirPath = new File(savePath + "/").getCanonicalPath();
		File target = new File(savePath + "/" + name);
		// The trailing separator makes the check exact. With dir /data/in, the path /data/inbox/f
		// starts with /data/in but not with /data/in/, so it is rejected.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath
				+ File.separator;
		if (!target.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

	/**
	 * Downloads every file that getFiles lists into savePath under the same name. One failure sets
	 * false, but the loop goes on. If nothing is listed, including when para is null, it returns
	 * true.
	 */
	public static Boolean downloadFiles(FTPParameter para) {
		Boolean ret = true;
		FileOutputStream fos;
		List<FTPFile> files = getFiles(para);
		for (FTPFile file : files) {
			try {
				fos = new FileOutputStream(localFile(para.savePath,
						file.getName()));
				try {
					para.ftpClient.setFileType(para.downloadType);
					if (!para.ftpClient.retrieveFile(file.getName(), fos)) {
						// The stream is closed before the partial local file is deleted, so no
						// open handle remains on it.
						fos.close();
						localFile(para.savePath, file.getName()).delete();
						throw new IOException("Download failed: "
								+ file.getName());
					}
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				ret = false;
				Log.getInstance().stdError(e);
			} catch (IOException e) {
				ret = false;
				Log.getInstance().stdError(e);
			}
		}
		return ret;
	}

	/**
	 * Unlike the one-argument form, a null or empty list returns false.
	 */
	public static Boolean downloadFiles(FTPParameter para, List<FTPFile> list) {
		Boolean ret = true;
		FileOutputStream fos;
		if (list == null || list.size() <= 0) {
			ret = false;
			return ret;
		}
		for (FTPFile file : list) {
			try {
				fos = new FileOutputStream(localFile(para.savePath,
						file.getName()));
				try {
					para.ftpClient.setFileType(para.downloadType);
					if (!para.ftpClient.retrieveFile(file.getName(), fos)) {
						fos.close();
						localFile(para.savePath, file.getName()).delete();
						throw new IOException("Download failed: "
								+ file.getName());
					}
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				ret = false;
				Log.getInstance().stdError(e);
			} catch (IOException e) {
				ret = false;
				Log.getInstance().stdError(e);
			}
		}
		return ret;
	}

	/**
	 * Reads one file from the current working directory into memory. It returns null if either
	 * argument is null, the connection fails or an IOException occurs.
	 */
	public static byte[] downloadFileStream(FTPParameter para, FTPFile file) {
		if (para == null || file == null)
			return null;
		byte[] arr = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (connectFTP(para, para.conFTPTryCount)) {
			try {
				para.ftpClient.setFileType(para.downloadType);
				para.ftpClient.retrieveFile(file.getName(), bos);
				bos.flush();
				bos.close();
				arr = bos.toByteArray();
			} catch (IOException e) {
				Log.getInstance().stdError(e);
			}
		}
		return arr;
	}

	/**
	 * appendFile adds to an existing remote file of the same name under uploadPath instead of
	 * replacing it. A missing local file returns false before any connection attempt.
	 */
	public static Boolean uploadFile(FTPParameter para, File file) {
		FileInputStream fis;
		Boolean ret = false;
		if (!file.exists())
			return ret;
		if (connectFTP(para, para.conFTPTryCount)) {
			try {
				fis = new FileInputStream(file);
				try {
					para.ftpClient.setFileType(para.uploadType);
					ret = para.ftpClient.appendFile(para.uploadPath + "/"
							+ file.getName(), fis);
				} finally {
					fis.close();
				}
			} catch (FileNotFoundException e) {
				Log.getInstance().stdError(e);
			} catch (IOException e) {
				Log.getInstance().stdError(e);
			}
		}
		return ret;
	}

	/**
	 * A null or empty list returns true. Otherwise the result is false if any upload failed, and
	 * the failure count is logged at debug level.
	 */
	public static Boolean uploadFiles(FTPParameter para, List<File> files) {
		Boolean ret = true;
		if (files == null || files.size() <= 0)
			return ret;
		int i = 0;
		for (File file : files) {
			if (!uploadFile(para, file))
				i++;
		}
		if (i > 0) {
			Log.getInstance().stdDebug(i + " items were upload failed!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Deletes by the full path downloadPath + "/" + name, so it does not depend on the current
	 * working directory.
	 */
	public static Boolean deleteFile(FTPParameter para, FTPFile file) {
		Boolean ret = false;
		if (connectFTP(para, para.conFTPTryCount)) {
			try {
				ret = para.ftpClient.deleteFile(para.downloadPath + "/"
						+ file.getName());
			} catch (IOException e) {
				Log.getInstance().stdError(e);
			}
		}
		return ret;
	}

	/**
	 * A null or empty list returns false. Every file is tried, even after a failure.
	 */
	public static Boolean deleteFiles(FTPParameter para, List<FTPFile> list) {
		Boolean ret = true;
		if (list == null || list.size() <= 0) {
			ret = false;
			return ret;
		}
		int i = 0;
		for (FTPFile f : list) {
			if (!deleteFile(para, f)) {
				i++;
			}
		}
		if (i > 0) {
			Log.getInstance().stdDebug(i + " items were delete failed!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Runs list, download and delete in that order on one FTPParameter, so the later calls reuse
	 * the connection that getFiles opened.
	 */
	public static void main(String[] args) {
		FTPParameter p = new FTPParameter();
		p.hostName = "127.0.0.1";
		p.port = 21;
		p.passWord = "test";
		p.userName = "test";
		p.downloadPath = "/abc/";
		p.savePath = "e:/123/";
		p.uploadPath = "/abc/";
		List<FTPFile> list = FTPAccesser.getFiles(p);
		FTPAccesser.downloadFiles(p, list);
		FTPAccesser.deleteFiles(p, list);
	}
}
