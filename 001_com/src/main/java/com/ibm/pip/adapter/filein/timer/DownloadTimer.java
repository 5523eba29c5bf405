/*
 * Downloads inbound data files each time scanFile is called, either from an FTP server or through
 * ConnectDirectUtils, depending on the configured downloadType. In FTP mode, ConfigManager
 * supplies the connection settings, the remote listener directories and two local target folders.
 * Each listener directory is entered in turn, and its regular files are fetched in binary mode
 * into the SKN or RTGS folder, chosen by which token the remote path contains, and then deleted on
 * the server. In CD mode, each CDParameter in cdparams that has a node IP is handed to
 * ConnectDirectUtils. scanFile is synchronized, so overlapping calls on one instance run one at a
 * time.
 */
package com.ibm.pip.adapter.filein.timer;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.CDParameter;
import com.ibm.pip.util.ConnectDirectUtils;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * 下载文件的定时器（FTP 或 CD 方式）
 *
 */
public class DownloadTimer {

	protected static final Log logger = Log.getInstance();
	protected final static String LOG_NAME = "_FileDownLoad";


	/**
	 * Starts as FTP. The constructor replaces it with the configured value, and the default stays
	 * only if that lookup throws EsbException.
	 */
	private String downloadType = "FTP";
	
	/**
	 * Transfer settings, one entry per remote node. Only downloadByCD reads them, so they must be
	 * set through setCdparams before a CD scan does any work.
	 */
	private List<CDParameter> cdparams = new ArrayList<CDParameter>();
	

	public void setCdparams(List<CDParameter> cdparams) {
		this.cdparams = cdparams;
	}
	
	public List<CDParameter> getCdparams() {
		return cdparams;
	}

	public DownloadTimer() {

		try {
			downloadType = (String) ConfigManager.getInstance().get("downloadType");
		} catch (EsbException e) {
			e.printStackTrace();
			Log.getInstance().stdError(
					"Can not get the downloadType from properties");
		}

	}

	/**
	 * 使用配置中的地址、用户名和密码连接并登录ftp服务器
	 * @param client _ftp客户端
	 * @return 登录是否成功
	 * @throws EsbException
	 */
	public static boolean ftpConnection(FTPClient client) throws EsbException {
		// Becomes true only when the login call succeeds.
		boolean flag = false;

		String FTPIp = (String) ConfigManager.getInstance().get("ftp_ip");
		String FTPUser = (String) ConfigManager.getInstance().get("ftp_user");
		String FTPPassword = (String) ConfigManager.getInstance().get("ftp_pwd");

		// 设置服务器地址
		try {
			// A failed connect is only logged and not returned, so the method still goes on to the
			// login step.
			client.connect(FTPIp);
		} catch (IOException e) {
			logger.bizInfo("FTPIP异常", LOG_NAME);
			Log.getInstance().stdError("Get FTPIP failure!");
		}

		logger.bizInfo("ftp链接成功", LOG_NAME);
		// 设置访问用户名和密码
		try {
			flag = client.login(FTPUser, FTPPassword);
			if (flag) {
				logger.bizInfo("FTP用户名密码验证通过", LOG_NAME);
			} else {
				Log.getInstance().stdError("FTPUser or FTPPassword failure!");
			}
		} catch (IOException e) {
			Log.getInstance().stdError("FTPUser or FTPPassword failure!");
		}
		// After a failed login the connection is closed here, so callers only disconnect when true
		// is returned; on success the caller owns the open connection.
		if (!flag && client.isConnected()) {
			try {
				client.disconnect();
			} catch (IOException e) {
				Log.getInstance().stdError("close FTP Connect failure!");
			}
		}

		return flag;
	}

	/**
	 * @desc 按配置的下载方式（FTP 或 CD）下载文件
	 */
	public synchronized void scanFile() {
		// The comparison ignores case, so "ftp" also selects FTP; any value other than FTP or CD,
		// including null, makes the scan do nothing.
		if ("FTP".equalsIgnoreCase(downloadType)) {
			downloadByFTP();
		} else if ("CD"
				.equalsIgnoreCase(downloadType)) {
			downloadByCD();
		}

	}

	private void downloadByCD() {

		//Automatically copy remote file and Deleting it
		Log.getInstance().stdDebug("downloading...");
		for (CDParameter p : cdparams) {
			// Entries with an empty or null node IP are skipped. The equals check is null-safe
			// because it is called on the literal.
			if("".equals(p.getpNodeIp()) || p.getpNodeIp() == null){
				Log.getInstance().stdDebug("cd nodeip was not allowed to null!");
				continue;
			}
			ConnectDirectUtils.downloadFileAfterDelete(p);
		}
		Log.getInstance().stdDebug("downloaded...");
	
	}

