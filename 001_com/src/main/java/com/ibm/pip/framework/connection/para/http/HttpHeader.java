/*
 * Holds a fixed set of common HTTP request, response and entity headers as plain public strings,
 * and converts between that object and header text. toString emits one "Name: value" line, ended
 * by CRLF, for each non-empty field, always in the same order. setProperty parses a single header
 * line and writes its value into the matching field of a given object. Both directions take the
 * header names from HttpConstants, so renaming a header there changes both what is written and
 * what is recognised.
 */
package com.ibm.pip.framework.connection.para.http;

/**
 * Mutable holder with no validation: each field is the raw header value as text and is null when
 * unset, so numeric headers such as contentLength stay strings.
 */
public class HttpHeader {
	/**
	 * Fields are grouped as general, request, response and entity headers, and toString writes
	 * them in exactly this declaration order.
	 */
	public String cacheControl;
	public String date;
	public String connection;

	public String accept;
	public String acceptCharset;
	public String acceptEncoding;
	public String acceptLanguage;
	public String authorization;
	public String host;
	public String userAgent;

	public String location;
	public String server;
	public String wwwAuthenticate;

	public String contentEncoding;
	public String contentLanguage;
	public String contentLength;
	public String contentType;
	public String lastModified;
	public String expires;

	@Override
	public String toString() {
		// Lines are appended in field order, not in the order they were parsed, so a round trip
		// through setProperty and toString can reorder headers. For example, with only contentType
		// = "text/xml" and contentLength = "12" set, the result is "Content-Length:
		// 12\r\nContent-Type: text/xml\r\n".
		StringBuffer sb = new StringBuffer();
		// Both null and the empty string count as absent; a value made only of spaces is not empty
		// and is written as it stands.
		if (null != cacheControl && !"".equals(cacheControl)) {
			sb.append(HttpConstants.HTTP_HEADER_CACHE_CONTROL);
			sb.append(": ");
			sb.append(cacheControl);
			sb.append(HttpConstants.CRLF);
		}

		if (null != date && !"".equals(date)) {
			sb.append(HttpConstants.HTTP_HEADER_DATE);
			sb.append(": ");
			sb.append(date);
			sb.append(HttpConstants.CRLF);
		}

		if (null != connection && !"".equals(connection)) {
			sb.append(HttpConstants.HTTP_HEADER_CONNECTION);
			sb.append(": ");
			sb.append(connection);
			sb.append(HttpConstants.CRLF);
		}

		if (null != accept && !"".equals(accept)) {
			sb.append(HttpConstants.HTTP_HEADER_ACCEPT);
			sb.append(": ");
			sb.append(accept);
			sb.append(HttpConstants.CRLF);
		}

		if (null != acceptCharset && !"".equals(acceptCharset)) {
			sb.append(HttpConstants.HTTP_HEADER_ACCEPT_CHARSET);
			sb.append(": ");
			sb.append(acceptCharset);
			sb.append(HttpConstants.CRLF);
		}

		if (null != acceptEncoding && !"".equals(acceptEncoding)) {
			sb.append(HttpConstants.HTTP_HEADER_ACCEPT_ENCODING);
			sb.append(": ");
			sb.append(acceptEncoding);
			sb.append(HttpConstants.CRLF);
		}

		if (null != acceptLanguage && !"".equals(acceptLanguage)) {
			sb.append(HttpConstants.HTTP_HEADER_ACCEPT_LANGUAGE);
			sb.append(": ");
			sb.append(acceptLanguage);
			sb.append(HttpConstants.CRLF);
		}

		if (null != authorization && !"".equals(authorization)) {
			sb.append(HttpConstants.HTTP_HEADER_AUTHORIZATION);
			sb.append(": ");
			sb.append(authorization);
			sb.append(HttpConstants.CRLF);
		}

		if (null != host && !"".equals(host)) {
			sb.append(HttpConstants.HTTP_HEADER_HOST);
			sb.append(": ");
			sb.append(host);
			sb.append(HttpConstants.CRLF);
		}

		if (null != userAgent && !"".equals(userAgent)) {
			sb.append(HttpConstants.HTTP_HEADER_USER_AGENT);
			sb.append(": ");
			sb.append(userAgent);
			sb.append(HttpConstants.CRLF);
		}

		if (null != location && !"".equals(location)) {
			sb.append(HttpConstants.HTTP_HEADER_LOCATION);
			sb.append(": ");
			sb.append(location);
			sb.append(HttpConstants.CRLF);
		}

		if (null != server && !"".equals(server)) {
			sb.append(HttpConstants.HTTP_HEADER_SERVER);
			sb.append(": ");
			sb.append(server);
			sb.append(HttpConstants.CRLF);
		}

		if (null != wwwAuthenticate && !"".equals(wwwAuthenticate)) {
			sb.append(HttpConstants.HTTP_HEADER_WWW_AUTHENTICATE);
			sb.append(": ");
			sb.append(wwwAuthenticate);
			sb.append(HttpConstants.CRLF);
		}

		if (null != contentEncoding && !"".equals(contentEncoding)) {
			sb.append(HttpConstants.HTTP_HEADER_CONTENT_ENCODING);
			sb.append(": ");
			sb.append(contentEncoding);
			sb.append(HttpConstants.CRLF);
		}

		if (null != contentLanguage && !"".equals(contentLanguage)) {
			sb.append(HttpConstants.HTTP_HEADER_CONTENT_LANGUAGE);
			sb.append(": ");
			sb.append(contentLanguage);
			sb.append(HttpConstants.CRLF);
		}

		if (null != contentLength && !"".equals(contentLength)) {
			sb.append(HttpConstants.HTTP_HEADER_CONTENT_LENGTH);
			sb.append(": ");
			sb.append(contentLength);
			sb.append(HttpConstants.CRLF);
		}

		if (null != contentType && !"".equals(contentType)) {
			sb.append(HttpConstants.HTTP_HEADER_CONTENT_TYPE);
			sb.append(": ");
			sb.append(contentType);
			sb.append(HttpConstants.CRLF);
		}

		if (null != lastModified && !"".equals(lastModified)) {
			sb.append(HttpConstants.HTTP_HEADER_LAST_MODIFIED);
			sb.append(": ");
			sb.append(lastModified);
			sb.append(HttpConstants.CRLF);
		}

		if (null != expires && !"".equals(expires)) {
			sb.append(HttpConstants.HTTP_HEADER_EXPIRES);
			sb.append(": ");
			sb.append(expires);
			sb.append(HttpConstants.CRLF);
		}
		// Neither a request or status line nor the blank line that ends an HTTP header block is
		// added here, and with every field unset the result is an empty string.
		return sb.toString();
	}

