/*
 * Converts monitor messages between UTF-8 XML bytes and MonitorMsg objects. parseXML2MonitorMsg
 * parses with external entities, external DTD loading and XInclude turned off, then walks direct
 * children by name through child, text and components; parseMonitorMsg2XMLbyte builds a fresh DOM
 * with newDocument and add and serializes it through toBytes. The package-level helpers are shared
 * with ErrorMsgParser. A null field is written as an empty element and read back as an empty
 * string, so a round trip does not keep nulls.
 */
package com.ibm.pip.framework.monitorobject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Monitor messages as UTF-8 XML:
 * <pre>
 * &lt;MonitorMsg&gt;&lt;Request&gt;&lt;MsgType&gt;ADRF&lt;/MsgType&gt;
 *   &lt;Components&gt;&lt;Component&gt;&lt;Name&gt;Handler&lt;/Name&gt;&lt;/Component&gt;&lt;/Components&gt;&lt;/Request&gt;&lt;/MonitorMsg&gt;
 * &lt;MonitorMsg&gt;&lt;Response&gt;&lt;SrcName/&gt;&lt;Result/&gt;&lt;Components&gt;&lt;Component&gt;
 *   &lt;Name/&gt;&lt;Result/&gt;&lt;ErrorCode/&gt;&lt;ErrorDes/&gt;&lt;Detail/&gt;&lt;/Component&gt;...
 * </pre>
 */
public class MonitorMsgParser
{
    static final String ENCODING = "UTF-8";

    public static MonitorMsg parseXML2MonitorMsg(byte[] xml)
        throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // These settings stop the parser from fetching external entities or an external DTD and
        // from processing XInclude, so only the bytes in xml are read.
        dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        // Throws on malformed bytes; the root's own name is not checked, only its Request and
        // Response children.
        Element root = dbf.newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        MonitorMsg msg = new MonitorMsg();
        Element req = child(root, "Request");
        if (req != null)
        {
            MonitorRequest request = new MonitorRequest();
            request.setMsgType(text(req, "MsgType"));
            // The list is created only when a Components element exists, which keeps getComponents
            // null for a request without one; components(req) then yields nothing, so addComponent
            // is never reached on a null list.
            if (child(req, "Components") != null)
            {
                request.setComponents(new java.util.ArrayList<MonitorComponent>());
            }
            for (Element c : components(req))
            {
                request.addComponent(component(c));
            }
            msg.setRequest(request);
        }
        Element res = child(root, "Response");
        if (res != null)
        {
            MonitorResponse response = new MonitorResponse();
            response.setSrcName(text(res, "SrcName"));
            // Boolean.valueOf ignores case and treats null or any other text as false: TRUE gives
            // true, an empty or missing Result gives false.
            response.setResult(Boolean.valueOf(text(res, "Result")).booleanValue());
            for (Element c : components(res))
            {
                response.addComponent(component(c));
            }
            msg.setResponse(response);
        }
        return msg;
    }

    public static byte[] parseMonitorMsg2XMLbyte(MonitorMsg msg)
        throws Exception
    {
        Document doc = newDocument();
        Element root = doc.createElement("MonitorMsg");
        doc.appendChild(root);
        if (msg.getRequest() != null)
        {
            Element req = add(root, "Request", null);
            add(req, "MsgType", msg.getRequest().getMsgType());
            if (msg.getRequest().getComponents() != null)
            {
                Element cs = add(req, "Components", null);
                for (MonitorComponent mc : msg.getRequest().getComponents())
                {
                    add(add(cs, "Component", null), "Name", mc.getName());
                }
            }
        }
        if (msg.getResponse() != null)
        {
            Element res = add(root, "Response", null);
            add(res, "SrcName", msg.getResponse().getSrcName());
            // Written as the literal true or false, which Boolean.valueOf reads back unchanged.
            add(res, "Result", String.valueOf(msg.getResponse().getResult()));
            // Components is written even for an empty list, whereas the request branch leaves it
            // out when its list is null.
            Element cs = add(res, "Components", null);
            for (MonitorComponent mc : msg.getResponse().getComponents())
            {
                Element c = add(cs, "Component", null);
                add(c, "Name", mc.getName());
                add(c, "Result", String.valueOf(mc.getResult()));
                add(c, "ErrorCode", mc.getErrorCode());
                add(c, "ErrorDes", mc.getErrorDes());
                add(c, "Detail", mc.getDetail());
            }
        }
        return toBytes(doc);
    }

    private static MonitorComponent component(Element c)
    {
        MonitorComponent mc = new MonitorComponent();
        mc.setName(text(c, "Name"));
        mc.setResult(Boolean.valueOf(text(c, "Result")).booleanValue());
        mc.setErrorCode(text(c, "ErrorCode"));
        mc.setErrorDes(text(c, "ErrorDes"));
        mc.setDetail(text(c, "Detail"));
        return mc;
    }

    /**
     * Collects only the direct Component children of the first Components child, skipping
     * whitespace text and other elements; gives an empty list when there is no Components element.
     */
    private static java.util.List<Element> components(Element parent)
    {
        java.util.List<Element> list = new java.util.ArrayList<Element>();
        Element cs = child(parent, "Components");
        if (cs != null)
        {
            NodeList nl = cs.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
            {
                if (nl.item(i) instanceof Element && "Component".equals(nl.item(i).getNodeName()))
                {
                    list.add((Element)nl.item(i));
                }
            }
        }
        return list;
    }

    /**
     * Returns the first direct child element with exactly this tag name, or null; deeper
     * descendants and later duplicates are ignored.
     */
    static Element child(Element parent, String name)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equals(n.getNodeName()))
            {
                return (Element)n;
            }
        }
        return null;
    }

    static String text(Element parent, String name)
    {
        Element e = child(parent, name);
        // getTextContent joins all text below the element, so an empty element gives an empty
        // string and only a missing element gives null.
        return e == null ? null : e.getTextContent();
    }

    static Document newDocument()
        throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    /**
     * Adds an element; a null value leaves it empty.
     */
    static Element add(Element parent, String name, String value)
    {
        // Created by the parent's own document, so the returned element can take children itself,
        // as the nested add calls rely on.
        Element e = parent.getOwnerDocument().createElement(name);
        if (value != null)
        {
            e.setTextContent(value);
        }
        parent.appendChild(e);
        return e;
    }

    static byte[] toBytes(Document doc)
        throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Only the encoding is set on the default identity transformer, so the output bytes are
        // UTF-8 to match what the parser reads.
        t.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }
}
