/*
 * Moves pending outgoing files to other systems and records each outcome in the incoming-file
 * table. scanFile picks the transport from uploadType. uploadByFTP walks three fixed interfaces
 * using keys from the adapter properties and hands each file to FtpUploadUtil, while uploadByCD
 * walks the injected CDParameter list and uses ConnectDirectUtils. Both paths query records in
 * status 40, mark each file found 42 on success or 43 on failure, then move it into a sent
 * subfolder beside it. The DAO must be injected before scanFile runs.
 */
package com.ibm.pip.adapter.fileout.scaning;

import com.ibm.pip.adapter.fileout.utils.FtpUploadUtil;
import com.ibm.pip.adapter.filein.utils.PropertiesUtil;
import com.ibm.pip.lccommon.db.i.IFileIncomingDao;
import com.ibm.pip.lccommon.entity.CDParameter;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.util.ConnectDirectUtils;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Transfer outgoing files to other system
 * 
 */
public class OutGoiingSanning {
	/**
	 * Records in this status are picked up; a file that is not on disk leaves its record here, so
	 * it is tried again on the next scan.
	 */
	private static final String QUERYSTATUS = "40";
	private static final String SUCSTATUS = "42";
	private static final String FAISTATUS = "43";
	/**
	 * These hold property key names for the current FTP pass and are rewritten on each loop
	 * iteration; being static, they are shared by all instances.
	 */
	private static String UPLOADPATHPREFIX = "";
	private static String INTERFACEID = "";
	private static String SENT = "";
	private static String PROPERTIES_PATH = "config/adapter.properties";
	private IFileIncomingDao fileIncomingDao;
	/**
	 * Defaults to FTP; setUploadType switches it to CD.
	 */
	private String uploadType = "FTP";
	private List<CDParameter> cdparams = new ArrayList<CDParameter>();

	public List<CDParameter> getCdparams() {
		return cdparams;
	}

