/*
 * Builds a request MsgObject with a two-level key, an attribute on that key and a group array
 * whose records hold a nested group, then writes it to bytes and parses it back with the same
 * initSR. A second test parses a hand-written compact SOAP reply.
 */
package com.ibm.pip.framework.messageobject.domparser;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

/**
 * The message object the handlers and formatters pass around survives writing and parsing:
 * multi-layer keys, an attribute set after the text, and nested group arrays.
 */
public class MsgObjectTest
{
    @Test
    public void requestSurvivesWriteAndParse()
        throws Exception
    {
        MsgObject mo = new MsgObject(MsgObject.initSR);
        mo.setRequestParameter("Document/Amt", "12.5", new Properties());
        // The "@" segment sets an attribute on the Amt element, which already holds text.
        mo.setRequestParameter("Document/Amt/@Ccy", "EUR", new Properties());
        // One SUB record list is shared by both G records.
        GroupRecord sub = new GroupRecord();
        sub.setName("SUB");
        sub.setValue("s1", "z");
        ArrayList<GroupRecord> subs = new ArrayList<GroupRecord>();
        subs.add(sub);
        ArrayList<GroupRecord> records = new ArrayList<GroupRecord>();
        for (String v : new String[] {"a", "b"})
        {
            GroupRecord gr = new GroupRecord();
            gr.setValue("f1", v);
            gr.setSubGroups("SUB", subs);
            records.add(gr);
        }
        mo.setRequestGroupArrayParameters("G", records);

        // write2Bytes followed by the byte constructor is the full round trip; every later
        // assertion reads only the parsed copy.
        MsgObject parsed = new MsgObject(mo.write2Bytes(), MsgObject.initSR);
        assertEquals("12.5", parsed.getRequestParameter("Document/Amt"));
        assertEquals("EUR", parsed.getRequestParameter("Document/Amt/@Ccy"));
        ArrayList<GroupRecord> back = parsed.getRequestGroupRecord("G");
        assertEquals(2, back.size());
        assertEquals("b", back.get(1).getValue("f1"));
        // SUB, set through setSubGroups, comes back with field type GA.
        assertEquals("GA", back.get(1).getFieldType("SUB"));
        assertEquals("z", ((GroupRecord)back.get(1).getSubGroups("SUB").get(0)).getValue("s1"));
    }

    @Test
    public void compactReplyKeepsItsStatus()
        throws Exception
    {
        // Only the status under service_response carries data; processes, request and response are
        // empty elements.
        String reply = "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Header>"
            + "<processes/><service_response><status>COMPLETE</status></service_response></SOAP:Header>"
            + "<SOAP:Body><request/><response/></SOAP:Body></SOAP:Envelope>";
        assertEquals("COMPLETE", new MsgObject(reply.getBytes("UTF-8"), MsgObject.initSR).getServiceResponse("status"));
    }
}
