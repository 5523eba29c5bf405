package com.ibm.pip.adapter.sunda;

import com.ibm.pip.framework.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the Sunda adapter once for all tests (the shipped config/handler-modes.xml, which holds
 * the Sunda config, on ports 280xx) and reads the SAP stand-in's call record.
 */
public class SundaTestAdapter {

	public static final File RECORD = new File("target/jco-standin-test.log");

	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (!started) {
			RECORD.delete();
			System.setProperty("jco.standin.record", RECORD.getPath());
			ConfigManager.testmain(new String[] { FrameworkConfig.copy(new File("config"), "handler-modes.xml", "<Port>80", "<Port>280") });
			started = true;
		}
	}

	/** POSTs the body to the adapter's Sunda receiver and returns the reply body. */
	public static String post(String body) throws Exception {
		return post(28085, body, 20000);
	}

	/** POSTs the body to the HTTP receiver on the port and returns the reply body. */
	public static String post(int port, String body, int timeout) throws Exception {
		return post("http://localhost:" + port + (port == 28085 ? "/sunda" : "/mo"), body, timeout);
	}

	/** POSTs the body to the URL and returns the reply body. */
	public static String post(String url, String body, int timeout) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setReadTimeout(timeout);
		OutputStream out = con.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = con.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}

	/** The stand-in's last record line for the function. */
	public static String lastCall(String function) throws Exception {
		List<String> lines = Files.readAllLines(RECORD.toPath());
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).contains(" " + function + " import=")) {
				return lines.get(i);
			}
		}
		return null;
	}
}
