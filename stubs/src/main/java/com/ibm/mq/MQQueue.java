/*
 * Replacement (stubs/): an open local queue of the folder-backed MQQueueManager. A put writes one
 * file (written aside, then renamed in, so readers never see half a message); a get takes the
 * oldest matching file by renaming it away, so two processes never get the same message.
 */
package com.ibm.mq;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import com.ibm.mq.constants.CMQC;

public class MQQueue {

	private static final AtomicLong SEQ = new AtomicLong();
	private static final long POLL_MILLIS = 50L;

	private final MQQueueManager qmgr;
	private final String name;
	private final File dir;
	private final int openOptions;
	private boolean open = true;

	MQQueue(MQQueueManager qmgr, String name, File dir, int openOptions) {
		this.qmgr = qmgr;
		this.name = name;
		this.dir = dir;
		this.openOptions = openOptions;
	}

	public void put(MQMessage message, MQPutMessageOptions pmo) throws MQException {
		check(CMQC.MQOO_OUTPUT, MQException.NOT_OPEN_FOR_OUTPUT);
		int options = pmo == null ? 0 : pmo.options;
		if ((options & CMQC.MQPMO_NEW_MSG_ID) != 0 || MQMessage.isEmptyId(message.messageId)) {
			ByteBuffer id = ByteBuffer.allocate(24);
			UUID u = UUID.randomUUID();
			id.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).putLong(System.nanoTime());
			message.messageId = id.array();
		}
		message.putTime = System.currentTimeMillis();
		String fileName = String.format("%013d-%09d-%s.msg", message.putTime, SEQ.incrementAndGet(),
				UUID.randomUUID().toString().substring(0, 8));
		File tmp = new File(dir, ".tmp-" + fileName);
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
			message.store(out);
			out.close();
			out = null;
		}
		catch (IOException e) {
			tmp.delete();
			throw MQException.failed(dir.isDirectory() ? MQException.CONNECTION_BROKEN
					: MQException.UNKNOWN_OBJECT_NAME, name);
		}
		finally {
			closeQuietly(out);
		}
		File target = new File(dir, fileName);
		if ((options & CMQC.MQPMO_SYNCPOINT) != 0) {
			qmgr.hold(tmp, target, null);
		}
		else if (!tmp.renameTo(target)) {
			tmp.delete();
			throw MQException.failed(MQException.CONNECTION_BROKEN, name);
		}
	}

	/**
	 * Takes the oldest message that matches the ids asked for into message, waiting up to
	 * gmo.waitInterval with the wait option; reason 2033 when none comes.
	 */
	public void get(MQMessage message, MQGetMessageOptions gmo) throws MQException {
		check(CMQC.MQOO_INPUT_AS_Q_DEF | CMQC.MQOO_INPUT_SHARED, MQException.NOT_OPEN_FOR_INPUT);
		MQGetMessageOptions o = gmo == null ? new MQGetMessageOptions() : gmo;
		byte[] msgId = (o.matchOptions & MQGetMessageOptions.MATCH_MSG_ID) != 0
				&& !MQMessage.isEmptyId(message.messageId) ? message.messageId : null;
		byte[] correlId = (o.matchOptions & CMQC.MQMO_MATCH_CORREL_ID) != 0
				&& !MQMessage.isEmptyId(message.correlationId) ? message.correlationId : null;
		boolean wait = (o.options & CMQC.MQGMO_WAIT) != 0;
		long deadline = !wait ? 0L : o.waitInterval < 0 ? Long.MAX_VALUE
				: System.currentTimeMillis() + o.waitInterval;
		while (true) {
			if (take(message, msgId, correlId, (o.options & CMQC.MQGMO_SYNCPOINT) != 0)) {
				return;
			}
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				throw MQException.failed(MQException.NO_MSG_AVAILABLE, name);
			}
			try {
				Thread.sleep(Math.min(left, POLL_MILLIS));
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw MQException.failed(MQException.NO_MSG_AVAILABLE, name);
			}
		}
	}

	private boolean take(MQMessage message, byte[] msgId, byte[] correlId, boolean syncpoint)
			throws MQException {
		qmgr.checkConnected();
		String[] names = dir.list();
		if (names == null) {
			throw MQException.failed(MQException.UNKNOWN_OBJECT_NAME, name);
		}
		// Names sort by put time and then sequence, so this stub hands out the oldest matching
		// message whatever its priority. A real queue whose delivery sequence is by priority gives
		// the highest priority first.
		Arrays.sort(names);
		long now = System.currentTimeMillis();
		MQMessage head = new MQMessage();
		for (String n : names) {
			if (n.startsWith(".") || !n.endsWith(".msg")) {
				continue;
			}
			File f = new File(dir, n);
			if (!read(f, head, false)) {
				continue; // taken by someone else meanwhile
			}
			boolean expired = head.expiry > 0 && now > head.putTime + head.expiry * 100L;
			if (!expired && ((msgId != null && !Arrays.equals(msgId, head.messageId))
					|| (correlId != null && !Arrays.equals(correlId, head.correlationId)))) {
				continue;
			}
			File claimed = new File(dir, ".got-" + n);
			if (!f.renameTo(claimed)) {
				continue;
			}
			if (expired) {
				claimed.delete();
				continue;
			}
			if (!read(claimed, message, true)) {
				throw MQException.failed(MQException.CONNECTION_BROKEN, name);
			}
			if (syncpoint) {
				qmgr.hold(claimed, null, f);
			}
			else {
				claimed.delete();
			}
			return true;
		}
		return false;
	}

	private static boolean read(File f, MQMessage into, boolean withBody) {
		DataInputStream in = null;
		try {
			in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
			into.load(in, withBody);
			return true;
		}
		catch (IOException e) {
			return false;
		}
		finally {
			closeQuietly(in);
		}
	}

	public int getCurrentDepth() throws MQException {
		check(CMQC.MQOO_INQUIRE, MQException.NOT_OPEN_FOR_INQUIRE);
		String[] names = dir.list();
		if (names == null) {
			throw MQException.failed(MQException.UNKNOWN_OBJECT_NAME, name);
		}
		int depth = 0;
		for (String n : names) {
			// The count skips puts still pending under syncpoint (".tmp-" files) and gets still
			// pending (".got-" files). A real queue's current depth includes uncommitted messages.
			if (!n.startsWith(".") && n.endsWith(".msg")) {
				depth++;
			}
		}
		return depth;
	}

	public synchronized void close() throws MQException {
		if (!open) {
			throw MQException.failed(MQException.HOBJ_ERROR, name);
		}
		open = false;
	}

	public synchronized boolean isOpen() {
		return open;
	}

	private synchronized void check(int neededOptions, int reasonIfMissing) throws MQException {
		if (!open) {
			throw MQException.failed(MQException.HOBJ_ERROR, name);
		}
		qmgr.checkConnected();
		if ((openOptions & neededOptions) == 0) {
			throw MQException.failed(reasonIfMissing, name);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			}
			catch (IOException e) {
				// nothing left to do with a stream being dropped
			}
		}
	}
}
