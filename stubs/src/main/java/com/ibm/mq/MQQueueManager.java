/*
 * Replacement (stubs/): a queue manager kept in folders on this machine, so that the adapter and
 * other processes share its queues. The root folder is the system property "mqstub.dir", else
 * the environment setting MQSTUB_DIR, else "mqstub" under java.io.tmpdir. A queue manager is the
 * folder <root>/<name>, each of its local queues a folder in it (made by the one who defines the
 * queue, e.g. mkdir -p <root>/QM1/REQ.IN), each message one file in the queue's folder.
 * Gets and puts under syncpoint stay pending until commit (or disconnect) and are undone by backout.
 */
package com.ibm.mq;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class MQQueueManager {

	private final String name;
	private final File dir;
	private boolean connected;
	private final List<File[]> pending = new ArrayList<File[]>();

	public MQQueueManager(String queueManagerName) throws MQException {
		this(queueManagerName, null);
	}

	/** The connection properties (host, port, channel, CCSID) name no remote server here. */
	@SuppressWarnings("rawtypes")
	public MQQueueManager(String queueManagerName, Hashtable properties) throws MQException {
		this.name = queueManagerName == null ? "" : queueManagerName.trim();
		this.dir = new File(rootDir(), this.name);
		if (this.name.length() == 0 || !dir.isDirectory()) {
			throw MQException.failed(MQException.Q_MGR_NAME_ERROR, queueManagerName);
		}
		connected = true;
	}

	static File rootDir() {
		String root = System.getProperty("mqstub.dir");
		if (root == null || root.trim().length() == 0) {
			root = System.getenv("MQSTUB_DIR");
		}
		if (root == null || root.trim().length() == 0) {
			root = new File(System.getProperty("java.io.tmpdir"), "mqstub").getPath();
		}
		return new File(root.trim());
	}

	public MQQueue accessQueue(String queueName, int openOptions) throws MQException {
		checkConnected();
		String qn = queueName == null ? "" : queueName.trim();
		File qdir = new File(dir, qn);
		if (qn.length() == 0 || qn.startsWith(".") || qn.indexOf('/') >= 0 || qn.indexOf('\\') >= 0
				|| !qdir.isDirectory()) {
			throw MQException.failed(MQException.UNKNOWN_OBJECT_NAME, queueName);
		}
		return new MQQueue(this, qn, qdir, openOptions);
	}

	/** The queue manager named here must be this one: remote queues are not kept. */
	public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
			String dynamicQueueName, String alternateUserId) throws MQException {
		if (queueManagerName != null && queueManagerName.trim().length() > 0
				&& !queueManagerName.trim().equals(name)) {
			throw MQException.failed(MQException.UNKNOWN_OBJECT_NAME, queueManagerName + "/" + queueName);
		}
		return accessQueue(queueName, openOptions);
	}

	/** Names of the local queues, sorted; read by this replacement's PCF inquiry. */
	public String[] localQueueNames() throws MQException {
		checkConnected();
		List<String> names = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory() && !f.getName().startsWith(".")) {
					names.add(f.getName());
				}
			}
		}
		String[] ret = names.toArray(new String[0]);
		Arrays.sort(ret);
		return ret;
	}

	public void begin() throws MQException {
		checkConnected();
	}

	/** Makes the pending puts visible and drops the pending gets. */
	public void commit() throws MQException {
		checkConnected();
		finish(true);
	}

	/** Drops the pending puts and puts the pending gets back on their queues. */
	public void backout() throws MQException {
		checkConnected();
		finish(false);
	}

	public synchronized void disconnect() throws MQException {
		if (connected) {
			finish(true);
			connected = false;
		}
	}

	public void close() throws MQException {
		disconnect();
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	synchronized void checkConnected() throws MQException {
		if (!connected) {
			throw MQException.failed(MQException.HCONN_ERROR, name);
		}
	}

	/** Holds a file until the unit ends: {held, name on commit, name on backout}; null deletes. */
	synchronized void hold(File held, File onCommit, File onBackout) {
		pending.add(new File[] {held, onCommit, onBackout});
	}

	private synchronized void finish(boolean commit) throws MQException {
		boolean failed = false;
		for (File[] p : pending) {
			File to = commit ? p[1] : p[2];
			boolean ok = to == null ? p[0].delete() : p[0].renameTo(to);
			failed |= !ok;
		}
		pending.clear();
		if (failed) {
			throw MQException.failed(MQException.CONNECTION_BROKEN, dir);
		}
	}
}
