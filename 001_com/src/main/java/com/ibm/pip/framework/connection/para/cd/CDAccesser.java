/*
 * Drives file transfers with a Connect:Direct node using settings held in one shared CDParameter.
 * connectCD opens the Node and caches it in that object, retrying with waits in between.
 * executeCommand submits process text on that Node. downloadfiles, uploadfiles and the delete
 * methods each fill a CDConstants template by swapping its &-placeholders for values from
 * CDParameter, then call executeCommand. A connection error clears the connected flag, so the next
 * call reconnects.
 */
package com.ibm.pip.framework.connection.para.cd;

import com.ibm.pip.util.log.Log;
import com.sterlingcommerce.cd.sdk.CDProcess;
import com.sterlingcommerce.cd.sdk.ConnectionException;
import com.sterlingcommerce.cd.sdk.KQVException;
import com.sterlingcommerce.cd.sdk.MediatorEnum;
import com.sterlingcommerce.cd.sdk.MsgException;
import com.sterlingcommerce.cd.sdk.Node;
import com.sterlingcommerce.cd.sdk.parser.ParseException;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CDAccesser {
	
	/**
	 * connect to IBM Connect:Direct Node
	 */
	public static Boolean connectCD(CDParameter para) {
		Boolean ret = false;
		if (para == null)
			return ret;
		
		// if the retry count is 1, wait before connecting
		if (para.getConCDTryCount() == 1) {
			try {
				int interval = para.checkInterval();
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				Log.getInstance().stdError(e);
				return ret;
			}
		}
		
		// A count of 0 becomes 1, so this call makes one attempt, and later calls on the same
		// object take the wait-first branch above.
		if (para.getConCDTryCount() == 0)
			para.setConCDTryCount(1);
		
		//1.Check parameters
		if (StringUtils.isEmpty(para.getHostName()) ||
				para.getPort() == 0 ||
				para.getUserName() == null ||
				para.getPassCode() == null) {
			Log.getInstance().stdError("CD parameter error !");
			// Missing host, port, user or passcode stops here before any Node is built.
			para.release();
			return ret;
		}
			
		//2.Connection
		if (para.isConnected())
			ret = true;
		else {
			int i = 0;
			Node cdnode = null;
			while (true) {
				try {
					i ++;
					// The host and port are joined with ';' into the one address argument the Node
					// constructor takes.
					cdnode = new Node(para.getHostName() + ";" + para.getPort(),
							para.getUserName(), para.getPassCode().toCharArray(), CDConstants.PROTOCOL);
					ret = true;
					para.setCdnode(cdnode);
					para.setConnected(true);
					break;
				} catch (Exception ex) {
					Log.getInstance().stdError(ex);
					para.setConnected(false);
					// The last allowed attempt has failed; the loop still waits one interval
					// before leaving so the caller's next try is spaced out.
					if (i >= para.getConCDTryCount()) {
						Log.getInstance().stdError(para.toString());
						Log.getInstance().stdError("Can't connect cd Server, have already try" + i + "times！");
						try {
							int interval = para.checkInterval();
							Thread.sleep(interval);
						} catch (Exception e) {
							Log.getInstance().stdError(e);
						}
						break;
					}
					else {
						try {
							int interval = para.checkInterval();
							Log.getInstance().stdError("Can't connect cd Server，waiting for " + interval 
									+ "seconds try again！");
							Thread.sleep(interval);
						} catch (InterruptedException e) {
							Log.getInstance().stdError(e);
							break;
						}
					}
				}
			}		
		}		
		return ret;
	}	
	
	/**
	 * execute CD command
	 */
	public static boolean executeCommand(CDParameter para, String command) {
		boolean ret = false;
		
		if (!connectCD(para))
			return ret;
		
		try {
			// maxdelay=0 is passed with the submit, and the results are read back from the
			// returned enumeration below.
			MediatorEnum submitResults = para.getCdnode().execute("submit maxdelay=0", command);

			while(submitResults.hasMoreElements()) {
				CDProcess processData = (CDProcess) submitResults.getNextElement();
				int processNumber = processData.getProcessNumber();
				int processCCOD = processData.getConditionCode();

				Log.getInstance().stdDebug("process number : " + processNumber);
				Log.getInstance().stdDebug("process CCOD : " + processCCOD);

				if (processCCOD != 0) {
					Log.getInstance().stdDebug("command execute successfuly, but the status is failure!");
					ret = false;
				}
				else {
					ret = true;
					Log.getInstance().stdDebug("command execute successfuly!");
				}
			}
		} catch (ConnectionException e) {
			Log.getInstance().stdError(e);
			para.setConnected(false);
		} catch (KQVException e) {
			Log.getInstance().stdError(e);
		} catch (SocketException e) {
			Log.getInstance().stdError(e);
			para.setConnected(false);
		} catch (ParseException e) {
			Log.getInstance().stdError(e);
		} catch (MsgException e) {
			Log.getInstance().stdError(e);
		} catch (IOException e) {
			Log.getInstance().stdError(e);
		} catch (InterruptedException e) {
			Log.getInstance().stdError(e);
		}		
		return ret;
	}	
	
	/**
	 * download file
	 */
	public static boolean downloadfiles(CDParameter para) {
		boolean ret = false;
		Log.getInstance().stdDebug("snode:" + para.getSnodeName() + " fromfile:" + para.getFromfile()
				+ " tofile:" + para.getTofile() + " ostype:" + para.getOstype());
		if (para.getSnodeName() == null || para.getFromfile() == null || 
				para.getTofile() == null || para.getOstype() == null) { 
			Log.getInstance().stdError("[snode,fromfile,tofile,ostype] are not allowed to be null !");
			return ret;
		}	
		
		String command = CDConstants.getDownloadString(para);
		command = command.
		replace(CDConstants.SNODE, para.getSnodeName()).
		replace(CDConstants.FROMFILE, para.getFromfile()).
		replace(CDConstants.TOFILE, para.getTofile()).
		replace(CDConstants.COVERTYPE, para.getCovertype());
		Log.getInstance().stdDebug("\n" + command);
		
		if (executeCommand(para,command)) {
     		// After a successful copy the source path becomes the file to delete, and the remote
     		// copy is removed; ret is true even if that delete fails.
     		para.setFile(para.getFromfile());
			deleteSnodeFile(para);
			ret = true;
		}
		
		return ret;
	}	

	/**
	 * upload files
	 */
	public static boolean uploadfiles(CDParameter para, List<File> files){
		boolean ret = true;
		if(para == null || files == null || files.size()<= 0)
			return false;
		
		String uploadPath = para.getUploadPath();
		if (uploadPath == null) {
			Log.getInstance().stdError("upload path can not be allowed to null!");
			return false;
		}        
		
		// The separator follows ostype; an ostype that is neither UNIX nor Windows leaves the path
		// unchanged.
		if ((!uploadPath.endsWith("/")) && (!uploadPath.endsWith("\\"))) {
			if ( CDConstants.UNIX.equalsIgnoreCase(para.getOstype()) ) 
				uploadPath += "/";
			if( CDConstants.WINDOWS.equalsIgnoreCase(para.getOstype()) ) 
				uploadPath += "\\";
		}
		
		int i = 0;
		for(File file: files){
			String filepath = file.getPath();
			String filename = file.getName();
			para.setFromfile(filepath);
			para.setTofile(uploadPath + filename);
			if(!uploadfiles(para))
				i ++;
		}
		
		// Every file is attempted even after a failure; any failure makes the whole call return
		// false.
		if (i > 0){
			Log.getInstance().stdDebug(i + " items were upload failed!");
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * upload file
	 */
	public static boolean uploadfiles(CDParameter para) {
		boolean ret = false;
		if(para == null)
			return false;
		Log.getInstance().stdDebug("snode:" + para.getSnodeName() + " fromfile:" + para.getFromfile()
				+ " tofile:" + para.getTofile() + " ostype:" + para.getOstype());
		if ( para.getSnodeName() == null || para.getFromfile() == null || 
				para.getTofile() == null || para.getOstype() == null
			) { 
			Log.getInstance().stdError("[snode,fromfile,tofile,ostype] are not allowed to be none !");
			return ret;
		}	
		
		String command = CDConstants.getUploadString(para);
		command = command.
		replace(CDConstants.SNODE, para.getSnodeName()).
		replace(CDConstants.FROMFILE, para.getFromfile()).
		replace(CDConstants.TOFILE, para.getTofile()).
		replace(CDConstants.COVERTYPE, para.getCovertype());
		Log.getInstance().stdDebug("\n" + command);
		
		if (executeCommand(para,command)) {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * delete PnodeFile Boolean
	 */
	public static boolean deletePnodeFile(CDParameter para){
		// Runs the delete as a task on the local pnode; the pnode name fills the &snode slot of
		// the template.
		boolean ret = false;
		if (para.getOstype() == null) return ret;
		String command = null;
		if ( CDConstants.UNIX.equalsIgnoreCase(para.getOstype()) ) {
			command = CDConstants.UNIX_DEL_PNODE_STRING;
		}else if( CDConstants.WINDOWS.equalsIgnoreCase(para.getOstype()) ) {
			command = CDConstants.WIN_DEL_PNODE_STRING;
		}
		// An ostype that is neither UNIX nor Windows leaves command null, so nothing runs and
		// false is returned.
		if (command != null) {
			command = command.replace(CDConstants.SNODE, para.getPnodeName())
							 .replace(CDConstants.FILE, para.getFile());
			System.out.println(command);
			if(executeCommand(para,command)){
				ret = true;
			}
		}
		
		return ret;
	}

	/**
	 * delete SnodeFile Boolean
	 */
	public static boolean deleteSnodeFile(CDParameter para){
		boolean ret = false;
		String command = null;
		if ( CDConstants.UNIX.equalsIgnoreCase(para.getOstype()) ) {
			command = CDConstants.UNIX_DEL_SNODE_STRING;
		}else if( CDConstants.WINDOWS.equalsIgnoreCase(para.getOstype()) ) {
			command = CDConstants.WIN_DEL_SNODE_STRING;
		}
		if (command != null) {
			command = command.replace(CDConstants.SNODE, para.getSnodeName())
							 .replace(CDConstants.FILE, para.getFile());
			System.out.println(command);
			if(executeCommand(para,command)){
				ret = true;
			}
		}		
		return ret;
	}
	
	/**
	 * Fills one parameter set with host, port, credentials, node names, a wildcard source and a
	 * target directory, then runs a single download.
	 */
	public static void main(String[] args) {
		CDParameter para = new CDParameter();
		para.setHostName("203.0.113.10");  
		para.setPort(1363);  
		para.setUserName("cduser01");  
		para.setPassCode("<password>");  
		para.setSnodeName("203.0.113.10;1364"); 
		para.setPnodeName("203.0.113.10;1364");  
		para.setFromfile("/home/cduser01/cd41/*.TXT");  
		para.setTofile("/home/cduser01/cd41/test/");
		para.setOstype("UNIX");

		downloadfiles(para);
	}

}
