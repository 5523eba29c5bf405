/*
 * Splits incoming files from each configured listener directory into numbered sub-files after
 * checking their header and footer lines, and records each file and sub-file through the two
 * injected services. scanFile reads the directory lists from config/adapter.properties on each
 * call, claims each new file by adding an ".end" suffix, runs an optional per-directory filter
 * bean, then calls validateContent. Files that fail the check are copied to a backup path,
 * recorded with a failure status and deleted. Files that pass are cut at every line that starts
 * with the directory's prefix. Both services must be set before scanFile runs.
 */
package com.ibm.pip.adapter.filein.before2in;

import com.ibm.pip.adapter.filein.service.IFileFilter;
import com.ibm.pip.adapter.filein.service.IPipFileChildService;
import com.ibm.pip.adapter.filein.service.IPipLocalInComingInfoService;
import com.ibm.pip.adapter.filein.utils.PropertiesUtil;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.lccommon.constant.ValidateFramework;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.PipLocalInfFileSubEntity;
import com.ibm.pip.util.CommonUtils;
import com.ibm.pip.util.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Before2InScaning {

	/**
	 * Maps a listener directory name to the line prefix that closes a sub-file; the static block
	 * fills only the key "DE", from the DEPrefix property.
	 */
	private static Map<String,String> constantMap = new HashMap<String,String>();
	/**
	 * The constants below are property keys looked up in config/adapter.properties, not the values
	 * themselves.
	 */
	private static String PROPERTIES_PATH = "config/adapter.properties";
	private static String DEPREFIX = "DEPrefix";
	private static String LISTENERBEFOREDIR = "listenerBeforeDir";
	private static String REALLISTENERBEFOREDIR = "listenerDirReall";
	private static String LOOKREPORT = "lookReport";
	private static String BEFOREEXT = "beforeExt";
	private static String BACKUPRULE = "backupRule";
	private static String CURRENTPREFIX = "currentPrefix";
	private static String BACKUPPREFIX = "backupPrefix";
	/**
	 * Both services are set through the setters and are used without null checks, so scanFile
	 * needs them set first.
	 */
	private IPipLocalInComingInfoService infoService;
	private IPipFileChildService fileChildService;

	static {
		PropertiesUtil.loadProperties(PROPERTIES_PATH);
		String prefix = PropertiesUtil.getValue(DEPREFIX);
		constantMap.put("DE", prefix);
	}


	public void setInfoService(IPipLocalInComingInfoService infoService) {
		this.infoService = infoService;
	}
	public void setFileChildService(IPipFileChildService fileChildService) {
		this.fileChildService = fileChildService;
	}
	public IPipFileChildService getFileChildService() {
		return fileChildService;
	}

	/**
	 * Drops the last four characters of the name on the assumption that it ends in ".end", so
	 * "a.txt.end" is recorded as "a.txt". Interface id and name are both the directory name, and
	 * the branch id is looked up from that name.
	 */
	private void addFailureRecord(String pipfileid, File f, String dirName, String filepath, String status) {
		String fileName = f.getName().substring(0, f.getName().length() - 4);
		PipLocalInComingInfoEntity e = new PipLocalInComingInfoEntity();
		e.setPipfileid(pipfileid);
		e.setOriginialfilename(fileName);
		e.setOriginialfileid(pipfileid);
		e.setFilestatus(status);
		e.setFilename(fileName);
		e.setInterfaceid(dirName);
		e.setInterfacename(dirName);
		e.setBranchid(infoService.getBranchidByInterfaceId(dirName));
		e.setFilepath(filepath);
		infoService.addPipLocalInComingRecord(e);
	}


	/**
	 * Synchronized so that two calls on the same instance cannot list and rename the same
	 * directory's files at once. Properties are reloaded on every call, so edits to the lists take
	 * effect on the next scan.
	 */
	public synchronized void scanFile() throws IOException, FileNotFoundException {

		Properties mainpros = PropertiesUtil.loadProperties(PROPERTIES_PATH);
		Log.getInstance().stdDebug("Before2InScaning start...");
		List<String> listenerDir = StringUtil.splitString(mainpros
				.getProperty(LISTENERBEFOREDIR), ",");
		Log.getInstance().stdDebug("listenerDir dir is :"+mainpros.getProperty(LISTENERBEFOREDIR));
		List<String> reallistenerDir = StringUtil.splitString(mainpros
				.getProperty(REALLISTENERBEFOREDIR), ",");
		List<String> looks = StringUtil.splitString(mainpros
				.getProperty(LOOKREPORT), ",");

		int i = 0;

		/* 文件筛选器 */
		IFileFilter filter = null;

		// If this lookup fails, spring stays null; the later getBean call then throws inside the
		// catch at the filter lookup, so scanning goes on without a filter.
		EsbSpring spring = null;
		try {
	      spring = (EsbSpring) ConfigManager.getInstance().get(
	              "ESBSpring.Instance");
		}catch (EsbException e) {
			Log.getInstance().stdError("EsbSpring getInstance failure!");
	    }

		for (Iterator<String> iter = listenerDir.iterator(); iter.hasNext();) {
			String path = iter.next();
			// This buffer lives for the whole directory and is reset only after a sub-file is
			// written, so lines left after a file's last prefixed line are still in it when the
			// next file is read.
			StringBuffer asyncpartextbuffer = new StringBuffer();

			File dir = new File(path);
			String dirName = dir.getName();


			/**获取监听目录下的所有非".end"文件
			 */
			File[] files = dir.listFiles(new FilenameFilter() { //FilenameFilter是文件名称过滤器，对dir目录里的文件进行判断
				public boolean accept(File dir, String name) {
					if (name.endsWith(".end")){
						return false;
					}
					return true;
				}
			});

			if(files != null && files.length > 0){
				for(File f : files){
					// Adding ".end" claims the file, because the listing above skips names ending
					// in ".end". The return value of renameTo is not checked, and the files array
					// keeps the old names, which is why the ".end" path is rebuilt below.
					f.renameTo(new File(path+"/"+f.getName()+".end"));
				}
			}else{
				continue;
			}

			String pipfileid = null;

			String movepath = "";
			String backuppath = "";
			String backuppathfile = "";
			FileInputStream fis = null;
			byte[] filebys = null;
			FileOutputStream fos = null;
			
			filter = null;
			try {
				// The filter bean is looked up by name as "BF2" plus the directory name. Any
				// failure, including a missing bean, leaves filter null.
				filter = (IFileFilter)spring.getBean("BF2"+dirName);
			}catch(Exception e){
				Log.getInstance().stdDebug(dirName+" loading file filter failure or "+dirName+" is not file filter !");
			}
			for (File f : files) {
				File fnew = new File(path+"/"+f.getName()+".end");//现在全部的文件都已经变成end文件了
				f = fnew;

				//先生成文件ID
				pipfileid = StringUtil.generateUniqueString();

				Log.getInstance().stdDebug("正在处理文件:"+f.getName());

				// The last configured real directory ending in dirName + "/" wins. If none
				// matches, movepath keeps its value from the previous file, or "" for the first.
				for(String realpath:reallistenerDir){
					if(realpath.endsWith(dirName+"/")){
						movepath = realpath;
					}
				}
				// i is always 0 at this point, because only the split branch raises it and that
				// branch sets it back to 0 afterwards. String.replace then swaps every occurrence
				// of the current prefix for the backup prefix.
				backuppath = movepath + PropertiesUtil.getValue(BACKUPRULE).toUpperCase()
						+System.currentTimeMillis()
						+ PropertiesUtil.getValue(BEFOREEXT) + i + f.getName();

				backuppathfile = backuppath.replace(mainpros.getProperty(CURRENTPREFIX), mainpros
						.getProperty(BACKUPPREFIX));
				if(filter != null){
					// The filter may hand back a different File. Later code still cuts four
					// characters from its name, so the returned name should keep the ".end"
					// suffix.
					f = filter.filter(f);
				}
				
				// 0 means the header failed, 1 means the footer failed, 5 means reading failed,
				// and 2 means the file passed. Only 2 falls through to the split below.
				int status = validateContent(f, dirName);
				filebys = null;
				
				if (status == 0) {
					Log.getInstance().stdDebug("validate header failure,报文头检查失败！");
					// Header failures are recorded as "31", footer failures as "32" and read
					// errors as "34". In each case the content is copied to backuppathfile and the
					// claimed file is deleted.
					addFailureRecord(pipfileid, f, dirName, backuppathfile, "31");
					infoService.updateFileStatusStByPipfialeid(pipfileid,
							"31");


					try {
						fis = new FileInputStream(f);
						filebys = new byte[fis.available()];
						fis.read(filebys);
						fos = new FileOutputStream(backuppathfile);
						fos.write(filebys);
						fis.close();
						fos.flush();
						fos.close();
					} finally {
						if (fis != null) fis.close();
						if (fos != null) fos.close();
					}
					if (f.exists()) {
						f.delete();
					}
					// This moves on to the next file, so the remaining files and directories are
					// still processed in this call.
					continue;
				} else if (1 == status) {
					Log.getInstance().stdDebug("validate footer failure, 报文尾检查失败！");
					addFailureRecord(pipfileid, f, dirName, backuppathfile, "32");
					infoService.updateFileStatusStByPipfialeid(pipfileid,
							"32");


					try {
						fis = new FileInputStream(f);
						filebys = new byte[fis.available()];
						fis.read(filebys);
						fos = new FileOutputStream(backuppathfile);
						fos.write(filebys);
						fis.close();
						fos.flush();
						fos.close();
					} finally {
						if (fis != null) fis.close();
						if (fos != null) fos.close();
					}
					if (f.exists()) {
						f.delete();
					}
					continue;
				}else if(5 == status){
					addFailureRecord(pipfileid, f, dirName, backuppathfile, "34");
					infoService.updateFileStatusStByPipfialeid(pipfileid,"34");
					try {
						fis = new FileInputStream(f);
						filebys = new byte[fis.available()];
						fis.read(filebys);
						fos = new FileOutputStream(backuppathfile);
						fos.write(filebys);
						fis.close();
						fos.flush();
						fos.close();
					} finally {
						if (fis != null) fis.close();
						if (fos != null) fos.close();
					}
					if (f.exists()) {
						f.delete();
					}
					Log.getInstance().bizError("File reader error!", "File reader error!");
					continue;
				}
				BufferedReader br = new BufferedReader(new FileReader(f));
				String line = null;

				try {
				while ((line = br.readLine()) != null) {
					asyncpartextbuffer.append(line + "\r\n");
					// The prefixed line is appended before the test, so it ends its sub-file. With
					// prefix "DE" and the lines A, B, DEx, C, DEy, sub-file 1 holds
					// "A\r\nB\r\nDEx\r\n" and sub-file 2 holds "C\r\nDEy\r\n".
					if(line.startsWith(constantMap.get(dirName))){
						i++;
												
						// The sub-file goes to the listener directory without the ".end" mark,
						// which PipScanFileTimer's listing skips.
						String newpath = movepath + "/"
								+ mainpros.getProperty(BEFOREEXT)
								+ i + f.getName().substring(0, f.getName().length() - 4);
						File newfile = new File(newpath);
					
						fos = new FileOutputStream(newfile);
						try {
							fos.write(asyncpartextbuffer.toString().getBytes());
							fos.flush();
						} finally {
							fos.close();
						}
						
						PipLocalInfFileSubEntity p = new PipLocalInfFileSubEntity();
						p.setPipfileid(pipfileid);
						p.setFilename(newfile.getName());
						p.setInterfaceid(dirName);
						p.setFiledatetime(new Date());
						p.setContent(asyncpartextbuffer.toString());
						p.setSubfileid(CommonUtils.generateUniqueString());
						p.setFilerectype("S");
						
						// Directories named in the lookReport list give their sub-files status
						// "01"; the others get "00".
						if(looks.contains(dirName)){
							p.setFilestatus("01");
						}else {
							p.setFilestatus("00");
						}				
						
						// The backup copy of each part keeps the ".end" name and adds the current
						// millisecond time and the part number. String.replace then moves it from
						// the current prefix to the backup prefix.
						String partbackuppath = movepath + mainpros
								.getProperty(BACKUPRULE).toUpperCase()
								+ System.currentTimeMillis()
								+ mainpros.getProperty(BEFOREEXT)
								+ i + f.getName();
						String partbackuppathfile = partbackuppath.replace(mainpros
								.getProperty(CURRENTPREFIX), mainpros
								.getProperty(BACKUPPREFIX));
						
						p.setFilepath(partbackuppathfile);
						p.setInterfaceid(dirName);
						File nextfile = new File(partbackuppathfile);
						FileOutputStream nfos = new FileOutputStream(nextfile);
						try {
							nfos.write(asyncpartextbuffer.toString().getBytes());
							nfos.flush();
						} finally {
							nfos.close();
						}
						
						fileChildService.addChildFile(p);
						
						// The buffer is reset so that the next sub-file starts after the prefixed
						// line that closed this one.
						asyncpartextbuffer = null;
						asyncpartextbuffer = new StringBuffer();
					}
				}
				} finally {
					br.close();
				}
				
				// Resetting the counter makes sub-file numbers start again at 1 for each source
				// file.
				i = 0;
				
				br.close();
				PipLocalInComingInfoEntity e = new PipLocalInComingInfoEntity();
				
				String fileName = f.getName().substring(0, f.getName().length() - 4);
				// 删除原文件
				if (f.exists()) {
					f.delete();
				}
				


				String branchid = infoService.getBranchidByInterfaceId(dirName);

				e.setPipfileid(pipfileid);
				e.setOriginialfilename(fileName);
				e.setOriginialfileid(pipfileid);
				// A file that passed is recorded with status "01" and its backup path, after its
				// sub-files have been written.
				e.setFilestatus("01");
				e.setFilename(fileName);
				e.setInterfaceid(dirName);
				e.setInterfacename(dirName);
				e.setBranchid(branchid);
				e.setFilepath(backuppathfile);

				infoService.addPipLocalInComingRecord(e);
			}
		}

		Log.getInstance().stdDebug("Before2InScaning end -");

	}



	/**
	 * Checks that the file is a run of blocks, each opening with a line that matches the
	 * INTERFACEID + "HEADER" rule and closing with one that matches the "FOOTER" rule. For H, D,
	 * F, H, D, F it returns 2. For D, F it returns 0. For H, D, H it returns 1 at the second H,
	 * and for H, D it returns 1 at the end.
	 */
	public int validateContent(File file,String interfaceid) {
		String header = interfaceid.toUpperCase()+"HEADER";
		String footer = interfaceid.toUpperCase()+"FOOTER";
		Boolean isFirstLine = true;
		BufferedReader br = null;
		String previousLine = null;
		try {
			br = new BufferedReader(new FileReader(file)); // 读取原文件
	        String line = null;
			// Reading stops at end of file or at the first empty line, so lines after a blank line
			// are never checked.
			while ((line = br.readLine()) != null && !"".equals(line)) {
				if (isFirstLine) {

					if (ValidateFramework.validate(line,header)) {
						isFirstLine = false;
						// 头行不计入最后一行
						continue;
					} else {
						br.close();
						Log.getInstance().stdDebug("文件头校验失败+++ -"+line);
						return 0;
					}
				} else {
					// A header inside an open block means the block before it was not closed by a
					// footer, so this is reported as a footer failure.
					if (ValidateFramework.validate(line,header)) {
						br.close();
						Log.getInstance().stdDebug("文件头校验失败+++ -"+line);
						return 1;
					}

					if (ValidateFramework.validate(line,footer)) {
						// A footer closes the block, so the next line must be a header again.
						isFirstLine = true;
					}
				}
				previousLine = line;
			}
			br.close();

			// previousLine is the last non-empty line read, and it must match the footer rule. If
			// the first line is empty, it is still null here.
			if (!ValidateFramework.validate(previousLine,footer)) {
				return 1;
			}else{
				return 2;
			}
		} catch (Exception e) {
			Log.getInstance().bizError(e, e);

			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
					Log.getInstance().stdError(e);
				}
			}
			return 5;
		}

	}
}
