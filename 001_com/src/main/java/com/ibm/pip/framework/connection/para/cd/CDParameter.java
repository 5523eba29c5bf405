/*
 * Holds the settings for one connection to a CD server, together with the live SDK Node and a
 * connected flag. initCfgData builds an instance by reading each setting from ConfigManager. The
 * caller's map turns a fixed parameter name such as "CD_PORT" into the configuration key, and a
 * setting that is absent leaves the field at its default. The try count and interval feed
 * checkCount and checkInterval, which turn them into a usable retry count and a wait in
 * milliseconds. Whoever opens the node stores it with setCdnode and setConnected, and release
 * closes it and resets both.
 */
package com.ibm.pip.framework.connection.para.cd;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;
import com.sterlingcommerce.cd.sdk.ConnectionException;
import com.sterlingcommerce.cd.sdk.KQVException;
import com.sterlingcommerce.cd.sdk.LogonException;
import com.sterlingcommerce.cd.sdk.MsgException;
import com.sterlingcommerce.cd.sdk.Node;

import java.util.HashMap;

public class CDParameter {

	private String className;

	private String hostName;// CD server host name

	private int port;// CD server port

	private String userName;// CD user name

	private String passCode;// CD access password

	private String snodeName;// CD node name

	private String pnodeName;// CD node name

	/**
	 * Set from outside through setCdnode; release closes it and sets it back to null.
	 */
	private Node cdnode = null;// local node

	/**
	 * Boxed flag, false until setConnected is called; release resets it to false.
	 */
	private Boolean connected = false;
	
	/**
	 * Filled from the CD_DOWNLOADPATH setting.
	 */
	private String fromfile;
	
	/**
	 * Filled from the CD_SAVEPATH setting.
	 */
	private String tofile;
	
	private String backupdir;
	
	/**
	 * Stays "UNIX" unless CD_SOURCEOS is configured.
	 */
	private String sourceos = "UNIX";
	
	/**
	 * Filled from the CD_TARGETOS setting.
	 */
	private String ostype;
	
	/**
	 * Not read from configuration; only setFile assigns it.
	 */
	private String file;
	
	/**
	 * Holds "rpl" or "new" after initCfgData; see the CD_COVERTYPE mapping there.
	 */
	private String covertype = "rpl";
	
	private int messageType;
	
	private String uploadPath;
	
	/**
	 * Starts at 1000 and is replaced by CD_MILLISECONDS, parsed as a long.
	 */
	private Long milliseconds = (long) 1000;
	
	private String orginalCon;

	private String targetCon;

	/**
	 * Holds the configured name with ".Instance" appended.
	 */
	private String msgReceiveBufferInstance;
	
	/** connect CD server try count*/
	private int conCDTryCount = CDConstants.CON_CD_TRYCOUNT_DEFAULT;
	
	/** connect CD server try interval, seconds*/
	private int conCDTryInterval = CDConstants.CON_CD_TRYINTERVAL_DEFAULT;
	
