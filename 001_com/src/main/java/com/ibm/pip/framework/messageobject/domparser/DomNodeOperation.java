package com.ibm.pip.framework.messageobject.domparser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers behind MsgObject and the XML formatters. A multi-layer key names a path of child
 * elements joined by MULTIAYER_SEP ("a/b/c"); a last segment "@x" names attribute x of the
 * element before it. A group array is a run of same-named elements marked p_type="G" and numbered
 * by loop_num, each holding one GroupRecord.
 */
public class DomNodeOperation
{
    public static final String MULTIAYER_SEP = "/";

    private static final String P_TYPE = "p_type";

    private static final String LOOP_NUM = "loop_num";

    private static final String PROCESS = "process";

    public static String[] getMultiayerArr(String key)
    {
        if (key == null)
        {
            return new String[0];
        }
        return key.split(MULTIAYER_SEP);
    }

    // ---------------------------------------------------------------- reading

    /**
     * @return the first child element named name, or null
     */
    public static Node getChildByName(Node nd, String name)
    {
        if (nd == null || name == null)
        {
            return null;
        }
        for (Node n = nd.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
            {
                return n;
            }
        }
        return null;
    }

    /**
     * @return every child element named name (empty when none)
     */
    public static ArrayList<Node> getChildListByName(Node nd, String name)
    {
        ArrayList<Node> list = new ArrayList<Node>();
        if (nd == null || name == null)
        {
            return list;
        }
        for (Node n = nd.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
            {
                list.add(n);
            }
        }
        return list;
    }

    /**
     * @return the first child named name that carries every attribute in attrs
     */
    public static Node getChildByNameAndAttr(Node nd, String name, Properties attrs)
    {
        for (Node n : getChildListByName(nd, name))
        {
            if (hasAttrs(n, attrs))
            {
                return n;
            }
        }
        return null;
    }

