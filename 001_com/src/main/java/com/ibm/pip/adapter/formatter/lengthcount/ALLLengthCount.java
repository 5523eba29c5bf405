/*
 * Length counter for the whole field list. It sums the stored lengths of every field in req from
 * the first one and adds the already-stored body length. It then renders the total with
 * BaseLengthCount.transformLengthType, so hex output puts the low byte first.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

/**
 * 遇到包体标签时，包体长度=实际长度+已存储包体长度;遇到包头标签时，包头长度=实际长度+已存储包体长度;遇到包尾标签时，包尾长度=实际长度+已存储包体长度
 */

public class ALLLengthCount implements ILengthCount {
    public ALLLengthCount() {
    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // The pos argument is not used: counting always starts at index 0, so the result is the
        // same wherever the length field sits.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, 0)
                + bodyLength;
        return BaseLengthCount.transformLengthType(length, type);
    }
}
