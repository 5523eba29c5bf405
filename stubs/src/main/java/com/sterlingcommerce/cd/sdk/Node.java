/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. A submitted process runs at once: its copy steps are local file copies (wildcards
 * in the source name, disp new/rpl/mod), its run-task steps carry out rm, mv, rename and ls
 * (unix) or del, move and ren (Windows cmd) on local files, and "if (step=0) then .. eif" blocks
 * run only when that step ended with the code named. Each step leaves a statistics record that
 * "sel stat pnum=N" reads back. Data type, code page and compression options are not applied.
 */
package com.sterlingcommerce.cd.sdk;

import com.sterlingcommerce.cd.sdk.parser.ParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process numbers and statistics are static, so every Node in the JVM shares them, and "sel stat"
 * can read a process submitted through another instance. The process text is split into quoted
 * strings, single ( ) = signs and bare words. The word before PROCESS becomes the process name,
 * and a step is a label followed by COPY or RUN TASK. A step runs only when each open IF holds, or
 * does not hold for an IF whose ELSE has been passed. The step records are kept in order, and then
 * comes a process record with the highest step code and that step's messages, or code 0 when no
 * step ran.
 */
public class Node {

	private static final AtomicInteger PROCESS_NUMBERS = new AtomicInteger();

	private static final Map<Integer, List<CDStatistic>> STATISTICS = Collections
			.synchronizedMap(new HashMap<Integer, List<CDStatistic>>());

	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|([()=])|([^\\s()=\"]+)");

	private boolean open;

	/**
	 * Signs on with the settings held in a file (one that this machine can read).
	 */
	public Node(String file) throws LogonException, ConnectionException, KQVException, MsgException {
		// Only checks that the file can be read: its settings are never used and no connection is
		// made, unlike a real sign-on, which contacts the node.
		if (file == null || !new File(file).canRead()) {
			throw new LogonException("Cannot read the node settings file " + file);
		}
		open = true;
	}

	/**
	 * Signs on to "host;port" with a user and password over the protocol named.
	 */
	public Node(String address, String user, char[] password, String protocol)
			throws LogonException, ConnectionException, KQVException, MsgException {
		String[] hp = address == null ? new String[0] : address.split(";");
		// Only the form of the address, the protocol name and non-empty credentials are checked;
		// no connection is opened and any password is accepted.
		if (hp.length != 2 || hp[0].trim().length() == 0 || !hp[1].trim().matches("\\d+")) {
			throw new ConnectionException("Node address must be host;port, not " + address);
		}
		if (!"TCPIP".equalsIgnoreCase(protocol)) {
			throw new ConnectionException("Unknown protocol " + protocol);
		}
		if (user == null || user.length() == 0 || password == null || password.length == 0) {
			throw new LogonException("User and password are required");
		}
		open = true;
	}

	public void closeNode() throws LogonException, ConnectionException, KQVException, MsgException {
		// Only marks this instance closed, and the shared statistics stay.
		open = false;
	}

	/** Runs a command that takes no process text, e.g. "sel stat pnum=12". */
	public MediatorEnum execute(String command) throws ConnectionException, KQVException, SocketException,
			ParseException, MsgException, IOException, InterruptedException {
		return execute(command, null);
	}

	/** Runs "submit ..." with a process text, or "sel stat pnum=N". */
	public MediatorEnum execute(String command, String process) throws ConnectionException, KQVException,
			SocketException, ParseException, MsgException, IOException, InterruptedException {
		if (!open) {
			throw new ConnectionException("Node is closed");
		}
		String cmd = command == null ? "" : command.trim().toLowerCase();
		Matcher stat = Pattern.compile("sel(ect)?\\s+stat(istics)?\\s+pnum\\s*=\\s*(\\d+).*").matcher(cmd);
		if (stat.matches()) {
			List<CDStatistic> records = STATISTICS.get(Integer.valueOf(stat.group(3)));
			return new MediatorEnum(records == null ? new ArrayList<CDStatistic>() : records);
		}
		if (!cmd.startsWith("submit")) {
			throw new ParseException("Unknown command: " + command);
		}
		if (process == null) {
			throw new ParseException("No process text submitted");
		}
		// Anything after "submit" in the command is ignored; only the process text is run.
		return new MediatorEnum(Collections.singletonList(run(tokens(process))));
	}

	private static List<String> tokens(String text) {
		List<String> list = new ArrayList<String>();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			list.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
		}
		return list;
	}

