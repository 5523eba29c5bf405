/*
 * Static helpers that parse an XML byte array with JDOM's SAXBuilder and return the text or one
 * attribute of the node an XPath selects. Each call parses the whole input again and compiles the
 * XPath anew. External general and parameter entities and external DTD loading are switched off
 * before parsing. Any failure, including an XPath that matches nothing or matches a non-element,
 * is logged and returns null instead of throwing.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.util.log.Log;

import java.io.ByteArrayInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.xml.sax.InputSource;

public class XMLPath
{
	
	/**
	 * Input is read as UTF-8 whatever encoding it declares. getValue returns the text of the
	 * selected element and all its descendants joined together.
	 */
	public static String getXMLNameValue(byte[] in, String xPath) {
		String value = null;
		SAXBuilder sax = null;
		Document doc = null;
		XPath jdomXPath = null;
		ByteArrayInputStream bais = null;
		InputSource ins = null;
		try {
			sax = new SAXBuilder();
			// 不加载外部实体和外部DTD
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			bais = new ByteArrayInputStream(in);
			// doc读入到Document
			ins = new InputSource(bais);
			// 手工指定编码格式
			ins.setEncoding("UTF-8");
			doc = sax.build(ins);
			jdomXPath = XPath.newInstance(xPath);
			value = ((Element)jdomXPath.selectSingleNode(doc)).getValue();
		} catch(Exception e) {
			Log.getInstance().stdError(e);
		} finally {
			// Closing a ByteArrayInputStream releases nothing, and setting the locals to null only
			// drops references.
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
				bais = null;
			}
			sax = null;
			doc = null;
			jdomXPath = null;
		}
		return value;
	}

	// =============================== 获得xml节点属性
	public static String getXMLAttributeValue(byte[] in, String xPath, String namespace, String AttributeName)
    {
        // The namespace argument is a prefix bound to the root element's namespace URI, so xPath
        // can address namespaced elements as prefix:name. The result is null when the attribute is
        // absent.
        String value = null;
        SAXBuilder sax = null;
        Document doc = null;
        XPath jdomXPath = null;
        ByteArrayInputStream bais = null;
        InputSource ins = null;
        try
        {
            sax = new SAXBuilder();
            // 不加载外部实体和外部DTD
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            bais = new ByteArrayInputStream(in);
            // doc读入到Document
            ins = new InputSource(bais);
            // 手工指定编码格式
            ins.setEncoding("UTF-8");
            doc = sax.build(ins);

            jdomXPath = XPath.newInstance(xPath);
            jdomXPath.addNamespace(namespace, doc.getRootElement().getNamespaceURI());

            value = ((Element) jdomXPath.selectSingleNode(doc)).getAttributeValue(AttributeName);

        }
        catch (Exception e)
        {
            Log.getInstance().stdError(e);
        }
        finally
        {
        	if (bais != null)
        	{
        	    try
        	    {
        	        bais.close();
        	    }
        	    catch (Exception e)
        	    {
        	        Log.getInstance().stdError(e);
        	    }
        	    bais = null;
        	}
            sax = null;
            doc = null;
            jdomXPath = null;
        }
        return value;
    }

	/**
	 * 获取xml中节点值
	 *
	 * @param in       byte[]
	 * @param xPath    String
	 * @param encoding String
	 * @return String
	 */
	public static String getXMLNameValue(byte[] in, String xPath,
			String encoding) {
		// Works the same as the UTF-8 variant, but the caller's encoding is set on the input
		// source.
		String value = null;
		SAXBuilder sax = null;
		Document doc = null;
		XPath jdomXPath = null;
		ByteArrayInputStream bais = null;
		InputSource ins = null;
		try {
			sax = new SAXBuilder();
			// 不加载外部实体和外部DTD
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			bais = new ByteArrayInputStream(in);
			// doc读入到Document
			ins = new InputSource(bais);
			// 手工指定编码格式
			ins.setEncoding(encoding);
			doc = sax.build(ins);
			jdomXPath = XPath.newInstance(xPath);
			value = ((Element)jdomXPath.selectSingleNode(doc)).getValue();
		} catch(Exception e) {
			Log.getInstance().stdError(e);
		} finally {
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
				bais = null;
			}
			sax = null;
			doc = null;
			jdomXPath = null;
		}
		return value;
	}

}
