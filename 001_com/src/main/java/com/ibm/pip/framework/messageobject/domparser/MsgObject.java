/*
 * Wraps a SOAP-style envelope DOM as a message. The header holds service_response, an optional
 * processes list and flat fields such as service_id and branch_id; the body holds ext_attributes,
 * request, response and multi_request, and in fast-channel mode cbodrequest, cbodresponse,
 * midrequest and midresponse. Constructors either build an empty envelope or parse bytes, a file
 * or a URL with a per-instance Xerces parser. One of the paser methods then finds the section
 * nodes, prunes or adds nodes for the chosen mode, and caches them in fields that most getters and
 * setters use through DomNodeOperation. curProcessKey is the shared switch: when it is null, most
 * service-response and response calls use service_response and response, and when it is set they
 * use the current process element and curResponse.
 */
package com.ibm.pip.framework.messageobject.domparser;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.ServiceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Message object backed by a SOAP envelope DOM with a SOAP:Header
 * (service_response, processes, header fields) and a SOAP:Body
 * (ext_attributes, request, response, multi_request).
 */
public class MsgObject
{

    /**
     * Mode selector for the constructors and clone, compared with ==. It builds or parses a
     * message without a processes list, so curProcessKey stays null and service-response and
     * response calls go to service_response and response.
     */
    public static int initSR = 0;

    /**
     * Mode selector for a message with a processes list. Building or parsing in this mode sets
     * curProcessKey, which routes service-response and response calls to the current process
     * element and to curResponse.
     */
    public static int initSP = 1;

    /**
     * Mode selector accepted only by the parsing constructors. It runs paserCbodBatch, which
     * leaves a processes element untouched, does not cache it and removes nothing.
     */
    public static int initBatch = 2;

    /**
     * Mode selector accepted only by the parsing constructors. It runs paserSC, which sets up
     * processes like the SP mode but keeps an untagged response as the response node.
     */
    public static int initSC = 3;

    /**
     * Each instance gets its own parser from createParser, including copies made by clone. The
     * parsing constructors fill it, and the paser methods read its document only when document has
     * not been set already.
     */
    private DOMParser parser = createParser();

    /**
     * The DOM that every cached node belongs to. Any new element must be created through this
     * document before it is appended under one of the cached sections.
     */
    private Document document;

    /**
     * initSR and initSP set this back to null once the document exists. No method reads it after
     * the document has been created.
     */
    private DocumentBuilder builder = null;

    /**
     * The envelope element. Header and body are direct children of it, and getChildByName(String)
     * starts its dot-separated walk here.
     */
    private Element root;

    /**
     * Overwrite flag handed to most DomNodeOperation setter calls; it defaults to true.
     * setExtAttribute does not use it and passes false instead.
     */
    private boolean overlap = true;

    /**
     * The SOAP:Header element. Fields such as service_id, PID, MID and branch_id are stored as its
     * direct child elements.
     */
    private Node header = null;

    /**
     * Target of service-response reads and writes while curProcessKey is null.
     * getFinalServiceResponse and the overloads that name the node use it whatever the key holds.
     */
    private Node servResponse = null;

    /**
     * The header's processes element, carrying currentprocess and total attributes and one process
     * child per step. It is null in SR, batch and fast-channel modes and after removeProcesses.
     */
    private Node processes = null;

    /**
     * Id of the current process as text, or null. Null sends service-response and response calls
     * to servResponse and response; any other value sends them to curProcess and curResponse.
     * initSP, paserSP and paserSC default it to "1".
     */
    private String curProcessKey = null;

    /**
     * The child of processes whose id attribute equals curProcessKey at parse or build time.
     */
    private Node curProcess = null;

    /**
     * The SOAP:Body element. request, response, ext_attributes and multi_request are looked up or
     * created under it.
     */
    private Node body = null;

    /**
     * Holds extension values as child elements. A child may carry a process attribute tying it to
     * one process, and lookups try a matching process before an untagged element.
     */
    private Node extAttrs = null;

    /**
     * The body's request element. Many request helpers dereference it without a check, and
     * moveRequestToMultiReq sets it to null.
     */
    private Node request = null;

    /**
     * Set only by paserFastChannel; the cbod accessors hand it straight to DomNodeOperation.
     */
    private Node cbodRequest = null;

    /**
     * The untagged response element, used for response calls while curProcessKey is null. initSP
     * and paserSP do not set it, so it stays null for messages built or parsed in SP mode.
     */
    private Node response = null;

    /**
     * Set only by paserFastChannel, which appends a cbodresponse element when the input has none.
     */
    private Node cbodResponse = null;

    /**
     * The response used while a process is current. With a total of "1" it is an untagged
     * response; otherwise it is the body response whose process attribute equals curProcessKey.
     */
    private Node curResponse = null;

    /**
     * Cached multi_request element. The multRequest accessors look it up in the body again when
     * this is null and then keep the found node.
     */
    private Node multRequest = null;

    /**
     * Optional fast-channel elements found by paserFastChannel. Unlike cbodrequest and
     * cbodresponse they are not created when missing, so they stay null in that case.
     */
    private Node midRequest=null;
    private Node midResponse=null;

    /**
     * Creates the parser with loading of external general entities, external parameter entities
     * and external DTDs switched off. If the parser rejects one feature, the remaining setFeature
     * calls are skipped and the parser is returned with whatever was already set.
     */
    private static DOMParser createParser()
    {
        DOMParser domParser = new DOMParser();
        try
        {
            domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (SAXException e)
        {
            // the parser keeps its defaults when a feature is not supported
        }
        return domParser;
    }

    /**
     * Private, but the copy methods call it on the other MsgObject passed in, which Java allows
     * inside the same class.
     */
    private Node getExtAttrsNode()
    {

        return extAttrs;
    }

    /**
     * Returns the cached node, which is null after moveRequestToMultiReq until resetRequestNode
     * creates a new one.
     */
    public Node getRequestNode()
    {
        return request;
    }

    public Node getResponseNode()
    {
        return response;
    }

    public Node getHeaderNode()
    {
        return header;
    }

    /**
     * Destination used by copyFromStdRespMO. It is null in SR and batch modes, where only response
     * is set.
     */
    private Node getCurrentResponseNode()
    {

        return curResponse;
    }

    public boolean isOverlap()
    {

        return overlap;
    }

    /**
     * @param overlap
     *            whether existing child values are overwritten
     */
    public void setOverlap(boolean overlap)
    {

        // Affects only later setter calls; values already written stay as they are.
        this.overlap = overlap;
    }

    /**
     * Builds an empty message of the given kind (initSR or initSP).
     *
     * @param initPara
     *            int
     */
    public MsgObject(int initPara) throws Exception
    {
        // Only initSR and initSP are accepted here. initBatch, initSC and any other value fall
        // into the exception, because those modes need input to parse.
        if (initPara == MsgObject.initSR)
        {
            initSR();
        }
        else if (initPara == MsgObject.initSP)
        {
            initSP();
        }
        else
            throw new EsbException("E000A310", "- initPara\u53c2\u6570\u975e\u6cd5");
    }

    /**
     * Builds the SR skeleton: an envelope in the SOAP namespace with an explicit xmlns:SOAP
     * attribute, a header holding an empty service_response, and a body holding ext_attributes,
     * request, response and multi_request. No processes element is made, so curProcessKey stays
     * null and response calls use response.
     */
    private void initSR() throws Exception
    {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        document = impl.createDocument(
                "http://schemas.xmlsoap.org/soap/envelope/", "SOAP:Envelope",
                null);
        root = document.getDocumentElement();
        root.setAttribute("xmlns:SOAP",
                "http://schemas.xmlsoap.org/soap/envelope/");

        // Each returned child is cached in its field and then used as the parent of the next
        // children, so the header must exist before service_response and the body before its four
        // sections.
        header = DomNodeOperation.addChildValueByName(document, root, "",
                "SOAP:Header");
        servResponse = DomNodeOperation.addChildValueByName(document, header,
                "", "service_response");
        body = DomNodeOperation.addChildValueByName(document, root, "",
                "SOAP:Body");
        extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                "ext_attributes");
        request = DomNodeOperation.addChildValueByName(document, body, "",
                "request");
        response = DomNodeOperation.addChildValueByName(document, body, "",
                "response");

        multRequest = DomNodeOperation.addChildValueByName(document, body, "",
                "multi_request");

        // builder is only needed to reach the DOM implementation, so it is released once the
        // document exists.
        impl = null;
        builder = null;

    }

    /**
     * Builds the SP skeleton: the same envelope as initSR plus a processes element with
     * currentprocess and total both "1" and one process with id "1". Setting curProcessKey makes
     * service-response calls write into that process element and response calls write into
     * curResponse.
     */
    private void initSP() throws Exception
    {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        document = impl.createDocument(
                "http://schemas.xmlsoap.org/soap/envelope/", "SOAP:Envelope",
                null);
        root = document.getDocumentElement();
        root.setAttribute("xmlns:SOAP",
                "http://schemas.xmlsoap.org/soap/envelope/");

        header = DomNodeOperation.addChildValueByName(document, root, "",
                "SOAP:Header");
        servResponse = DomNodeOperation.addChildValueByName(document, header,
                "", "service_response");
        processes = DomNodeOperation.addChildValueByName(document, header, "",
                "processes");
        // The same "1" is used as the current id, the total count and the process id, so the
        // header starts as a single step that is also the current one.
        curProcessKey = "1";
        ((Element) processes).setAttribute("currentprocess",
                curProcessKey);
        ((Element) processes).setAttribute("total", curProcessKey);

        curProcess = DomNodeOperation.addChildValueByName(document, processes,
                "", "process");
        ((Element) curProcess).setAttribute("id", curProcessKey);

        body = DomNodeOperation.addChildValueByName(document, root, "",
                "SOAP:Body");
        extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                "ext_attributes");
        request = DomNodeOperation.addChildValueByName(document, body, "",
                "request");
        // The body's response is cached only as curResponse. getResponseNode,
        // getResponseNode(String), copyFromStdRespMONotOverride and removeResponseParameter read
        // the response field, which stays null for a message built here.
        curResponse = DomNodeOperation.addChildValueByName(document, body, "",
                "response");
        multRequest = DomNodeOperation.addChildValueByName(document, body, "",
                "multi_request");

