/*
 * Length counter that sums the stored lengths from the field at pos, inclusive, to the end of req.
 * It adds the already-stored body length and formats the total with
 * BaseLengthCount.transformLengthType, which puts the low byte first in hex.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

/**
 * 遇到包体标签时，包体长度=实际长度+已存储包体长度;
 * 遇到包头标签时，包头长度=接下来同级结点的字节长度之和+已存储包体长度;
 * 遇到包尾标签时，包尾长度=接下来同级结点的字节长度之和+已存储包体长度
 * 注意：操作父结点的字节长度时必须从父结点开始
 */

public class BelowInLengthCount implements ILengthCount {
    public BelowInLengthCount() {
    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // Starting at pos rather than pos + 1 makes the length include the field at pos itself,
        // e.g. pos 2 counts req[2] onward.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, pos)
                + bodyLength;
        return BaseLengthCount.transformLengthType(length, type);
    }
}
