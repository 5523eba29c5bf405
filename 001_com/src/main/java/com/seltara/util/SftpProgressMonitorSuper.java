package com.seltara.util;

import com.ibm.pip.util.log.Log;
import com.jcraft.jsch.SftpProgressMonitor;

/**
 * Reports an SFTP transfer of a file whose size is known beforehand: the share done at each
 * further tenth, and the bytes moved at the end.
 */
public class SftpProgressMonitorSuper implements SftpProgressMonitor {

	private final long fileSize;

	private long transferred;

	private long reported;

	public SftpProgressMonitorSuper(long fileSize) {
		this.fileSize = fileSize;
	}

	public void init(int op, String src, String dest, long max) {
		transferred = 0;
		reported = 0;
		Log.getInstance().stdDebug((op == PUT ? "put " : "get ") + src + " -> " + dest + ", size " + fileSize);
	}

	public boolean count(long count) {
		transferred += count;
		if (fileSize > 0) {
			long tenth = transferred * 10 / fileSize;
			if (tenth > reported) {
				reported = tenth;
				Log.getInstance().stdDebug("transferred " + transferred + " of " + fileSize + " bytes ("
						+ Math.min(100, tenth * 10) + "%)");
			}
		}
		return true;
	}

	public void end() {
		Log.getInstance().stdDebug("transfer end, " + transferred + " of " + fileSize + " bytes");
	}
}
