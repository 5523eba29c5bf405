/*
 * Moves files between the local disk and a remote SFTP server through JSch, with settings loaded
 * once by the prefix constructor from SFTPParameter. Every transfer, rename or delete method opens
 * its own session and sftp channel through getNewChannel and closes it with closeNewChannel before
 * returning, so no connection is kept between calls. The batch download methods list a remote
 * pattern, skip names ending in ".end", and pass the rest to judgeFileCompletion. Each file whose
 * size holds still for five seconds is downloaded and then renamed to name+".end", so the next
 * listing ignores it.
 */
package com.seltara.util;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.exception.FrameworkErr;
import com.ibm.pip.util.log.Log;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Methods marked synchronized serialize on the instance; the stream and rename helpers are not
 * synchronized and may run concurrently with them.
 */
public class SFTPChannel {

	/**
	 * Shared logger used for both debug tracing and error reports.
	 */
	protected Log LOG = Log.getInstance();

	/**
	 * 
	 * Session对象
	 * */
	private Session session = null;
	/**
	 * 
	 * 链接对象
	 */
	private Channel channel = null;
	/**
	 * 
	 * 用户名
	 */
	private String ftpUserName = null;
	/**
	 * 
	 * 密码
	 */
	private String ftpPassword = null;
	/**
	 * 
	 * IP地址
	 */
	private String ftpHost = null;
	/**
	 * 
	 * 端口号
	 */
	private String ftpport = null;
	/**
	 * 
	 * 过期时间
	 */
	private String ftptimeout = null;
	/**
	 * 
	 * 主机文件地址
	 */
	private String ftpSerivePath = null;
	/**
	 * 
	 * 上传文件的远程存放路径
	 */
	private String ftpSeriveRePath = null;
	/**
	 * 
	 * 下载文件的本地存放路径
	 */
	private String ftpClientPath = null;
	/**
	 * 
	 * SAA远程存放路径
	 */
	private String ftpSeriveSAAPath = null;
	/**
	 * 
	 * kex开关
	 */
	private String ftpkexswitch = null;
	/**
	 * 
	 * kex密钥交换算法
	 */
	private String ftpkex = null;
	
	/**
	 * 
	 * port
	 */
	int ftpPort = 0;
	
	/**
	 * 
	 * 过期时间
	 */
	int timeout = 0;
	/**
	 *  
	 * 文件传输模式
	 * */
	private int ftpmode = 0;//0：覆盖模式、1：续传模式
	/**  
	 * 
	 * 默认构造方法
	*/ 
	public SFTPChannel() {
		LOG.stdDebug("SFTPChannel()");
	}
	
