/*
 * Stand-in for the Tuxedo Jolt client: a session with the stand-in domain. Only the members the
 * adapter calls.
 */
package bea.jolt;

public class JoltSession {

	private boolean alive;

	public JoltSession(JoltSessionAttributes attr, String user, String role, String userPassword, String appPassword) {
		attr.checkAuthenticationLevel();
		alive = true;
	}

	public boolean isAlive() {
		return alive;
	}

	public void endSession() {
		alive = false;
	}
}
