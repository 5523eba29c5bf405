/*
 * Builds a config file with a placeholder URL and an encrypted password and loads it through a
 * fresh ConfigManager with no components. It checks which constants file wins and that the
 * password decrypts with the key in pip.aes.key. The key is set before init and cleared after each
 * test so it does not reach other tests in the JVM.
 */
package com.ibm.pip.framework.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Constants files and encrypted values, through ConfigManager.init with no components.
 */
public class ConfigManagerConstantsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearKey()
    {
        System.clearProperty("pip.aes.key");
    }

    private File write(String name, String text)
        throws Exception
    {
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    private ConfigManager init(String common)
        throws Exception
    {
        File xml = write("config.xml", "<Config><Common>" + common + "</Common>"
            + "<Db><Url>${DbUrl}</Url><Pwd>ENCRYPTED:" + encrypt("s3cret", "k1") + "</Pwd></Db></Config>");
        ConfigManager cm = new ConfigManager("XML");
        assertEquals(true, cm.init(xml.getPath()));
        return cm;
    }

    /**
     * The key is the first 16 bytes of the SHA-256 of the key text, used for AES-128 in ECB mode
     * with PKCS5 padding, and the result is returned as Base64. For example, the 6-byte s3cret
     * pads to one 16-byte block, giving 24 Base64 characters.
     */
    static String encrypt(String plain, String key)
        throws Exception
    {
        byte[] k = new byte[16];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 0, k, 0, 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes("UTF-8")));
    }

    @Test
    public void definitionFileOverridesCommonFileAndFillsPlaceholders()
        throws Exception
    {
        File common = write("common.properties", "DbUrl=jdbc:common\nOnlyCommon=c\n");
        File def = write("def.properties", "DbUrl=jdbc:def\n");
        System.setProperty("pip.aes.key", "k1");
        ConfigManager cm = init("<ConstantCommonFile>" + common + "</ConstantCommonFile>"
            + "<ConstantDefinitionFile>" + def + "</ConstantDefinitionFile>");
        assertEquals("c", cm.get("OnlyCommon"));
        assertEquals("jdbc:def", cm.get("DbUrl"));
        // Db.Url was ${DbUrl} in the file, so the placeholder is filled with the overriding value
        // from the definition file.
        assertEquals("jdbc:def", cm.get("Db.Url"));
        assertEquals("s3cret", cm.get("Db.Pwd"));
    }
}
