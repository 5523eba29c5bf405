/*
 * Turns registered incoming files of one interface into outgoing files. Each file with status 01
 * is copied, under its original name, into outPath. A new outgoing record with status 40, pointing
 * at the copy, is saved under outInterfaceid, and the source record is set to 02. Files that
 * cannot be read or written are logged and skipped, and keep status 01.
 */
package com.ibm.pip.adapter.fileout.generatefile.impl;

import com.ibm.pip.adapter.fileout.generatefile.i.IGenerateFile;
import com.ibm.pip.lccommon.db.i.IFileIncomingDao;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 由汇入文件生成汇出文件：接口 interfaceid 中已登记（状态01）的文件写到 outPath，
 * 登记为接口 outInterfaceid 的汇出文件（状态40，待 OutGoiingSanning 发送），原记录改为状态02。
 */
public class OutGoingFileGenerator implements IGenerateFile {

	private IFileIncomingDao fileIncomingDao;
	private String interfaceid;
	private String outInterfaceid;
	private String outPath;

	public void setFileIncomingDao(IFileIncomingDao fileIncomingDao) {
		this.fileIncomingDao = fileIncomingDao;
	}

	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}

	public void setOutInterfaceid(String outInterfaceid) {
		this.outInterfaceid = outInterfaceid;
	}

	public void setOutPath(String outPath) {
		this.outPath = outPath;
	}

	/**
	 * All four setters must have run first. A null list ends the run without creating anything; an
	 * empty list still creates outPath.
	 */
	public void generate() {
		List<LocalInfoFileInfoEntity> list = fileIncomingDao.getThemBySII(interfaceid, "01");
		if (list == null) {
			return;
		}
		new File(outPath).mkdirs();
		for (LocalInfoFileInfoEntity in : list) {
			// A null result is treated as a missing file; that record is skipped and stays at
			// status 01.
			byte[] bytes = FileUtil.readFile2Bytes(in.getFilepath());
			if (bytes == null) {
				Log.getInstance().stdError("incoming file not found: " + in.getFilepath());
				continue;
			}
			String name = in.getOriginialfilename();
			// An existing file with the same name in outPath is overwritten. If two incoming files
			// share a name, only the later content remains.
			try (FileOutputStream fos = new FileOutputStream(new File(outPath, name))) {
				fos.write(bytes);
			} catch (IOException e) {
				Log.getInstance().stdError(e);
				continue;
			}
			PipLocalInComingInfoEntity out = new PipLocalInComingInfoEntity();
			out.setPipfileid(StringUtil.generateUniqueString());
			out.setFileinouttype("O");
			out.setInterfaceid(outInterfaceid);
			out.setInterfacename(outInterfaceid);
			out.setBranchid(in.getBranchid());
			out.setOriginialfileid(in.getPipfileid());
			out.setOriginialfilename(name);
			out.setFilename(name);
			// The stored path always ends with "/", so the path plus the file name gives the full
			// path; for example "/data/out" becomes "/data/out/".
			out.setFilepath(outPath.endsWith("/") ? outPath : outPath + "/");
			out.setFilestatus("40");
			// The save comes before the status update, so a source record reaches 02 only after
			// its outgoing record has been saved.
			fileIncomingDao.saveFileInfomation(out);
			fileIncomingDao.updateItStatusById(in.getPipfileid(), "02");
			Log.getInstance().stdDebug("outgoing file generated: " + out.getFilepath() + name);
		}
	}
}
