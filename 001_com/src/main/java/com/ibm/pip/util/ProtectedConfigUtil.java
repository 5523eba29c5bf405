/*
 * Turns configuration values that start with "ENCRYPTED" into plain text and passes every other
 * value through unchanged. decode chooses the decryption path from the static certificatePath:
 * when it is null, the value goes through AESUtil; when it is set, the value is Base64-decoded and
 * decrypted with the public key of the X.509 certificate at that path. decryptnansion is a
 * separate path: it splits a salt off the Base64-decoded bytes and decrypts the rest with
 * password-based PBEWithMD5AndDES.
 */
package com.ibm.pip.util;

import com.ibm.pip.util.encode.base64.Base64;
import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.jasypt.normalization.Normalizer;

/**
 * 处理加密Property
 */
public class ProtectedConfigUtil {
	public static final String KEY_STORE = "JKS";
	public static final String X509 = "X.509";
	/**
	 * Static and global: setting it switches every later decode call from the AES path to the
	 * certificate path.
	 */
	public static String certificatePath = null;

	private static final char[] PASSWORD = "PBE_PASSWORD_PLACEHOLDER"
			.toCharArray();

	private static final String SECRETALGORITHM = "PBEWithMD5AndDES";

	// 8-byte Salt
	private static final byte[] SALT = { (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, };

	/**
	 * 解析并解密加密的属性值
	 * 
	 * @param key
	 */
	public static String checkEncryptionProperty(String key) {
		return decode(key);
	}

	public static String decode(String key) {
		if (certificatePath != null) {
			return decode2(key, certificatePath);
		} else {
			return decode1(key);
		}
	}

	public static String decrypt(String property) throws Exception {
		String result = AESUtil.decrypt(property);
		return result;
	}
	
	public static String decryptnansion(String property) {
		int saltSize, salt_start, encMesKernelSize, encMesKernelStart;
		try {

			byte[] encryptedMessage = property.getBytes("US-ASCII");
			encryptedMessage = base64Decode(new String(encryptedMessage,
					"US-ASCII"));

			// the first 8 bytes of the message are the salt
			saltSize = SALT.length < encryptedMessage.length ? SALT.length
					: encryptedMessage.length;
			salt_start = 0;
			encMesKernelStart = SALT.length < encryptedMessage.length ? SALT.length
					: encryptedMessage.length;
			encMesKernelSize = SALT.length < encryptedMessage.length ? encryptedMessage.length
					- SALT.length
					: 0;

			byte[] salt = new byte[saltSize], encryptedMessageKernel = new byte[encMesKernelSize];
			System.arraycopy(encryptedMessage, salt_start, salt, 0, saltSize);
			System.arraycopy(encryptedMessage, encMesKernelStart,
					encryptedMessageKernel, 0, encMesKernelSize);

			// Create the key
			SecretKeyFactory keyFact = SecretKeyFactory
					.getInstance(SECRETALGORITHM);
			// The password is normalised to Unicode NFC before the key is derived, so the derived
			// key does not depend on how the password's characters are composed.
			char[] normalizedPassword = Normalizer
					.normalizeToNfc(PASSWORD);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(normalizedPassword);
			SecretKey key = keyFact.generateSecret(pbeKeySpec);

			// Prepare the parameter to the ciphertext
			Cipher cipher = Cipher.getInstance(SECRETALGORITHM);
			// The salt and the iteration count of 1000 must match the values used for encryption,
			// or doFinal fails or gives the wrong plain text.
			AlgorithmParameterSpec algParamSpec = new PBEParameterSpec(salt,
					1000);

			// Decrypt the cipher text
			cipher.init(Cipher.DECRYPT_MODE, key, algParamSpec);
			byte[] plainText = cipher.doFinal(encryptedMessageKernel);

			return new String(plainText, "UTF-8");

		} catch (Exception ex) {
			if (Log.getInstance() != null) {
				Log.getInstance().sysError(ex);
			}
			ex.printStackTrace();
		}
		return null;
	}
	
	private static byte[] base64Decode(String property) throws Exception 
	  {
	    byte[] buffer = Base64.decode(property);
	    return buffer;
	  }
	
	public static String decode1(String key) {
		if (key == null)
			return null;

		String value = key;
		if (key != null && key.trim().length() > 0) {

			String keyTemp = key.trim();
			if (keyTemp.startsWith("ENCRYPTED")) {
				// Index 10 drops the 9-character "ENCRYPTED" prefix plus one separator character;
				// for example "ENCRYPTED:abc" leaves "abc".
				keyTemp = keyTemp.substring(10, keyTemp.length());
				try {
					String pValue = decrypt(keyTemp);
					// If decryption gives null or blank text, the whole original value, prefix
					// included, is kept.
					if (pValue == null || "".equals(pValue.trim())) {
						pValue = key;
					}
					value = pValue;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return value;
	}

	public static String decode2(String key, String certificatePath) {
		if (key == null)
			return null;

		String value = key;
		if (key != null && key.trim().length() > 0) {

			String keyTemp = key.trim();
			if (keyTemp.startsWith("ENCRYPTED")) {
				keyTemp = keyTemp.substring(10, keyTemp.length());
				try {
					// The decrypted bytes are turned into a String with the platform default
					// charset.
					String pValue = new String(decryptByPublicKey(
							base64Decode(keyTemp), certificatePath));
					if (pValue == null || "".equals(pValue.trim())) {
						pValue = key;
					}
					value = pValue;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return value;
	}

	public static byte[] decryptByPublicKey(byte[] data, String certificatePath)
			throws Exception {
		PublicKey publicK = getPublicKey(certificatePath);
		Cipher cipher = Cipher.getInstance(publicK.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, publicK);
		return cipher.doFinal(data);
	}

	/*
	 * 从证书获取公钥
	 */

	private static PublicKey getPublicKey(String certificatePath)
			throws Exception {
		PublicKey key = null;
		Certificate certificate = getCertificate(certificatePath);
		key = certificate.getPublicKey();
		return key;
	}

	/*
	 * 获得Certificate
	 */
	private static Certificate getCertificate(String certificatePath)
			throws Exception {
		CertificateFactory certificateFactory = CertificateFactory
				.getInstance(X509);
		// The certificate file is read again on every decryption; the stream is closed in finally
		// even when parsing throws.
		FileInputStream in = new FileInputStream(certificatePath);
		try {
			Certificate certificate = certificateFactory.generateCertificate(in);
			return certificate;
		} finally {
			in.close();
		}
	}

	public static String getCertificatePath() {
		return certificatePath;
	}

	public static void setCertificatePath(String certificatePath) {
		ProtectedConfigUtil.certificatePath = certificatePath;
	}
}