	/**
	 * Reads the CD parameters from the configuration.
	 * 
	 * @param props map of parameter names to configuration keys
	 * @return the filled parameter object
	 * @exception EsbException
	 */
	public static CDParameter initCfgData(HashMap<String, Object> props)
			throws EsbException {
		CDParameter para = new CDParameter();
		
		Object tmp = null;
		
		// Every lookup below goes through this ConfigManager: props maps a fixed parameter name to
		// the configuration key, and a null result from cm.get leaves the field untouched.
		ConfigManager cm = ConfigManager.getInstance();

		tmp = cm.get(props.get("CLASS_NAME"));
		if (tmp!= null){
			para.setClassName((String)tmp);
		}
		tmp = cm.get(props.get("CD_HOSTNAME"));
		if (tmp != null) {
			para.setHostName((String) tmp);
		}

		tmp = cm.get(props.get("CD_PORT"));
		if (tmp != null) {
			// A non-numeric port string makes Integer.parseInt throw NumberFormatException, which
			// is not caught here, so initCfgData ends without returning an instance; the same
			// holds for the message type, milliseconds, try count and interval.
			para.setPort(Integer.parseInt((String) tmp));
		}

		tmp = cm.get(props.get("CD_USERNAME"));
		if (tmp != null) {
			para.setUserName((String) tmp);
		}
		tmp = cm.get(props.get("CD_TARGETOS"));
		if (tmp != null) {
			para.setOstype((String) tmp);
		}
		

		tmp = cm.get(props.get("CD_PASSCODE"));
		if (tmp != null) {
			para.setPassCode((String) tmp);
		}

		tmp = cm.get(props.get("CD_PNODENAME"));
		if (tmp != null) {
			para.setPnodeName((String) tmp);
		}
		
		tmp = cm.get(props.get("CD_COVERTYPE"));
		if (tmp != null) {
			// The value "0" selects "rpl"; any other present value, such as "1", selects "new"; if
			// the setting is absent the field keeps its default "rpl".
			if("0".equals(tmp)){
				para.setCovertype("rpl");
			}else{
				para.setCovertype("new");
			}
		}
		tmp = cm.get(props.get("CD_SNODENAME"));
		if (tmp != null) {
			para.setSnodeName((String) tmp);
		}
		
		tmp = cm.get(props.get("CD_BACKUPDIR"));
		if(tmp != null)
		{
			para.setBackupdir((String) tmp);
		}
		
		tmp = cm.get(props.get("CD_SAVEPATH"));
		if(tmp != null)
		{
			para.setTofile((String) tmp);
		}
		tmp = cm.get(props.get("CD_DOWNLOADPATH"));
		if(tmp != null)
		{
			para.setFromfile((String) tmp);
		}
		tmp = cm.get(props.get("CD_UPLOADPATH"));
		if(tmp != null)
		{
			para.setUploadPath((String) tmp);
		}
		tmp = cm.get(props.get("CD_MESSAGETYPE"));
		if(tmp != null)
		{
			para.setMessageType(Integer.parseInt((String)tmp));
		}
		tmp = cm.get(props.get("CD_TARGETCON"));
		if(tmp != null)
		{
			para.setTargetCon((String) tmp);
		}
		tmp = cm.get(props.get("CD_SOURCEOS"));
		if(tmp != null)
		{
			para.setSourceos((String) tmp);
		}
		tmp = cm.get(props.get("CD_ORGINALCON"));
		if(tmp != null)
		{
			para.setOrginalCon((String) tmp);
		}
		tmp = cm.get(props.get("CD_MILLISECONDS"));
		if(tmp != null)
		{
			para.setMilliseconds(Long.parseLong((String) tmp));
		}
		tmp = cm.get(props.get("CD_MSGRECEIVEBUFFERINSTANCE"));
		if(tmp!=null){
			// For example, a configured value of "RecvBuf" is stored as "RecvBuf.Instance".
			para.setMsgReceiveBufferInstance((String)tmp+"."+"Instance" );
		}
		
		// 连接MQ失败，重试次数
		tmp = ConfigManager.getInstance().get(props
					.get("CD_CONMQTRYCOUNT"));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			// Zero or negative values are ignored, so the field keeps its CDConstants default; the
			// interval below follows the same rule.
			if (i > 0) {
				para.setConCDTryCount(i);
			}
		}

