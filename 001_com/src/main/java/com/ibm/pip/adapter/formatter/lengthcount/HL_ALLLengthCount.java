/*
 * Counts like ALLLengthCount, summing from index 0 regardless of pos and adding the body length.
 * It formats through HL_BaseLengthCount.transformLengthType, so hex output puts the high byte
 * first, e.g. 300 becomes "012c".
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

public class HL_ALLLengthCount implements ILengthCount {
    public HL_ALLLengthCount() {

    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // Field lengths still come from BaseLengthCount.countActualLength.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, 0)
                + bodyLength;
        return HL_BaseLengthCount.transformLengthType(length, type);
    }
}
