/*
 * Encodes and decodes a length-prefixed field. Writing stores one length byte followed by the
 * value's bytes in the configured character set. Reading takes that byte from the reply at the
 * current position, copies that many bytes, decodes them, and returns the position just past them.
 * Both directions store the raw bytes with setVal, and reading also sets the decoded string. The
 * encoding is read once, in the constructor.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class LVDataType implements IDataType {
    /**
     * Charset name from the "Formatter.Encoding" setting, or GB18030 when the setting is absent.
     */
    private String encoding = null;

    public LVDataType() throws EsbException {
        encoding =
            (String)ConfigManager.getInstance().get("Formatter.Encoding");
        if (encoding == null)
            encoding = "GB18030";
    }

    public int getValueLength(BaseVO basevo) throws EsbException {
        try {
            return basevo.getValue().getBytes(encoding).length;
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
    }

    public void checkDataFormat(BaseVO basevo) throws EsbException {
    }

    public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
        if (basevo == null) return;
        byte[] val = null;
        try {
            if (basevo.getValue() != null) {
                // The byte count, not the character count, is written in hex so its width can be
                // checked. Up to 255 bytes fits in two hex digits; 256 or more gives three and is
                // rejected. Example: 10 bytes gives "a", which is padded to "0a".
                String length = Integer.toHexString(basevo.getValue().getBytes(encoding).length);
                if (length.length() < 2) {
                    int distance = 2 - length.length();
                    for (int i = 0; i < distance; i++)
                        length = "0" + length;
                } else if (length.length() > 2) {
                    throw new EsbException("EXT_ATTRIBUTES",
                        "LV格式数据转换失败,数据长度超长");
                }
                byte[] lengthVal = null;
                lengthVal = new byte[1];
                // Parsing two hex digits yields 0 to 255, and byteValue keeps the low eight bits,
                // so 200 ("c8") is stored as the byte 0xC8.
                lengthVal[0] = Short.valueOf(length, 16).byteValue();

                byte[] dataVal = basevo.getValue().getBytes(encoding);
                int k = 0;
                val = new byte[lengthVal.length + dataVal.length];
                for (int i = 0; i < lengthVal.length; i++)
                    val[k++] = lengthVal[i];
                for (int i = 0; i < dataVal.length; i++)
                    val[k++] = dataVal[i];

            } else {
                // A null value is written as a single 0x00 length byte.
                val = new byte[1];
                val[0] = Short.valueOf(String.valueOf(0), 16).byteValue();
            }
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        basevo.setVal(val);
    }

    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        if (basevo == null || reply == null) return currentPos;
        String value = "";
        byte[] DataVal = null;
        try {
            int length_length = 1;
            byte[] lengthVal = new byte[length_length];
            for (int i = 0; i < length_length; i++)
                lengthVal[i] = reply[currentPos++];
            int length = 0;
            // Turns the signed length byte back into an unsigned count: 0xC8 reads as -56, and
            // adding 256 gives 200. The shift left by 8 inside the loop is undone by the shift
            // right after it.
            for (int j = length_length - 1; j >= 0; j--) {
                if (lengthVal[j] < 0)
                    length += lengthVal[j] + 256;
                else
                    length += lengthVal[j];
                length = length << 8;
            }
            length = length >> 8;

            // Copies exactly the announced number of bytes, so a reply that ends too soon throws
            // ArrayIndexOutOfBoundsException rather than EsbException.
            DataVal = new byte[length];
            for (int i = 0; i < length; i++)
                DataVal[i] = reply[currentPos++];
            value = new String(DataVal, encoding);
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }

        basevo.setVal(DataVal);
        basevo.setValue(value);
        return currentPos;
    }

}