	private void downloadByFTP() {
		// ----下载引入文件---
		List<String> FtpGetListenerDir = null;
		String downloadLocalPath4rtgs = null;
		String downloadLocalPath4skn = null;
		try {
			// The listener setting is split on commas, one remote directory per entry; for example
			// "/in/SKN,/in/RTGS" yields two directories.
			FtpGetListenerDir = StringUtil.splitString((String) ConfigManager.getInstance().get("ftplistenerDir"), ",");
			downloadLocalPath4rtgs = (String) ConfigManager.getInstance().get("downloadLocalPath4rtgs");
			downloadLocalPath4skn = (String) ConfigManager.getInstance().get("downloadLocalPath4skn");
		} catch (EsbException e1) {
			e1.printStackTrace();
			Log.getInstance().stdError("Can not get the ftplistenerDir or downloadLocalPath4rtgs or downloadLocalPath4skn from properties");
		}

		Log.getInstance().stdDebug("download4Skn scanFile start -");
		// 需要下载的具体数据文件路徑
		String fileIncommingpath = null;
		// 创建一个FTP客户端对象
		FTPClient ftpClient = new FTPClient();
		FileOutputStream out = null;

		// Both local folders must be non-empty; otherwise no FTP connection is opened and only a
		// message is logged.
		if (!"".equals(downloadLocalPath4rtgs) && downloadLocalPath4rtgs != null && !"".equals(downloadLocalPath4skn) && downloadLocalPath4skn != null) {
			try {
				if (ftpConnection(ftpClient)) {
					try {
						// 遍历FTP上的监听目录，下载其中的文件
						for (String spath : FtpGetListenerDir) {
							String remotePath = spath;
							// The working directory must change first, because retrieveFile and
							// deleteFile below use bare file names relative to it; a directory
							// that cannot be entered is skipped.
							if (!ftpClient.changeWorkingDirectory(remotePath)) {
								Log.getInstance().stdError("change FTP directory failure!");
								continue;
							}
							FTPFile fs[] = ftpClient.listFiles(remotePath);
							if (fs != null) {
								for (FTPFile dataFileName : fs) {
									File srcSknFile = new File(downloadLocalPath4skn + File.separator + dataFileName.getName());// 本地目标文件路徑
									File srcRtgsFile = new File(downloadLocalPath4rtgs + File.separator + dataFileName.getName());
									boolean retrieved = true;
									// Routing goes by the remote directory path, not the file
									// name, and is case-sensitive. SKN is tested first, so a path
									// containing both SKN and RTGS goes to the SKN folder.
									if (dataFileName.isFile() && remotePath.indexOf("SKN") != -1) {
										out = new FileOutputStream(srcSknFile);
										ftpClient.setBufferSize(1024);
										// Binary mode copies the bytes unchanged, with no
										// line-ending conversion.
										ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
										// Holds the server's success result; false keeps the
										// remote file so a later scan can try again.
										retrieved = ftpClient.retrieveFile(dataFileName.getName(), out);
										fileIncommingpath = downloadLocalPath4skn + File.separator + srcSknFile.getName();
										logger.bizInfo("文件[" + srcSknFile.getAbsolutePath() + "]已下载到[" + downloadLocalPath4skn + File.separator + srcSknFile.getName() + "]", LOG_NAME);
										out.flush();
										out.close();
									} else if (dataFileName.isFile() && remotePath.indexOf("RTGS") != -1) {
										out = new FileOutputStream(srcRtgsFile);
										ftpClient.setBufferSize(1024);
										ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
										retrieved = ftpClient.retrieveFile(dataFileName.getName(), out);
										fileIncommingpath = downloadLocalPath4rtgs + File.separator + srcRtgsFile.getName();
										logger.bizInfo("文件[" + srcRtgsFile.getAbsolutePath() + "]已下载到[" + downloadLocalPath4rtgs + File.separator + srcRtgsFile.getName() + "]", LOG_NAME);
										out.flush();
										out.close();
									} else {
										logger.bizInfo("读取配置，检测出目标文件不是有效的数据文件或是目录！", LOG_NAME);
									}
									// Every regular file in a listener directory whose download did
									// not fail is deleted from the server, including files in
									// directories that match neither SKN nor RTGS.
									if (dataFileName.isFile() && retrieved) {
										ftpClient.deleteFile(dataFileName.getName());
									}
								}
							}
						}
					} catch (IOException e) {
						// An IOException ends the whole remaining scan, not just the current file.
						logger.bizInfo("FTP客户端出错", LOG_NAME);
						Log.getInstance().stdError("FTP client failure!");
					} finally {
						// Closes a stream left open when an exception interrupts a transfer; the
						// disconnect then runs on every path after a successful login.
						IOUtils.closeQuietly(out);
						try {
							ftpClient.disconnect();
						} catch (IOException e) {
							logger.bizInfo("关闭FTP连接发生异常", LOG_NAME);
							Log.getInstance().stdError("close FTP Connect failure!");
						}
					}
				}
			} catch (EsbException e) {
				e.printStackTrace();
			}
		} else {
			logger.bizInfo("请检查配置文件中上传下载的路径是否配置合法!", LOG_NAME);
		}

		Log.getInstance().stdDebug("download4Skn scanFile end -");

	}

}
