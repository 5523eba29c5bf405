/*
 * Holds an HTTP response's status line, HttpHeader and body, renders it with toString and reads
 * one from a stream. readInputStream skips leading empty lines to reach the status line and parses
 * it with setStatusLine. It then feeds lines to HttpHeader.setProperty until a blank line. For
 * keep-alive it reads the body with readChars; otherwise it uses the text gathered while looking
 * for the status line.
 */
package com.ibm.pip.framework.connection.para.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class HttpResponse {
	public String httpVersion;
	public String statusCode;
	public String reasonPhrase;
	public HttpHeader header;
	public String bodyString = "";
	public byte[] body = null;

	/**
	 * 重写toString方法
	 */
	@Override
	public String toString() {
		// Missing parts default to "HTTP/1.1 503 Server Unavailable". Unlike the request form, a
		// present body is followed by an extra CRLF.
		StringBuffer sb=new StringBuffer();
		if(httpVersion!=null&&!"".equals(httpVersion)){
			sb.append(httpVersion);
		} else{
			sb.append("HTTP/1.1");
		}
		sb.append(" ");
		if(statusCode!=null&&!"".equals(statusCode)){
			sb.append(statusCode);
		} else{
			sb.append("503");
		}
		sb.append(" ");
		if(reasonPhrase!=null&&!"".equals(reasonPhrase)){
			sb.append(reasonPhrase);
		}else{
			sb.append("Server Unavailable");
		}
		sb.append("\r\n");
		if(header!=null&&!"".equals(header.toString())){
			sb.append(header.toString());
		}
		sb.append("\r\n");
		if(body!=null){
			sb.append(new String(body));
			sb.append("\r\n");
		}
		return sb.toString();
	}
	
	/**
	 * Splits the bytes on CRLF the same way HttpRequest.parseInputStream does. A trailing CRLF
	 * adds no empty last element, and null or empty input gives an empty Vector.
	 */
	public Vector<String> transformBody(byte[] bodyStream){
		Vector<String> body = new Vector<String>();
		if(bodyStream==null || bodyStream.length<=0)
			return body;
		
		int lastindex = 0;
		int j = bodyStream.length - 1;
		for(int i=0;i<j;i++){
			//截取\r\n
			if(bodyStream[i] == '\r' && bodyStream[i+1] == '\n') {
				String tmp = new String(bodyStream, lastindex, (i-lastindex));
				body.add(tmp);
				lastindex = i + 2;
			}
		}
		
		//如果中间最后一个不是换行符，那么将所有的数据都当作本行
		if(lastindex < bodyStream.length) {
			String tmp = new String(bodyStream, lastindex, (bodyStream.length - lastindex));
			body.add(tmp);
		}
		return body;
	}

	/**
	 * 解析inputstream为httpresponse
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static HttpResponse readInputStream(InputStream in) throws Exception{
		HttpResponse response = new HttpResponse();
		response.header=new HttpHeader();
		StringBuffer allLine = new StringBuffer();
		String line = "";
		int contentSize = 0;
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		
		//设置状态行，去除不规则请求行的空行
		while(null != line && "".equals(line)) {
			line = br.readLine();
			allLine.append(line);
		}
		setStatusLine(response,line);
		
		//填充头
		while(null != line && !"".equals(line.trim())) {
			HttpHeader.setProperty(response.header, line);
			line = br.readLine();
		}
		
		String connType = response.header.connection;
		//如果是长连接模式，按照设置的长度读取
		if(connType!=null && connType.equalsIgnoreCase("keep-alive")){
			//按指定长度读取
			String contentLengthStr = response.header.contentLength;
			try {
				// An absent or non-numeric Content-Length reads as 0, giving an empty body.
				contentSize = Integer.parseInt(contentLengthStr);
			} catch (Exception e) {
			}
			String bodyStr = readChars(br, contentSize);
			response.bodyString = bodyStr;
			response.body = bodyStr.getBytes();
		}
		//否则按照短连接关闭的方式来读取
		else{
			// Without keep-alive, the rest of the stream is not read. The body is the lines
			// gathered in allLine while skipping to the status line, the status line included.
			response.body = allLine.toString().getBytes();
			response.bodyString = allLine.toString();
		}
		
		return response;
	}

	private static String readChars(BufferedReader br, int length) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[1024];
		int remaining = length;
		while (remaining > 0) {
			int r = br.read(buf, 0, Math.min(buf.length, remaining));
			if (r < 0)
				break;
			sb.append(buf, 0, r);
			// Subtracts the encoded byte length, so the limit is treated as a byte count.
			remaining -= new String(buf, 0, r).getBytes().length;
		}
		return sb.toString();
	}

	/**
	 * 填充状态行
	 * @param response
	 * @param line
	 * @return
	 */
	public static boolean setStatusLine(HttpResponse response,String line){
		if(line==null||"".equals(line.trim())) return false;
		String[] segs = line.trim().split(" ");
		// At least three fields are needed, so a multi-word reason phrase fits. The phrase is what
		// remains after removing the first occurrences of the version and the status code:
		// "HTTP/1.1 404 Not Found" gives "Not Found".
		if(segs==null || segs.length<3)  return false;
		if(response==null) response = new HttpResponse();
		response.httpVersion = segs[0];
		response.statusCode = segs[1];
		String phrase = line.replaceFirst(segs[0], "").replaceFirst(segs[1], "");
		response.reasonPhrase = phrase.trim();
		return true;
	}


}
