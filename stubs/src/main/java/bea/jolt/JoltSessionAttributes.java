/*
 * Stand-in for the Tuxedo Jolt client: no Tuxedo domain is run here. The session attributes
 * hold the settings; the stand-in domain asks for no authentication, and reaches only an
 * APPADDRESS of the form //host:port. Only the members the adapter calls.
 */
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

public class JoltSessionAttributes {

	public static final int NOAUTH = 0;

	public static final int APPASSWORD = 1;

	public static final int USRPASSWORD = 2;

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setString(String name, String value) {
		values.put(name, value);
	}

	public void setInt(String name, int value) {
		values.put(name, Integer.valueOf(value));
	}

	public int getIntDef(String name, int def) {
		Object v = values.get(name);
		return v instanceof Integer ? ((Integer) v).intValue() : def;
	}

	String getString(String name) {
		Object v = values.get(name);
		return v == null ? null : v.toString();
	}

	public int checkAuthenticationLevel() {
		String addr = getString("APPADDRESS");
		if (addr == null || !addr.matches("//[^:/]+:\\d{1,5}")) {
			throw new IllegalStateException("Cannot connect to " + addr);
		}
		return NOAUTH;
	}
}