		// 连接MQ重试间隔，单位秒
		tmp = ConfigManager.getInstance().get(props
					.get("CD_CONMQTRYINTERVAL"));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0) {
				para.setConCDTryInterval(i);
			}
		}
		
		return para;
	}

	/**
	 * @param sourceos The sourceos to set.
	 */
	public void setSourceos(String sourceos) {
		this.sourceos = sourceos;
	}
	
	/**
	 * @return Returns the sourceos.
	 */
	public String getSourceos() {
		return sourceos;
	}
	
	/**
	 * @param uploadPath The uploadPath to set.
	 */
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	
	/**
	 * @return Returns the uploadPath.
	 */
	public String getUploadPath() {
		return uploadPath;
	}

	/**
	 * @return Returns the MessageType.
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType set the messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * @param conCDTryCount set the conCDTryCount
	 */
	public void setConCDTryCount(int conCDTryCount) {
		this.conCDTryCount = conCDTryCount;
	}

	/**
	 * @param conCDTryInterval set the conCDTryInterval
	 */
	public void setConCDTryInterval(int conCDTryInterval) {
		this.conCDTryInterval = conCDTryInterval;
	}
	
	public int getConCDTryCount() {
		return conCDTryCount;
	}

	public int getConCDTryInterval() {
		return conCDTryInterval;
	}
	
	/**
	 * @return Returns the milliseconds.
	 */
	public Long getMilliseconds() {
		return milliseconds;
	}
	
	/**
	 * @param milliseconds set the milliseconds
	 */
	public void setMilliseconds(Long milliseconds) {
		this.milliseconds = milliseconds;
	}
	
	/**
	 * @return Returns the orginalCon.
	 */
	public String getOrginalCon() {
		return orginalCon;
	}
	
	/**
	 * @param orginalCon set the orginalCon
	 */
	public void setOrginalCon(String orginalCon) {
		this.orginalCon = orginalCon;
	}
	
	
	public String getTargetCon() {
		return targetCon;
	}

	public void setTargetCon(String targetCon) {
		this.targetCon = targetCon;
	}

	public String getMsgReceiveBufferInstance() {
		return msgReceiveBufferInstance;
	}

	public void setMsgReceiveBufferInstance(String msgReceiveBufferInstance) {
		this.msgReceiveBufferInstance = msgReceiveBufferInstance;
	}
	
	/**
	 * @param backupdir set the Backupdir
	 */
	public void setBackupdir(String backupdir) {
		this.backupdir = backupdir;
	}

	/**
	 * @return Returns the Backupdir.
	 */
	public String getBackupdir() {
		return backupdir;
	}
	
	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return this.className;
	}
	
	public String getFromfile() {
		return fromfile;
	}

	public void setFromfile(String fromfile) {
		this.fromfile = fromfile;
	}

	public String getTofile() {
		return tofile;
	}

	public void setTofile(String tofile) {
		this.tofile = tofile;
	}
	
	public void setCovertype(String covertype){
		this.covertype = covertype;
	}
	
	public String getCovertype(){
		return this.covertype;
	}
	
	public void setFile(String file){
		this.file = file;
	}
	
	public String getFile(){
		return this.file;
	}
	
	public void setOstype(String ostype){
		this.ostype = ostype;
	}
	
	public String getOstype(){
		return this.ostype;
	}
	
	/**
	 * Try interval in milliseconds, 1000 if not set.
	 * @return
	 */
	public int checkInterval() {
		// Zero falls back to one second; otherwise seconds become milliseconds, so an interval of
		// 5 gives 5000.
		if (conCDTryInterval == 0) {
			return 1000;
		} else {
			return conCDTryInterval * 1000;
		}
	}

	/**
	 * Try count, 3 if not positive.
	 * @return
	 */
	public int checkCount() {
		// Covers a non-positive count set directly through setConCDTryCount, since initCfgData
		// already drops such values; 0 or -2, for example, yields the CDConstants default.
		if (conCDTryCount <= 0) {
			return CDConstants.CON_CD_TRYCOUNT_DEFAULT;
		} else {
			return conCDTryCount;
		}
	}
	
	/**
	 * if connected, close connection
	 * 
	 */
	public void release() {
		// Each SDK exception from closeNode is logged and swallowed, so the reference and the flag
		// are reset even when closing fails; with no node, only the flag is reset.
		if (cdnode != null) {
			try {
				cdnode.closeNode();
			} catch (LogonException le) {
				Log.getInstance().stdError(le);
			} catch (ConnectionException ce) {
				Log.getInstance().stdError(ce);
			} catch (KQVException ke) {
				Log.getInstance().stdError(ke);
			} catch (MsgException ce) {
				Log.getInstance().stdError(ce);
			}
			cdnode = null;
		}
		connected = false;
	}
	
	public void setPnodeName(String pnodeName){
		this.pnodeName = pnodeName;
	}
	
	public String getPnodeName(){
		return this.pnodeName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassCode() {
		return passCode;
	}

	public void setPassCode(String passCode) {
		this.passCode = passCode;
	}

	public String getSnodeName() {
		return snodeName;
	}

	public void setSnodeName(String snodeName) {
		this.snodeName = snodeName;
	}

	public Node getCdnode() {
		return cdnode;
	}

	public void setCdnode(Node cdnode) {
		this.cdnode = cdnode;
	}

	public Boolean isConnected() {
		return connected;
	}

	public void setConnected(Boolean connected) {
		this.connected = connected;
	}
}
