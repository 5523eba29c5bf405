/*
 * Uploads the files carried by a DataBean to an FTP server, using parameters that a subclass
 * builds in initCfgData. The prefix constructor looks up the cache manager in ConfigManager,
 * builds the parameters and connects through FTPAccesser; if any step fails it throws
 * EsbException. execute checks the bean and the parameters, then uploads while holding the lock
 * obj. release clears para under that same lock, and refresh runs release and then init while
 * holding it. Upload failures are not thrown; they are written into the DataBean as a failure
 * status and error text.
 */
package com.ibm.pip.framework.connection.client.ftp;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.ftp.FTPAccesser;
import com.ibm.pip.framework.connection.para.ftp.FTPParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.util.List;

public abstract class BaseClientFTPConnection implements IClientCon,IConfigurable {

	/**
	 * Null until init builds it, and set back to null by release. isValid treats null as unusable,
	 * so execute refuses to run.
	 */
	protected FTPParameter para = null;
	protected String prefix = null;
	/**
	 * Lock shared by execute, release and refresh, so para cannot be released while an upload is
	 * using it.
	 */
	protected Object obj = new Object();
	protected ICacheManager cache = null;
	
	public BaseClientFTPConnection(String prefix) throws EsbException
	{
		this.prefix = prefix;
		// init calls the subclass's initCfgData from inside this constructor, before the
		// subclass's own field initializers have run, so that method must not depend on them.
		boolean ret = init();
		if(ret)
		{
			Log.getInstance().stdDebug(this.getClass().getSimpleName()+" init complete");
		}
		else
		{
			Log.getInstance().stdDebug(this.getClass().getSimpleName()+" init failed");
			throw new EsbException("E000A701");
		}
	}
	
	private boolean init()
	{
		boolean ret = false;
		try
		{
			// If the CacheManager.Instance entry is missing, the exception thrown below is caught
			// in this method, only logged, and init returns false.
			cache= (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
			if(cache==null)
			{
				throw new EsbException("E000A401");
			}
			
			para = initCfgData();
			
			// Passes the configured try count to FTPAccesser. checkStatus passes 1 instead.
			ret = FTPAccesser.connectFTP(para,para.conFTPTryCount);
			
			if(! ret )
			{
				Log.getInstance().stdError(this.getClass().getSimpleName() + " FTP Connect Error!");
				// A failed connect releases the parameters, so para is null afterwards and isValid
				// stays false until a refresh succeeds.
				release();
				return ret;	
			}
			else
			{
				Log.getInstance().stdDebug(this.getClass().getSimpleName() + " " + "FTP Connect Successfuly!");
			}
		}
		catch (EsbException e)
		{
			Log.getInstance().stdError(e);
		}
		
		return ret;
	}
	
	
	protected abstract FTPParameter initCfgData() throws EsbException;
	
	/**
	 * Connects nothing and leaves para null, so execute reports a parameter check error until a
	 * refresh succeeds.
	 */
	public BaseClientFTPConnection() throws EsbException
	{
		
	}
	
	@Override
	public IStatus checkStatus() throws EsbException {
		// Attempts one fresh connect with the current parameters. It does not check an existing
		// session.
		if (FTPAccesser.connectFTP(para, 1))
			return new BasicStatus(true,this.getClass().getSimpleName()+"FTP连接有效！");
		else
			return new BasicStatus(false,this.getClass().getSimpleName()+"FTP连接不可用，使用当前参数无法连接到FTP服务器");
		
	}

	@Override
	public void compensate() throws EsbException {
		
	}

	@Override
	public void release() {
		synchronized (obj)
		{
			// The null check lets release run more than once; close and refresh both call it.
			if (para != null)
			{
				para.release();
				para	=	null;
			}
		}
	}

	@Override
	public void execute(MsgObject mo, DataBean databean) {

		// Checks run in this order: null bean, then invalid parameters, then an empty file list.
		// The first two write a failure status; an empty list returns without touching the bean.
		if(databean == null)
		{
			Log.getInstance().stdError("DataBean can't allow to  null!");	
			handleSendMsgException(databean, new Exception("DataBean can't allow to  null!"));
			return;
		}
		if(!isValid())
		{
			handleSendMsgException(databean, new Exception("Parameter check error!"));
			Log.getInstance().stdError("Parameter check error!");	
			return;
		}
		List<File> files = databean.getSendFile();
		
		if(files == null || files.size() <= 0)
		{
			return;
		}
	
		synchronized (obj) 
		{
			boolean ret = FTPAccesser.uploadFiles(para,files);
			if(!ret)
			{
				Log.getInstance().bizError(this.getClass().getSimpleName()+"upload files to FTP failed.", files);
				handleSendMsgException(databean, new Exception("upload file Fail"));
			}
			Log.getInstance().stdDebug("FTPConnection upload file successfuly!");
		}

	}

	@Override
	public boolean isValid() {
		// A port of 0 counts as unset, in the same way as a null field.
		if( para == null || para.userName == null || para.passWord == null || para.hostName == null || para.port ==0 || para.uploadPath == null)
		{
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		release();
	}
	
	/**
	 * 失败信息写入DataBean
	 * @param databean
	 * @param ex
	 */
	@Override
	public void handleSendMsgException(DataBean databean, Exception ex)
	{
		String errDesc = null;
		// Falls back to fixed text when the exception or its message is null.
		if (ex != null && ex.getMessage() != null)
			errDesc = ex.getMessage();
		else
			errDesc = "FTP Connection Err";
		
		if (databean == null)
			return;
		
		// The error text is stored as bytes in the platform default charset.
		databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}

	/**
	 * 失败信息写入DataBean
	 * @param databean
	 * @param ex
	 */
	@Override
	public void handleReceiveMsgException(DataBean databean, Exception ex)
	{
		String errDesc = null;
		if (ex != null && ex.getMessage() != null)
			errDesc = ex.getMessage();
		else
			errDesc = "FTP Connection Err";
		
		databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
	@Override
	public void refresh() throws EsbException {
		synchronized (obj) 
		{
			// Releasing first drops the old parameters. If init fails at any point after this,
			// para is left null and execute rejects every later call until a refresh succeeds.
			this.release();
			boolean ret = this.init();
			if(ret)
			{
				Log.getInstance().stdDebug(this.getClass().getSimpleName()+" refresh complete");
			}
			else
			{
				Log.getInstance().stdError(this.getClass().getSimpleName()+" refresh failed");
				throw new EsbException("E000A701");
			}
		}
	}


}
