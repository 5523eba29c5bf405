/*
 * Length counter that sums the stored lengths of the fields after pos to the end of req. It adds
 * the already-stored body length and formats the total with BaseLengthCount.transformLengthType.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

/**
 * 遇到包体标签时，包体长度=实际长度;遇到包头标签时，包头长度=接下来同级结点的字节长度之和;遇到包尾标签时，包尾长度=接下来同级结点的字节长度之和
 */

public class BelowLengthCount implements ILengthCount {
    public BelowLengthCount() {
    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // pos + 1 skips the field at pos, so with pos 2 only req[3] onward is counted. If pos is
        // the last index, the sum is 0 and only bodyLength remains.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, pos + 1)
                + bodyLength;
        return BaseLengthCount.transformLengthType(length, type);
    }
}
