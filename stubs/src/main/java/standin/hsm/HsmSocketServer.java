/*
 * Stand-in for the security device (HSM) that SocketSecurityImp reaches over TCP through the
 * "HSM" client connection. It answers the functions SocketSecurityImp sends (1, 2, 5, 6, 7, 11,
 * 14, 21, 22) in the device's framing: a 4-digit length, then fields each closed by '|'; the
 * reply starts with a return code (0 for success). Keys are held per branch in memory; PIN
 * blocks are ANSI X9.8 blocks masked by a key stream and MACs are keyed SHA-256 digests cut to
 * 16 hex digits. No real cryptography. Start: java standin.hsm.HsmSocketServer PORT
 */
package standin.hsm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HsmSocketServer implements Runnable {

    private final ServerSocket server;
    private final Map<String, String> keys = new ConcurrentHashMap<String, String>();

    public HsmSocketServer(int port) throws Exception {
        server = new ServerSocket(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public HsmSocketServer start() {
        Thread t = new Thread(this, "hsm-stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void close() throws Exception {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                String reply = answer(read(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                out.write((String.format("%04d", reply.length()) + reply).getBytes());
                out.flush();
            } catch (Exception e) {
                if (!server.isClosed()) {
                    System.err.println("HSM stand-in: " + e);
                }
            }
        }
    }

    /** Reads the 4-digit length, then the text until that many characters have come. */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int want = -1;
        int r;
        while ((r = in.read(b)) != -1) {
            buf.write(b, 0, r);
            String s = new String(buf.toByteArray());
            if (want < 0 && s.length() >= 4) {
                want = Integer.parseInt(s.substring(0, 4));
            }
            if (want >= 0 && s.length() >= 4 + want) {
                return s.substring(4, 4 + want);
            }
        }
        String s = new String(buf.toByteArray());
        return s.length() >= 4 ? s.substring(4) : "";
    }

    /** Answers one request body such as "14|1001|16|7486852463418aef|". */
    String answer(String req) throws Exception {
        String[] f = req.split("\\|", -1);
        switch (f[0]) {
        case "1":
        case "2": {
            String key = hex(digest((f[0].equals("1") ? "PIK" : "MAK") + f[1]), 32);
            return "0|" + key + "|" + ckv(key) + "|";
        }
        case "5":
        case "6": {
            if (f.length < 4 || f[1].isEmpty() || f[2].isEmpty()) {
                return "1|";
            }
            if (!f[3].isEmpty() && !f[3].equalsIgnoreCase(ckv(f[2]))) {
                return "3|";
            }
            keys.put((f[0].equals("5") ? "PIK|" : "MAK|") + f[1], f[2]);
            return "0|";
        }
        case "7": {
            String pin = f[2].length() == 16 ? f[2] : pinField(f[2]);
            return "0|" + pinBlock(key("PIK", f[1]), pin, f[3]) + "|";
        }
        case "11": {
            String field = pinBlock(key("PIK", f[1]), f[3], f[4]);
            if (!field.matches("0[4-9A-C][0-9]{4}.*")) {
                return "4|";
            }
            return "0|" + pinBlock(key("PIK", f[2]), field, f[5]) + "|";
        }
        case "14":
            return "0|" + mac(key("MAK", f[1]), between(req, 3, 1)) + "|";
        case "21":
            return "0|" + mac(f[2], between(req, 4, 1)) + "|";
        case "22": {
            String given = f[f.length - 2];
            return mac(key("MAK", f[1]), between(req, 3, 2)).equalsIgnoreCase(given) ? "0|" : "4|";
        }
        default:
            return "99|";
        }
    }

    /** Text after the first n delimiters and before the last m. */
    private static String between(String req, int n, int m) {
        int from = 0;
        for (int i = 0; i < n; i++) {
            from = req.indexOf('|', from) + 1;
        }
        int to = req.length();
        for (int i = 0; i < m; i++) {
            to = req.lastIndexOf('|', to - 1);
        }
        return req.substring(from, Math.max(from, to));
    }

    /** The stored key of a branch, or the one generated for it when none was stored. */
    private String key(String kind, String brh) throws Exception {
        String k = keys.get(kind + "|" + brh);
        return k != null ? k : hex(digest(kind + brh), 32);
    }

    private static String ckv(String key) throws Exception {
        return hex(digest("CKV" + key), 16);
    }

    private static String mac(String key, String data) throws Exception {
        return hex(digest(key + "|" + data), 16);
    }

    private static String pinField(String pin) {
        StringBuilder sb = new StringBuilder("0" + Integer.toHexString(pin.length()).toUpperCase() + pin);
        while (sb.length() < 16) {
            sb.append('F');
        }
        return sb.toString();
    }

    /** PIN field XOR PAN field XOR key stream: encrypts a clear field and decrypts a block. */
    private static String pinBlock(String key, String block, String pan) throws Exception {
        String digits = pan.length() > 13 ? pan.substring(pan.length() - 13, pan.length() - 1) : pan;
        String panField = "0000000000000000".substring(0, 16 - digits.length()) + digits;
        byte[] s = digest("PINKEY" + key);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int v = Integer.parseInt(block.substring(2 * i, 2 * i + 2), 16)
                    ^ Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16) ^ (s[i] & 0xff);
            out.append(String.format("%02X", v));
        }
        return out.toString();
    }

    private static byte[] digest(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
    }

    private static String hex(byte[] b, int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < digits; i++) {
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        HsmSocketServer s = new HsmSocketServer(Integer.parseInt(args[0]));
        System.out.println("HSM stand-in listening on port " + s.getPort());
        s.run();
    }
}
