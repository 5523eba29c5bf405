/*
 * High-byte-first variant of BaseLengthCount. countActualLength walks req from pos the same way,
 * and transformLengthType gives the same decimal, binary and octal output but writes hex with the
 * high byte first. The HL counters in this package use only transformLengthType from here and
 * count with BaseLengthCount.countActualLength.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

public class HL_BaseLengthCount {
    public static int countActualLength(MsgObject mo, List<FieldProperty> req, HashMap<String, Object> hashmap, int pos)
            throws EsbException {
        ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get(
                "CacheManager.Instance");
        BaseVO basevo = null;

        // Without a registered cache manager, the count fails with EsbException E000A401.
        if (null == cache) {
            throw new EsbException("E000A401");
        }

        int length = 0;
        for (int i = pos; i < req.size(); i++) {
            basevo = DataProcUtil.getBaseVO(mo, req.get(i));

            // Fields lacking a BaseVO, or an entry in hashmap under their request name, are
            // skipped.
            if ((basevo == null)
                    || !hashmap.containsKey(basevo.getField().req_field_name)) {
                continue;
            }

            // For type G, the count stored under name+"#COUNT#" (0 if absent) multiplies the
            // stored actualLength.
            if (basevo.getMd().type.equals("G")) {
                int loop = 0;
                Object obj = hashmap.get(basevo.getField().req_field_name
                        + "#COUNT#");
                if (obj != null) {
                    loop = ((Integer) obj).intValue();
                }
                basevo = (BaseVO) hashmap.get(basevo.getField().req_field_name);
                length += (loop * basevo.getMd().actualLength);
            } else {
                basevo = (BaseVO) hashmap.get(basevo.getField().req_field_name);
                // Unlike BaseLengthCount, non-group entries add the metadata actualLength of the
                // stored BaseVO instead of asking DataProcUtil.getValueLength for the value
                // length.
                length += basevo.getMd().actualLength;
            }
        }
        return length;
    }

    /**
     * 本方法没有对长度为0的情况进行处理
     *
     * @param length 长度
     * @param type   长度进制
     * @return 转换后的字符串
     */
    public static String transformLengthType(int length, String type)
            throws EsbException {
        if ("10".equalsIgnoreCase(type)) {
            return Integer.toString(length);
        } else if ("16".equalsIgnoreCase(type)) {
            // 高字节在前低字节在后
            String highHex = Integer.toHexString(length / 256);
            // Example: 300 splits into 1 and 44, padded to "01" and "2c", giving "012c". Each part
            // is padded to two hex digits, but totals of 65536 or more give a high part longer
            // than two.
            String lowHex = Integer.toHexString(length % 256);
            if (highHex.length() < 2) {
                int padCount = 2 - highHex.length();
                for (int i = 0; i < padCount; i++) {
                    highHex = "0" + highHex;
                }
            }
            if (lowHex.length() < 2) {
                int padCount = 2 - lowHex.length();
                for (int i = 0; i < padCount; i++) {
                    lowHex = "0" + lowHex;
                }
            }
            return highHex + lowHex;
        } else if ("2".equalsIgnoreCase(type)) {
            return Integer.toBinaryString(length);
        } else if ("8".equalsIgnoreCase(type)) {
            return Integer.toOctalString(length);
        }

        // An unrecognised or null type returns null.
        return null;
    }

}
