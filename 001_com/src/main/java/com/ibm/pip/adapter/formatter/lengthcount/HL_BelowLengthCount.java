/*
 * Counts the fields after pos through the end of req plus the body length, as BelowLengthCount
 * does. It renders the total high byte first via HL_BaseLengthCount.transformLengthType.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

public class HL_BelowLengthCount implements ILengthCount {
    public HL_BelowLengthCount() {

    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // pos + 1 leaves the field at pos out of its own length.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, pos + 1)
                + bodyLength;
        return HL_BaseLengthCount.transformLengthType(length, type);
    }
}
