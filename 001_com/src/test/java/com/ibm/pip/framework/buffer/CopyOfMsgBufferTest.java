package com.ibm.pip.framework.buffer;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** One-place buffers: one producer and two consumers, a copy of a full buffer, and a clear while a put waits. */
public class CopyOfMsgBufferTest {

	private static Thread start(Runnable r) throws Exception {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void waitUntilWaiting(Thread t) throws Exception {
		for (int i = 0; i < 500 && t.getState() != Thread.State.WAITING; i++)
			Thread.sleep(10);
	}

	@Test
	public void consumersTakeEveryItemOfAProducerThatWaitsOnTheFullBuffer() throws Exception {
		final CopyOfMsgBuffer buf = new CopyOfMsgBuffer(1);
		Runnable take = new Runnable() {
			public void run() {
				buf.get();
			}
		};
		Thread c1 = start(take);
		waitUntilWaiting(c1);
		Thread c2 = start(take);
		waitUntilWaiting(c2);
		// the first put wakes a consumer that cannot run until the second put waits on the full
		// buffer; taking the first item must then wake the producer, not the other consumer
		Thread producer = start(new Runnable() {
			public void run() {
				synchronized (buf) {
					buf.put("a");
					buf.put("b");
				}
			}
		});
		producer.join(2000);
		c1.join(2000);
		c2.join(2000);
		assertFalse("producer hangs", producer.isAlive());
		assertFalse("a consumer hangs", c1.isAlive() || c2.isAlive());
	}

	@Test
	public void aCopyOfAFullBufferTakesAnItem() throws Exception {
		CopyOfMsgBuffer buf = new CopyOfMsgBuffer(1);
		buf.put("a");
		final CopyOfMsgBuffer copy = (CopyOfMsgBuffer) buf.clone();
		Thread producer = start(new Runnable() {
			public void run() {
				copy.put("b");
			}
		});
		producer.join(2000);
		assertFalse("put on the empty copy hangs", producer.isAlive());
	}

	@Test
	public void clearWakesAProducerThatWaitsOnTheFullBuffer() throws Exception {
		for (final IMsgBuffer buf : new IMsgBuffer[] { new CopyOfMsgBuffer(1), new MsgBuffer(1) }) {
			buf.put("a");
			Thread producer = start(new Runnable() {
				public void run() {
					buf.put("b");
				}
			});
			waitUntilWaiting(producer);
			buf.clear();
			producer.join(2000);
			assertFalse("put hangs after clear of " + buf.getClass().getSimpleName(), producer.isAlive());
		}
	}

	@Test
	public void clearWakesAProducerThatWaitsOnTheFullFileMsgBuffer() throws Exception {
		final com.ibm.pip.adapter.filein.mq.MsgBuffer buf = new com.ibm.pip.adapter.filein.mq.MsgBuffer(1);
		buf.put("a");
		Thread producer = start(new Runnable() {
			public void run() {
				buf.put("b");
			}
		});
		waitUntilWaiting(producer);
		buf.clear();
		producer.join(2000);
		assertFalse("put hangs after clear", producer.isAlive());
	}
}
