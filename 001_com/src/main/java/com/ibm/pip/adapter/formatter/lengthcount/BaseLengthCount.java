/*
 * Shared helpers for the length counters. countActualLength adds up the lengths recorded in
 * hashmap for the fields of req from a start index to the end. transformLengthType renders that
 * total as a decimal, two-byte hex, binary or octal string. Every counter in this package calls
 * countActualLength, but only the non-HL counters use this transformLengthType, whose hex form
 * puts the low byte first.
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

/**
 * 父结点的长度为从本字段开始的全部内容的字节数，包括本字段
 */

public class BaseLengthCount {
    public static int countActualLength(MsgObject mo, List<FieldProperty> req, HashMap<String, Object> hashmap, int pos)
            throws EsbException {
        ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get(
                "CacheManager.Instance");
        BaseVO basevo = null;

        // With no cache manager registered, the count stops with EsbException E000A401 before any
        // field is read.
        if (null == cache) {
            throw new EsbException("E000A401");
        }

        int length = 0;
        int size = req.size();
        for (int i = pos; i < size; i++) {
            basevo = DataProcUtil.getBaseVO(mo, req.get(i));

            // Fields with no BaseVO, or with no entry under their request name in hashmap, add
            // nothing to the total.
            if ((basevo == null)
                    || !hashmap.containsKey(basevo.getField().req_field_name)) {
                continue;
            }

            // Type G entries count as a block repeated loop times. The count is read from the key
            // name+"#COUNT#" and is 0 when absent. It is multiplied by the stored actualLength,
            // e.g. 3 repetitions of 10 bytes add 30.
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
                // Other entries add the length that DataProcUtil.getValueLength reports for the
                // BaseVO stored in hashmap, not for the one built from req.
                length += DataProcUtil.getValueLength(mo, basevo);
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
            // 此处是低字节在前高字节在后
            String highHex = Integer.toHexString(length / 256);
            // Example: 300 gives high 300/256=1 and low 300%256=44, padded to "01" and "2c", so
            // the result is "2c01". Totals of 65536 or more make the high part longer than two
            // digits.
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
            return lowHex + highHex;
        } else if ("2".equalsIgnoreCase(type)) {
            return Integer.toBinaryString(length);
        } else if ("8".equalsIgnoreCase(type)) {
            return Integer.toOctalString(length);
        }

        // Any other type, including null, yields null rather than an exception.
        return null;
    }
}