	private CDProcess run(List<String> t) throws ParseException {
		int p = 1;
		while (p < t.size() && !"process".equalsIgnoreCase(t.get(p))) {
			p++;
		}
		if (p >= t.size()) {
			throw new ParseException("No PROCESS statement");
		}
		int pnum = PROCESS_NUMBERS.incrementAndGet();
		List<CDStatistic> records = new ArrayList<CDStatistic>();
		Map<String, Integer> codes = new HashMap<String, Integer>();
		List<String[]> conditions = new ArrayList<String[]>();
		CDStatistic worst = null;
		int i = p + 1;
		while (i < t.size()) {
			String tok = t.get(i);
			String next = i + 1 < t.size() ? t.get(i + 1) : "";
			if ("pend".equalsIgnoreCase(tok)) {
				break;
			} else if ("if".equalsIgnoreCase(tok)) {
				// if ( step = code ) then
				if (i + 6 >= t.size() || !"(".equals(next) || !"=".equals(t.get(i + 3)) || !")".equals(t.get(i + 5))) {
					throw new ParseException("Bad IF statement near token " + i);
				}
				conditions.add(new String[] { t.get(i + 2).toLowerCase(), t.get(i + 4), "" });
				i += 7;
				continue;
			} else if ("else".equalsIgnoreCase(tok) && !conditions.isEmpty()) {
				conditions.get(conditions.size() - 1)[2] = "not";
			} else if ("eif".equalsIgnoreCase(tok) && !conditions.isEmpty()) {
				conditions.remove(conditions.size() - 1);
			} else if ("copy".equalsIgnoreCase(next) || ("run".equalsIgnoreCase(next) && i + 2 < t.size()
					&& "task".equalsIgnoreCase(t.get(i + 2)))) {
				boolean copy = "copy".equalsIgnoreCase(next);
				Map<String, String> from = new HashMap<String, String>();
				Map<String, String> to = new HashMap<String, String>();
				i = copy ? readCopy(t, i + 2, from, to) : readTask(t, i + 3, from);
				if (allowed(conditions, codes)) {
					CDStatistic rec = copy ? copy(pnum, tok, from, to) : task(pnum, tok, from);
					codes.put(tok.toLowerCase(), rec.getConditionCode());
					records.add(rec);
					if (worst == null || rec.getConditionCode() > worst.getConditionCode()) {
						worst = rec;
					}
				}
				continue;
			}
			i++;
		}
		CDProcess process = new CDProcess(pnum, t.get(p - 1), worst);
		records.add(process);
		STATISTICS.put(pnum, records);
		return process;
	}

	private static boolean allowed(List<String[]> conditions, Map<String, Integer> codes) {
		for (String[] c : conditions) {
			Integer code = codes.get(c[0]);
			boolean holds = code != null && String.valueOf(code).equals(c[1]);
			if (holds == "not".equals(c[2])) {
				return false;
			}
		}
		return true;
	}

	/** Reads from( .. ) and to( .. ) with what stands between them; returns the next index. */
	private static int readCopy(List<String> t, int i, Map<String, String> from, Map<String, String> to) {
		while (i < t.size()) {
			String tok = t.get(i);
			if (("from".equalsIgnoreCase(tok) || "to".equalsIgnoreCase(tok)) && i + 1 < t.size()
					&& "(".equals(t.get(i + 1))) {
				boolean isTo = "to".equalsIgnoreCase(tok);
				i = readSection(t, i + 1, isTo ? to : from);
				if (isTo) {
					return i;
				}
			} else {
				i++;
			}
		}
		return i;
	}

	/** Reads a run task's node, (pgm = ..) and sysopts = ..; returns the next index. */
	private static int readTask(List<String> t, int i, Map<String, String> into) {
		while (i < t.size() && !"pend".equalsIgnoreCase(t.get(i)) && !"if".equalsIgnoreCase(t.get(i))
				&& !"eif".equalsIgnoreCase(t.get(i))) {
			if (i + 2 < t.size() && "=".equals(t.get(i + 1))) {
				into.put(t.get(i).toLowerCase(), t.get(i + 2));
				if ("sysopts".equalsIgnoreCase(t.get(i))) {
					return i + 3;
				}
				i += 3;
			} else if (i + 1 < t.size() && ("copy".equalsIgnoreCase(t.get(i + 1)) || "run".equalsIgnoreCase(t.get(i + 1)))) {
				return i;
			} else {
				i++;
			}
		}
		return i;
	}

	/** Reads key = value pairs, within parentheses when one opens here; returns the next index. */
	private static int readSection(List<String> t, int i, Map<String, String> into) {
		int depth = 0;
		while (i < t.size()) {
			String tok = t.get(i);
			if ("(".equals(tok)) {
				depth++;
			} else if (")".equals(tok)) {
				depth--;
				if (depth <= 0) {
					return i + 1;
				}
			} else if (i + 2 < t.size() && "=".equals(t.get(i + 1))) {
				into.put(tok.toLowerCase(), t.get(i + 2));
				i += 3;
				continue;
			}
			i++;
		}
		return i;
	}

