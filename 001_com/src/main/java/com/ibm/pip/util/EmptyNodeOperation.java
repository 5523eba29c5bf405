package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Drops the empty elements of an XML text (no text, no attributes, no child left), innermost
 * first, so a parent whose children were all empty goes as well. Elements named in notRemove
 * stay. Text that is not XML comes back unchanged.
 */
public class EmptyNodeOperation {

	public static String process(String xml, String[] notRemove) {
		if (xml == null || "".equals(xml.trim())) {
			return xml;
		}
		List<String> keep = notRemove == null ? new ArrayList<String>() : Arrays.asList(notRemove);
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(new StringReader(xml));
			removeEmpty(doc.getRootElement(), keep);
			return doc.asXML();
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			return xml;
		}
	}

	private static void removeEmpty(Element parent, List<String> keep) {
		List<?> children = new ArrayList<Object>(parent.elements());
		for (Object o : children) {
			Element child = (Element) o;
			removeEmpty(child, keep);
			if (child.elements().isEmpty() && child.attributeCount() == 0
					&& "".equals(child.getTextTrim()) && !keep.contains(child.getName())) {
				parent.remove(child);
			}
		}
	}
}
