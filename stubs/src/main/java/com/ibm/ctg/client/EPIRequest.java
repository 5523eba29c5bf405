/*
 * Stand-in for the EPI request: no host region is run here. A terminal is added for a named
 * server; a started transaction is answered by the stand-in program, which sends the data it got
 * back to the terminal (a SEND event whose data is a 2-byte header and the echo), then ends
 * (END_TRAN). Deleting the terminal gives an END_TERM event. Return codes: 0; 17 when more events
 * wait; 16 when none does; 9 for no server named; 3 for no transaction id; 2 for no terminal.
 * Only the members the adapter calls.
 */
package com.ibm.ctg.client;

import java.util.ArrayList;
import java.util.List;

public class EPIRequest {

	private static final int ADD = 1, START = 2, GET = 3, DEL = 4;

	private static final String[] EVENTS = { "EPI_NO_EVENT", "EPI_EVENT_SEND", "EPI_EVENT_CONVERSE",
			"EPI_EVENT_END_TRAN", "EPI_EVENT_START_ATI", "EPI_EVENT_END_TERM" };

	private static int terminals;

	public int event;

	public byte[] data;

	public int size;

	public int endReason;

	public int termIndex = -1;

	public String termID;

	public String Transid;

	public String mapName = "";

	public String mapSetName = "";

	private String server;

	private int call;

	private byte[] sent;

	private int maxData;

	private int endReturnCode;

	private final List<Object[]> pending = new ArrayList<Object[]>();

	public static EPIRequest addTerminal(String server, String netName, String devType) {
		EPIRequest r = new EPIRequest();
		r.server = server;
		r.call = ADD;
		return r;
	}

	public void startTran(String transid, byte[] data, int length) {
		call = START;
		Transid = transid;
		sent = new byte[length];
		System.arraycopy(data, 0, sent, 0, length);
	}

	public void getEvent(int maxEvents, int bufferLength) {
		call = GET;
		maxData = bufferLength;
	}

	public void delTerminal() {
		call = DEL;
	}

	public String getEventString() {
		return event >= 0 && event < EVENTS.length ? EVENTS[event] : "EPI_EVENT_" + event;
	}

	public String getEndReasonString() {
		return endReason == 1 ? "EPI_END_SIGNOFF" : "EPI_END_" + endReason;
	}

	public String getEndReturnCodeString() {
		return String.valueOf(endReturnCode);
	}

	int run() {
		switch (call) {
		case ADD:
			if (server == null || server.trim().length() == 0) {
				return 9;
			}
			synchronized (EPIRequest.class) {
				termIndex = terminals++;
			}
			termID = String.format("T%03d", termIndex % 1000);
			return 0;
		case START:
			if (termIndex < 0) {
				return 2;
			}
			if (Transid == null || Transid.trim().length() == 0) {
				return 3;
			}
			byte[] screen = new byte[sent.length + 2];
			System.arraycopy(sent, 0, screen, 2, sent.length);
			pending.add(new Object[] { 1, screen });
			pending.add(new Object[] { 3, new byte[0] });
			return 0;
		case DEL:
			if (termIndex < 0) {
				return 2;
			}
			pending.add(new Object[] { 5, new byte[0] });
			return 0;
		default:
			if (pending.isEmpty()) {
				event = 0;
				size = 0;
				return 16;
			}
			Object[] next = pending.remove(0);
			event = (Integer) next[0];
			byte[] d = (byte[]) next[1];
			size = Math.min(d.length, maxData);
			data = new byte[size];
			System.arraycopy(d, 0, data, 0, size);
			endReason = event == 5 ? 1 : 0;
			return pending.isEmpty() ? 0 : 17;
		}
	}
}
