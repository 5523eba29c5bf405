package com.ibm.pip.util;

import com.ibm.pip.util.encode.base64.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the ENCRYPTED config values (ProtectedConfigUtil). The value is the Base64
 * of AES/ECB/PKCS5Padding cipher text; the key is the first 16 bytes of the SHA-256 of the key
 * text, taken from the system property pip.aes.key or else the environment variable PIP_AES_KEY
 * (the deployment's setting; no key is built in).
 */
public class AESUtil
{
    public static final String KEY_PROPERTY = "pip.aes.key";

    public static final String KEY_ENV = "PIP_AES_KEY";

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String decrypt(String base64)
        throws Exception
    {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.decode(base64)), "UTF-8");
    }

    static SecretKeySpec key()
        throws Exception
    {
        String text = System.getProperty(KEY_PROPERTY);
        if (text == null)
        {
            text = System.getenv(KEY_ENV);
        }
        if (text == null)
        {
            throw new IllegalStateException("No AES key: set -D" + KEY_PROPERTY + " or " + KEY_ENV);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return new SecretKeySpec(key, "AES");
    }
}
