<?xml version="1.0" encoding="UTF-8"?>
<!-- Custom payment request (MsgType PAY01) to the ESB request form. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8" indent="no"/>
	<xsl:template match="/Request">
		<ESB><Head><ServiceID>FS01</ServiceID><MsgType>PAY01R</MsgType></Head>
			<Body><ACCT_NO><xsl:value-of select="Account"/></ACCT_NO><AMOUNT><xsl:value-of select="Amount"/></AMOUNT></Body>
		</ESB>
	</xsl:template>
</xsl:stylesheet>
