/*
 * Compiles the XSLT stylesheets named in configuration once, at construction, and keeps one
 * Transformer per stylesheet name. Later calls convert XML byte arrays with one of these
 * transformers. The stylesheet is chosen either by an ID read from the message at a configured
 * path (xml2Xml and its two wrappers) or by a message type the caller passes in. Every field must
 * be read from configuration before loadXmlTransformer runs, because the loader builds file paths
 * from them. Both transform methods lock the same object, because they reuse the cached
 * Transformer instances.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Hashtable;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;


public class XSLFormatter {
	/**
	 * Keyed by the bare stylesheet name taken from the comma lists. Custom and ESB names share
	 * this table, and ESB files load second, so an ESB name equal to a custom name replaces the
	 * custom transformer.
	 */
	protected Hashtable<String, Transformer> transformers = new Hashtable<String, Transformer>();
	
	/**
	 * Path handed to XMLPath.getXMLNameValue by xslFromCustomXML(byte[]) to find the stylesheet ID
	 * inside a custom message.
	 */
	private String customXMLUIDPath;
	
	/**
	 * Path used by xslToCustomXML to find the stylesheet ID inside an ESB message.
	 */
	private String esbXMLUIDPath;
	
	private String customXSLDir;
	
	private String esbXSLDir;

	/**
	 * Comma-separated stylesheet names with no directory or suffix. An empty string splits to one
	 * empty name, so the loader still tries to open a file made of the directory plus the postfix.
	 */
	private String Customfiles;
	
	private String Esbfiles;
	
	/**
	 * Appended to each name to build the file path: directory "xsl", name "A" and postfix ".xsl"
	 * give "xsl/A.xsl".
	 */
	private String xslPostfix;
	
	/**
	 * Lock around every transform call on this instance, because each Transformer is reused for
	 * all calls to the same stylesheet.
	 */
	private Object obj = new Object();

	
	/**
	 * If any of the list or directory keys is absent, the split or path concatenation in
	 * loadXmlTransformer fails. If any stylesheet fails to load, construction ends with E000A410.
	 */
	public XSLFormatter() throws EsbException{
			customXMLUIDPath = (String)ConfigManager.getInstance().get(
					"XSLFormatter.CustomXMLUIDPath");
			esbXMLUIDPath = (String)ConfigManager.getInstance().get(
					"XSLFormatter.EsbXMLUIDPath");
			Customfiles = (String) ConfigManager.getInstance().get("XSLFormatter.CustomXSLFILES");
			Esbfiles = (String) ConfigManager.getInstance().get("XSLFormatter.ESBXSLFILES");
			customXSLDir = (String) ConfigManager.getInstance().get("XSLFormatter.CustomXSLDir");
			esbXSLDir = (String) ConfigManager.getInstance().get("XSLFormatter.ESBXSLDir");
			xslPostfix = (String) ConfigManager.getInstance().get("XSLFormatter.XSLPostfix");
			
			if (!loadXmlTransformer()){
				throw new EsbException("E000A410");
			}
		
	}
	
	/**
	 * Loads all custom stylesheets, then all ESB ones. It returns false at the first missing file
	 * or stylesheet that fails to compile, and entries already stored stay in the table. A return
	 * of true means every listed name was compiled.
	 */
	public boolean loadXmlTransformer() throws EsbException {
		String [] customFileNames = Customfiles.split(",");
		String [] esbFileNames = Esbfiles.split(",");
		for (int i = 0; i < customFileNames.length; i++) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(customXSLDir+"/"+customFileNames[i]+xslPostfix);
				// A new factory is created for each file, with external DTD access disabled before
				// compiling.
				TransformerFactory factory = TransformerFactory.newInstance();
				// block external DTDs in stylesheets and transformed messages
				factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				Templates template = factory.newTemplates(new StreamSource(fin));
				Transformer xformer = template.newTransformer();
				transformers.put(customFileNames[i], xformer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (Exception e) {
						Log.getInstance().stdError(e);
					}
				}
			}
		}
		for (int i = 0; i < esbFileNames.length; i++) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(esbXSLDir+"/"+esbFileNames[i]+xslPostfix);
				TransformerFactory factory = TransformerFactory.newInstance();
				// block external DTDs in stylesheets and transformed messages
				factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				Templates template = factory.newTemplates(new StreamSource(fin));
				Transformer xformer = template.newTransformer();
				transformers.put(esbFileNames[i], xformer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (Exception e) {
						Log.getInstance().stdError(e);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns null for an unknown ID. The transform methods then fail inside their try block, and
	 * that failure is reported as their own error code.
	 */
	public Transformer getXmlTransformer(String type_id) {
		Log.getInstance().stdDebug("CacheManager-getTransformer-Entry");
		Transformer tf = transformers.get(type_id);
		if (tf != null) {
			return tf;
		}
		return null;
	}
	/**
	 * The EsbException thrown for a missing ID is itself caught by the generic catch below. Any
	 * failure, including a missing ID or an unknown stylesheet, therefore surfaces as E000A302
	 * without the "Need XSL ID" detail.
	 */
	public byte[] xml2Xml(byte[] receive , String path) throws EsbException
	{
		ByteArrayInputStream reos = null;
		ByteArrayOutputStream baos = null;
		byte[] customXML = null;
		try {

			String targetXSL = null;
			targetXSL = XMLPath.getXMLNameValue(receive, path);
			if (targetXSL == null) {
				Log.getInstance().stdDebug("-----------XSL ID is null!------------");
				throw new EsbException("E000A302","Need XSL ID");
			}
			Log.getInstance().stdDebug("Xsl target:"+targetXSL);
			Transformer xformer = getXmlTransformer(targetXSL);

			reos = new ByteArrayInputStream(receive);
			Source source = new StreamSource(reos);
			baos = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(baos);

			// Serialises all transformations done by this formatter, whichever stylesheet they
			// use.
			synchronized(obj) {
				xformer.transform(source, result);
			}
			customXML = baos.toByteArray();
			
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException("E000A302");
		} finally
		{
			if(reos != null)
			{
				try{
					reos.close();
				}catch (Exception e){
					Log.getInstance().stdError(e);
				}
				reos = null;
			}
			if(baos != null)
			{
				try{
					baos.close();
				}catch (Exception e){
					Log.getInstance().stdError(e);
				}
				baos = null;
			}
		}
		return customXML;
	}


	/**
	 * Converts an ESB message, taking the stylesheet ID from esbXMLUIDPath.
	 */
	public byte[] xslToCustomXML(byte[] receiveESBXML) throws EsbException {
		return xml2Xml(receiveESBXML,esbXMLUIDPath);
	}

	/**
	 * Converts a custom message, taking the stylesheet ID from customXMLUIDPath.
	 */
	public byte[] xslFromCustomXML(byte[] receiveCustomXML) throws EsbException {
		return xml2Xml(receiveCustomXML,customXMLUIDPath);
	}

	/**
	 * Skips the ID lookup and uses receiveMsgType directly as the stylesheet name. Any failure is
	 * reported as E000A305.
	 */
	public byte[] xslFromCustomXML(byte[] receiveCustomXML,String receiveMsgType) throws EsbException{
		byte[] target = null;

		ByteArrayInputStream reos = null;
		ByteArrayOutputStream baos = null;

		try {
			Transformer xformer = getXmlTransformer(receiveMsgType);

			reos = new ByteArrayInputStream(receiveCustomXML);
			Source source = new StreamSource(reos);
			baos = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(baos);

			synchronized(obj) {
				xformer.transform(source, result);
			}
			target = baos.toByteArray();

		} catch (Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException("E000A305");
		} finally {
			if (reos != null) {
				try {
					reos.close();
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
				reos = null;
			}

			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
				baos = null;
			}
		}
		return target;
	}
	
	
	
	public static void main(String[] args) throws Exception {
		FileInputStream fis = new FileInputStream("C:/2.xml");

    	byte[] clientRequest = new byte[fis.available()];

    	fis.read(clientRequest);

		
	}
}
