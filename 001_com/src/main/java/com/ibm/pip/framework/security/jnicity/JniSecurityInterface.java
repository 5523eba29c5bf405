/*
 * Declares native entry points for work-key generation, storage and lookup, PIN translation,
 * verification and update, MAC computation and card rights, each returning a VoReturn. The static
 * block prints the library search path, then loads the native library once on class
 * initialization, before any native call can run.
 */
package com.ibm.pip.framework.security.jnicity;

public class JniSecurityInterface {
	static {
		System.out.println(System.getProperty("java.library.path"));
		System.loadLibrary("CityEncryMachine.so");
	}

	public native VoReturn generateWkKey(VoWkKey wkKey);
	public native VoReturn storeWkkey(VoWkKey wkKey);
	public native VoReturn storePik(VoWkKey wkKey);
	public native VoReturn storemak(VoWkKey wkKey);
	public native VoReturn getWkKey(VoWkKey wkKey);
	public native VoReturn getPik(VoWkKey wkKey);
	public native VoReturn getMak(VoWkKey wkKey);
	public native VoReturn transPinWithPan(VoTransPin transPin);
	public native VoReturn computeMac(VoCalculateMac calculateMac);
	public native VoReturn computePin(VoCalculatePin calculatePin);
	public native VoReturn verifyPin(VoVerifyPin verifyPin);
	public native VoReturn updatePin(VoUpdatePin updatePin);
	public native VoReturn updatePvk(VoUpdatePvk updatePvk);
	public native VoReturn generatepinoffset(VoGeneratePinOffset generatePinOffset);
	public native VoReturn getmadecardright(VoGetRight getRight);
	public native VoReturn cancelmadecardright();
}