        impl = null;
        builder = null;

    }

    /**
     * Parses the bytes with UTF-8 set on the input source, then the endType selects how sections
     * are found and pruned. A parse failure propagates before any section field is set, and an
     * unknown endType throws only after the parse has run.
     */
    public MsgObject(byte[] bytesinput, int endType) throws Exception
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytesinput);
        InputSource ins = new InputSource(bais);
        ins.setEncoding("UTF-8");
        parser.parse(ins);

        bais.close();
        ins = null;

        // Each branch fills the cached section fields from the parser's document; the batch and SC
        // modes are reachable only through the parsing constructors.
        if (endType == initSR)
        {
            paserSR();
        }
        else if (endType == initSP)
        {

            paserSP();
        }

        else if (endType == initBatch)
        {

            paserCbodBatch();
        }
        else if (endType == initSC)
        {
            paserSC();
        }
        else
        {
            throw new EsbException("E000A310", "- initPara\u53c2\u6570\u975e\u6cd5");
        }

    }

    /**
     * Same as the UTF-8 constructor, but the caller's encoding is set on the input source before
     * parsing.
     */
    public MsgObject(byte[] bytesinput, int endType, String encoding)
            throws Exception
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytesinput);
        InputSource ins = new InputSource(bais);
        ins.setEncoding(encoding);
        parser.parse(ins);

        bais.close();
        ins = null;

        if (endType == initSR)
        {
            paserSR();
        }
        else if (endType == initSP)
        {

            paserSP();
        }
        else if (endType == initBatch)
        {

            paserCbodBatch();
        }
        else if (endType == initSC)
        {
            paserSC();
        }
        else
        {
            throw new EsbException("E000A310", "- initPara\u53c2\u6570\u975e\u6cd5");
        }

    }

    /**
     * Parses the message found at the given file or URL.
     *
     * @param fileurl String
     * @param endType int
     * @throws Exception
     */
    public MsgObject(String fileurl, int endType) throws Exception
    {

        // parse(String) takes a system id, so fileurl must be a URI or a path the parser can
        // resolve.
        parser.parse(fileurl);

        if (endType == initSR)
        {
            paserSR();
        }
        else if (endType == initSP)
        {

            paserSP();
        }
        else if (endType == initBatch)
        {

            paserCbodBatch();
        }
        else if (endType == initSC)
        {
            paserSC();
        }
        else
        {
            throw new EsbException("E000A310", "- initPara\u53c2\u6570\u975e\u6cd5");
        }

    }

    /**
     * Finds the sections without pruning anything. A processes element in the header is neither
     * cached nor removed, so curProcessKey stays null and all service-response and response calls
     * go to service_response and response. Missing Header, service_response, Body, ext_attributes,
     * request and response elements are created; multi_request is not.
     */
    private void paserCbodBatch() throws Exception
    {
        // document is already set when clone prepared a copy; otherwise the freshly parsed
        // document is used.
        if (document == null)
        {
            document = parser.getDocument();
        }
        root = document.getDocumentElement();
        Node temp = null;
        if (root != null)
        {

            // Only direct children of the root are examined, so Header and Body are found only
            // when they sit directly under the envelope element.
            for (temp = root.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {

                if ("SOAP:Header" == temp.getNodeName())
                {

                    header = temp;
                    NodeList sub_messageItems = header.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nd;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nd = sub_messageItems.item(j);
                        if (nd instanceof Element)
                        {
                            if ("processes" != (nd.getNodeName()))
                            {
                                // The loop does not stop at a match, so when several
                                // service_response elements exist the last one in document order
                                // is cached; the body loop below behaves the same way.
                                if ("service_response" == (nd
                                        .getNodeName()))
                                {
                                    servResponse = nd;
                                }

                            }

                        }
                    }

                }
                if ("SOAP:Body" == temp.getNodeName())
                {

                    body = temp;

                    NodeList sub_messageItems = body.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nChild;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nChild = sub_messageItems.item(j);
                        if (nChild instanceof Element)
                        {
                            if ("ext_attributes" == (nChild
                                    .getNodeName()))
                            {
                                extAttrs = nChild;
                            }
                            else if ("request" == (nChild
                                    .getNodeName()))
                            {
                                request = nChild;
                            }
                            else if ("response" == (nChild
                                    .getNodeName()))
                            {
                                response = nChild;
                            }

                        }
                    }
                }

            }

        }
        // A document without a root element gets a new envelope. Unlike the one from initSR and
        // initSP, this envelope has no namespace and no xmlns:SOAP attribute.
        if (root == null)
        {
            // nothing parsed: start from an empty envelope
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            document = impl.createDocument(null, "SOAP:Envelope", null);
            root = document.getDocumentElement();
        }
        // These checks must run after the root fallback, because Header and Body are added under
        // root and the body sections under body.
        if (header == null)
        {
            header = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Header");
        }
        if (servResponse == null)
        {
            servResponse = DomNodeOperation.addChildValueByName(document,
                    header, "", "service_response");
        }
        if (body == null)
        {
            body = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Body");
        }
        if (extAttrs == null)
        {
            extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                    "ext_attributes");
        }
        if (request == null)
        {
            request = DomNodeOperation.addChildValueByName(document, body, "",
                    "request");
        }
        if (response == null)
        {
            response = DomNodeOperation.addChildValueByName(document, body, "",
                    "response");
        }

    }

    /**
     * Prepares parsed input for SR use by stripping process data. Every processes element is
     * removed from the header, a service_response with no child nodes is removed so a fresh one is
     * created later, and body response elements that carry any attribute are removed. The
     * remaining untagged response becomes response, and curProcessKey stays null.
     */
    private void paserSR() throws Exception
    {
        if (document == null)
        {
            document = parser.getDocument();
        }
        root = document.getDocumentElement();
        Node temp = null;
        if (root != null)
        {
            for (temp = root.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {

                if ("SOAP:Header" == temp.getNodeName())
                {

                    header = temp;
                    NodeList sub_messageItems = header.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nd;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nd = sub_messageItems.item(j);
                        if (nd instanceof Element)
                        {
                            // Removing from a live NodeList shifts later items down by one, so the
                            // index and the count are both stepped back. Example: with children
                            // [A, processes, B], removing index 1 moves B into index 1, and the
                            // decrement makes the next pass read it.
                            if ("processes" == (nd.getNodeName()))
                            {
                                header.removeChild(nd);
                                j--;
                                sub_item_number--;
                            }
                            else if ("service_response" == (nd
                                    .getNodeName()))
                            {

                                // A service_response with any child, even a single whitespace text
                                // node, is kept; only a completely empty element is removed and
                                // then recreated further down.
                                if (nd.hasChildNodes()
                                        && nd.getChildNodes().getLength() > 0)
                                    servResponse = nd;
                                else
                                {
                                    header.removeChild(nd);
                                    j--;
                                    sub_item_number--;
                                }

                            }

                        }
                    }

                }
                if ("SOAP:Body" == temp.getNodeName())
                {

                    body = temp;

                    NodeList sub_messageItems = body.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nChild;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nChild = sub_messageItems.item(j);
                        if (nChild instanceof Element)
                        {
                            if ("ext_attributes" == (nChild
                                    .getNodeName()))
                            {
                                extAttrs = nChild;
                            }
                            else if ("request" == (nChild
                                    .getNodeName()))
                            {
                                request = nChild;
                            }
                            else if ("response" == (nChild
                                    .getNodeName()))
                            {
                                // Any attribute counts, not only process, so a response carrying
                                // an unrelated attribute is removed as well.
                                if (!nChild.hasAttributes())
                                    response = nChild;
                                else
                                {
                                    // drop per-process response nodes
                                    body.removeChild(nChild);
                                    j--;
                                    sub_item_number--;
                                }
                            }

                        }
                    }
                }

            }

        }
        if (root == null)
        {
            // nothing parsed: start from an empty envelope
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            document = impl.createDocument(null, "SOAP:Envelope", null);
            root = document.getDocumentElement();
        }
        if (header == null)
        {
            header = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Header");
        }
        if (servResponse == null)
        {
            servResponse = DomNodeOperation.addChildValueByName(document,
                    header, "", "service_response");
        }
        if (body == null)
        {
            body = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Body");
        }
        if (extAttrs == null)
        {
            extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                    "ext_attributes");
        }
        if (request == null)
        {
            request = DomNodeOperation.addChildValueByName(document, body, "",
                    "request");
        }
        if (response == null)
        {
            response = DomNodeOperation.addChildValueByName(document, body, "",
                    "response");
        }

    }

    /**
     * Prepares parsed input for SP use. It caches processes and service_response, removes the
     * untagged response from the body, then picks the current process and the current response.
     * The current id comes from the currentprocess attribute, or "1" when that is missing or
     * blank, and a missing process or processes element is created on the spot. Missing Header,
     * Body, ext_attributes and request are created; service_response and multi_request are not.
     */
    private void paserSP() throws Exception
    {
        if (document == null)
        {
            document = parser.getDocument();
        }
        root = document.getDocumentElement();
        Node temp = null;
        if (root != null)
        {

            for (temp = root.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {

                if ("SOAP:Header" == temp.getNodeName())
                {

                    header = temp;
                    NodeList sub_messageItems = header.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nd;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nd = sub_messageItems.item(j);
                        if (nd instanceof Element)
                        {
                            if ("processes" == (nd.getNodeName()))
                            {
                                processes = nd;
                            }
                            else if ("service_response" == (nd
                                    .getNodeName()))
                            {
                                servResponse = nd;
                            }

                        }
                    }

                }
                if ("SOAP:Body" == temp.getNodeName())
                {

                    body = temp;

                    NodeList sub_messageItems = body.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nChild;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nChild = sub_messageItems.item(j);
                        if (nChild instanceof Element)
                        {
                            if ("ext_attributes" == (nChild
                                    .getNodeName()))
                            {
                                extAttrs = nChild;
                            }
                            else if ("request" == (nChild
                                    .getNodeName()))
                            {
                                request = nChild;
                            }
                            else if (("response" == (nChild
                                    .getNodeName()))
                                    && (!nChild.hasAttributes()))
                            {
                                // drop the response node without a process attribute
                                body.removeChild(nChild);
                                // Responses with attributes stay in the body; when total is above
                                // 1, one of them is picked as curResponse further down.
                                j--;
                                sub_item_number--;
                            }

                        }
                    }
                }

            }

        }

        if (root == null)
        {
            // nothing parsed: start from an empty envelope
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            document = impl.createDocument(null, "SOAP:Envelope", null);
            root = document.getDocumentElement();
        }
        if (header == null)
        {
            header = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Header");
        }

        if (body == null)
        {
            body = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Body");
        }
        if (extAttrs == null)
        {
            extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                    "ext_attributes");
        }
        if (request == null)
        {
            request = DomNodeOperation.addChildValueByName(document, body, "",
                    "request");
        }
        if (processes != null)
        {
            // A null or blank currentprocess falls back to "1". A non-blank value is used
            // untrimmed, so it must equal a process id exactly to be matched.
            curProcessKey = DomNodeOperation.getAttriByName(processes,
                    "currentprocess");
            if (curProcessKey == null
                    || "".equalsIgnoreCase(curProcessKey.trim()))
            {
                curProcessKey = "1";
            }
            Node ndTemp = null;
            // The first child of processes whose id equals the key becomes curProcess; later
            // children with the same id are ignored.
            for (ndTemp = processes.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                    .getNextSibling())
            {

                if ((curProcessKey.equals(DomNodeOperation.getAttriByName(
                        ndTemp, "id"))))
                {
                    curProcess = ndTemp;
                    break;
                }
            }
            // No process has that id, so one is appended; after this branch curProcess is never
            // null.
            if (curProcess == null)
            {
                Properties attrs = new Properties();
                attrs.setProperty("id", curProcessKey);
                curProcess = DomNodeOperation.addChildValueByName(document,
                        processes, "", "process", attrs);
                attrs.clear();

            }

        }
        else
        {
            // Without a processes element the message is treated as a single-step process, the
            // same layout initSP builds.
            curProcessKey = "1";
            Properties attrs = new Properties();
            attrs.setProperty("currentprocess", curProcessKey);
            attrs.setProperty("total", curProcessKey);
            processes = DomNodeOperation.addChildValueByName(document, header,
                    "", "processes", attrs);
            attrs.clear();
            attrs.setProperty("id", curProcessKey);
            curProcess = DomNodeOperation.addChildValueByName(document,
                    processes, "", "process", attrs);
            attrs.clear();
        }

        // with more than one process the current response is the one tagged with its process id
        String totalSteps = DomNodeOperation.getAttriByName(processes,
                "total");
        // A missing total or exactly "1" means a single step, and the untagged response is
        // current; a new untagged response is appended when none is cached. Any other text, such
        // as "01" or "3", takes the process-tagged branch.
        if (totalSteps == null || "1".equals(totalSteps))
        {
            if (response != null)
            {
                curResponse = response;
            }
            else
            {
                curResponse = DomNodeOperation.addChildValueByName(document,
                        body, "", "response");
            }

        }
        else
        {

            temp = null;
            // Only direct body children are scanned. The first whose process attribute equals
            // curProcessKey becomes curResponse; otherwise a response tagged with that process is
            // appended. Example: with currentprocess 2 and total 3, the element response
            // process="2" is chosen.
            for (temp = body.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {
                if ((curProcessKey.equals(DomNodeOperation.getAttriByName(temp,
                        "process"))))
                {
                    curResponse = temp;
                    break;
                }
            }
            if (curResponse == null)
            {
                Properties attrs = new Properties();
                attrs.setProperty("process", curProcessKey);
                curResponse = DomNodeOperation.addChildValueByName(document,
                        body, "", "response", attrs);
            }

        }

    }

    /**
     * Serializes the whole message as UTF-8.
     */
    public byte[] write2Bytes() throws Exception
    {

        // OutputFormat(document) takes its defaults from the document before the overrides below.
        // The later setLineWidth(0) replaces 65, and in this serializer a width of 0 turns line
        // wrapping off.
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        OutputFormat format = new OutputFormat(document);
        format.setLineWidth(65);
        format.setIndenting(true);
        format.setLineWidth(0);
        format.setEncoding("UTF-8");
        format.setIndent(2);
        XMLSerializer serializer = new XMLSerializer(os, format);
        serializer.serialize(document);
        byte[] outbytes = os.toByteArray();
        format = null;
        os.close();
        return outbytes;
    }

    /**
     * Serializes the whole message with the given encoding.
     *
     * @param encoding
     *            String
     */
    public byte[] write2Bytes(String encoding) throws Exception
    {

        // Unlike the UTF-8 variant, the format is not seeded from the document, so only the
        // settings listed here apply. toString(String) decodes the result with the same encoding.
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        OutputFormat format = new OutputFormat();
        format.setLineWidth(65);
        format.setIndenting(true);
        format.setLineWidth(0);
        format.setEncoding(encoding);
        format.setIndent(2);

        XMLSerializer serializer = new XMLSerializer(os, format);
        serializer.serialize(document);
        byte[] outbytes = os.toByteArray();
        format = null;

        os.close();
        return outbytes;
    }

    /**
     * @param path
     *            String
     * @return byte[]
     */
    public byte[] writeRequestNode2Bytes(String path) throws Exception
    {

        // The path is resolved below request by DomNodeOperation, and only that part of the
        // message is written.
        return DomNodeOperation.writeMultilayerChild2Bytes(request, path,
                "UTF-8");
    }

    /**
     * @param path
     *            String
     * @param encoding
     *            String
     * @return byte[]
     */
    public byte[] writeRequestNode2Bytes(String path, String encoding)
            throws Exception
    {

        return DomNodeOperation.writeMultilayerChild2Bytes(request, path,
                encoding);
    }

    /**
     * @param path
     *            String
     * @return byte[]
     */
    public byte[] writeResponseNode2Bytes(String path) throws Exception
    {
        // The node is chosen by curProcessKey, not by whether curResponse exists.
        if (curProcessKey == null)
            return DomNodeOperation.writeMultilayerChild2Bytes(response, path,
                    "UTF-8");
        else
            return DomNodeOperation.writeMultilayerChild2Bytes(curResponse,
                    path, "UTF-8");
    }

    /**
     * @param path
     *            String
     * @param encoding
     *            String
     * @return byte[]
     */
    public byte[] writeResponseNode2Bytes(String path, String encoding)
            throws Exception
    {
        if (curProcessKey == null)
            return DomNodeOperation.writeMultilayerChild2Bytes(response, path,
                    encoding);
        else
            return DomNodeOperation.writeMultilayerChild2Bytes(curResponse,
                    path, encoding);
    }

    /**
     * @return String
     */
    @Override
    public String toString()
    {

        // Any serialization or decoding failure is swallowed and the default Object text is
        // returned instead, so callers get a String in every case.
        try
        {
            byte[] bs = this.write2Bytes();
            return new String(bs, "UTF-8");
        }
        catch (Exception e)
        {
            return super.toString();
        }

    }

    /**
     * @param encoding String
     * @return String
     */
    public String toString(String encoding)
    {

        // The same encoding is used to write and to decode, so an unsupported name ends in the
        // Object fallback.
        try
        {
            byte[] bs = this.write2Bytes(encoding);
            return new String(bs, encoding);
        }
        catch (Exception e)
        {
            return super.toString();
        }

    }

    /**
     * When fastChannel is false nothing is parsed, and every field except parser and overlap stays
     * null, including document.
     */
    public MsgObject(byte[] bytesinput, boolean fastChannel) throws Exception
    {

        if (fastChannel)
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytesinput);
            InputSource ins = new InputSource(bais);
            ins.setEncoding("UTF-8");
            parser.parse(ins);

            bais.close();
            ins = null;

            paserFastChannel();
        }

    }

    public MsgObject(byte[] bytesinput, boolean fastChannel, String encoding)
            throws Exception
    {

        if (fastChannel)
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytesinput);
            InputSource ins = new InputSource(bais);
            ins.setEncoding(encoding);
            parser.parse(ins);

            bais.close();
            ins = null;

            paserFastChannel();
        }

    }

    /**
     * Reads the fast-channel layout: service_response from the header, and ext_attributes,
     * cbodrequest, cbodresponse, midrequest and midresponse from the body. request, response and
     * processes are not looked up, so those fields and curProcessKey stay null. Unlike the other
     * paser methods it always takes the parser's document.
     */
    private void paserFastChannel() throws Exception
    {

        document = parser.getDocument();

        root = document.getDocumentElement();
        Node temp = null;
        if (root != null)
        {

            for (temp = root.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {

                if ("SOAP:Header" == temp.getNodeName())
                {

                    header = temp;
                    NodeList sub_messageItems = header.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nd;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nd = sub_messageItems.item(j);
                        if (nd instanceof Element)
                        {

                            if ("service_response" == (nd
                                    .getNodeName()))
                            {

                                // As in paserSR, only a service_response with no child nodes at
                                // all is removed.
                                if (nd.hasChildNodes()
                                        && nd.getChildNodes().getLength() > 0)
                                    servResponse = nd;
                                else
                                    header.removeChild(nd);

                            }

                        }
                    }

                }
                if ("SOAP:Body" == temp.getNodeName())
                {

                    body = temp;

                    NodeList sub_messageItems = body.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nChild;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nChild = sub_messageItems.item(j);
                        if (nChild instanceof Element)
                        {
                            if ("ext_attributes" == (nChild
                                    .getNodeName()))
                            {
                                extAttrs = nChild;
                            }
                            else if ("cbodrequest" == (nChild
                                    .getNodeName()))
                            {
                                cbodRequest = nChild;
                            }
                            else if ("cbodresponse" == (nChild
                                    .getNodeName()))
                            {
                                cbodResponse = nChild;
                            }
                            else if ("midrequest" == (nChild
                                    .getNodeName()))
                            {
                                midRequest = nChild;
                            }
                            else if ("midresponse" == (nChild
                                    .getNodeName()))
                            {
                                midResponse = nChild;
                            }

                        }
                    }
                }

            }

        }

        if (root == null)
        {
            // nothing parsed: start from an empty envelope
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            document = impl.createDocument(null, "SOAP:Envelope", null);
            root = document.getDocumentElement();
        }
        if (header == null)
        {
            header = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Header");
        }

        if (servResponse == null)
        {
            servResponse = DomNodeOperation.addChildValueByName(document,
                    header, "", "service_response");
        }
        if (body == null)
        {
            body = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Body");
        }
        if (extAttrs == null)
        {
            extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                    "ext_attributes");
        }
        // cbodrequest and cbodresponse are always present after these checks; midrequest and
        // midresponse are left null when absent.
        if (cbodRequest == null)
        {
            cbodRequest = DomNodeOperation.addChildValueByName(document, body,
                    "", "cbodrequest");
        }
        if (cbodResponse == null)
        {
            cbodResponse = DomNodeOperation.addChildValueByName(document, body,
                    "", "cbodresponse");
        }

    }

    /**
     * @param nodeName
     *            String
     * @return NodeList of all elements with that name, or null without a root
     */
    public NodeList getNodeList(String nodeName)
    {
        // getElementsByTagName searches all descendants of the envelope, not only direct children,
        // and the returned list stays live.
        if (root == null)
            return null;
        return root.getElementsByTagName(nodeName);
    }

    /**
     * Detaches processes and clears the key, so later service-response and response calls go to
     * service_response and response. curProcess and curResponse keep their old nodes.
     */
    public void removeProcesses()
    {
        if (processes != null)
            header.removeChild(processes);
        processes = null;
        curProcessKey = null;
    }

    /**
     * Reads from service_response, or from the current process when one is set.
     *
     * @param key
     *            String
     * @return String
     */
    public String getServiceResponse(String key)
    {
        if (curProcessKey == null)
            return DomNodeOperation.getChildValueByName(servResponse, key);
        return DomNodeOperation.getChildValueByName(curProcess, key);
    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getFinalServiceResponse(String key)
    {
        // Always reads service_response, even while a process is current.
        return DomNodeOperation.getChildValueByName(servResponse, key);
    }

    /**
     * Writes to service_response, or to the current process when one is set.
     *
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setServiceResponse(String key, String value)
    {
        if (curProcessKey == null)
            DomNodeOperation.setChildValueByName(document, servResponse, value,
                    key, overlap);
        else
            DomNodeOperation.setChildValueByName(document, curProcess, value,
                    key, overlap);
    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setHeaderAttribute(String key, String value)
    {
        // Writes a direct child element of the header, not an XML attribute.
        DomNodeOperation.setChildValueByName(document, header, value, key,
                overlap);
    }

    /**
     * Multi-layer keys are supported; a last segment starting with "@" sets an attribute.
     *
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setHeaderParameter(String key, String value)
    {

        // getMultiayerArr splits the key into path segments, and a single segment takes the flat
        // branch. Example: with segments [a, b, @id], the key is cut just before the separator
        // followed by @id, the path a then b is written with an empty value, and attribute id
        // receives value.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
        {
            String Attrname = "";
            Properties attrs = new Properties();

            if (nameArr[nameArr.length - 1]
                    .startsWith("@"))
            {
                Attrname = nameArr[nameArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + nameArr[nameArr.length - 1]));
                DomNodeOperation.setMultilayerChildValueByName(document, header,
                        "", key, attrs, overlap);
            }
            else
                DomNodeOperation.setMultilayerChildValueByName(document, header,
                        value, key, attrs, overlap);
        }
        else
        {
            DomNodeOperation.setChildValueByName(document, header, value, key,
                    overlap);
        }

    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setReqExtAttribute(String key, String value)
    {
        // An empty process string means the element gets no process attribute and is shared by all
        // processes.
        setExtAttribute(key, value, "");
    }

    /**
     * @param key
     *            String
     * @param childKey
     *            String
     * @param value
     *            String
     */
    public void setReqExtAttribute(String key, String childKey, String value)
    {
        // value is written twice: as the text of the ext attribute element and as the text of its
        // childKey child. When key or value is null nothing is written at all.
        Node node = setExtAttribute(key, value, "");
        if (node != null)
        {
            DomNodeOperation.setChildValueByName(document, node, value,
                    childKey, overlap);
        }
    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setCurrentExtAttribute(String key, String value)
    {
        // Tags the element with curProcessKey; when that key is null or blank the element is
        // written untagged, as in setReqExtAttribute.
        setExtAttribute(key, value, curProcessKey);
    }

    /**
     * @param key String
     * @param value String
     * @param process String
     * @return Node
     */
    private Node setExtAttribute(String key, String value, String process)
    {

        // A null key or value writes nothing and returns null.
        if (key == null || value == null)
            return null;
        Properties attrs = new Properties();
        // The process attribute is added only for a non-blank process, and the overwrite flag
        // passed on is false whatever overlap holds.
        if (process != null && !"".equals(process.trim()))
            attrs.put("process", process);
        return DomNodeOperation.setChildValueByName(document, extAttrs, value,
                key, attrs, false);
    }

    /**
     * Removes the ext attributes of the current process, or all of them when no process is set.
     */
    public void clearCurrentExtAttribute()
    {

        // The NodeList is live, so each removal shifts later nodes down; decrementing both len and
        // i keeps the scan on the node that moved into the slot.
        NodeList resChilds = extAttrs.getChildNodes();
        int len = resChilds.getLength();

        Node tempNode;
        int i = 0;
        // Only elements whose process attribute equals the key are removed; untagged elements and
        // text nodes stay. Example: with key "2", children tagged 1, 2 and 2 leave only the one
        // tagged 1.
        if (curProcessKey != null)
            for (; i < len; i++)
            {
                tempNode = resChilds.item(i);
                if ((tempNode instanceof Element)
                        && (curProcessKey.equals(((Element) tempNode)
                                .getAttribute("process"))))
                {
                    extAttrs.removeChild(tempNode);
                    len--;
                    i--;
                }
            }
        else
        {
            // With no current process every child goes, text nodes included; after the decrements
            // each pass removes item 0 again until the list is empty.
            for (; i < len; i++)
            {
                tempNode = resChilds.item(i);
                extAttrs.removeChild(tempNode);
                len--;
                i--;
            }
        }

    }

    /**
     * @param key String
     * @param value String
     */
    public void replaceExtAttribute(String key, String value)
    {

        // Updates the first ext attribute named key that belongs to the current process, where an
        // untagged element counts as belonging to process "1"; when none matches, a new element
        // tagged with curProcessKey is appended. curProcessKey must be non-null, because equals is
        // called on it.
        for (Node nd = extAttrs.getFirstChild(); nd != null; nd = nd
                .getNextSibling())
        {
            if ((key).equals(nd.getNodeName()))
            {
                if ((curProcessKey).equals(((Element) nd).getAttribute("process"))
                        || ("".equals(((Element) nd).getAttribute("process"))
                                && (curProcessKey).equals("1")))
                {
                    if (value != null)
                    {
                        // An existing first child has its value replaced in place. This relies on
                        // that child being a text node, since setNodeValue has no effect on an
                        // element.
                        if (nd.getFirstChild() != null)
                            nd.getFirstChild().setNodeValue(value);
                        else
                        {
                            Text text = document.createTextNode(value);
                            nd.appendChild(text);
                        }
                        // Returning here is what keeps the key from also being appended below.
                        return;
                    }
                }

            }
        }

        Element nnd = document.createElement(key);
        Text text = document.createTextNode(value);
        nnd.appendChild(text);

        nnd.setAttribute("process", curProcessKey);
        extAttrs.appendChild(nnd);

    }

    /**
     * @param key String
     * @param value String
     */
    public void setRequestParameter(String key, String value)
    {
        // Same key handling as setHeaderParameter, applied under request: a trailing @name segment
        // becomes an attribute on the parent path, other multi-segment keys set a nested value,
        // and single keys set a direct child.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
        {
            String Attrname = "";
            Properties attrs = new Properties();

            if (nameArr[nameArr.length - 1]
                    .startsWith("@"))
            {
                Attrname = nameArr[nameArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + nameArr[nameArr.length - 1]));

                DomNodeOperation.setMultilayerChildValueByName(document,
                        request, "", key, attrs, overlap);

            }
            else
            {

                DomNodeOperation.setMultilayerChildValueByName(document,
                        request, value, key, attrs, overlap);
            }
        }
        else
        {

            DomNodeOperation.setChildValueByName(document, request, value, key,
                    overlap);
        }

    }

    /**
     * @param Node Node
     * @param key String
     * @param value String
     */
    public void setRequestDupEleParameter(Node Node, String key, String value)
    {
        // Works under the caller's node rather than request. Multi-segment keys go through
        // setAddMultilayerChildValueByName instead of the set variant; single keys use the same
        // setChildValueByName as the other setters.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
        {
            String Attrname = "";
            Properties attrs = new Properties();

            if (nameArr[nameArr.length - 1]
                    .startsWith("@"))
            {
                Attrname = nameArr[nameArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + nameArr[nameArr.length - 1]));

                DomNodeOperation.setAddMultilayerChildValueByName(document,
                        Node, "", key, attrs, overlap);
            }
            else
            {
                DomNodeOperation.setAddMultilayerChildValueByName(document,
                        Node, value, key, attrs, overlap);
            }
        }
        else
        {

            DomNodeOperation.setChildValueByName(document, Node, value, key,
                    overlap);
        }

    }

    /**
     * @param key
     *            String
     * @return Node
     */
    public Node setRequestNode(String key)
    {

        // Passes a null value and empty attributes for the key path under request, and returns the
        // node the multi-layer setter returns.
        Properties attrs = new Properties();
        return DomNodeOperation.setMultilayerChildValueByName(document,
                request, null, key, attrs, overlap);

    }

    public void setRequestParameter(String key, String value, Properties attrs)
    {
        // The caller's attrs object is changed: on the @name path the attribute is added to it
        // before writing, so reusing the same Properties carries that attribute into later calls.
        // attrs must be non-null on that path.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
        {
            String Attrname = "";
            if (nameArr[nameArr.length - 1]
                    .startsWith("@"))
            {
                Attrname = nameArr[nameArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + nameArr[nameArr.length - 1]));
                DomNodeOperation.setMultilayerChildValueByName(document,
                        request, "", key, attrs, overlap);
            }
            else
            {
                DomNodeOperation.setMultilayerChildValueByName(document,
                        request, value, key, attrs, overlap);
            }
        }
        else
        {
            DomNodeOperation.setChildValueByName(document, request, value, key,
                    attrs, overlap);
        }

    }

    /**
     * @param key String
     * @param attrs Properties
     */
    public void setRequestAttrParameter(String key, Properties attrs)
    {

        // Writes only the attributes on the element at key under request; no text value is passed.
        DomNodeOperation.setMultilayerChildAttrByName(document, request, key,
                attrs);
    }

    /**
     * @param key
     *            String
     * @param xml
     *            String
     */
    public void setXmlToRequest(String key, String xml) throws Exception
    {
        // The XML text is handed to setXmlToMultilayerChild with request as the base node and key
        // as the path; the one-argument form below passes an empty key.
        DomNodeOperation.setXmlToMultilayerChild(document, request, xml, key);
    }

    /**
     * @param xml
     *            String
     */
    public void setXmlToRequest(String xml) throws Exception
    {
        DomNodeOperation.setXmlToMultilayerChild(document, request, xml, "");
    }

    /**
     * @param key String
     * @param value String
     */
    public void setMultiRequestParameter(String key, String value)
    {
        // Returns without a body. multi_request is looked up in the body on each call instead of
        // using the cached field.
        if (body == null)
            return;
        Node mutliReqNd = DomNodeOperation.getChildByName(body,
                "multi_request");
        DomNodeOperation.setChildValueByName(document, mutliReqNd, value, key,
                overlap);
    }
    
    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setMultiRequestParameter(String key, String value, Properties attrs)
    {
        if (body == null)
            return;
        Node mutliReqNd = DomNodeOperation.getChildByName(body,
                "multi_request");
        DomNodeOperation.setChildValueByName(document, mutliReqNd, value, key,attrs,
                overlap);
    }

    /**
     * @param key
     *            String
     * @param xml
     *            String
     */
    public void setXmlToResponse(String key, String xml) throws Exception
    {

        // The target follows curProcessKey: response when it is null, curResponse otherwise.
        if (curProcessKey == null)
            DomNodeOperation.setXmlToMultilayerChild(document, response, xml,
                    key);
        else
            DomNodeOperation.setXmlToMultilayerChild(document, curResponse,
                    xml, key);
    }

    /**
     * @param xml
     *            String
     */
    public void setXmlToResponse(String xml) throws Exception
    {

        if (curProcessKey == null)
            DomNodeOperation.setXmlToMultilayerChild(document, response, xml,
                    "");
        else
            DomNodeOperation.setXmlToMultilayerChild(document, curResponse,
                    xml, "");
    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setResponseParameter(String key, String value)
    {

        // Same key handling as setRequestParameter, with the target chosen by curProcessKey. A
        // fresh Properties is made per call, so attributes do not carry over between calls.
        String[] keyArr = DomNodeOperation.getMultiayerArr(key);
        Properties attrs = new Properties();
        if (keyArr.length > 1)
        {
            String Attrname = "";
            if (keyArr[keyArr.length - 1].startsWith("@"))
            {
                Attrname = keyArr[keyArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + keyArr[keyArr.length - 1]));
                if (curProcessKey == null)
                {

                    DomNodeOperation.setMultilayerChildValueByName(document,
                            response, "", key, attrs, overlap);
                }
                else
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            curResponse, "", key, attrs, overlap);
                }
            }
            else
            {

                if (curProcessKey == null)
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            response, value, key, attrs, overlap);
                }
                else
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            curResponse, value, key, attrs, overlap);
                }
            }

        }
        else
        {
            if (curProcessKey == null)
                DomNodeOperation.setChildValueByName(document, response, value,
                        key, overlap);
            else
                DomNodeOperation.setChildValueByName(document, curResponse,
                        value, key, overlap);
        }

    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     * @param attrs
     *            Properties
     */
    public void setResponseParameter(String key, String value, Properties attrs)
    {

        // Uses the caller's attrs, which gains the attribute on the @name path; attrs must then be
        // non-null.
        String[] keyArr = DomNodeOperation.getMultiayerArr(key);
        if (keyArr.length > 1)
        {
            String Attrname = "";
            if (keyArr[keyArr.length - 1].startsWith("@"))
            {
                Attrname = keyArr[keyArr.length - 1]
                        .substring(1);
                attrs.setProperty(Attrname, value);
                key = key.substring(0,
                        key.indexOf(DomNodeOperation.MULTIAYER_SEP
                                + keyArr[keyArr.length - 1]));
                if (curProcessKey == null)
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            response, "", key, attrs, overlap);
                }
                else
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            curResponse, "", key, attrs, overlap);
                }
            }
            else
            {
                if (curProcessKey == null)
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            response, value, key, attrs, overlap);
                }
                else
                {
                    DomNodeOperation.setMultilayerChildValueByName(document,
                            curResponse, value, key, attrs, overlap);
                }
            }

        }
        else
        {
            if (curProcessKey == null)
                DomNodeOperation.setChildValueByName(document, response, value,
                        key, attrs, overlap);
            else
                DomNodeOperation.setChildValueByName(document, curResponse,
                        value, key, attrs, overlap);
        }
    }

    /**
     * @param key
     *            String
     * @param attrs
     *            Properties
     */
    public void setResponseAttrParameter(String key, Properties attrs)
    {
        // Sets only attributes on the element at key, in the node chosen by curProcessKey.
        if (curProcessKey == null)
        {
            DomNodeOperation.setMultilayerChildAttrByName(document, response,
                    key, attrs);
        }
        else
        {
            DomNodeOperation.setMultilayerChildAttrByName(document, curResponse,
                    key, attrs);
        }
    }

    /**
     * service_id is a direct child of the header; the overlap field decides how an existing one is
     * treated.
     */
    public void setServiceID(String id)
    {
        DomNodeOperation.setChildValueByName(document, header, id,
                "service_id", overlap);
    }

    /**
     * @return String
     */
    public String getServiceID()
    {

        return DomNodeOperation.getChildValueByName(header,
                "service_id");
    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getHeaderAttribute(String key)
    {
        return DomNodeOperation.getChildValueByName(header, key);
    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getReqExtAttribute(String key)
    {
        // An empty process means only untagged ext attributes are considered.
        return getExtAttribute(key, "");
    }

    /**
     * Looks up the attribute of the current process first, then any attribute with that name.
     *
     * @param key String
     * @return String
     */
    public String getCurrentExtAttribute(String key)
    {
        // Three-step lookup: an element tagged with the current process, then an untagged one
        // (both inside getExtAttribute), then the first element of that name whatever its tag.
        // Example: with process 2 current and only k process="1" holding x, the first two steps
        // find nothing and x is returned.
        String result = null;
        if (curProcessKey != null)
        {
            result = getExtAttribute(key, curProcessKey);
        }
        if (result == null)
        {
            result = overAllExtAttribute(key);
        }
        return result;
    }

    /**
     * @param key
     *            String
     * @return ArrayList <GroupRecord>
     */
    public ArrayList<GroupRecord> getExtAttributeGroupArray(String key)
    {

        // Groups are read from ext_attributes without regard to process tags.
        return DomNodeOperation.getGroupArray(extAttrs, key);

    }

    /**
     * @param key
     *            String
     * @return String
     */
    private String overAllExtAttribute(String key)
    {

        // Returns the text of the first child named key in document order, or null when that
        // element has no child; later elements with the same name are never consulted.
        String temp = null;
        if (extAttrs == null || key == null)
            return null;
        for (Node nd = extAttrs.getFirstChild(); nd != null; nd = nd
                .getNextSibling())
        {
            if ((key).equals(nd.getNodeName()))
            {
                if (nd.getFirstChild() != null)
                    temp = (nd.getFirstChild()).getNodeValue();
                break;
            }
        }
        return temp;
    }

    /**
     * @param key
     *            String
     * @param process
     *            String
     * @return String
     */
    private String getExtAttribute(String key, String process)
    {
        // First pass, only with a non-empty process: the first element named key with that process
        // tag wins. Second pass: the first untagged element named key. getAttribute gives an empty
        // string for a missing attribute, so the empty check is what marks an element as untagged.
        String temp = null;
        if (extAttrs == null || key == null)
            return null;
        if (process != null && !"".equals(process))
            for (Node nd = extAttrs.getFirstChild(); nd != null; nd = nd
                    .getNextSibling())
            {
                if ((key).equals(nd.getNodeName())
                        && (process).equals((
                                (Element) nd).getAttribute("process")))
                {
                    if (nd.getFirstChild() != null)
                    {
                        temp = (nd.getFirstChild()).getNodeValue();
                    }
                    // Returning inside the loop means a matching but empty element gives null
                    // without trying the untagged elements.
                    return temp;
                }
            }
        for (Node nd = extAttrs.getFirstChild(); nd != null; nd = nd
                .getNextSibling())
        {
            if ((key).equals(nd.getNodeName())
                    && (((Element) nd).getAttribute("process") == null
                            || "".equals(((Element) nd)
                                    .getAttribute("process"))))
            {
                if (nd.getFirstChild() != null)
                {
                    temp = (nd.getFirstChild()).getNodeValue();
                }
                return temp;
            }
        }
        return temp;

    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getRequestParameter(String key)
    {

        // Keys with several segments go through the multi-layer reader; single names read a direct
        // child of request.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
            return DomNodeOperation.getMultilayerChildValueByName(request, key);
        return DomNodeOperation.getChildValueByName(request, key);

    }

    /**
     * @param key
     *            String
     * @return ArrayList <Node>
     */
    public ArrayList<Node> getRequestNode(String key)
    {

        return DomNodeOperation.getMultilayerChildNodeByName(document, request,
                key);

    }

    /**
     * @param key
     *            String xpath expression
     * @param ns
     *            NamespaceContext
     * @return String
     */
    public String getRequestParameterByXpath(String key, NamespaceContext ns)
            throws Exception
    {

        // key is passed to getXpathValueByName with request as the base node; ns resolves the
        // prefixes used in the expression.
        return DomNodeOperation.getXpathValueByName(request, key, ns);

    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getResponseParameter(String key)
    {
        // Chooses between response and curResponse by curProcessKey, for both multi-segment and
        // single keys.
        String[] nameArr = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length > 1)
            if (curProcessKey == null)
                return DomNodeOperation
                        .getMultilayerChildValueByName(response, key);

            else
                return DomNodeOperation.getMultilayerChildValueByName(
                        curResponse, key);

        if (curProcessKey == null)
            return DomNodeOperation.getChildValueByName(response, key);
        return DomNodeOperation.getChildValueByName(curResponse, key);

    }

    /**
     * @param key
     *            String
     * @return ArrayList <Node>
     */
    public ArrayList<Node> getResponseNode(String key)
    {

        // Always searches response, even while a process is current.
        return DomNodeOperation.getMultilayerChildNodeByName(document, response,
                key);

    }

    /**
     * @param key
     *            String xpath expression
     * @param ns
     *            NamespaceContext
     * @return String
     */
    public String getResponseParameterByXpath(String key, NamespaceContext ns)
            throws Exception
    {

        // The XPath is evaluated against the node chosen by curProcessKey.
        if (curProcessKey == null)
        {
            return DomNodeOperation.getXpathValueByName(response, key, ns);
        }
        else
        {
            return DomNodeOperation.getXpathValueByName(curResponse, key, ns);
        }

    }

    /**
     * @param key
     *            String
     * @return String
     */
    public String getCurrentProcessProperty(String key)
    {
        // Reads the current process element directly, whatever curProcessKey holds; curProcess is
        // null in SR, batch and fast-channel modes.
        return DomNodeOperation.getChildValueByName(curProcess, key);
    }

    /**
     * @param key
     *            String
     * @param value
     *            String
     */
    public void setCurrentProcessProperty(String key, String value)
    {
        DomNodeOperation.setChildValueByName(document, curProcess, value, key,
                overlap);
    }

    public void setServiceSN(String sn)
    {
        DomNodeOperation.setChildValueByName(document, header, sn,
                "service_sn", overlap);
    }

    /**
     * @param PID :String
     */
    public void setPID(String PID)
    {
        DomNodeOperation.setChildValueByName(document, header, PID, "PID",
                overlap);
    }

    /**
     * @param MID :String
     */
    public void setMID(String MID)
    {
        DomNodeOperation.setChildValueByName(document, header, MID, "MID",
                overlap);
    }

    /**
     * @param OPERATOR :String
     */
    public void setOPERATOR(String OPERATOR)
    {
        DomNodeOperation.setChildValueByName(document, header, OPERATOR,
                "OPERATOR", overlap);
    }

    /**
     * @param id
     *            String
     */
    public void setRequesterID(String id)
    {
        DomNodeOperation.setChildValueByName(document, header, id,
                "requester_id", overlap);
    }

    /**
     * @param id
     *            String
     */
    public void setRequesterHaID(String id)
    {
        DomNodeOperation.setChildValueByName(document, header, id, "ha_id",
                overlap);
    }

    /**
     * @param id
     *            String
     */
    public void setChannelID(String id)
    {
        DomNodeOperation.setChildValueByName(document, header, id,
                "channel_id", overlap);
    }

    /**
     * @param targerid
     *            String
     */
    public void setTargetID(String targerid)
    {
        DomNodeOperation.setChildValueByName(document, header, targerid,
                "target_id", overlap);
    }

    /**
     * @param datetime
     *            String
     */
    public void setServiceDateTime(String datetime)
    {
        DomNodeOperation.setChildValueByName(document, header, datetime,
                "service_time", overlap);
    }

    /**
     * @param versionID
     *            String
     */
    public void setVersionID(String versionID)
    {
        DomNodeOperation.setChildValueByName(document, header, versionID,
                "version_id", overlap);
    }

    /**
     * @return String
     */
    public String getServiceSN()
    {
        return DomNodeOperation.getChildValueByName(header, "service_sn");
    }

    /**
     * @return String :PID
     */
    public String getPID()
    {
        return DomNodeOperation.getChildValueByName(header, "PID");
    }

    /**
     * @return String :MID
     */
    public String getMID()
    {
        return DomNodeOperation.getChildValueByName(header, "MID");
    }

    /**
     * @return String :OPERATOR
     */
    public String getOPERATOR()
    {
        return DomNodeOperation.getChildValueByName(header, "OPERATOR");
    }

    /**
     * @return String
     */
    public String getRequesterID()
    {
        return DomNodeOperation.getChildValueByName(header, "requester_id");
    }

    /**
     * @return String
     */
    public String getRequesterHaID()
    {
        return DomNodeOperation.getChildValueByName(header, "ha_id");
    }

    /**
     * @param tellerId
     *            String
     */
    public void setTellerID(String tellerId)
    {
        DomNodeOperation.setChildValueByName(document, header, tellerId,
                "teller_id", overlap);
    }

    /**
     * @param needRequestFlag
     *            String
     */
    public void setNeedRequestFlag(String needRequestFlag)
    {
        DomNodeOperation.setChildValueByName(document, header, needRequestFlag,
                "need_request", overlap);
    }

    /**
     * @return String
     */
    public String getChannelID()
    {
        return DomNodeOperation.getChildValueByName(header, "channel_id");
    }

    /**
     * @return String
     */
    public String getTargetID()
    {
        return DomNodeOperation.getChildValueByName(header, "target_id");
    }

    /**
     * @return String
     */
    public String getServiceDateTime()
    {
        return DomNodeOperation.getChildValueByName(header, "service_time");
    }

    /**
     * @return String
     */
    public String getVersionID()
    {
        return DomNodeOperation.getChildValueByName(header, "version_id");
    }

    public void setBranchID(String branchID)
    {
        DomNodeOperation.setChildValueByName(document, header, branchID,
                "branch_id", overlap);
    }

    /**
     * Sets a branch_id tagged with the given sys_id attribute.
     */
    public void setBranchID(String sysID, String branchID)
    {
        Properties attr = new Properties();
        attr.setProperty("sys_id", sysID);
        // The branch_id is written with a sys_id attribute, which getBranchID(String) matches on
        // before falling back to a branch_id without one.
        DomNodeOperation.setChildValueByName(document, header, branchID,
                "branch_id", attr, overlap);
        attr.clear();
    }

    /**
     * Returns the branch_id for the given sys_id, falling back to a branch_id without sys_id.
     */
    public String getBranchID(String sysID)
    {

        // First pass: a branch_id whose sys_id equals sysID, skipped when sysID is null. Example:
        // with branch_id sys_id="A" holding 1, sysID A returns 1. A matching element without text
        // is passed over and the scan continues.
        Node ndTemp = null;
        for (ndTemp = header.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                .getNextSibling())
        {
            {
                if ("branch_id".equals(ndTemp.getNodeName()))
                {
                    String attValue = DomNodeOperation.getAttriByName(ndTemp,
                            "sys_id");
                    if (sysID != null && attValue != null)
                        if (sysID.equals(attValue))
                        {
                            if (ndTemp.getFirstChild() != null)
                                return (ndTemp.getFirstChild()).getNodeValue();
                        }
                }
            }
        }
        // Second pass: the first branch_id that has text and for which getAttriByName gives null
        // for sys_id.
        ndTemp = null;
        for (ndTemp = header.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                .getNextSibling())
        {
            {
                if ("branch_id".equals(ndTemp.getNodeName()))
                {
                    String attValue = DomNodeOperation.getAttriByName(ndTemp,
                            "sys_id");
                    if (attValue == null)
                    {
                        if (ndTemp.getFirstChild() != null)
                            return (ndTemp.getFirstChild()).getNodeValue();
                    }
                }
            }
        }
        return null;
    }

    public void setBodyAttribute(String key, String value)
    {
        // Writes a direct child element of SOAP:Body, next to request and response, not an XML
        // attribute.
        DomNodeOperation.setChildValueByName(document, body, value, key,
                overlap);
    }

    public String getBodyAttribute(String key)
    {
        return DomNodeOperation.getChildValueByName(body, key);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getRequestHashMap()
    {
        if (request == null)
            return null;
        return getNodeToHashMap(request);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getResponseHashMap()
    {
        // Both the untagged response and the current response are flattened and merged by
        // ServiceUtil.mergeHashMap; when they are the same node, both maps hold the same entries.
        HashMap<String, String> hashmapR = null;
        HashMap<String, String> hashmapCR = null;
        if (response != null)
            hashmapR = getNodeToHashMap(response);

        if (curResponse != null)
            hashmapCR = getNodeToHashMap(curResponse);

        return ServiceUtil.mergeHashMap(hashmapR, hashmapCR);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getExtAttributeHashMap()
    {
        if (extAttrs == null)
            return null;
        return getNodeToHashMap(extAttrs);
    }

    /**
     * @param key
     *            String
     */
    public void delResponseChildNode(String key)
    {
        // Chooses curResponse whenever it is set, not by curProcessKey. The loop rereads the live
        // list length and steps i back after each removal, so adjacent matches are all removed.
        Node nd = null;
        if (curResponse != null)
        {

            NodeList nl = curResponse.getChildNodes();

            for (int i = 0; i < nl.getLength(); i++)
            {
                nd = nl.item(i);
                if (nd != null)
                {
                    if (nd.getNodeName().equals(key))
                    {
                        curResponse.removeChild(nd);
                        i--;
                    }
                }
            }
        }
        else
        {
            NodeList nl = response.getChildNodes();

            for (int i = 0; i < nl.getLength(); i++)
            {
                nd = nl.item(i);
                if (nd != null)
                {
                    if (nd.getNodeName().equals(key))
                    {
                        response.removeChild(nd);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * @param key
     *            String
     * @return ArrayList <GroupRecord>
     */
    public ArrayList<GroupRecord> getRequestGroupArray(String key)
    {

        return DomNodeOperation.getGroupArray(request, key);
    }

    /**
     * Reads the group from the current response, falling back to the plain response.
     *
     * @param key
     *            String
     * @return ArrayList <GroupRecord>
     */
    public ArrayList<GroupRecord> getResponseGroupArray(String key)
    {

        // An empty list from curResponse counts as not found, so the untagged response is tried
        // next; that second result is returned as it is, which may be null or empty.
        ArrayList<GroupRecord> al = null;
        if (curResponse != null)
        {
            al = DomNodeOperation.getGroupArray(curResponse, key);
        }
        if (al != null && al.size() > 0)
        {
            return al;
        }
        else
        {
            return DomNodeOperation.getGroupArray(response, key);
        }

    }

    /**
     * @param key
     *            String
     * @return ArrayList <GroupRecord>
     */
    public ArrayList<GroupRecord> getResponseGroupArrayForBackA(String key)
    {

        // No fallback: returns null without a current response, and whatever curResponse holds
        // otherwise.
        if (curResponse != null)
        {
            return DomNodeOperation.getGroupArray(curResponse, key);
        }
        else
        {
            return null;
        }

    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     */
    public void setRequestGroupArrayParameters(String key,
            ArrayList<GroupRecord> values)
    {

        // The two trailing nulls mean no extra attributes and no process tag for the written
        // group.
        DomNodeOperation.setGroupArray(document, request, key, values, null,
                null);
    }

    public void setRequestGroupArrayParametersNotOverride(String key,
            ArrayList<GroupRecord> values)
    {
        DomNodeOperation.setGroupArrayNotOverride(document, request, key,
                values, null, null);
    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     */
    public void setResponseGroupArray(String key, ArrayList<GroupRecord> values)
    {

        // The target depends on curResponse being set, not on curProcessKey.
        if (curResponse != null)
            DomNodeOperation.setGroupArray(document, curResponse, key, values,
                    null, null);
        else
            DomNodeOperation.setGroupArray(document, response, key, values,
                    null, null);
    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     */
    public void setExtAttributeGroupArray(String key,
            ArrayList<GroupRecord> values)
    {

        // curProcessKey is passed as the process tag, so with a null key the group is written
        // untagged.
        DomNodeOperation.setGroupArray(document, extAttrs, key, values, null,
                curProcessKey);
    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     */
    public void updateExtAttributeGroupArray(String key,
            ArrayList<GroupRecord> values)
    {
        // Existing records named key are removed first, so the group is replaced rather than
        // extended; the removal is not limited to the current process.
        DomNodeOperation.removeGroupArray(extAttrs, key);
        DomNodeOperation.setGroupArray(document, extAttrs, key, values, null,
                curProcessKey);

    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     */
    public void updateRequestGroupArray(String key,
            ArrayList<GroupRecord> values)
    {
        DomNodeOperation.removeGroupArray(request, key);
        DomNodeOperation.setGroupArray(document, request, key, values, null,
                null);

    }

    // for test
    /**
     * @param argv
     *            String[]
     */
    public static void main(String[] argv) throws Exception
    {

        {

            // Manual check: parses a sample file with a namespace-aware builder and prints
            // cbodrequest text and names found by XPath. It then builds an SR message, moves its
            // response values into request, adds array and group data, and prints the serialized
            // result and whether it contains cbodrequest.
            DocumentBuilderFactory domFactory = DocumentBuilderFactory
                    .newInstance();
            domFactory.setNamespaceAware(true);

            DocumentBuilder builder = domFactory.newDocumentBuilder();
            Document doc = builder.parse("C:\\cbodfastchannel.xml");

            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();
            XPathExpression expr = xpath.compile("//cbodrequest/text()");

            Object result = expr.evaluate(doc, XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;
            for (int i = 0; i < nodes.getLength(); i++)
            {
                System.out
                        .println("=========================================");
                System.out.println(nodes.item(i).getNodeValue());
                System.out
                        .println("=========================================");
            }
            expr = xpath.compile("//cbodrequest");

            result = expr.evaluate(doc, XPathConstants.NODESET);
            nodes = (NodeList) result;
            for (int i = 0; i < nodes.getLength(); i++)
            {
                System.out
                        .println("=========================================");
                System.out.println(nodes.item(i).getNodeName());
                System.out
                        .println("=========================================");
            }

        }

        {
            String ss = "AAAAAAAAA";
            System.out.println(ss.substring(2, 2));

            MsgObject mo = new MsgObject(0);

            mo = null;

            ss = "2222";
            ss = ss.substring(0, 0);

            mo = new MsgObject(0);
            mo.setResponseParameter("AA", "1234");
            mo.setResponseParameter("BB", "1234");
            mo.setRequestParameter("AA", "123456");

            // Request holds AA=123456 and response holds AA and BB with 1234. The move replaces
            // request AA with the response one and appends BB, leaving request AA=1234 and BB=1234
            // and response empty.
            mo.retrieveRespNodeFromReqNode();

            mo.setServiceID("00010000110302");
            mo.setHeaderAttribute("attr", "111");

            ArrayList<String> a1 = new ArrayList<String>();
            a1.add("aa");
            a1.add("bb");
            a1.add("cc");

            // Appends three test2 elements under request, holding aa, bb and cc.
            mo.setRequestArrayParameters("test2", a1);

            System.out.println("mo:"
                    + new String(mo.write2Bytes(),
                            "UTF-8"));

            GroupRecord gr = new GroupRecord();
            gr.setValue("sub01", "1000");
            gr.setValue("sub02", "3000");
            gr.setValue("sub02", "2000");
            ArrayList<GroupRecord> b2 = new ArrayList<GroupRecord>();
            GroupRecord subgr = new GroupRecord();
            subgr.setName("YANHAO");
            subgr.setValue("subsub01", "6000");
            subgr.setValue("subsub02", "7000");

            b2.add(subgr);

            gr.setSubGroups("ccc", b2);
            gr.setSubGroups("ccc", b2);
            ArrayList<GroupRecord> a2 = new ArrayList<GroupRecord>();
            a2.add(gr);
            a2.add(gr);
            a2.add(gr);

            // The same GroupRecord is added three times, so three identical records are written
            // under the group abb.
            mo.setRequestGroupArrayParameters("abb", a2);

            mo.setBodyAttribute("cbodrequest", "GGG");
            System.out.println("mo:"
                    + new String(mo.write2Bytes(),
                            "UTF-8"));

            String tag = "cbodrequest";

            if (ByteBufferUtil.bytesInclude(mo.write2Bytes(), tag.getBytes()))
            {
                System.out.println("CBDOFASTCHANNEL");
            }
            else
            {
                System.out.println("NON-CBDOFASTCHANNEL");
            }

        }
    }

    /**
     * Copies header fields, ext attributes and request from another message into this one.
     *
     * @param mo
     *            MsgObject
     */
    public void createNewStdReqMO(MsgObject mo)
    {

        // Each call passes this message's document and section first and mo's section second, the
        // same order the copy methods below use. Header fields go through copySimpleNode, while
        // ext_attributes and request use copyNode.
        DomNodeOperation.copySimpleNode(document, this.getHeaderNode(), mo
                .getHeaderNode());
        DomNodeOperation.copyNode(document, this.getExtAttrsNode(), mo
                .getExtAttrsNode());
        DomNodeOperation.copyNode(document, this.getRequestNode(), mo
                .getRequestNode());

    }

    /**
     * @param mo
     *            MsgObject
     */
    public void copyFromStdRespMO(MsgObject mo)
    {
        // mo's response lands in this message's current response, which is null in SR mode. The
        // five service-response fields are read and written through whichever node each message's
        // curProcessKey selects. Example: status from an SR mo's service_response ends up in the
        // current process element of an SP message.
        DomNodeOperation.copyNode(document, this.getExtAttrsNode(), mo
                .getExtAttrsNode());
        DomNodeOperation.copyNode(document, this.getCurrentResponseNode(), mo
                .getResponseNode());

        this.setServiceResponse("status", mo
                .getServiceResponse("status"));
        this.setServiceResponse("code", mo
                .getServiceResponse("code"));
        this.setServiceResponse("desc", mo
                .getServiceResponse("desc"));

        this.setServiceResponse("requester_code", mo.getServiceResponse("requester_code"));
        this.setServiceResponse("requester_desc", mo.getServiceResponse("requester_desc"));
    }

    /**
     * Copies into the untagged response with the not-override copy, instead of into the current
     * response; the service-response fields are copied the same way as in copyFromStdRespMO.
     */
    public void copyFromStdRespMONotOverride(MsgObject mo)
    {
        DomNodeOperation.copyNode(document, this.getExtAttrsNode(), mo
                .getExtAttrsNode());
        DomNodeOperation.copyNodeNotOverride(document, this
                .getResponseNode(), mo.getResponseNode());

        this.setServiceResponse("status", mo
                .getServiceResponse("status"));
        this.setServiceResponse("code", mo
                .getServiceResponse("code"));
        this.setServiceResponse("desc", mo
                .getServiceResponse("desc"));
        this.setServiceResponse("requester_code", mo.getServiceResponse("requester_code"));
        this.setServiceResponse("requester_desc", mo.getServiceResponse("requester_desc"));

    }

    public void copyReqFromMultiReq(MsgObject mo)
    {

        // Copies from this message's own multi_request into its request.
        Node multi_request = DomNodeOperation.getChildByName(body,
                "multi_request");
        DomNodeOperation.copyNode(document, request, multi_request);
    }

    /**
     * Collects FORM values from request, response and current response, keyed by their ID attribute.
     *
     * @return HashMap
     */
    public HashMap<String, String> getFormValue()
    {
        // Scans request, then response, then curResponse for direct FORM children and maps each ID
        // attribute to the value of the first child. Later sections overwrite earlier entries with
        // the same ID: FORM ID=x holding 1 in request and 2 in response gives x=2. FORM elements
        // without content are skipped, and request must be non-null.
        Node ndTemp = null;
        HashMap<String, String> hs = new HashMap<String, String>();
        String strValue = null;
        String strSys = null;
        for (ndTemp = request.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                .getNextSibling())
        {
            if ("FORM".equals(ndTemp.getNodeName()))
            {
                if (ndTemp.getFirstChild() != null)
                {
                    strValue = (ndTemp.getFirstChild()).getNodeValue();
                    strSys = DomNodeOperation.getAttriByName(ndTemp, "ID");
                    hs.put(strSys, strValue);
                }
            }
        }

        if (response != null)
        {
            ndTemp = null;

            for (ndTemp = response.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                    .getNextSibling())
            {
                if ("FORM".equals(ndTemp.getNodeName()))
                {
                    if (ndTemp.getFirstChild() != null)
                    {
                        strValue = (ndTemp.getFirstChild()).getNodeValue();
                        strSys = DomNodeOperation.getAttriByName(ndTemp, "ID");
                        hs.put(strSys, strValue);
                    }
                }
            }
        }

        if (curResponse != null)
        {
            ndTemp = null;

            for (ndTemp = curResponse.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                    .getNextSibling())
            {
                if ("FORM".equals(ndTemp.getNodeName()))
                {
                    if (ndTemp.getFirstChild() != null)
                    {
                        strValue = (ndTemp.getFirstChild()).getNodeValue();
                        strSys = DomNodeOperation.getAttriByName(ndTemp, "ID");
                        hs.put(strSys, strValue);
                    }
                }
            }
        }
        return hs;
    }

    /**
     * Moves the children of response and of the current process into request,
     * replacing request children of the same name.
     */
    public void retrieveRespNodeFromReqNode()
    {
        // Always takes item 0 and removes it, so each loop ends when its source is empty and no
        // index bookkeeping on the live list is needed. Each moved node replaces the request child
        // that getChildByName finds under the same name, or is appended when there is none. Text
        // nodes move too.
        Node tempNode = null;
        Node nnd = null;
        while ((response != null) && response.hasChildNodes())
        {
            tempNode = response.getChildNodes().item(0);
            tempNode = response.removeChild(tempNode);
            nnd = DomNodeOperation.getChildByName(request, tempNode
                    .getNodeName());
            if (nnd == null)
            {
                request.appendChild(tempNode);
            }
            else
            {
                request.replaceChild(tempNode, nnd);
            }
        }

        // Process properties move after the response children, so for a shared name they replace
        // what came from response. The emptied response and process elements stay in the document.
        while ((curProcess != null) && curProcess.hasChildNodes())
        {
            tempNode = curProcess.getChildNodes().item(0);
            tempNode = curProcess.removeChild(tempNode);
            nnd = DomNodeOperation.getChildByName(request, tempNode
                    .getNodeName());
            if (nnd == null)
            {
                request.appendChild(tempNode);
            }
            else
            {
                request.replaceChild(tempNode, nnd);
            }
        }

    }

    public String getHeaderAttribute(String key, String attributeName)
    {
        // getAttriByName receives whatever getChildByName finds, which may be null when the header
        // has no such child.
        Node node = DomNodeOperation.getChildByName(header, key);
        return DomNodeOperation.getAttriByName(node, attributeName);
    }

    /**
     * Appends one request element named key per value.
     *
     * @param key
     *            String
     * @param values
     *            ArrayList <String>
     */
    public void setRequestArrayParameters(String key, ArrayList<String> values)
            throws Exception
    {
        Element me = null;
        Text text = null;
        // Always appends, so two calls with the same key give duplicate elements; values must
        // contain no null entries, since each one is converted with toString.
        for (int i = 0; i < values.size(); i++)
        {
            me = document.createElement(key);
            text = document.createTextNode(values.get(i).toString());
            me.appendChild(text);
            request.appendChild(me);
        }
    }

    /**
     * @param key String
     * @param values ArrayList <GroupRecord>
     */
    public void updateResponseGroupArray(String key,
            ArrayList<GroupRecord> values)
    {
        // Unlike the other response group writers, this one always uses curResponse, with no
        // fallback to response.
        DomNodeOperation.removeGroupArray(curResponse, key);
        DomNodeOperation.setGroupArray(document, curResponse, key, values, null,
                null);
    }

    /**
     * Maps child element names to their text; attributes are stored as "name#attr".
     *
     * @param node Node
     * @return HashMap
     */
    private HashMap<String, String> getNodeToHashMap(Node node)
    {
        // Only direct element children count. Example: a id="7" holding x, followed by an empty b,
        // gives a#id=7, a=x and b mapped to null. A later element with the same name overwrites
        // earlier entries, and only the first child's value is taken.
        if (node == null)
            return null;
        HashMap<String, String> hashmap = new HashMap<String, String>();
        if (node.hasChildNodes())
        {
            for (Node sTemp = node.getFirstChild(); sTemp != null; sTemp = sTemp
                    .getNextSibling())
            {
                if (sTemp instanceof Element)
                {
                    String sNodeName = sTemp.getNodeName();
                    if (sTemp.hasAttributes())
                    {
                        NamedNodeMap attr = sTemp.getAttributes();

                        if (attr != null)
                        {
                            for (int i = 0; i < attr.getLength(); i++)
                            {
                                String sAttrName = attr.item(i).getNodeName();
                                String sAttrValue = attr.item(i).getNodeValue();
                                hashmap.put(sNodeName + "#" + sAttrName,
                                        sAttrValue);
                            }
                        }
                    }

                    String sNodeValue = null;
                    if (sTemp.getFirstChild() != null)
                    {
                        sNodeValue = sTemp.getFirstChild().getNodeValue();
                    }
                    hashmap.put(sNodeName, sNodeValue);
                }
            }
            return hashmap;
        }
        return hashmap;
    }

    private Node getExtAttrs()
    {
        return extAttrs;
    }

    /** Appends the ext attributes of another message to this one. */
    public void setExtAttrs(MsgObject mo)
    {
        // mo's ext attributes are flattened through getNodeToHashMap and rebuilt here, so their
        // attributes, process tags included, are dropped, duplicate names collapse to the last
        // value, and the order follows the map's iteration.
        Node temp = mo.getExtAttrs();
        if (temp == null)
        {
            return;
        }
        // The target is looked up in the body by name rather than taken from the extAttrs field.
        Node nd = DomNodeOperation.getChildByName(body, "ext_attributes");
        HashMap<String, String> hs = getNodeToHashMap(temp);
        getHashMapToNode(hs, nd);
    }

    /**
     * Appends map entries (except "#" attribute keys) as child elements; the map is emptied.
     *
     * @param hm HashMap
     * @param nodename Node
     */
    private void getHashMapToNode(HashMap<String, String> hm, Node nodename)
    {

        // Every entry is removed through the iterator once it is handled, skipped # entries
        // included, so the caller's map ends up empty.
        String key = "";
        String value = "";
        Node nnd = null;
        Text text = null;
        Iterator<String> it = hm.keySet().iterator();
        while (it.hasNext())
        {
            key = it.next();
            if (key.indexOf("#") < 0)
            {
                value = hm.get(key);
                nnd = document.createElement(key);
                text = document.createTextNode(value);
                nnd.appendChild(text);
                nodename.appendChild(nnd);
            }
            it.remove();
        }
    }

    /**
     * Builds a new element holding the map entries (except "#" attribute keys); the map is emptied.
     *
     * @param hm HashMap
     * @param nodeName String
     * @return Node
     */
    public Node getHashMapToNode(HashMap<String, String> hm, String nodeName)
    {
        String key = "";
        String value = "";
        // The new element is created in this document but not attached anywhere; the caller
        // decides where it goes.
        Node nd = document.createElement(nodeName);
        Node nnd = null;
        Text text = null;
        Iterator<String> it = hm.keySet().iterator();
        while (it.hasNext())
        {
            key = it.next();
            if (key.indexOf("#") < 0)
            {
                value = hm.get(key);
                nnd = document.createElement(key);
                text = document.createTextNode(value);
                nnd.appendChild(text);
                nd.appendChild(nnd);
            }
            it.remove();
        }
        return nd;
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getExtAttributeHashMap1()
    {
        if (extAttrs == null)
            return null;
        return getNodeToHashMap1(extAttrs);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getRequestHashMap1()
    {
        if (request == null)
            return null;
        return getNodeToHashMap1(request);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getResponseHashMap1()
    {
        HashMap<String, String> hashmapR = null;
        HashMap<String, String> hashmapCR = null;
        if (response != null)
            hashmapR = getNodeToHashMap1(response);

        if (curResponse != null)
            hashmapCR = getNodeToHashMap1(curResponse);

        return ServiceUtil.mergeHashMap(hashmapR, hashmapCR);
    }

    /**
     * @return HashMap
     */
    public HashMap<String, String> getServiceHeaderHashMap1()
    {
        // Flattens the header's direct children; service_response and processes appear only with
        // the value of their first child.
        if (header == null)
            return null;
        return getNodeToHashMap1(header);
    }

    /**
     * Maps child element names to their text, without attributes.
     *
     * @param node Node
     * @return HashMap
     */
    private HashMap<String, String> getNodeToHashMap1(Node node)
    {
        // Like getNodeToHashMap but without the name#attribute entries; a repeated name keeps the
        // last value.
        if (node == null)
            return null;
        HashMap<String, String> hashmap = new HashMap<String, String>();
        if (node.hasChildNodes())
        {
            for (Node sTemp = node.getFirstChild(); sTemp != null; sTemp = sTemp
                    .getNextSibling())
            {
                if (sTemp instanceof Element)
                {
                    String sNodeName = sTemp.getNodeName();
                    String sNodeValue = null;
                    if (sTemp.getFirstChild() != null)
                    {
                        sNodeValue = sTemp.getFirstChild().getNodeValue();
                    }

                    hashmap.put(sNodeName, sNodeValue);
                }
            }
            return hashmap;
        }
        return hashmap;
    }

    public String getResponseParameterByAttrs(String key, Properties attrs)
    {
        Node node = null;
        if (curProcessKey == null)
        {

            // Looks up by name and attributes in the node chosen by curProcessKey, and returns
            // null when no child matches.
            node = DomNodeOperation.getChildByNameAndAttr(response, key, attrs);
        }
        else
        {
            node = DomNodeOperation
                    .getChildByNameAndAttr(curResponse, key, attrs);
        }
        if (node == null)
            return null;
        return DomNodeOperation.getValue(node);

    }

    public void delResponseChildNodeByAttrs(String key, Properties attrs)
    {
        // The parent is chosen by whether curResponse is set, and the node found there is removed
        // from it.
        Node nd = null;
        if (curResponse != null)
        {
            nd = DomNodeOperation.getChildByNameAndAttr(curResponse, key, attrs);
            curResponse.removeChild(nd);

        }
        else
        {
            nd = DomNodeOperation.getChildByNameAndAttr(response, key, attrs);
            response.removeChild(nd);
        }

    }

    public String getCbodRequest()
    {
        // cbodRequest is filled only by the fast-channel constructors.
        return DomNodeOperation.getValue(cbodRequest);

    }

    public void setCbodRequest(String value)
    {
        DomNodeOperation.setValue(document, cbodRequest, value);

    }

    public void setCbodResponse(String value)
    {
        DomNodeOperation.setValue(document, cbodResponse, value);

    }
    public String getMidRequest()
    {
        // midRequest stays null unless the fast-channel input contained a midrequest element.
        return DomNodeOperation.getValue(midRequest);

    }

    public void setMidRequest(String value)
    {
        DomNodeOperation.setValue(document, midRequest, value);

    }

    public void setMidResponse(String value)
    {
        DomNodeOperation.setValue(document, midResponse, value);

    }

    /**
     * @param key
     *            String
     * @param values
     *            ArrayList <GroupRecord>
     * @param attrs
     *            Properties
     */
    public void setResponseGroupArray(String key,
            ArrayList<GroupRecord> values, Properties attrs)
    {

        // Passes the caller's attributes for the group and no process tag.
        if (curResponse != null)
            DomNodeOperation.setGroupArray(document, curResponse, key, values,
                    attrs, null);
        else
            DomNodeOperation.setGroupArray(document, response, key, values,
                    attrs, null);
    }

    public void moveResponseToRequest()
    {
        // Deep copies of every response child, text nodes included, are appended to request;
        // cloning leaves the response list unchanged during the loop. The response element is then
        // detached and the field cleared, so response must be non-null on entry.
        Node nd = null;
        NodeList nl = response.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++)
        {
            nd = nl.item(i);
            request.appendChild(nd.cloneNode(true));
            nd = null;
        }
        body.removeChild(response);
        response = null;

    }

    /**
     * @param AtttributeName
     */
    public void removeServiceHeadAttribute(String AtttributeName)
    {
        // Removes an attribute of the SOAP:Header element itself, not a header child.
        Element temp = (Element) header;
        temp.removeAttribute(AtttributeName);
    }

    /**
     * @param AtttributeName
     */
    public void removeResponseAttribute(String AtttributeName)
    {

        Element temp = null;

        // The element is chosen by curProcessKey, and a null choice is skipped.
        if (curProcessKey == null)
        {
            temp = (Element) (response);
        }
        else
        {
            temp = (Element) (curResponse);
        }

        if (temp != null)
        {
            temp.removeAttribute(AtttributeName);
        }
    }

    /**
     * @param key
     * @param AtttributeName
     */
    public void removeResponseParameterAttribute(String key,
            String AtttributeName)
    {
        Element temp = null;

        if (curProcessKey == null)
        {
            // Works on the first child named key; nothing happens when there is none.
            temp = (Element) DomNodeOperation.getChildByName(response, key);
        }
        else
        {
            temp = (Element) DomNodeOperation.getChildByName(curResponse, key);
        }

        if (temp != null)
        {
            temp.removeAttribute(AtttributeName);
        }

    }

    /**
     * @param key
     */
    public void removeResponseParameter(String key)
    {
        Node temp = null;

        // Only the untagged response is touched, and only its first child named key.
        if (response != null)
        {
            temp = (Element) DomNodeOperation.getChildByName(response, key);
            if (temp != null)
                response.removeChild(temp);
        }
    }

    /**
     * @param nodeName
     */
    public void removeExtAttributes(String nodeName)
    {
        // Removes the first ext attribute named nodeName whatever its process tag.
        Element node = (Element) DomNodeOperation.getChildByName(extAttrs,
                nodeName);
        if (node != null)
            extAttrs.removeChild(node);
    }

    public void removeServiceHeader()
    {
        // Only detaches the element; the header field keeps referring to it.
        if (header != null)
            root.removeChild(header);
    }

    public void removeServiceBody()
    {
        if (body != null)
            root.removeChild(body);
    }

    /**
     * @return whether the root element is named "Service"
     */
    public boolean isHasRoot()
    {
        // Messages built here have SOAP:Envelope as root, so this is true only for parsed input
        // whose root element is named Service.
        if (root.getNodeName().equals("Service"))
            return true;
        else
            return false;
    }

    /**
     * @param nodeName
     */
    public void removeHeaderNode(String nodeName)
    {
        Element node = (Element) DomNodeOperation.getChildByName(header,
                nodeName);
        if (node != null)
            header.removeChild(node);
    }

    /**
     * @param nodeName
     */
    public void removeRequestSingleNode(String nodeName)
    {
        // Removes only the first request child with that name.
        Element node = (Element) DomNodeOperation.getChildByName(request,
                nodeName);
        if (node != null)
            request.removeChild(node);
    }

    /** Used by clone, which fills in the document itself. */
    private MsgObject()
    {
    }

    /**
     * Deep-copies the document and parses the copy as an SR or SP message.
     */
    public MsgObject clone(int endType) throws Exception
    {
        // The document is deep-cloned first, so the paser method sees document already set and
        // prunes the copy, leaving this message unchanged. Only initSR and initSP are accepted.
        MsgObject copy = new MsgObject();
        copy.document = (Document) document.cloneNode(true);
        if (endType == MsgObject.initSR)
        {
            copy.paserSR();
        }
        else if (endType == MsgObject.initSP)
            copy.paserSP();
        else
            throw new EsbException("E000A310", "- initPara\u53c2\u6570\u975e\u6cd5");

        return copy;
    }

    /**
     * @param groupName
     *            String
     * @param attrs
     *            Properties
     */
    public void removeResponseGroupRecord(String groupName, Properties attrs)
            throws EsbException
    {
        // Null or empty attrs is a no-op rather than a removal of the whole group.
        if (attrs == null || attrs.size() <= 0)
        {
            return;
        }
        DomNodeOperation.removeGroupArray(response, groupName, attrs);

    }

    /**
     * @param groupName
     *            String
     */
    public void removeResponseGroupRecord(String groupName)
            throws EsbException
    {
        // When response is null, as in SP mode, the body is scanned and the last response child in
        // document order, tagged or not, is cached in the field before the removal.
        if (response == null)
        {
            NodeList sub_messageItems = body.getChildNodes();
            int sub_item_number = sub_messageItems.getLength();
            Node nChild;
            for (int j = 0; j < sub_item_number; j++)
            {
                nChild = sub_messageItems.item(j);

                if ("response" == (nChild.getNodeName()))
                {
                    response = nChild;
                }

            }

        }
        DomNodeOperation.removeGroupArray(response, groupName);

    }

    /**
     * @param groupName
     *            String
     */
    public void removeExtGroupRecord(String groupName) throws EsbException
    {
        DomNodeOperation.removeGroupArray(extAttrs, groupName);
    }

    /**
     * @param groupName
     *            String
     */
    public void removeRequestGroupRecord(String groupName) throws EsbException
    {
        DomNodeOperation.removeGroupArray(request, groupName);
    }

    /**
     * Removes the response children with the given name that have no value.
     *
     * @param key
     *            String
     */
    public void removeNullResponseParameter(String key)
    {
        // Removes only children of that name whose value getValue reports as null; the list is an
        // ArrayList snapshot, so removals do not shift it.
        ArrayList<Node> list = null;
        if (curProcessKey == null)
        {
            list = DomNodeOperation.getChildListByName(response, key);
            if (list == null)
                return;

            for (int i = 0; i < list.size(); i++)
            {
                Node node = list.get(i);
                if (DomNodeOperation.getValue(node) == null)
                    response.removeChild(node);
            }
        }
        else
        {
            list = DomNodeOperation.getChildListByName(curResponse, key);
            if (list == null)
                return;

            for (int i = 0; i < list.size(); i++)
            {
                Node node = list.get(i);
                if (DomNodeOperation.getValue(node) == null)
                    curResponse.removeChild(node);
            }
        }
    }

    /**
     * @param nd
     *            Node
     * @param attributeName
     *            String
     * @return String
     */
    public String getNodeAttribute(Node nd, String attributeName)
    {
        String rs = null;
        if (nd != null)
        {
            // Reads the text through the attribute node's first child; nd must be an element, and
            // null is returned when it has no such attribute.
            Node temp = nd.getAttributes().getNamedItem(attributeName);
            if (temp != null && temp.getFirstChild() != null)
                rs = temp.getFirstChild().getNodeValue();
        }
        return rs;
    }

    /**
     * @param nd
     *            Node
     * @param attrs
     *            Properties
     */
    public void setNodeAttribute(Node nd, Properties attrs)
    {
        // Every property becomes an attribute, and setAttribute overwrites an existing attribute
        // of the same name; nd must be an Element.
        if (nd == null || (attrs == null))
            return;
        String ktmp = null;
        Enumeration<Object> keys = attrs.keys();
        while (keys.hasMoreElements())
        {
            ktmp = keys.nextElement().toString();
            ((Element) (nd)).setAttribute(ktmp, attrs.getProperty(ktmp));
        }

    }

    /**
     * Walks a dot-separated path of child names from the root element.
     *
     * @param path String
     * @return Node, or null when a step is missing
     */
    public Node getChildByName(String path)
    {
        // Starts at the root, so the first segment names a child of the envelope. Each segment
        // scans the current node's children and leaves nd null when none matches, so the next
        // segment returns null. Example: "SOAP:Body.request" returns the request element, while
        // "SOAP:Body.none" returns null.
        Node nd = root;
        NodeList temp;
        String tempName;
        String[] nameStructure = path.split("\\.");
        for (int k = 0; k < nameStructure.length; k++)
        {
            temp = null;
            if (nd != null)
                temp = nd.getChildNodes();
            if (temp == null || temp.getLength() == 0)
                return null;
            for (int i = 0; i < temp.getLength(); i++)
            {
                tempName = temp.item(i).getNodeName();
                if (tempName.equals(nameStructure[k]))
                {
                    nd = temp.item(i);
                    break;
                }
                else
                    nd = null;
            }
        }
        return nd;
    }

    /**
     * @param nd
     *            Node
     * @param key
     *            String
     * @param value
     *            String
     */
    public Node setChildValuebyName(Node nd, String key, String value)
    {
        // Uses the overlap field as the overwrite flag.
        return DomNodeOperation.setChildValueByName(document, nd, value, key,
                overlap);
    }

    public Node getProcessesNode()
    {
        return processes;
    }

    public Node getBodyNode()
    {
        return body;
    }

    public Document getDocument()
    {
        return document;
    }

    /**
     * Replaces request with a copy of the multi_request children and removes multi_request.
     */
    public void moveMultiReqToRequest() throws EsbException
    {
        // Nothing happens without a multi_request. Otherwise the old request is detached and a
        // fresh one appended, multi_request children are deep-copied into it, and multi_request is
        // detached. Any DOM failure, such as request not being a body child, is rethrown as an
        // EsbException with an empty code.
        try
        {
            Node multiReqNd = DomNodeOperation.getChildByName(body,
                    "multi_request");
            if (multiReqNd == null)
                return;
            body.removeChild(request);
            request = DomNodeOperation.addChildValueByName(document, body, "",
                    "request");
            NodeList nl = multiReqNd.getChildNodes();
            Node nd = null;
            for (int i = 0; i < nl.getLength(); i++)
            {
                nd = nl.item(i);
                request.appendChild(nd.cloneNode(true));
                nd = null;
            }
            body.removeChild(multiReqNd);
            multiReqNd = null;
        }
        catch (Exception ex)
        {
            throw new EsbException("", ex.getMessage(), ex);
        }
    }

    /**
     * Copies the request children into a new multi_request and removes request,
     * unless a multi_request already exists.
     */
    public void moveRequestToMultiReq() throws EsbException
    {
        // Runs only when no multi_request exists. Afterwards request is null, so request-side
        // methods have no node until resetRequestNode creates a new one.
        try
        {
            Node multiReqNd = DomNodeOperation.getChildByName(body,
                    "multi_request");
            if (multiReqNd == null)
            {
                multiReqNd = DomNodeOperation.addChildValueByName(document,
                        body, "", "multi_request");
                NodeList nl = request.getChildNodes();
                Node nd = null;
                for (int i = 0; i < nl.getLength(); i++)
                {
                    nd = nl.item(i);
                    multiReqNd.appendChild(nd.cloneNode(true));
                    nd = null;
                }
                body.removeChild(request);
                request = null;
                multiReqNd = null;
            }
        }
        catch (Exception ex)
        {
            throw new EsbException("", ex.getMessage(), ex);
        }
    }

    public void setServiceResponse(String key, String value, String node)
    {
        // Writes to the named node whatever curProcessKey holds; any other node name, null
        // included, writes nothing.
        if ("service_response".equalsIgnoreCase(node))
        {
            DomNodeOperation.setChildValueByName(document, servResponse, value,
                    key, overlap);
        }
        else if ("process".equalsIgnoreCase(node))
            DomNodeOperation.setChildValueByName(document, curProcess, value,
                    key, overlap);

    }

    public String getServiceResponse(String key, String node)
    {

        // Reads from the named node whatever curProcessKey holds; any other node name gives null.
        if ("service_response".equalsIgnoreCase(node))
            return DomNodeOperation.getChildValueByName(servResponse, key);
        if ("process".equalsIgnoreCase(node))
            return DomNodeOperation.getChildValueByName(curProcess, key);
        return null;

    }

    public String getCurProcessKey()
    {
        return curProcessKey;
    }

    public void setCurProcessKey(String key)
    {
        // Changes only the routing key; curProcess and curResponse are not reselected, so
        // setCurProcess has to be called separately to move process reads and writes.
        curProcessKey = key;
    }

    public void setCurProcess(Node nd)
    {
        curProcess = nd;
    }

    public void setProcesses(Node nd)
    {
        processes = nd;
    }

    /**
     * Replaces request with an empty one appended at the end of the body; this also works when
     * request is null.
     */
    public void resetRequestNode()
    {
        if (request != null)
            body.removeChild(request);
        request = DomNodeOperation.addChildValueByName(document, body, "",
                "request");
    }

    public void resetResponseNode()
    {
        if (body == null)
            return;
        // Removes every response child of the body, process-tagged ones included, and appends one
        // empty untagged response. curResponse is not updated and may still point at a removed
        // node.
        NodeList nl = body.getChildNodes();
        Node nd = null;
        for (int i = 0; i < nl.getLength(); i++)
        {
            nd = nl.item(i);
            if ("response".equals(nd.getNodeName()))
            {
                body.removeChild(nd);
                i--;
            }
        }
        response = DomNodeOperation.addChildValueByName(document, body, "",
                "response");
    }

    /**
     * Maps each body response node carrying a process attribute by that process id.
     *
     * @return Hashtable<String,Node>
     */
    public Hashtable<String, Node> getMultiResHashtableNode()
    {
        // Responses without a process attribute are left out, and a repeated process id keeps the
        // last node.
        Node nd = null;
        if (body == null)
            return null;

        Hashtable<String, Node> ht = new Hashtable<String, Node>();
        NodeList nl = body.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
        {
            nd = nl.item(i);
            if (("response").equals(nd.getNodeName()))
            {
                String processid = getNodeAttribute(nd,
                        "process");
                if (processid != null)
                    ht.put(processid, nd);
            }
        }
        return ht;
    }

    /**
     * Replaces all body response nodes with one empty response, which becomes the current response.
     */
    public void resetResponseNodeForProvideAdp()
    {
        if (body == null)
        {
            return;
        }
        NodeList nl = body.getChildNodes();
        Node nd = null;

        // The index is stepped back after each removal because the NodeList is live; afterwards
        // curResponse and response are the same new element.
        for (int i = 0; i < nl.getLength(); i++)
        {
            nd = nl.item(i);
            if ("response".equals(nd.getNodeName()))
            {
                body.removeChild(nd);
                i--;
            }
        }
        response = DomNodeOperation.addChildValueByName(document, body, "",
                "response");
         curResponse = response;
    }
    
    /**
     * Groups the multi_request children by name.
     *
     * @return Hashtable<String,Vector<Node>>
     */
    public Hashtable<String, Vector<Node>> getMultiReqHashtable()
    {
        if (body == null)
            return null;
        Node mutliReqNd = DomNodeOperation.getChildByName(body,
                "multi_request");
        return getNodeToHashtable(mutliReqNd);
    }

    /**
     * @param key String
     */
    public String getMultRequestParameter(String key)
    {
        // multi_request is looked up once and then cached, and later calls keep using that node.
        if (multRequest == null)
        {
            multRequest = DomNodeOperation.getChildByName(body,
                    "multi_request");
        }

        return DomNodeOperation.getMultilayerChildValueByName(multRequest, key);
    }

    
    /**
     * @param key String
     */
    public Vector<Node> getMultRequestVectorNode(String key)
    {
        if (multRequest == null)
        {
            multRequest = DomNodeOperation.getChildByName(body,
                    "multi_request");
        }

        return DomNodeOperation.getMulitlayerChildVectorByName(multRequest, key);
    }
    
    /**
     * @param key String
     * @param value String
     */
    public void setMultRequestParameter(String key, String value)
    {
        if (multRequest == null)
        {
            multRequest = DomNodeOperation.getChildByName(body,
                    "multi_request");
        }
        // Passes null attributes to the multi-layer setter, with overlap as the overwrite flag.
        DomNodeOperation.setMultilayerChildValueByName(document, multRequest, value, key, null, overlap);
    }

    /**
     * Maps each process id to the children of its response node grouped by name.
     *
     * @return Hashtable<String,Hashtable<String,Vector<Node>>>
     */
    public Hashtable<String, Hashtable<String, Vector<Node>>> getMultiResHashtable()
    {
        Node nd = null;
        if (body == null)
            return null;

        // Responses without a process attribute are skipped; each kept one is grouped by child
        // name under its process id.
        Hashtable<String, Hashtable<String, Vector<Node>>> ht = new Hashtable<String, Hashtable<String, Vector<Node>>>();
        NodeList nl = body.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
        {
            nd = nl.item(i);
            if (("response").equals(nd.getNodeName()))
            {
                String processid = getNodeAttribute(nd,
                        "process");
                if (processid != null)
                    ht.put(processid, getNodeToHashtable(nd));
            }
        }
        return ht;
    }

    /**
     * Groups the children of a node by name.
     *
     * @param node Node
     * @return Hashtable<String,Vector<Node>>
     */
    private Hashtable<String, Vector<Node>> getNodeToHashtable(Node node)
    {
        // The instanceof Node test holds for every child, so text and comment nodes are grouped
        // too, under names such as #text. Each Vector keeps its nodes in document order.
        if (node == null)
            return null;
        Hashtable<String, Vector<Node>> hashtable = new Hashtable<String, Vector<Node>>();
        if (node.hasChildNodes())
        {
            for (Node sTemp = node.getFirstChild(); sTemp != null; sTemp = sTemp
                    .getNextSibling())
            {
                if (sTemp instanceof Node)
                {
                    String sNodeName = sTemp.getNodeName();
                    if (sNodeName != null)
                    {
                        Vector<Node> v = hashtable.get(sNodeName);
                        if (v == null)
                            v = new Vector<Node>();
                        v.add(sTemp);
                        hashtable.put(sNodeName, v);
                    }

                }
            }
            return hashtable;
        }
        return hashtable;
    }

    /**
     * @param processid String
     * @return the process node with that id, or null
     */
    public Node getProcess(String processid) throws EsbException
    {
        // Only process children are compared, and the first whose id equals processid is returned.
        if (processes == null)
            return null;
        NodeList tempList = processes.getChildNodes();
        if (tempList != null)
        {
            Node tmpNd = null;
            for (int i = 0; i < tempList.getLength(); i++)
            {
                tmpNd = tempList.item(i);
                if ("process".equals(tmpNd.getNodeName()))
                {
                    String processId = getNodeAttribute(tmpNd, "id");
                    if (processId != null && processId.equals(processid))
                        return tmpNd;
                }
            }
            tmpNd = null;
        }
        tempList = null;
        return null;
    }

    /**
     * @param pid String
     * @param key String
     * @return String
     */
    public String getProcessProperty(String pid, String key)
            throws EsbException
    {
        // An unknown pid gives a null node, which is passed on to getChildValueByName as it is.
        return DomNodeOperation.getChildValueByName(this.getProcess(pid), key);
    }

    /*
     * Like paserSP, but keeps the response node without a process attribute.
     */
    private void paserSC() throws Exception
    {

        if (document == null)
        {
            document = parser.getDocument();
        }
        root = document.getDocumentElement();
        Node temp = null;
        if (root != null)
        {

            for (temp = root.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {

                if ("SOAP:Header" == temp.getNodeName())
                {

                    header = temp;
                    NodeList sub_messageItems = header.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nd;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nd = sub_messageItems.item(j);
                        if (nd instanceof Element)
                        {
                            if ("processes" == (nd.getNodeName()))
                            {
                                processes = nd;
                            }
                            else if ("service_response" == (nd
                                    .getNodeName()))
                            {
                                servResponse = nd;
                            }

                        }
                    }

                }
                if ("SOAP:Body" == temp.getNodeName())
                {

                    body = temp;

                    NodeList sub_messageItems = body.getChildNodes();
                    int sub_item_number = sub_messageItems.getLength();
                    Node nChild;
                    for (int j = 0; j < sub_item_number; j++)
                    {
                        nChild = sub_messageItems.item(j);
                        if (nChild instanceof Element)
                        {
                            if ("ext_attributes" == (nChild
                                    .getNodeName()))
                            {
                                extAttrs = nChild;
                            }
                            else if ("request" == (nChild
                                    .getNodeName()))
                            {
                                request = nChild;
                            }
                            else if (("response" == (nChild
                                    .getNodeName()))
                                    && (!nChild.hasAttributes()))
                            {
                                response = nChild;
                            }

                        }
                    }
                }

            }

        }

        if (root == null)
        {
            // nothing parsed: start from an empty envelope
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            document = impl.createDocument(null, "SOAP:Envelope", null);
            root = document.getDocumentElement();
        }
        if (header == null)
        {
            header = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Header");
        }

        // Unlike paserSR and paserCbodBatch, no service_response is created when the header lacks
        // one.
        if (body == null)
        {
            body = DomNodeOperation.addChildValueByName(document, root, "",
                    "SOAP:Body");
        }
        if (extAttrs == null)
        {
            extAttrs = DomNodeOperation.addChildValueByName(document, body, "",
                    "ext_attributes");
        }
        if (request == null)
        {
            request = DomNodeOperation.addChildValueByName(document, body, "",
                    "request");
        }
        if (processes != null)
        {
            curProcessKey = DomNodeOperation.getAttriByName(processes,
                    "currentprocess");
            if (curProcessKey == null
                    || "".equalsIgnoreCase(curProcessKey.trim()))
            {
                curProcessKey = "1";
            }
            Node ndTemp = null;
            for (ndTemp = processes.getFirstChild(); ndTemp != null; ndTemp = ndTemp
                    .getNextSibling())
            {

                if ((curProcessKey.equals(DomNodeOperation.getAttriByName(
                        ndTemp, "id"))))
                {
                    curProcess = ndTemp;
                    break;
                }
            }
            if (curProcess == null)
            {
                Properties attrs = new Properties();
                attrs.setProperty("id", curProcessKey);
                curProcess = DomNodeOperation.addChildValueByName(document,
                        processes, "", "process", attrs);
                attrs.clear();

            }

        }
        else
        {
            curProcessKey = "1";
            Properties attrs = new Properties();
            attrs.setProperty("currentprocess", curProcessKey);
            attrs.setProperty("total", curProcessKey);
            processes = DomNodeOperation.addChildValueByName(document, header,
                    "", "processes", attrs);
            attrs.clear();
            attrs.setProperty("id", curProcessKey);
            curProcess = DomNodeOperation.addChildValueByName(document,
                    processes, "", "process", attrs);
            attrs.clear();
        }

        // with more than one process the current response is the one tagged with its process id
        String totalSteps = DomNodeOperation.getAttriByName(processes,
                "total");
        // Same choice as in paserSP, but here response holds the untagged response found above, so
        // with a single step that element becomes curResponse instead of a new one.
        if (totalSteps == null || "1".equals(totalSteps))
        {
            if (response != null)
            {
                curResponse = response;
            }
            else
            {
                curResponse = DomNodeOperation.addChildValueByName(document,
                        body, "", "response");
            }

        }
        else
        {

            temp = null;
            for (temp = body.getFirstChild(); temp != null; temp = temp
                    .getNextSibling())
            {
                if ((curProcessKey.equals(DomNodeOperation.getAttriByName(temp,
                        "process"))))
                {
                    curResponse = temp;
                    break;
                }
            }
            if (curResponse == null)
            {
                Properties attrs = new Properties();
                attrs.setProperty("process", curProcessKey);
                curResponse = DomNodeOperation.addChildValueByName(document,
                        body, "", "response", attrs);
            }

        }

    }
    
    /**
     * @return the added child, or null when nd is null
     */
    public Node addChildValueByName(Node nd, String value, String name)
    {
        // Returns null without touching the document when no parent is given.
        if (nd == null)
        {
            return nd;
        }
        return DomNodeOperation.addChildValueByName(document, nd, value, name);
    }
    
    /**
     * @param key String
     */
    public String getMultiRequestParameter(String key)
    {
        // Reads a direct child of multi_request by plain name, unlike getMultRequestParameter,
        // which takes a multi-layer key and caches the node.
        if (body == null)
            return null;
        Node nd = DomNodeOperation.getChildByName(body, "multi_request");
        return DomNodeOperation.getChildValueByName(nd, key);
    }

	/**
	 * @param groupName
	 * @return ArrayList<GroupRecord>
	 */
	public ArrayList<GroupRecord> getRequestGroupRecord(String groupName)
	{		
		// Same lookup as getRequestGroupArray.
		return DomNodeOperation.getGroupArray(request, groupName);
	}
	
	/**
	 * Reads the body's response nodes as group records.
	 *
	 * @return ArrayList<GroupRecord>
	 */
	public ArrayList<GroupRecord> getResponseAsGroupRecord()
	{	
		// Uses body as the base node and response as the group name, so the body's response
		// elements, process-tagged ones included, are what getGroupArray reads.
		return DomNodeOperation.getGroupArray(body, "response");
	}
}