	public void setCdparams(List<CDParameter> cdparams) {
		this.cdparams = cdparams;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setFileIncomingDao(IFileIncomingDao fileIncomingDao) {
		this.fileIncomingDao = fileIncomingDao;
	}

	public IFileIncomingDao getFileIncomingDao() {
		return fileIncomingDao;
	}

	/**
	 * FTP must match exactly, while CD is matched ignoring case; any other value uploads nothing.
	 */
	public synchronized void scanFile() {
		if ("FTP".equals(this.getUploadType())) {
			uploadByFTP();
		} else if ("CD".equalsIgnoreCase(this.getUploadType())) {
			uploadByCD();
		}
	}

	/**
	 * upload by Connect Direact
	 */
	private void uploadByCD() {
		Log.getInstance().stdDebug("Start uploadBy CD");
		if (this.cdparams.size() > 0) {
			for (CDParameter p : cdparams) {
				// Entries with an empty or null IP are logged and skipped, and the rest of the
				// list is still processed.
				if ("".equals(p.getpNodeIp()) || p.getpNodeIp() == null) {
					Log.getInstance().bizDebug(
							"Connect Direct IP doesn't allow null !", 3);
				} else {
					List<LocalInfoFileInfoEntity> list = fileIncomingDao
							.getThemBySII(p.getInterfaceid(), QUERYSTATUS);
					if (list != null && list.size() > 0) {
						String filepath = null;
						String sentpath = null;
						String destpath = p.getDestinationFile();
						for (LocalInfoFileInfoEntity local : list) {
							// A fresh parameter per file carries the entry's connection settings
							// plus this file's source and destination, leaving the configured
							// entry unchanged.
							CDParameter tmp = new CDParameter();
							tmp.setpNodeIp(p.getpNodeIp());
							tmp.setpNodePort(p.getpNodePort());
							tmp.setsNodeName(p.getsNodeName());
							tmp.setpNodeUserName(p.getpNodeUserName());
							tmp.setpNodePassword(p.getpNodePassword());
							tmp.setDesOS(p.getDesOS());
							tmp.setInterfaceid(p.getInterfaceid());
							tmp.setSrcOS(p.getSrcOS());
							String tmppath = local.getFilepath();
							// Normalizes the directory so the join has one separator: a path /in
							// with a.txt gives /in/a.txt.
							if (!tmppath.endsWith("/")) {
								tmppath += "/";
							}
							filepath = tmppath + local.getFilename();
							Log.getInstance().stdDebug(
									"file path is : " + filepath);
							// In this path the sent folder is always named SENT, and mkdir creates
							// only the last directory level.
							sentpath = local.getFilepath() + "/" + "SENT";
							File sentdir = new File(sentpath);
							if (!sentdir.exists()) {
								sentdir.mkdir();
							}
							File upfile = new File(filepath);
							if (upfile.isFile() && upfile.exists()) {
								tmp.setSourceFile(filepath);
								Log.getInstance().stdDebug(
										"source file is :  "
												+ tmp.getSourceFile());
								// The destination is a plain concatenation, so the configured
								// destination must already end with its separator.
								tmp.setDestinationFile(destpath
										+ local.getFilename());
								Log.getInstance().stdDebug(
										"dest file is :  "
												+ tmp.getDestinationFile());
								Boolean isSuccess = ConnectDirectUtils
										.uploadFile(tmp);
								if (isSuccess) {
									Log.getInstance().stdDebug(
											"PipFileid is : "
													+ local.getPipfileid());
									fileIncomingDao.updateItStatusById(
											local.getPipfileid(), SUCSTATUS);
								} else {
									Log.getInstance().stdDebug(
											"PipFileid is : "
													+ local.getPipfileid());
									fileIncomingDao.updateItStatusById(
											local.getPipfileid(), FAISTATUS);
								}
								// move file to sent folder
								File sentfile = new File(sentpath + "/"
										+ local.getFilename());
								// The file is moved whatever the upload result; if the rename
								// leaves it in place it is deleted, so it is not sent again.
								upfile.renameTo(sentfile);
								if (upfile.exists()) {
									upfile.delete();
								}
							}
						}
					}
				}
			}
		}
		Log.getInstance().stdDebug("End uploadBy CD");
	}

	/**
	 * Upload by ftp
	 */
	private void uploadByFTP() {
		Log.getInstance().stdDebug("Start uploadBy FTP");

		// scanning for CITAD,SKN & RTGS
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				UPLOADPATHPREFIX = "UPLOADPATH4CITAD";
				INTERFACEID = "INTERFACEID4CITAD";
				SENT = "BACKUPPREFIX4CITAD";
			}
			if (i == 1) {
				UPLOADPATHPREFIX = "UPLOADPATH4SKN";
				INTERFACEID = "INTERFACEID4SKN";
				SENT = "BACKUPPREFIX4SKN";
			}
			if (i == 2) {
				UPLOADPATHPREFIX = "UPLOADPATH4RTGS";
				INTERFACEID = "INTERFACEID4RTGS";
				SENT = "BACKUPPREFIX4RTGS";
			}
			try {
				Log.getInstance().stdDebug(
						"OutGoiingSanning for " + INTERFACEID + " start..");
				PropertiesUtil.loadProperties(PROPERTIES_PATH);
				// The interface id read here also selects the FTP host keys inside
				// uploadFilebyInterfaceid.
				String interfaceid = PropertiesUtil.getValue(INTERFACEID);
				String uploadpath = PropertiesUtil.getValue(UPLOADPATHPREFIX);
				String sent = PropertiesUtil.getValue(SENT);
				List<LocalInfoFileInfoEntity> list = fileIncomingDao
						.getThemBySII(interfaceid, QUERYSTATUS);
				FileInputStream fis = null;
				File upfile = null;
				File sentfile = null;
				if (list != null && list.size() > 0) {
					String filepath = null;
					String sentpath = null;
					for (LocalInfoFileInfoEntity local : list) {
						// Unlike the CD path, no separator is added here, so the stored file path
						// must end with one.
						filepath = local.getFilepath() + local.getFilename();
						Log.getInstance().stdDebug(
								"file path is : " + filepath);
						sentpath = local.getFilepath() + "/" + sent;
						File sentdir = new File(sentpath);
						if (!sentdir.exists()) {
							sentdir.mkdir();
						}
						Log.getInstance()
								.stdDebug("sent path is :" + sentpath);
						upfile = new File(filepath);
						if (upfile.isFile() && upfile.exists()) {
							Log.getInstance().stdDebug(
									"process file is : " + upfile.getName());
							// The stream is closed in the finally block even if the upload throws,
							// and the throw then skips the remaining records of this interface.
							fis = new FileInputStream(upfile);
							Boolean isSuccess = false;
							try {
								isSuccess = FtpUploadUtil
										.uploadFilebyInterfaceid(interfaceid,
												uploadpath, local.getFilename(),
												fis);
							} finally {
								fis.close();
							}
							Log.getInstance().stdDebug(
									"ftp ------------------------------------>:"
											+ isSuccess);
							if (isSuccess) {
								Log.getInstance().stdDebug(
										"PipFileid is : "
												+ local.getPipfileid());
								fileIncomingDao.updateItStatusById(
										local.getPipfileid(), SUCSTATUS);
							} else {
								Log.getInstance().stdDebug(
										"PipFileid is : "
												+ local.getPipfileid());
								fileIncomingDao.updateItStatusById(
										local.getPipfileid(), FAISTATUS);
							}
							// move file to sent folder
							sentfile = new File(sentpath + "/"
									+ local.getFilename());
							// As in the CD path, the file leaves the upload folder whether the
							// status became 42 or 43.
							upfile.renameTo(sentfile);
							if (upfile.exists()) {
								upfile.delete();
							}
						} else {
							Log.getInstance().stdDebug("file not found !");
						}
					}
				}
			} catch (Exception e) {
				Log.getInstance().stdDebug(e);
				Log.getInstance().stdError(e);
			}
			Log.getInstance().stdDebug("OutGoiingSanning end..");
		}
	}

	/**
	 * Prints the trailing-slash normalization used in uploadByCD: /xxx/xxx becomes /xxx/xxx/.
	 */
	public static void main(String[] args) {
		String path = "/xxx/xxx";
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		System.out.println(path);
	}
}
