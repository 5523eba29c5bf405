/*
 * Turns an ErrorMsgObject into UTF-8 XML bytes using MonitorMsgParser's helpers: newDocument gives
 * an empty DOM, add appends one child per field under an ErrorMsg root, and toBytes serializes the
 * tree. Each getter is read once and emo itself is not checked, so a null emo fails on the first
 * getter.
 */
package com.ibm.pip.framework.monitorobject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An error report as UTF-8 XML for the error queue: &lt;ErrorMsg&gt; with one element a field
 * (ErrorTime, ErrorCode, ErrorDes, ...), empty where the field is null.
 */
public class ErrorMsgParser
{
    public static byte[] parseErrorMsg2XMLbyte(ErrorMsgObject emo)
        throws Exception
    {
        Document doc = MonitorMsgParser.newDocument();
        Element root = doc.createElement("ErrorMsg");
        doc.appendChild(root);
        // Each add appends, so the elements come out in exactly this call order; a null getter
        // result gives an empty element rather than none, so all nineteen fields are always
        // present.
        MonitorMsgParser.add(root, "ErrorTime", emo.getErrorTime());
        MonitorMsgParser.add(root, "ErrorCode", emo.getErrorCode());
        MonitorMsgParser.add(root, "ErrorDes", emo.getErrorDes());
        MonitorMsgParser.add(root, "ErrorLevel", emo.getErrorLevel());
        MonitorMsgParser.add(root, "Type", emo.getType());
        MonitorMsgParser.add(root, "SrcType", emo.getSrcType());
        MonitorMsgParser.add(root, "SrcName", emo.getSrcName());
        MonitorMsgParser.add(root, "SysId", emo.getSysId());
        MonitorMsgParser.add(root, "InstId", emo.getInstId());
        MonitorMsgParser.add(root, "Function", emo.getFunction());
        MonitorMsgParser.add(root, "FunctionCode", emo.getFunctionCode());
        MonitorMsgParser.add(root, "ClazzName", emo.getClazzName());
        MonitorMsgParser.add(root, "ServsSN", emo.getServsSN());
        MonitorMsgParser.add(root, "ServsID", emo.getServsID());
        MonitorMsgParser.add(root, "RequestID", emo.getRequestID());
        MonitorMsgParser.add(root, "BranchID", emo.getBranchID());
        MonitorMsgParser.add(root, "TellerID", emo.getTellerID());
        MonitorMsgParser.add(root, "Trace", emo.getTrace());
        MonitorMsgParser.add(root, "Other", emo.getOther());
        return MonitorMsgParser.toBytes(doc);
    }
}
