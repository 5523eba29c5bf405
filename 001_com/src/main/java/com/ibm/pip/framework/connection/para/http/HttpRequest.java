/*
 * Parses raw HTTP request text into a mutable holder for the request line, an HttpHeader and the
 * body, and toString renders it back. parseInputStream first drains the stream into bytes with
 * readBuffer, which grows its buffer with grow. It then splits those bytes on CRLF and walks the
 * lines in order: leading blank lines, the request line via setRequestLine, header lines via
 * HttpHeader.setProperty until a blank line, and then the body. readInputStream does the same walk
 * over a BufferedReader and reads the body with readChars.
 */
package com.ibm.pip.framework.connection.para.http;

import com.ibm.pip.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
	public String method;
	public String requestUri;
	public String httpVersion;
	public HttpHeader header;
	public String bodyString = "";
	public byte[] body = null;
	
	/**
	 * 重写toString方法
	 */
	@Override
	public String toString() {
		
		// Missing or empty parts fall back to "GET", "/" and "HTTP/1.1", and the body is decoded
		// with the platform default charset.
		StringBuffer sb=new StringBuffer();
		if(null!=method&&!"".equals(method)){
			sb.append(method);
		}else{
			sb.append("GET");
		}
		sb.append(" ");
		if(null!=requestUri&&!"".equals(requestUri)){
			sb.append(requestUri);
		}else{
			sb.append("/");
		}
		sb.append(" ");
		if(null!=httpVersion&&!"".equals(httpVersion)){
			sb.append(httpVersion);
		}else{
			sb.append("HTTP/1.1");
		}
		sb.append("\r\n");
		if(null!=header&&!"".equals(header.toString())){
			sb.append(header.toString());
		}
		sb.append("\r\n");
		if(null!=body){
			sb.append(new String(body));
		}
		
		return sb.toString();
	}

	/**
	 * 填充请求行，如果request等于null，new一个HttpRequest对象
	 * 并填充
	 * @param request
	 * @param line GET / HTTP/1.1格式字符串
	 * @return
	 */
	public static boolean setRequestLine(HttpRequest request,String line){
		// Only a line with exactly three space-separated fields is accepted. "GET / HTTP/1.1"
		// fills all three fields, while "GET /a b HTTP/1.1" or a double space gives another field
		// count and returns false.
		if(line==null||"".equals(line.trim())) return false;
		String[] segs=line.trim().split(" ");
		if(segs==null || segs.length!=3)  return false;
		if(request==null) request=new HttpRequest();
		request.method=segs[0];
		request.requestUri=segs[1];
		request.httpVersion=segs[2];
		return true;
	}
	
	/**
	 * 解析inputstream为httprequest
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static HttpRequest parseInputStream(InputStream in) throws IOException{
		HttpRequest request=new HttpRequest();
		request.header=new HttpHeader();
		String line=null;
		List<String> inputList = new ArrayList<String>();
		try {
			byte[] bodyArray = readBuffer(in);
			if(bodyArray==null || bodyArray.length<=0)
				return request;

			// Splits the bytes on CRLF pairs, and stopping i one short of the end keeps i+1 in
			// range. For example, "GET / HTTP/1.1\r\nHost: x\r\n\r\nhi" yields "GET / HTTP/1.1",
			// "Host: x", "" and "hi".
			int lastindex = 0;
			int j = bodyArray.length - 1;
			for(int i=0;i<j;i++){
				//截取\r\n
				if(bodyArray[i] == '\r' && bodyArray[i+1] == '\n') {
					String tmp = new String(bodyArray, lastindex, (i-lastindex));
					inputList.add(tmp);
					lastindex = i + 2;
				}
			}
			
			//如果中间最后一个不是换行符，那么将所有的数据都当作本行
			if(lastindex < bodyArray.length) {
				String tmp = new String(bodyArray, lastindex, (bodyArray.length - lastindex));
				inputList.add(tmp);
			}
			
			int k=0,max=inputList.size();
			//设置请求行，去除不规则请求行的空行
			if(k<max)
				line=inputList.get(k++);
			while(line==null || "".equals(line.trim())){
				if(k<max)
					line=inputList.get(k++);
				else
					break;
			} 
			setRequestLine(request, line);
			
			//填充头
			if(k<max)
				line=inputList.get(k++);
			while(line!=null && !"".equals(line.trim())){
				HttpHeader.setProperty(request.header, line);
				if(k<max)
					line=inputList.get(k++);
				else
					line=null;
			}
			
			//path body started
			StringBuffer sb = new StringBuffer();
			// The loop starts on the blank line that ended the headers, which is skipped because
			// it is empty. Body lines are then joined with no separator, so CRLFs inside the body
			// are dropped: lines "a" and "b" become "ab".
			while(k<max){
				if(line != null && !"".equals(line))
					sb.append(line);
				line = inputList.get(k);
				k++;
			}
			if(line != null && !"".equals(line))
				sb.append(line);
			request.bodyString = sb.toString();
			request.body = sb.toString().getBytes();
			Log.getInstance().stdDebug(request.body,request.body.length);
		} catch (Exception e) {
			e.printStackTrace();;
			// Any failure, including the InterruptedException that readBuffer can raise while
			// sleeping, leaves as an IOException.
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		} 
		
		
		
		return request;
	}
		
	/**
	 * 从Inputstream初始化成byte[]
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static byte[] readBuffer(InputStream in) throws Exception {
		int off = 0;
		int r = 0;
		int BUFFER_SIZE = 1024;
		long starttime = System.currentTimeMillis();
		byte[] data = new byte[BUFFER_SIZE];
		// Reading stops at end of stream, or after a chunk whose last byte is 0, and that 0 is
		// kept in the result. It also stops when a read returns 0 more than 500000 ms after the
		// start; each zero read first sleeps one second.
		while(true) {
			byte[] buffer = new byte[BUFFER_SIZE];
			r = in.read(buffer);
			if (r==0) {
				Thread.sleep(1000);
				//wait 500000ms
				if(System.currentTimeMillis()-starttime > 500000L) break;
			}
			if (r == -1)
				break;
			// A single read returns at most 1024 bytes, so one growth always makes room: off 1000
			// plus r 100 needs 1100, and data grows from 1024 to 2048.
			if (off + r > data.length)
				data = grow(data, BUFFER_SIZE);
			System.arraycopy(buffer, 0, data, off, r);
			off += r;
			if(r > 0 && buffer[r-1]==0)
				break;
		}
		byte[] body = new byte[off];
		System.arraycopy(data, 0, body, 0, off);
		return body;
	}

	/**
	 * 将数组扩容size个字节
	 * @param src
	 * @param size
	 * @return
	 */
	public static byte[] grow(byte[] src, int size) {
		byte[] tmp = new byte[src.length + size];
		System.arraycopy(src, 0, tmp, 0, src.length);
		return tmp;
	}

	
	/**
	 * 调试用，逐字节输出
	 */
	public void printByte(byte[] str) {
		for (byte strByte : str) {
			Log.getInstance().stdDebug(strByte);
		}
	}
	
	/**
	 * 解析inputstream为httprequest
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static HttpRequest readInputStream(InputStream in) throws Exception{
		HttpRequest request = new HttpRequest();
		request.header=new HttpHeader();
		String line = "";
		int contentSize = 0;
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		
		/*-------------------解析请求行开始--------------------*/
		//设置请求行，去除不规则请求行的空行
		while(line != null && "".equals(line)){
			line = br.readLine();
		} 
		setRequestLine(request, line);
		line = br.readLine();
		/*-------------------解析请求行结束--------------------*/
		
		/*-------------------解析头开始--------------------*/
		//填充头
		while(line != null && !"".equals(line.trim())) {
			HttpHeader.setProperty(request.header, line);
			line = br.readLine();
		}
		/*-------------------解析头结束--------------------*/
		
		/*-------------------解析体开始--------------------*/
		String connType = request.header.connection;
		//如果是长连接模式，按照设置的长度读取
		if(connType!=null && connType.equalsIgnoreCase("keep-alive")){
			//按指定长度读取
			String contentLengthStr = request.header.contentLength;
			try {
				// A missing or non-numeric Content-Length leaves contentSize at 0, so a keep-alive
				// request gets an empty body.
				contentSize = Integer.parseInt(contentLengthStr);
			} catch (Exception e) {
			}
			String bodyStr = readChars(br, contentSize);
			request.bodyString = bodyStr;
			request.body = bodyStr.getBytes();
		}
		//否则按照短连接关闭的方式来读取
		else{
			String bodyStr = readChars(br, Integer.MAX_VALUE);
			request.bodyString = bodyStr;
			request.body = bodyStr.getBytes();
		}
		/*-------------------解析体结束--------------------*/
		
		return request;
	}

	private static String readChars(BufferedReader br, int length) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[1024];
		int remaining = length;
		// Counts down by each chunk's byte length in the default charset, not by characters, so
		// the limit acts as a byte count; under UTF-8 one Chinese character uses up 3. Passing
		// Integer.MAX_VALUE therefore reads until the stream ends.
		while (remaining > 0) {
			int r = br.read(buf, 0, Math.min(buf.length, remaining));
			if (r < 0)
				break;
			sb.append(buf, 0, r);
			remaining -= new String(buf, 0, r).getBytes().length;
		}
		return sb.toString();
	}
}
