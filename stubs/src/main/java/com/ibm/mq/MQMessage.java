/*
 * Replacement (stubs/): a message of the folder-backed queue manager: the descriptor fields the
 * adapter's MQ callers read and set, string properties, and a body written and read like a stream.
 */
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class MQMessage {

	public byte[] messageId = new byte[24];
	public byte[] correlationId = new byte[24];
	public String format = "        ";
	public String replyToQueueName = "";
	public String replyToQueueManagerName = "";
	public int expiry = -1;
	public int priority = -1;
	public int characterSet = MQEnvironment.CCSID;
	public int encoding = 273;
	public int messageFlags = 0;
	long putTime = 0L;

	private ByteArrayOutputStream body = new ByteArrayOutputStream();
	private Map<String, String> properties = new LinkedHashMap<String, String>();
	private int readPos = 0;

	public void write(byte[] b) throws IOException {
		body.write(b);
	}

	/** Writes the string in the message's character set (its CCSID). */
	public void writeString(String s) throws IOException {
		body.write(s.getBytes(charset(characterSet)));
	}

	/** Writes the low byte of each character. */
	public void writeBytes(String s) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			body.write((byte) s.charAt(i));
		}
	}

	public void readFully(byte[] b) throws IOException {
		byte[] data = body.toByteArray();
		if (data.length - readPos < b.length) {
			throw new EOFException("message has " + (data.length - readPos) + " bytes left, "
					+ b.length + " asked");
		}
		System.arraycopy(data, readPos, b, 0, b.length);
		readPos += b.length;
	}

	public int getMessageLength() throws IOException {
		return body.size();
	}

	public void clearMessage() throws IOException {
		body.reset();
		readPos = 0;
	}

	public void setStringProperty(String name, String value) throws MQException {
		properties.put(name, value);
	}

	/** A property the message does not carry fails with reason PROPERTY_NOT_AVAILABLE. */
	public String getStringProperty(String name) throws MQException {
		if (!properties.containsKey(name)) {
			throw MQException.failed(MQException.PROPERTY_NOT_AVAILABLE, name);
		}
		return properties.get(name);
	}

	static Charset charset(int ccsid) {
		switch (ccsid) {
			case 819:
				return Charset.forName("ISO-8859-1");
			case 1200:
				return Charset.forName("UTF-16");
			case 936:
			case 1381:
			case 1386:
				return Charset.forName("GBK");
			case 1392:
			case 5488:
				return Charset.forName("GB18030");
			// Any CCSID not listed here, such as 37, is encoded as UTF-8 by writeString in this
			// stub, whereas the real class encodes the string with the code page that the CCSID
			// names.
			default:
				return Charset.forName("UTF-8");
		}
	}

	static boolean isEmptyId(byte[] id) {
		if (id == null) {
			return true;
		}
		for (byte b : id) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	/** Writes descriptor and body in the layout of a queue file. */
	void store(DataOutputStream out) throws IOException {
		writeId(out, messageId);
		writeId(out, correlationId);
		out.writeUTF(format == null ? "" : format);
		out.writeUTF(replyToQueueName == null ? "" : replyToQueueName);
		out.writeUTF(replyToQueueManagerName == null ? "" : replyToQueueManagerName);
		out.writeInt(expiry);
		out.writeInt(priority);
		out.writeInt(characterSet);
		out.writeInt(encoding);
		out.writeInt(messageFlags);
		out.writeLong(putTime);
		byte[] data = body.toByteArray();
		out.writeInt(data.length);
		out.write(data);
		out.writeInt(properties.size());
		for (Map.Entry<String, String> p : properties.entrySet()) {
			out.writeUTF(p.getKey());
			out.writeUTF(p.getValue());
		}
	}

	/** Reads the descriptor of a queue file into this message; the body too when withBody. */
	void load(DataInputStream in, boolean withBody) throws IOException {
		messageId = readId(in);
		correlationId = readId(in);
		format = in.readUTF();
		replyToQueueName = in.readUTF();
		replyToQueueManagerName = in.readUTF();
		expiry = in.readInt();
		priority = in.readInt();
		characterSet = in.readInt();
		encoding = in.readInt();
		messageFlags = in.readInt();
		putTime = in.readLong();
		if (withBody) {
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			body.reset();
			body.write(data);
			readPos = 0;
			properties.clear();
			for (int n = in.readInt(); n > 0; n--) {
				properties.put(in.readUTF(), in.readUTF());
			}
		}
	}

	private static void writeId(DataOutputStream out, byte[] id) throws IOException {
		byte[] v = id == null ? new byte[0] : id;
		out.writeInt(v.length);
		out.write(v);
	}

	private static byte[] readId(DataInputStream in) throws IOException {
		byte[] v = new byte[in.readInt()];
		in.readFully(v);
		return v;
	}
}
