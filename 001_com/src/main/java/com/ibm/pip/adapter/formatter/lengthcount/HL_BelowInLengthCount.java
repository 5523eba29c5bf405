/*
 * Counts from the field at pos, inclusive, through the end of req plus the body length, as
 * BelowInLengthCount does. It renders the total with HL_BaseLengthCount.transformLengthType, so
 * hex output is high byte first.
 */
package com.ibm.pip.adapter.formatter.lengthcount;

import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

public class HL_BelowInLengthCount implements ILengthCount {
    public HL_BelowInLengthCount() {

    }

    public String countLength(MsgObject mo, List<FieldProperty> req,
                              HashMap<String, Object> hashmap, int pos, int bodyLength, String type)
            throws EsbException {
        int length = 0;
        // Fields are measured by BaseLengthCount.countActualLength, so non-group fields use
        // DataProcUtil.getValueLength.
        length = BaseLengthCount.countActualLength(mo, req, hashmap, pos)
                + bodyLength;
        return HL_BaseLengthCount.transformLengthType(length, type);
    }
}
