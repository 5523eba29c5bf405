/*
 * Declares reading and writing string values located by XPath, each with a default.
 */
package com.ibm.pip.adapter.formatter;

public interface IXMLMsgObject {
    public String readNode(String xPath, String defVal, DataProcParameter param);
    
    public void writeNode(String xPath, String val, String defVal);
}