	/**
	 * Parses one header line and stores its trimmed value in the field whose header name matches,
	 * ignoring case; lines for headers this class does not model are dropped without notice. A
	 * repeated header overwrites the earlier value instead of being joined to it.
	 */
	public static void setProperty(HttpHeader status, String line) {
		// Returns early for null or blank lines, lines with no colon, and lines that start with a
		// colon, since none of these has a header name.
		if (null == line || "".equals(line.trim()) || line.indexOf(':') <= 0) {
			return;
		}

		if (null == status) {
			status = new HttpHeader();
		}

		// Only the first colon separates name from value, so colons inside the value survive:
		// "Host: example.org:8080" gives key "Host" and value "example.org:8080".
		int seg = line.indexOf(':');
		String key = line.substring(0, seg).trim();
		String value = line.substring(seg + 1, line.length()).trim();

		// The checks are separate ifs rather than else-if, but because the header names are
		// distinct, at most one of them matches a given key.
		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_ACCEPT)) {
			status.accept = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_ACCEPT_CHARSET)) {
			status.acceptCharset = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_ACCEPT_ENCODING)) {
			status.acceptEncoding = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_ACCEPT_LANGUAGE)) {
			status.acceptLanguage = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_AUTHORIZATION)) {
			status.authorization = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CACHE_CONTROL)) {
			status.cacheControl = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CONNECTION)) {
			status.connection = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CONTENT_ENCODING)) {
			status.contentEncoding = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CONTENT_LANGUAGE)) {
			status.contentLanguage = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CONTENT_LENGTH)) {
			status.contentLength = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_CONTENT_TYPE)) {
			status.contentType = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_DATE)) {
			status.date = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_EXPIRES)) {
			status.expires = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_HOST)) {
			status.host = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_LAST_MODIFIED)) {
			status.lastModified = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_LOCATION)) {
			status.location = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_SERVER)) {
			status.server = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_USER_AGENT)) {
			status.userAgent = value;
		}

		if (key.equalsIgnoreCase(HttpConstants.HTTP_HEADER_WWW_AUTHENTICATE)) {
			status.wwwAuthenticate = value;
		}
	}
}