	private static CDStatistic copy(int pnum, String step, Map<String, String> from, Map<String, String> to) {
		String src = from.get("file");
		String dest = to.get("file");
		String disp = to.get("disp") == null ? "rpl" : to.get("disp").toLowerCase();
		if (src == null || dest == null) {
			return new CDStatistic(pnum, "CTRC", step, 8, "Copy step needs a FROM and a TO file.", "");
		}
		List<File> files = match(src);
		if (files.isEmpty()) {
			return new CDStatistic(pnum, "CTRC", step, 8, "Source file not found: " + src, src);
		}
		File target = new File(dest);
		boolean intoDir = target.isDirectory() || dest.endsWith("/") || dest.endsWith("\\") || files.size() > 1;
		long bytes = 0;
		try {
			for (File f : files) {
				File out = intoDir ? new File(target, f.getName()) : target;
				if ("new".equals(disp) && out.exists()) {
					return new CDStatistic(pnum, "CTRC", step, 8, "Destination exists and DISP=NEW: " + out, out.getPath());
				}
				if (out.getParentFile() != null) {
					out.getParentFile().mkdirs();
				}
				if ("mod".equals(disp)) {
					OutputStream os = new FileOutputStream(out, true);
					try {
						Files.copy(f.toPath(), os);
					} finally {
						os.close();
					}
				} else {
					Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				bytes += f.length();
			}
		} catch (IOException e) {
			return new CDStatistic(pnum, "CTRC", step, 8, "Copy failed: " + e, dest);
		}
		return new CDStatistic(pnum, "CTRC", step, 0, "Copy step successful: " + files.size() + " file(s), "
				+ bytes + " bytes.", dest);
	}

	private static CDStatistic task(int pnum, String step, Map<String, String> opts) {
		String sysopts = opts.get("sysopts");
		if (sysopts == null) {
			return new CDStatistic(pnum, "RTED", step, 8, "Run task without SYSOPTS.", "");
		}
		String line = sysopts.trim();
		Matcher cmd = Pattern.compile("(?is)cmd\\((.*)\\)").matcher(line);
		if (cmd.matches()) {
			line = cmd.group(1).trim();
		}
		String[] a = line.split("\\s+");
		List<String> args = new ArrayList<String>();
		for (int k = 1; k < a.length; k++) {
			// Two-character switches starting with / (as in "del /q") are dropped, so what they
			// would change is not applied.
			if (!a[k].startsWith("/") || a[k].length() != 2) {
				args.add(a[k]);
			}
		}
		String verb = a[0].toLowerCase();
		try {
			if (("rm".equals(verb) || "del".equals(verb)) && args.size() >= 1) {
				for (String name : args) {
					for (File f : match(name)) {
						Files.delete(f.toPath());
					}
				}
			} else if (("mv".equals(verb) || "move".equals(verb)) && args.size() == 2) {
				File dest = new File(args.get(1));
				if (dest.isDirectory()) {
					dest = new File(dest, new File(args.get(0)).getName());
				}
				Files.move(new File(args.get(0)).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else if ("ren".equals(verb) && args.size() == 2) {
				File f = new File(args.get(0));
				Files.move(f.toPath(), new File(f.getAbsoluteFile().getParentFile(), args.get(1)).toPath());
			} else if ("rename".equals(verb) && args.size() >= 3) {
				// rename EXPRESSION REPLACEMENT FILE..: the first EXPRESSION in each name is replaced
				for (String name : args.subList(2, args.size())) {
					for (File f : match(name)) {
						String renamed = f.getName().replaceFirst(Pattern.quote(args.get(0)),
								Matcher.quoteReplacement(args.get(1)));
						Files.move(f.toPath(), new File(f.getParentFile(), renamed).toPath());
					}
				}
			} else if ("ls".equals(verb) && args.size() == 3 && ">".equals(args.get(1))) {
				String[] names = new File(args.get(0)).list();
				if (names == null) {
					throw new IOException("Not a directory: " + args.get(0));
				}
				FileWriter w = new FileWriter(args.get(2));
				try {
					for (String name : names) {
						w.write(name + "\n");
					}
				} finally {
					w.close();
				}
			} else {
				return new CDStatistic(pnum, "RTED", step, 8, "Task not supported here: " + sysopts, sysopts);
			}
		} catch (IOException e) {
			return new CDStatistic(pnum, "RTED", step, 8, "Task failed: " + e, sysopts);
		}
		return new CDStatistic(pnum, "RTED", step, 0, "Run task step successful.", sysopts);
	}

	/** The files a name stands for: itself, or the matches of * and ? in its last part. */
	private static List<File> match(String name) {
		List<File> files = new ArrayList<File>();
		File f = new File(name);
		if (f.getName().indexOf('*') < 0 && f.getName().indexOf('?') < 0) {
			if (f.isFile()) {
				files.add(f);
			}
			return files;
		}
		File dir = f.getAbsoluteFile().getParentFile();
		String regex = f.getName().replace(".", "\\.").replace("?", ".").replace("*", ".*");
		File[] list = dir == null ? null : dir.listFiles();
		if (list != null) {
			for (File c : list) {
				if (c.isFile() && c.getName().matches(regex)) {
					files.add(c);
				}
			}
		}
		Collections.sort(files);
		return files;
	}
}
