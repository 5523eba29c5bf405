/*
 * Static dom4j helpers that parse XML text or files into a Document, build element chains from
 * slash-separated paths, and serialize a Document back to pretty-printed UTF-8 text or a file.
 * formatXmlString chains readText2Document into document2XmlString, and the string form of
 * createXmlFile reformats its input through that same chain before writing.
 */
package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * <b>功能描述：</b><br>
 * 1.提供XML创建，解析，格式化，读取文件，写文件等功能
 */
public class XmlUtil
{
	private static final String SPLIT_STRING = "/";	

	/**
	 * 将xml文本解析为Document对象
	 * @param xmlText xml文档内容
	 */
	public static Document readText2Document(String xmlText)
	{
		if (xmlText == null || "".equals(xmlText)){
			return null;
		}
		
		Document doc = null;
		
		try
		{			
			SAXReader reader = new SAXReader();
			// 禁止加载外部实体和外部DTD
			try
			{
				// Turning off external entities and external DTD loading keeps parsing from
				// fetching outside resources named in the text.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (SAXException e)
			{
				// A feature the parser does not support is only logged; parsing still goes ahead
				// with the reader's defaults.
				Log.getInstance().stdError(e);
			}
			doc = reader.read(new StringReader(xmlText));
		}
		catch (DocumentException e)
		{
			// Malformed text is logged and null is returned, so callers must check for null.
			Log.getInstance().stdError(e);
		}
		
		return doc;
		
	}
	
	public static void createXmlByXpath(Document document, Element ele, String xpath, String value)
	{
		if (xpath == null || "".equals(xpath)){
			return;
		}
		
		// For "a/b/c" this level creates "a" and recurses with "b/c/"; split drops the trailing
		// empty piece, so the next call sees ["b","c"], then ["c"], where the leaf is made.
		String[] keys = xpath.split(SPLIT_STRING);
		
		String elename = keys[0];

		Element eel = null;	

		// A new element is always created, so calling twice with the same path adds a second chain
		// instead of reusing the first.
		eel = DocumentHelper.createElement(elename);

		if(keys.length > 1)
		{
			StringBuffer strBuff = new StringBuffer();
			
			for (int i = 1; i < keys.length; i++){
				strBuff.append(keys[i] + SPLIT_STRING);
			}
			
			// The intermediate element is attached before recursing, so the chain is built
			// top-down under ele.
			ele.add(eel);

			createXmlByXpath(document, eel, strBuff.toString(), value);
		}
		else
		{
			// Only the last path segment gets text; a null value leaves the leaf empty.
			if (value != null)
			{
				eel.setText(value);
			}
			
			ele.add(eel);
		}

	}
	public static  Document readFile2Document(String filePath)
	{
		if(StringUtil.isEmptyString(filePath))
		{ 
			// A null or empty path returns null without touching the file system.
			return null;			
		}
		String xmlString=FileUtil.readFile2String(filePath);	
		return readText2Document( xmlString);

	}
	
	public static  String document2XmlString(Document doc)
	{
		if(doc == null) return null;
		
		String xml = null;
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		try
		{
			// Pretty-print adds indentation and line breaks, so the output is not byte-for-byte
			// the parsed input.
			XMLWriter xw = new XMLWriter(out, OutputFormat.createPrettyPrint());			
			xw.write(doc);			
			xw.flush();
			out.close();
			
			// Decoded as UTF-8 to match the writer's default output encoding.
			xml = new String(out.toByteArray(), "UTF-8");			
		}
		catch (UnsupportedEncodingException e)
		{		
			e.printStackTrace();
		}
		catch (IOException e)
		{		
			e.printStackTrace();
		}
		
		return xml;
	}
	
	public static String formatXmlString(String xml)
	{
		return document2XmlString(readText2Document(xml));
	}
	
	public static void createXmlFile(String filePath, Document doc)
	{	
		File file = new File(filePath);		
		
		try 
		{
			file.createNewFile();
			
			String xml = document2XmlString(doc);
			
			FileOutputStream fos = new FileOutputStream(file);
			
			try
			{
				fos.write(xml.getBytes("UTF-8"));
				fos.flush();
			}
			finally
			{
				fos.close();
			}
		} 
		catch (IOException e) 
		{	
			Log.getInstance().stdError(e);
		}

	}	
	
	public static void createXmlFile(String filePath, String xml)
	{
		if (xml == null || "".equals(xml)){
			return ;
		}
		
		File file = new File(filePath);		
		
		try 
		{
			// Round-trips the text through a Document to pretty-print it; text that cannot be
			// parsed comes back null and no file is written.
			xml = formatXmlString(xml);
			if (xml == null){
				return;
			}
			
			file.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(file);
			
			try
			{
				fos.write(xml.getBytes("UTF-8"));
				fos.flush();
			}
			finally
			{
				fos.close();
			}
		} 
		catch (IOException e) 
		{	
			Log.getInstance().stdError(e);
		}		
	}
	public static Document createDocument(String rootElement){
		Document doc = DocumentHelper.createDocument();
		Element root = DocumentHelper.createElement(rootElement);
		doc.setRootElement(root);
		return doc;
		
	}
}
