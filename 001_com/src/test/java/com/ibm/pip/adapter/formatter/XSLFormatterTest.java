/*
 * Drives the XSLFormatter component through both directions of a transform. A custom request is
 * turned into an ESB document, and its body fields are checked by XML path. An edited copy of that
 * document is then turned back into a custom response. The component is configured once for the
 * class and shared by both tests, and a request with no stylesheet id must fail with an
 * EsbException.
 */
package com.ibm.pip.adapter.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.security.EsbSecurityTest;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XSLFormatter component turns a custom XML request into the ESB form by the stylesheet
 * its MsgType names, and the ESB reply back (stylesheets in 001_com/config/xsl).
 */
public class XSLFormatterTest {

	static XSLFormatter xsl;

	@BeforeClass
	public static void start() throws Exception {
		// The path is resolved against the working directory, so the stylesheets are found only
		// when the tests run from 001_com. The same directory serves both directions.
		String dir = new File("config/xsl").getAbsolutePath();
		EsbSecurityTest.start("0", ",XSLFormatter", "<XSLFormatter><ClassName>com.ibm.pip.adapter.formatter.XSLFormatter</ClassName>"
				+ "<CustomXMLUIDPath>/Request/MsgType</CustomXMLUIDPath><EsbXMLUIDPath>/ESB/Head/MsgType</EsbXMLUIDPath>"
				+ "<CustomXSLFILES>PAY01</CustomXSLFILES><ESBXSLFILES>PAY01R</ESBXSLFILES>"
				+ "<CustomXSLDir>" + dir + "</CustomXSLDir><ESBXSLDir>" + dir + "</ESBXSLDir><XSLPostfix>.xsl</XSLPostfix></XSLFormatter>");
		xsl = (XSLFormatter) ConfigManager.getInstance().get("XSLFormatter.Instance");
	}

	@Test
	public void customRequestToEsbAndReplyBack() throws Exception {
		String esb = new String(xsl.xslFromCustomXML(
				"<Request><MsgType>PAY01</MsgType><Account>6222021234567890123</Account><Amount>12.50</Amount></Request>".getBytes("UTF-8")), "UTF-8");
		assertEquals("6222021234567890123", XMLPath.getXMLNameValue(esb.getBytes("UTF-8"), "/ESB/Body/ACCT_NO"));
		assertEquals("12.50", XMLPath.getXMLNameValue(esb.getBytes("UTF-8"), "/ESB/Body/AMOUNT"));

		// A reply is made from the transformed request by swapping the amount element for a return
		// code and keeping the rest of the ESB document.
		String reply = esb.replace("<AMOUNT>12.50</AMOUNT>", "<RTN_CODE>0000</RTN_CODE>");
		String custom = new String(xsl.xslToCustomXML(reply.getBytes("UTF-8")), "UTF-8");
		assertEquals("0000", XMLPath.getXMLNameValue(custom.getBytes("UTF-8"), "/Response/Code"));
	}

	@Test
	public void requestWithoutStylesheetIdIsRefused() throws Exception {
		try {
			xsl.xslFromCustomXML("<Request><Account>1</Account></Request>".getBytes("UTF-8"));
			fail("a request without MsgType was transformed");
		} catch (EsbException e) {
			assertEquals("E000A302", e.getReturnCode());
		}
	}
}
