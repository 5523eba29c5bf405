package com.seltara.util;

import com.ibm.pip.util.log.Log;
import com.jcraft.jsch.SftpProgressMonitor;

/**
 * Reports an SFTP stream transfer: what it moves, and the bytes moved by its end.
 */
public class MyProgressMonitor implements SftpProgressMonitor {

	private long transferred;

	public void init(int op, String src, String dest, long max) {
		transferred = 0;
		Log.getInstance().stdDebug((op == PUT ? "put " : "get ") + src + " -> " + dest);
	}

	public boolean count(long count) {
		transferred += count;
		return true;
	}

	public void end() {
		Log.getInstance().stdDebug("transfer end, " + transferred + " bytes");
	}
}
