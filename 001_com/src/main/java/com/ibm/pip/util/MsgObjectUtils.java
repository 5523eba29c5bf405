/*
 * Reads and rewrites the header, body, request and response parts of a MsgObject's DOM. It
 * serializes a part to a UTF-8 string, replaces a part with parsed XML, copies request children
 * into the response, and removes nodes by name. Most methods catch exceptions and log them through
 * Log, so a failure shows as a null string or an unchanged document rather than an exception. The
 * space-trimming methods round-trip a part through dom4j: serialize it, parse it, trim leaf text,
 * then write it back into the body in place of the old part.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.DomNodeOperation;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgObjectUtils {
	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * DomNodeOperation.setXmlToNode attaches the parsed XML to the request node; any parse or DOM
	 * failure is only logged.
	 */
	public static void setXmlToRequest(MsgObject mo, String xml) {
		try {
			DomNodeOperation.setXmlToNode(mo.getDocument(), mo
					.getRequestNode(), xml);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
	}

	public static void setXmlToResponse(MsgObject mo, String xml) {
		try {
			DomNodeOperation.setXmlToNode(mo.getDocument(), mo
					.getResponseNode(), xml);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
	}

	public static void setXmlToBody(MsgObject mo, String xml) {
		try {
			DomNodeOperation.setXmlToNode(mo.getDocument(), mo
					.getBodyNode(), xml);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
	}

	public static void removeRequestNode(MsgObject mo) {
		// Detaches the request node from the body. Under DOM rules, removeChild throws if the
		// request node is not a child of the body.
		mo.getBodyNode().removeChild(mo.getRequestNode());
	}

	public static void setRequestXML2Body(MsgObject mo, String requestXML) {
		// The old request node is removed first, outside the try. A removal failure therefore
		// reaches the caller, while a parse failure is only logged.
		removeRequestNode(mo);
		try {
			DomNodeOperation.setXmlToNode(mo.getDocument(), mo
					.getBodyNode(), requestXML);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
	}

	public static void setResponseXML2Body(MsgObject mo, String responseXML) {
		removeResponseNode(mo);
		try {
			DomNodeOperation.setXmlToNode(mo.getDocument(), mo
					.getBodyNode(), responseXML);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
	}	

	public static void removeResponseNode(MsgObject mo) {
		mo.getBodyNode().removeChild(mo.getResponseNode());
	}

	public static void moveRequestToResponse(MsgObject mo) {
		Node nd = null;
		NodeList nl = mo.getRequestNode().getChildNodes();
		// Cloning leaves the request's children in place, so the list does not shrink while it is
		// walked.
		for (int i = 0; i < nl.getLength(); i++) {
			nd = nl.item(i);
			mo.getResponseNode().appendChild(nd.cloneNode(true));
			nd = null;
		}
		// Children are deep-cloned rather than moved, and clearing the request is left to
		// resetRequestNode.
		mo.resetRequestNode();
	}

	public static String getRequestNodeXML(MsgObject mo) {
		String xml = null;
		try {
			byte[] bytes = DomNodeOperation.writeNode2Bytes(mo
					.getRequestNode(), DEFAULT_ENCODING);
			// The bytes are written and decoded with the same UTF-8 encoding, so the string
			// matches the serialized node.
			xml = new String(bytes, DEFAULT_ENCODING);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		return xml;
	}

	public static String getRequestNextNodeXML(MsgObject mo) {
		String xml = null;
		// A request is serialized only when it has exactly one child node. Zero or several
		// children, whitespace text nodes included, give null.
		if(mo.getRequestNode().getChildNodes().getLength() == 1){
			try {
				byte[] bytes = DomNodeOperation.writeNode2Bytes(mo
						.getRequestNode().getChildNodes().item(0), DEFAULT_ENCODING);
				xml = new String(bytes, DEFAULT_ENCODING);
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
		return xml;
	}	

	public static String getResponseNodeXML(MsgObject mo) {
		String xml = null;
		try {
			byte[] bytes = DomNodeOperation.writeNode2Bytes(mo
					.getResponseNode(), DEFAULT_ENCODING);
			xml = new String(bytes, DEFAULT_ENCODING);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		return xml;
	}

	public static String getBodyNodeXML(MsgObject mo) {
		String xml = null;
		try {
			byte[] bytes = DomNodeOperation.writeNode2Bytes(mo
					.getBodyNode(), DEFAULT_ENCODING);
			xml = new String(bytes, DEFAULT_ENCODING);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		return xml;
	}

	public static String getHeaderNodeXML(MsgObject mo) {
		String xml = null;
		try {
			byte[] bytes = DomNodeOperation.writeNode2Bytes(mo
					.getHeaderNode(), DEFAULT_ENCODING);
			xml = new String(bytes, DEFAULT_ENCODING);
		} catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		return xml;
	}
	
	public static void removeRequestNodeValueSpaces(MsgObject mo) {
		String xml = getRequestNodeXML(mo);
		// Only the children of the serialized root are passed to batchNode; the root's own direct
		// text is left as it is.
		Document d = XmlUtil.readText2Document(xml);
		Element root = d.getRootElement();
		List<Element> list = root.elements(); 
		batchNode(list);
		String requestXML = d.asXML();
		// The trimmed XML goes back into the body in place of the old request node.
		setRequestXML2Body(mo,requestXML);
	}	
	public static void removeResponseNodeValueSpaces(MsgObject mo) {
		String xml = getResponseNodeXML(mo);
		Document d = XmlUtil.readText2Document(xml);
		Element root = d.getRootElement();
		List<Element> list = root.elements();
		batchNode(list);
		String requestXML = d.asXML();
		// The trimmed response XML goes back into the body in place of the old response node.
		setResponseXML2Body(mo,requestXML);
	}	

	public static void removeAnyNodeByName(MsgObject mo,String removeNodeName) {
		// getElementsByTagName searches the whole document in order, so only the first match is
		// removed and later nodes with that name stay.
		NodeList nl = mo.getDocument().getElementsByTagName(removeNodeName);
		if(nl!=null && nl.getLength() > 0){
			Node nd = nl.item(0);
			nd.getParentNode().removeChild(nd);
		}else{
			return;
		}
	}

	public static void removeAnyNodeByName(MsgObject mo,String removeNodeName,String parentNodeName) {
		NodeList nl = mo.getDocument().getElementsByTagName(removeNodeName);
		if(nl!=null){
			// the list is live, so walk it backwards while removing
			for (int i = nl.getLength() - 1; i >= 0; i--) {
				// Removes each node with this name whose parent's name matches ignoring case; e.g.
				// "id" under "Body" and "id" under "BODY" are both removed.
				if (parentNodeName.equalsIgnoreCase(nl.item(i).getParentNode().getNodeName()) ){
					nl.item(i).getParentNode().removeChild(nl.item(i));
					}
			}
		}else{
			return;
		}
	}
	
	private static void batchNode(List<Element> list){
		for(Element e : list){
			// Elements with mixed content are walked recursively. Any other element gets its text
			// set to the trimmed text, e.g. "  42 " becomes "42".
			if (e.hasMixedContent()){
				batchNode(e.elements());
			}else{
				e.setText(e.getTextTrim());
			}	
		}
	}
}
