<?xml version="1.0" encoding="UTF-8"?>
<!-- ESB reply (MsgType PAY01R) to the custom payment reply form. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8" indent="no"/>
	<xsl:template match="/ESB">
		<Response><Code><xsl:value-of select="Body/RTN_CODE"/></Code><Account><xsl:value-of select="Body/ACCT_NO"/></Account></Response>
	</xsl:template>
</xsl:stylesheet>