	/**
	 * 
	 * 带参数构造方法
	* @param prefix 
	 */
	public SFTPChannel(String prefix) {
		// If SFTPParameter throws EsbException, every String setting stays null and ftpPort,
		// timeout and ftpmode stay 0; later calls then fail at connect or on a null path.
		try {
			SFTPParameter para = new SFTPParameter(prefix);
			this.ftpUserName = para.requser;
			this.ftpPassword = para.reqpwd;
			this.ftpHost = para.reqhost;
			this.ftpport = para.reqport;
			this.ftptimeout = para.timeout;
			this.ftpClientPath = para.clientPath;
			this.ftpSeriveRePath = para.seriveRePath;
			this.ftpSeriveSAAPath = para.seriveSAAPath;
			this.ftpSerivePath = para.serivePath;
			this.ftpkexswitch = para.kexswitch;
			this.ftpkex = para.kex;
			
			// Paths are normalized to end in a separator so later code can append a bare file
			// name, e.g. "/in" + "a.txt" would otherwise give "/ina.txt".
			if(ftpClientPath !=null)
			{
				// When clientsystype is "0" the suffix is the two-character literal "\\\\"; any
				// other value uses "/".
				if("0".equals(para.clientsystype))
				{
					ftpClientPath = ftpClientPath.endsWith("\\\\")?ftpClientPath:
						ftpClientPath+"\\\\";
				}
				else
				{
					ftpClientPath = ftpClientPath.endsWith("/")?ftpClientPath:
						ftpClientPath+"/";
				}
			}
			
			if(ftpSeriveRePath !=null)
			{
		        ftpSeriveRePath = ftpSeriveRePath.endsWith("/")?ftpSeriveRePath:
		        	ftpSeriveRePath+"/";
			}
			
			if(ftpSeriveSAAPath !=null)
			{
				ftpSeriveSAAPath = ftpSeriveSAAPath.endsWith("/")?ftpSeriveSAAPath:
					ftpSeriveSAAPath+"/";
			}
			
			// Defaults are applied before parsing so a blank or missing setting keeps them; mode
			// defaults to 1, the JSch RESUME value, while 0 is OVERWRITE.
			this.ftpPort = SFTPParameter.SFTP_DEFAULT_PORT;
			this.timeout = SFTPParameter.SFTP_DEFAULT_TIMEOUT;
			this.ftpmode = 1;
			
			// Parsing stops at the first bad value: with port "22" and timeout "abc", ftpPort
			// becomes 22 while timeout and ftpmode keep their defaults.
			try {
				if(this.ftpport != null && !this.ftpport.equals(""))
					this.ftpPort = Integer.valueOf(this.ftpport);
				if(this.ftptimeout != null && !this.ftptimeout.equals(""))
					this.timeout = Integer.valueOf(this.ftptimeout);
				if(para.mode != null && !para.mode.equals(""))
					this.ftpmode = Integer.valueOf(para.mode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				LOG.stdError(e);
				LOG.stdError("init error port or timeout, ftpmode is not number ,default port is 22 and default timeout is 60 " +
						" ftpmode is OVERWRITE");
			}
		} catch (EsbException e1) {
			e1.printStackTrace();
			LOG.stdError(e1);
		}
	}
	
	/**
	 * 
	 * 获取新连接，连接失败时返回null
	* @return
	 */
	private SFTPStruct getNewChannel() {
		// Returns a fresh session and connected sftp channel wrapped in SFTPStruct, or null after
		// disconnecting whatever part was opened when JSch throws.
		SFTPStruct SFTPStruct = new SFTPStruct();
		try {
			JSch jsch = new JSch();
			SFTPStruct.session = jsch.getSession(ftpUserName, ftpHost, ftpPort);
			LOG.stdDebug("Session created." + "创建连接用户名:" + ftpUserName);
			LOG.stdDebug("Session created." + "创建连接IP:" + ftpHost);
			LOG.stdDebug("Session created." + "创建连接端口号:" + ftpPort);
			// A null password leaves JSch without one, so only other configured authentication can
			// succeed.
			if (ftpPassword != null) {
				SFTPStruct.session.setPassword(ftpPassword);
			}
			Properties config = new Properties();
			// Host keys are accepted without a known-hosts file, so the first connect to any host
			// succeeds.
			config.put("StrictHostKeyChecking", "no");
			// Boolean.parseBoolean is true only for "true" in any case; null or any other text
			// leaves JSch's default key exchange list in place.
			if(Boolean.parseBoolean(ftpkexswitch)){
				LOG.stdDebug("Session created." + "创建连接KEX:" + ftpkex);
				config.put("kex",ftpkex);
			}
			SFTPStruct.session.setConfig(config);
			// The timeout value is passed to JSch in milliseconds.
			SFTPStruct.session.setTimeout(timeout);
			SFTPStruct.session.connect();
			SFTPStruct.channel = SFTPStruct.session.openChannel("sftp");
			SFTPStruct.channel.connect();
			LOG.stdDebug("Session created Sucess." + "创建连接成功");			
		} catch (JSchException e) {
			LOG.stdError("SFTP ERROR " + "SFTP连接失败:"+e);
			e.printStackTrace();
			closeNewChannel(SFTPStruct);
			return null;
		}
		return SFTPStruct;
	}
	
	/**
	 * 
	 * 关闭链接
	* @throws Exception
	 */
	public void closeChannel() throws Exception {
		// Disconnects only the instance fields; connections made by getNewChannel are held in
		// SFTPStruct objects and closed by closeNewChannel instead.
		if (this.channel != null) {
			this.channel.disconnect();
		}
		if (this.session != null) {
			this.session.disconnect();
		}
	}
	
	/**
	 * 
	 * 关闭新链接
	* @param SFTPStruct 
	 */
	public void closeNewChannel(SFTPStruct SFTPStruct) {
		// Channel is closed before its session; either may be null when connect failed part way.
		if (SFTPStruct.channel != null) {
			SFTPStruct.channel.disconnect();
		}
		if (SFTPStruct.session != null) {
			SFTPStruct.session.disconnect();
		}
	}

	public String getFtptimeout() {
		return ftptimeout;
	}

	public void setFtptimeout(String ftptimeout) {
		this.ftptimeout = ftptimeout;
	}

	public int getFtpmode() {
		return ftpmode;
	}

	public void setFtpmode(int ftpmode) {
		this.ftpmode = ftpmode;
	}

	/**
	 * 
	 * 根据文件路径获取文件数据并保存在本地
	* @return 
	*/ 
	public synchronized boolean getFilebyFilePath() {
		// Returns false on connect failure or any SFTP or local I/O error, and true once the
		// listing has been processed even if nothing was downloaded.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		
		// Base directory is the pattern up to its last "/", e.g. "/in/SAA*.txt" gives index 3 and
		// basedir "/in/"; a slash at position 0 uses index 1 so the substring keeps the root "/".
		int index = (ftpSerivePath.lastIndexOf('/') ==0)?1:ftpSerivePath.lastIndexOf('/');
		String basedir = ftpSerivePath.substring(0, index);
		basedir = basedir+"/";
		Vector ls = null;
		try {
			//查找文件列表
			ls = str.getChannel().ls(ftpSerivePath);
			File file = new File(ftpClientPath);
			// Creates only the last path element: mkdir does not build missing parents, so a
			// deeper missing directory stays absent and the later get fails.
			if (!file.exists()) {
				if (ftpClientPath.endsWith("\\\\") || ftpClientPath.endsWith("/")) {
					file.mkdir();
				} else {
					file.createNewFile();
				}
			}
			//下载文件列表
			Vector<ChannelSftp.LsEntry> vread = new Vector<ChannelSftp.LsEntry>();
			String source = null;
			while(!ls.isEmpty())
			{
				ChannelSftp.LsEntry tmp = (ChannelSftp.LsEntry)ls.remove(0);
				source = basedir+tmp.getFilename();
				// Names ending in ".end" were already handled by a prior run and are skipped.
				if(tmp.getFilename().endsWith(".end"))
				{
					continue;
				}
				
				//获取文件属性
				SftpATTRS attr = str.getChannel().stat(source);
				//获取文件时间，单位为秒
				long mtime = attr.getMTime();
				// Appending "000" turns seconds into milliseconds, e.g. 120 becomes 120000.
				mtime = Long.valueOf(Long.toString(mtime)+"000");
				
				//获取当前时间
				long currentTime = System.currentTimeMillis();
				LOG.stdDebug("Current Time is 获得文件时间:"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(currentTime))+"*******");
				LOG.stdDebug("File Modified Time is 获取文件改动时间:"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(mtime))+"*******");
				
				// 6*60*60*1000 is 21,600,000 ms; a file at least six hours old raises a monitor
				// event and is renamed to ".end" so it is reported once and never downloaded.
				if((currentTime - mtime)>=(6*60*60*1000))
				{
					//发送监控,改名为*.end 获取文件超过6小时过时！
					EsbException ex= new EsbException(
							FrameworkErr.ICBC_RESOURCE.R1014,//错误号格式为[R]NNNN
                            FrameworkErr.ICBC_CODE.TIP1003,//错误码格式为[LL]NNNN
                            tmp.getFilename()+"文件超过6小时已过时",//消息错误描述
                            getClass());
					ex.doMonitorOperation(null);
					str.getChannel().rename(source, source+".end");
					LOG.stdDebug("This SAA file modified time is over 6 hours, this has sent monitor 获取文件超过6个小时过时，获取失败");
					continue;
				}
				vread.addElement(tmp);
			}
			//5秒钟内判断文件是否改变
			if(!vread.isEmpty())
			{
				// Only files whose size did not change over the five-second wait come back;
				// changing files stay unrenamed and are picked up on a later call.
				vread = judgeFileCompletion(vread, basedir,str);
				if(!vread.isEmpty())
				{
					LOG.stdDebug("This file in 5 seconds not modified 获取SAA文件5秒内判断未改动");
				}
				else
				{
					LOG.stdDebug("This file in 5 seconds modified!获取SAA文件5秒内判断改动! ");
				}
			}
			while(!vread.isEmpty())
			{
				LOG.stdDebug("This file in 5 seconds not modified, loaddown starting ...... 该文件5秒内未改动，开始下载......");
				ChannelSftp.LsEntry tmp = vread.remove(0);
				source = basedir+tmp.getFilename();
				
				SftpATTRS attr = str.getChannel().stat(source);
				long fileSize = attr.getSize();
				// Local target is ftpClientPath plus the remote name; ftpmode decides between
				// overwrite and resume of an existing local file.
				str.getChannel().get(source, ftpClientPath+tmp.getFilename(),new SftpProgressMonitorSuper(fileSize), ftpmode);
				// Renaming only after a successful get means a failed download leaves the file to
				// be retried; files finished before the failure keep their ".end" name.
				str.getChannel().rename(source, source+".end");
				LOG.stdDebug("This file download success! 文件下载成功!");
			}
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			LOG.stdError("This file download Failure! 文件下载失败!");
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		}
		