    private static boolean hasAttrs(Node n, Properties attrs)
    {
        if (attrs == null)
        {
            return true;
        }
        for (Map.Entry<Object, Object> e : attrs.entrySet())
        {
            if (!String.valueOf(e.getValue()).equals(getAttriByName(n, String.valueOf(e.getKey()))))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the attribute's value, or null when the node or attribute is missing
     */
    public static String getAttriByName(Node nd, String name)
    {
        if (nd == null || nd.getNodeType() != Node.ELEMENT_NODE)
        {
            return null;
        }
        Element e = (Element)nd;
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /**
     * @return the node's text; for a node with child elements and no text of its own, the text of
     *         its descendants; null when it has none
     */
    public static String getValue(Node nd)
    {
        if (nd == null)
        {
            return null;
        }
        StringBuffer sb = null;
        for (Node n = nd.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                if (sb == null)
                {
                    sb = new StringBuffer();
                }
                sb.append(n.getNodeValue());
            }
        }
        if (sb == null)
        {
            return nd.hasChildNodes() ? nd.getTextContent() : null;
        }
        return sb.toString();
    }

    public static String getChildValueByName(Node nd, String name)
    {
        return getValue(getChildByName(nd, name));
    }

    /**
     * Follows the path; "@x" as the last segment reads an attribute.
     */
    public static String getMultilayerChildValueByName(Node nd, String key)
    {
        String[] arr = getMultiayerArr(key);
        Node cur = nd;
        for (int i = 0; i < arr.length && cur != null; i++)
        {
            if (i == arr.length - 1 && arr[i].startsWith("@"))
            {
                return getAttriByName(cur, arr[i].substring(1));
            }
            cur = getChildByName(cur, arr[i]);
        }
        return getValue(cur);
    }

    /**
     * @return every element at the end of the path (all same-named children of the last level)
     */
    public static ArrayList<Node> getMultilayerChildNodeByName(Document document, Node nd, String key)
    {
        String[] arr = getMultiayerArr(key);
        ArrayList<Node> level = new ArrayList<Node>();
        if (nd == null)
        {
            return level;
        }
        level.add(nd);
        for (int i = 0; i < arr.length; i++)
        {
            ArrayList<Node> next = new ArrayList<Node>();
            for (Node n : level)
            {
                next.addAll(getChildListByName(n, arr[i]));
            }
            level = next;
        }
        return level;
    }

    public static Vector<Node> getMulitlayerChildVectorByName(Node nd, String key)
    {
        return new Vector<Node>(getMultilayerChildNodeByName(null, nd, key));
    }

    public static String getXpathValueByName(Node nd, String key, NamespaceContext ns)
        throws Exception
    {
        if (nd == null)
        {
            return null;
        }
        XPath xpath = XPathFactory.newInstance().newXPath();
        if (ns != null)
        {
            xpath.setNamespaceContext(ns);
        }
        return xpath.evaluate(key, nd);
    }

    // ---------------------------------------------------------------- writing

    /**
     * Replaces the node's text by value (no text for null or "").
     */
    public static void setValue(Document document, Node nd, String value)
    {
        if (nd == null)
        {
            return;
        }
        Node n = nd.getFirstChild();
        while (n != null)
        {
            Node next = n.getNextSibling();
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                nd.removeChild(n);
            }
            n = next;
        }
        if (value != null && value.length() > 0)
        {
            nd.insertBefore(document.createTextNode(value), nd.getFirstChild());
        }
    }

    private static void setAttrs(Node nd, Properties attrs)
    {
        if (attrs == null || !(nd instanceof Element))
        {
            return;
        }
        for (Map.Entry<Object, Object> e : attrs.entrySet())
        {
            ((Element)nd).setAttribute(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
    }

    /**
     * Appends a new child element name with the text value.
     */
    public static Node addChildValueByName(Document document, Node nd, String value, String name)
    {
        return addChildValueByName(document, nd, value, name, null);
    }

    public static Node addChildValueByName(Document document, Node nd, String value, String name,
        Properties attrs)
    {
        if (nd == null)
        {
            return null;
        }
        Element e = document.createElement(name);
        setValue(document, e, value);
        setAttrs(e, attrs);
        nd.appendChild(e);
        return e;
    }

    /**
     * With overlap the first child of that name gets the value and attrs; without, or when there
     * is none, a new child is added. A null or "" value leaves an existing child's text as it is,
     * so an attribute ("a/b/@x") can be set after the text.
     */
    public static Node setChildValueByName(Document document, Node nd, String value, String key,
        boolean overlap)
    {
        return setChildValueByName(document, nd, value, key, null, overlap);
    }

    public static Node setChildValueByName(Document document, Node nd, String value, String key,
        Properties attrs, boolean overlap)
    {
        if (nd == null || key == null)
        {
            return null;
        }
        Node child = overlap ? getChildByName(nd, key) : null;
        if (child == null)
        {
            return addChildValueByName(document, nd, value, key, attrs);
        }
        if (value != null && value.length() > 0)
        {
            setValue(document, child, value);
        }
        setAttrs(child, attrs);
        return child;
    }

    /**
     * Finds or creates each element of the path but the last, then sets the last as
     * setChildValueByName does. A null value creates the element without text.
     */
    public static Node setMultilayerChildValueByName(Document document, Node nd, String value,
        String key, Properties attrs, boolean overlap)
    {
        Node parent = walk(document, nd, key);
        if (parent == null)
        {
            return null;
        }
        String[] arr = getMultiayerArr(key);
        if (arr[arr.length - 1].startsWith("@"))
        {
            if (value != null && parent instanceof Element)
            {
                ((Element)parent).setAttribute(arr[arr.length - 1].substring(1), value);
            }
            return parent;
        }
        return setChildValueByName(document, parent, value, arr[arr.length - 1], attrs, overlap);
    }

    /**
     * As setMultilayerChildValueByName, but the last element is always a new one (repeated
     * elements).
     */
    public static Node setAddMultilayerChildValueByName(Document document, Node nd, String value,
        String key, Properties attrs, boolean overlap)
    {
        Node parent = walk(document, nd, key);
        if (parent == null)
        {
            return null;
        }
        String[] arr = getMultiayerArr(key);
        return addChildValueByName(document, parent, value, arr[arr.length - 1], attrs);
    }

    public static Node setMultilayerChildAttrByName(Document document, Node nd, String key,
        Properties attrs)
    {
        Node target = setMultilayerChildValueByName(document, nd, null, key, null, true);
        setAttrs(target, attrs);
        return target;
    }

    /**
     * @return the parent of the path's last element, creating the missing levels
     */
    private static Node walk(Document document, Node nd, String key)
    {
        String[] arr = getMultiayerArr(key);
        if (nd == null || arr.length == 0)
        {
            return null;
        }
        Node cur = nd;
        for (int i = 0; i < arr.length - 1; i++)
        {
            Node next = getChildByName(cur, arr[i]);
            if (next == null)
            {
                next = addChildValueByName(document, cur, null, arr[i]);
            }
            cur = next;
        }
        return cur;
    }

    /**
     * Parses xml and appends its root element under the element at key ("" for nd itself).
     */
    public static void setXmlToMultilayerChild(Document document, Node nd, String xml, String key)
        throws Exception
    {
        Node target = nd;
        if (key != null && key.length() > 0)
        {
            target = setMultilayerChildValueByName(document, nd, null, key, null, true);
        }
        setXmlToNode(document, target, xml);
    }

    public static void setXmlToNode(Document document, Node nd, String xml)
        throws Exception
    {
        if (nd == null || xml == null || xml.trim().length() == 0)
        {
            return;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document parsed = factory.newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        nd.appendChild(document.importNode(parsed.getDocumentElement(), true));
    }

    // ---------------------------------------------------------------- copying

    /**
     * Copies every child of source into target, replacing the target's children of the same
     * name.
     */
    public static void copyNode(Document document, Node target, Node source)
    {
        copy(document, target, source, true, false);
    }

    /**
     * Copies the children of source that target doesn't have yet.
     */
    public static void copyNodeNotOverride(Document document, Node target, Node source)
    {
        copy(document, target, source, false, false);
    }

    /**
     * Copies only the text-only children of source, replacing same-named ones in target.
     */
    public static void copySimpleNode(Document document, Node target, Node source)
    {
        copy(document, target, source, true, true);
    }

    private static void copy(Document document, Node target, Node source, boolean override,
        boolean simpleOnly)
    {
        if (target == null || source == null)
        {
            return;
        }
        ArrayList<String> replaced = new ArrayList<String>();
        for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            if (simpleOnly && hasElementChild(n))
            {
                continue;
            }
            String name = n.getNodeName();
            if (getChildByName(target, name) != null)
            {
                if (!override && !replaced.contains(name))
                {
                    continue;
                }
                // the first source child of a name removes the target's ones; later ones add
                if (!replaced.contains(name))
                {
                    for (Node old : getChildListByName(target, name))
                    {
                        target.removeChild(old);
                    }
                }
            }
            replaced.add(name);
            target.appendChild(document.importNode(n, true));
        }
    }

    private static boolean hasElementChild(Node nd)
    {
        for (Node n = nd.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- group arrays

    /**
     * @return one GroupRecord for each child element named groupName (empty when none)
     */
    public static ArrayList<GroupRecord> getGroupArray(Node nd, String groupName)
    {
        ArrayList<GroupRecord> list = new ArrayList<GroupRecord>();
        for (Node n : getChildListByName(nd, groupName))
        {
            list.add(toRecord(n));
        }
        return list;
    }

    private static GroupRecord toRecord(Node nd)
    {
        GroupRecord gr = new GroupRecord();
        gr.setName(nd.getNodeName());
        NamedNodeMap attrs = nd.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++)
        {
            String an = attrs.item(i).getNodeName();
            if (!P_TYPE.equals(an) && !LOOP_NUM.equals(an))
            {
                gr.setAttribute(an, attrs.item(i).getNodeValue());
            }
        }
        for (Node n = nd.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            String name = n.getNodeName();
            if (hasElementChild(n) || "G".equals(getAttriByName(n, P_TYPE)))
            {
                if (gr.getFieldType(name) == null)
                {
                    gr.setSubGroups(name, getGroupArray(nd, name));
                }
            }
            else
            {
                String v = getValue(n);
                gr.setValue(name, v == null ? "" : v);
            }
        }
        return gr;
    }

    /**
     * Appends one element groupName a record, numbered after the ones already there; attrs go on
     * each, and a non-blank process as process="...".
     */
    public static void setGroupArray(Document document, Node nd, String groupName,
        ArrayList<GroupRecord> values, Properties attrs, String process)
    {
        if (nd == null || values == null)
        {
            return;
        }
        for (GroupRecord gr : values)
        {
            Element e = (Element)addChildValueByName(document, nd, null, groupName, attrs);
            e.setAttribute(P_TYPE, "G");
            e.setAttribute(LOOP_NUM, String.valueOf(getChildListByName(nd, groupName).size()));
            if (process != null && process.trim().length() > 0)
            {
                e.setAttribute(PROCESS, process);
            }
            fill(document, e, gr);
        }
    }

    /**
     * As setGroupArray, but leaves a group that nd already holds as it is.
     */
    public static void setGroupArrayNotOverride(Document document, Node nd, String groupName,
        ArrayList<GroupRecord> values, Properties attrs, String process)
    {
        if (getChildByName(nd, groupName) == null)
        {
            setGroupArray(document, nd, groupName, values, attrs, process);
        }
    }

    private static void fill(Document document, Element e, GroupRecord gr)
    {
        setAttrs(e, gr.getAttributes());
        for (int i = 0; i < gr.getValueSize(); i++)
        {
            String subKey = gr.getSubKey(i);
            if (GroupRecord.TYPE_GROUP_ARRAY.equals(gr.getFieldType(i)))
            {
                ArrayList<?> subs = gr.getSubGroups(i);
                for (int j = 0; subs != null && j < subs.size(); j++)
                {
                    GroupRecord sub = (GroupRecord)subs.get(j);
                    String name = sub.getName() != null ? sub.getName() : subKey;
                    Element se = (Element)addChildValueByName(document, e, null, name);
                    se.setAttribute(P_TYPE, "G");
                    se.setAttribute(LOOP_NUM, String.valueOf(getChildListByName(e, name).size()));
                    fill(document, se, sub);
                }
            }
            else
            {
                addChildValueByName(document, e, gr.getValue(i), subKey);
            }
        }
    }

    public static void removeGroupArray(Node nd, String groupName)
    {
        removeGroupArray(nd, groupName, null);
    }

    /**
     * Removes the children named groupName that carry every attribute in attrs.
     */
    public static void removeGroupArray(Node nd, String groupName, Properties attrs)
    {
        for (Node n : getChildListByName(nd, groupName))
        {
            if (hasAttrs(n, attrs))
            {
                nd.removeChild(n);
            }
        }
    }

    // ---------------------------------------------------------------- serialising

    public static byte[] writeNode2Bytes(Node nd, String encoding)
        throws Exception
    {
        if (nd == null)
        {
            return new byte[0];
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, encoding);
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(nd), new StreamResult(out));
        return out.toByteArray();
    }

    /**
     * Writes the element at path under nd (nd itself for an empty path).
     */
    public static byte[] writeMultilayerChild2Bytes(Node nd, String path, String encoding)
        throws Exception
    {
        Node target = nd;
        if (path != null && path.length() > 0)
        {
            Iterator<Node> it = getMultilayerChildNodeByName(null, nd, path).iterator();
            target = it.hasNext() ? it.next() : null;
        }
        return writeNode2Bytes(target, encoding);
    }
}