		closeNewChannel(str);
		return true;
	}

	/**   
	 * 
	 * 根据文件路径下载远程文件到本地
	* @return 
	*/ 
	public synchronized boolean getRemoteFilebyFilePath() {
		// Same listing, settle check and download-then-rename flow as getFilebyFilePath, without
		// the six-hour age check or monitor event.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		
		int index = (ftpSerivePath.lastIndexOf('/') ==0)?1:ftpSerivePath.lastIndexOf('/');
		String basedir = ftpSerivePath.substring(0, index);
		basedir = basedir+"/";
		Vector ls = null;
		try {
			ls = str.getChannel().ls(ftpSerivePath);
			File file = new File(ftpClientPath);
			if (!file.exists()) {
				if (ftpClientPath.endsWith("\\\\") || ftpClientPath.endsWith("/")) {
					file.mkdir();
				} else {
					file.createNewFile();
				}
			}
			//下载文件列表
			Vector<ChannelSftp.LsEntry> vread = new Vector<ChannelSftp.LsEntry>();
			String source = null;
			while(!ls.isEmpty())
			{
				ChannelSftp.LsEntry tmp = (ChannelSftp.LsEntry)ls.remove(0);			
				source = basedir+tmp.getFilename();
				if(tmp.getFilename().endsWith(".end"))
					continue;
				vread.addElement(tmp);
			}
			
			//5秒钟内判断文件是否改变
			if(!vread.isEmpty())
			{
				vread = judgeFileCompletion(vread, basedir,str);
				if(!vread.isEmpty())
				{
					LOG.stdDebug("This file in 5 seconds not modified 获取SAA文件5秒内判断未改动");
				}
				else
				{
					LOG.stdDebug("This file in 5 seconds modified!获取SAA文件5秒内判断改动!");
				}
			}
			
			while(!vread.isEmpty())
			{
				LOG.stdDebug("This file in 5 seconds not modified, download starting ...... 该文件5秒内未改动，开始下载......");
				ChannelSftp.LsEntry tmp = vread.remove(0);
				source = basedir+tmp.getFilename();
				
				SftpATTRS attr = str.getChannel().stat(source);
				long fileSize = attr.getSize();
				str.getChannel().get(source, ftpClientPath+tmp.getFilename(),new SftpProgressMonitorSuper(fileSize), ftpmode);
				str.getChannel().rename(source, source+".end");
				LOG.stdDebug("This file download success!文件下载成功!");
			}
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			LOG.stdError("This file download Failure!文件下载失败!");
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		}
		
		closeNewChannel(str);
		return true;
	}

	/**
	 * 
	 * 根据文件路径和文件名下载远程文件到本地
	* @param filename
	* @return 
	*/
	public synchronized boolean getRemoteFilebyFilePath(String filename) {
		// Fetches one named file from the base directory of ftpSerivePath; a missing file surfaces
		// as SftpException from stat and returns false.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		
		int index = (ftpSerivePath.lastIndexOf('/') ==0)?1:ftpSerivePath.lastIndexOf('/');
		String basedir = ftpSerivePath.substring(0, index);
		basedir = basedir+"/";
		String source = null;
		LOG.stdDebug("This file download starting ......");
		try {
			File file = new File(ftpClientPath);
			if (!file.exists()) {
				if (ftpClientPath.endsWith("\\\\") || ftpClientPath.endsWith("/")) {
					file.mkdir();
				} else {
					file.createNewFile();
				}
			}
			source = basedir+filename;
			
			SftpATTRS attr = str.getChannel().stat(source);
			long fileSize = attr.getSize();
			// A zero-size file counts as success but is neither downloaded nor renamed, so it
			// stays in place for later calls.
			if (fileSize <= 0) {
				closeNewChannel(str);
				return true;
			}
			str.getChannel().get(source, ftpClientPath+filename,new SftpProgressMonitorSuper(fileSize), ftpmode);
			str.getChannel().rename(source, source+".end");
			LOG.stdDebug("This file download success!文件下载成功!");
			closeNewChannel(str);
		} catch (SftpException e) {
			closeNewChannel(str);
			LOG.stdError("This file download Failure!文件下载失败!可能是由于该文件不存在");
			return false;
		} catch (IOException e) {
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * 根据基本路径和基本文件名获取文件流
	* @param path
	* @param out
	* @return
	* @throws SftpException
	*/
	public OutputStream getFilebyStream(String path, OutputStream out) throws SftpException {
		// Returns null when no connection could be made; otherwise returns the caller's stream
		// after the full file is written into it, and SftpException propagates after the
		// connection is closed.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return null;
		}

		try {
			SftpATTRS attr = str.getChannel().stat(path);
			long fileSize = attr.getSize();
			str.getChannel().get(path, out, new SftpProgressMonitorSuper(fileSize));
		} finally {
			closeNewChannel(str);
		}
		
		return out;
	}

	/**
	 * 
	 * 根据基本路径和基本文件名获取文件流，按指定长度读取并写入输出流
	* @param path
	* @param out
	* @param readlength
	* @throws SftpException
	* @throws IOException
	*/
	public void getFilebyByte(String path, OutputStream out, int readlength) throws SftpException,
			IOException {
		// Copies the remote file into out in chunks of readlength bytes; a failed connection
		// returns silently with nothing written.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
			return;
		
		try (InputStream in = str.getChannel().get(path, new MyProgressMonitor())) {
		byte buff[] = new byte[readlength]; //设定读入缓冲区
        int read;
        if(in != null)
        {
	       // Loop ends only when read returns -1; a read of 0 writes nothing and reads again.
	       do{
	        { 
	         read = in.read(buff,0,buff.length);
	         if(read>0)
	         {
	        	 out.write(buff, 0, read);
	         }
	         out.flush();
	        }
	       }while(read>=0);
        }
		} finally {
			closeNewChannel(str);
		}
	}
	
	/**
	 * 
	 * 获取DRDDRC文件流，进行文本转码，
	 * 将转码后文件保存到远端目标路径
	* @param path
	* @param tagpath
	* @throws SftpException
	* @throws IOException
	*/
	public void getFilebyByte(String path, String tagpath) throws SftpException,
			IOException {
		// Streams a remote file through EBCDIC-to-ASCII conversion into another remote path on the
		// same channel, opening the upload with ftpmode.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
			return;
        
		try {
		InputStream in = str.getChannel().get(path,new MyProgressMonitor());
		OutputStream out = str.getChannel().put(tagpath,new MyProgressMonitor(), ftpmode);
		byte[] buffer = new byte[1024];
		int readIndex;
		while(-1 != (readIndex = in.read(buffer, 0, buffer.length)))
		{
			// The whole 1024-byte buffer is converted each pass but only readIndex bytes are
			// written, so stale bytes from a longer earlier read are never emitted.
			out.write(CodedFormatConversion.EBCDICToASCII(buffer),0,readIndex);
		}
		in.close();
		out.close();
		} finally {
			// on an error the streams go with the channel; closing them then can wait for replies that never come
			closeNewChannel(str);
		}
	}
	
	/**
	 * 
	 * 获取DRDDRC文件内容，转码后以字符串返回
	* @param path
	* @return
	* @throws SftpException
	* @throws IOException
	*/
	public String getDRDDRCFilebyByte(String path)
			throws SftpException, IOException {
		// Returns null on connect failure and "" for an empty file; errors propagate after the
		// connection is closed.
		SFTPStruct str = getNewChannel();
		String drddrcmsg = "";
		if(str == null || str.getChannel() == null)
			return null;
        
		try (InputStream in = str.getChannel().get(path,new MyProgressMonitor())) {
		byte[] buffer = new byte[1];
		// Reads one byte at a time and builds the text with the platform default charset, so time
		// grows with the square of file length.
		while(-1 != in.read(buffer, 0, buffer.length))
		{
			drddrcmsg	= drddrcmsg + new String(CodedFormatConversion.EBCDICToASCII(buffer));
		}
		} finally {
			closeNewChannel(str);
		}
		return drddrcmsg;
	}

	/**
	 * 
	 * 发送信息（发送本地文件）
	* @param path
	* @param tagpath
	* @throws SftpException
	* @throws IOException
	*/
	public void putFilebyByte(String path, String tagpath)
			throws SftpException, IOException {
		// Here path is the remote destination and tagpath the local source file, read in
		// 262144-byte (256 KiB) chunks.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
			return;
		
		try (OutputStream out = str.getChannel().put(path,new MyProgressMonitor(),ftpmode)) {
		byte buff[] = new byte[262144]; //设定读入缓冲区
        int read;
        if(out != null)
        {
        	try (InputStream in=new FileInputStream(tagpath)) {
	       do{
	        { 
	         read = in.read(buff,0,buff.length);
	         if(read>0)
	         {
	        	 out.write(buff,0,read);
	         }
	         out.flush();
	        }
	       }while(read>=0);
        	}
        }
		} finally {
			closeNewChannel(str);
		}
	}
	
	/**
	 * 
	 * 根据文件流将conf文件发送到主机
	 * */
	public boolean putFilebyStream(FileInputStream inputstream) {
		// Upload size for the progress monitor comes from the stream's FileChannel; the remote
		// target is ftpSeriveRePath, which the constructor ended with "/".
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		try {
			str.getChannel().put(inputstream, ftpSeriveRePath,
					new SftpProgressMonitorSuper(inputstream.getChannel().size()), ftpmode);
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		}
		closeNewChannel(str);
		return true;
	}
	
	/**
	 * 
	 * 根据端本文件路径将conf文件发送到主机
	* @param tagpath
	* @return 
	*/ 
	public synchronized boolean putFilebyPath(String tagpath) {
		// Uploads the local file tagpath into ftpSeriveRePath; the finally block closes the
		// connection on both success and failure.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		File file  = new File(tagpath);
		try {
			str.getChannel().put(tagpath, ftpSeriveRePath,
					new SftpProgressMonitorSuper(file.length()), ftpmode);
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		} finally{
			if (file != null)
			{
				file = null;
			}
			closeNewChannel(str);
		}

		return true;
	}
	
	/**
	 * 
	 * 根据端本文件路径将文件发送到主机指定路径
	* @param tagpath
	* @param srcpath
	* @return 
	*/ 
	public synchronized boolean putFilebyPath(String tagpath,String srcpath) {
		// Uploads the local file tagpath to the remote path srcpath, which may be a file name or a
		// directory.
		SFTPStruct str = getNewChannel();
		if (str == null || str.getChannel() == null) {
			return false;
		}
		File file  = new File(tagpath);
		try {
			str.getChannel().put(tagpath, srcpath,
					new SftpProgressMonitorSuper(file.length()), ftpmode);
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError("failed tagpath="+tagpath);
			LOG.stdError("failed thread="+Thread.currentThread());
			LOG.bizError(e, "SFTPUploadFailure");
			LOG.stdError(e);
			return false;
		} finally{
			if (file != null)
			{
				file = null;
			}
			closeNewChannel(str);
		}

		return true;
	}
	
	/**
	 *
	 * 删除远端文件
	* @param path
	* @return 
	*/ 
	public synchronized boolean removeFilebyPath(String path) {
		// Deletes one remote file; a missing file or denied permission returns false.
		SFTPStruct str = getNewChannel();
		if(str == null || str.getChannel() == null)
		{
			return false;
		}
		try {
			str.getChannel().rm(path);
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(str);
			LOG.stdError(e);
			return false;
		} finally{
			closeNewChannel(str);
		}
		return true;
	}
	public String getFtpSeriveRePath() {
		return ftpSeriveRePath;
	}
	public void setFtpSeriveRePath(String ftpSeriveRePath) {
		this.ftpSeriveRePath = ftpSeriveRePath;
	}
	public String getFtpSeriveSAAPath() {
		return ftpSeriveSAAPath;
	}
	public void setFtpSeriveSAAPath(String ftpSeriveSAAPath) {
		this.ftpSeriveSAAPath = ftpSeriveSAAPath;
	}

	/**
	 * 
	 * 终结方法，关闭连接
	 * */
	@Override
	protected void finalize() throws Exception {
		closeChannel();
	}
	
	/**
	 * 
	 * 判断文件在5秒内大小是否改变，返回未改变的文件
	 * @param vread
	 * @param pathstr
	 * @param str
	 * @return
	 */
	public synchronized Vector<ChannelSftp.LsEntry> judgeFileCompletion(Vector<ChannelSftp.LsEntry> vread, String pathstr,SFTPStruct str){		
		// Works in two passes sharing one connection: record each size, wait once for all files,
		// then stat again; vread is emptied in the first pass and refilled with files that did not
		// change.
		Map hashMaps = new HashMap();
		Vector telVector = new Vector();
		String source = null;
		
		//记录文件初始大小
		while(!vread.isEmpty())
		{
			ChannelSftp.LsEntry tmp = vread.remove(0);
			source = pathstr+tmp.getFilename();
			SftpATTRS attr = null;
			long fileSize1 = 0;
			
			try {
				// If this stat fails, the recorded size is 0, so the file is kept only if a later
				// stat also reports 0.
				attr = str.getChannel().stat(source);
				
				fileSize1 = attr.getSize();
			} catch (SftpException e) {
				e.printStackTrace();
				LOG.stdError(e);
			}
			
			hashMaps.put(tmp.getFilename(), fileSize1);
			
			telVector.addElement(tmp);
			LOG.stdDebug("file Size is 获取文件大小:"+fileSize1);
			
		}
		
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			e.printStackTrace();
			LOG.stdError(e);
			// vread is empty at this point, because the first pass moved every entry into
			// telVector.
			return vread; // the wait was cut short: no file is known to be complete
		}
		//5秒钟内判断文件是否修改
		while(!telVector.isEmpty())
		{
			ChannelSftp.LsEntry tmp = (ChannelSftp.LsEntry)telVector.remove(0);
			source = pathstr+tmp.getFilename();
			SftpATTRS attr = null;
			long fileSize1 = 0;
			// -1 as the default means a failed second stat never matches a recorded size, so that
			// file is dropped.
			long fileSize2 = -1;
			
			try {
				attr = str.getChannel().stat(source);
				fileSize2 = attr.getSize();
				LOG.stdDebug("After 5s, file Size is 5秒后获取文件大小:"+fileSize2);
				
			} catch (SftpException e) {
				e.printStackTrace();
				LOG.stdError(e);
			}
			
			fileSize1 = (Long)hashMaps.get(tmp.getFilename());
			
			// Example: 1024 bytes before and 2048 after marks the file as still being written and
			// leaves it out; 1024 both times keeps it.
			if(String.valueOf(fileSize1).equals(String.valueOf(fileSize2)))
			{
				vread.addElement(tmp);
				LOG.stdDebug(tmp.getFilename() + 
						" After 5s, file Size is not modified 5秒内，文件未改动");
			}else{
				LOG.stdDebug(tmp.getFilename() + 
						" After 5s, file Size is modified! 5秒内，文件改动!");
				
			}
		}
		
		return vread;
	}
	
	/**
	 * 
	 * 修改保存的SAA文件名：文件名包含fileName的文件改名为fileName
	* @param fileName 
	 */
	public void modifySAAFileName(String fileName) {
		// Renames each listed entry whose name contains fileName to basedir+fileName, e.g.
		// "A.txt.tmp" becomes "A.txt" when fileName is "A.txt"; an entry equal to fileName is
		// renamed onto itself.
		SFTPStruct SFTPStruct = getNewChannel();
		if (SFTPStruct == null || SFTPStruct.getChannel() == null) {
			return;
		}
		int index = (ftpSerivePath.lastIndexOf('/') == 0) ? 1
				: ftpSerivePath.lastIndexOf('/');
		String basedir = ftpSerivePath.substring(0, index);
		basedir = basedir + "/";
		Vector ls = null;
		try {
			// 查找文件列表
			ls = SFTPStruct.getChannel().ls(ftpSerivePath);
			Vector<ChannelSftp.LsEntry> vread = new Vector<ChannelSftp.LsEntry>();
			String source1 = null;
			String source2 = null;
			while (!ls.isEmpty()) {
				ChannelSftp.LsEntry tmp = (ChannelSftp.LsEntry) ls.remove(0);
				source1 = basedir + tmp.getFilename();
				source2 = basedir + fileName;
				if (tmp.getFilename().contains(fileName)) {
					SFTPStruct.getChannel().rename(source1, source2);
				}
			}			
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(SFTPStruct);
			LOG.stdError(e);
			return;
		}

		closeNewChannel(SFTPStruct);
	}
	
	/**
	 * 将当前文件名改为参数传递的文件名
	* @param source1
	* @param source2 
	 */
	public void modifyAssignSAAFileName(String source1, String source2) {
		// Both arguments are full remote paths; errors are logged and not reported to the caller.
		SFTPStruct SFTPStruct = getNewChannel();
		if (SFTPStruct == null || SFTPStruct.getChannel() == null)
		{
			return;
		}
			
		try {
			SFTPStruct.getChannel().rename(source1, source2);
		} catch (SftpException e) {
			e.printStackTrace();
			closeNewChannel(SFTPStruct);
			LOG.stdError(e);
			return;
		} finally{
			closeNewChannel(SFTPStruct);
		}	
	}
	
	/**
	 * 
	 * 删除SAA文件
	* @param fileName 
	 */
	public void deleteSAAFileName(String fileName) {
		// The first connection serves only as a reachability check and is closed at once;
		// removeFilebyPath then opens its own.
		SFTPStruct SFTPStruct = getNewChannel();
		if (SFTPStruct == null || SFTPStruct.getChannel() == null) {
			return;
		}
		closeNewChannel(SFTPStruct);
		// Uses the same base-directory rule as the download methods, so fileName resolves beside
		// the ftpSerivePath pattern.
		int index = (ftpSerivePath.lastIndexOf('/') == 0) ? 1
				: ftpSerivePath.lastIndexOf('/');
		String basedir = ftpSerivePath.substring(0, index);
		basedir = basedir + "/";
		String source = basedir + fileName;
		removeFilebyPath(source);
	}
	
}
