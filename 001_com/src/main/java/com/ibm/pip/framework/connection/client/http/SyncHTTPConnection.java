/*
 * Sends one byte payload as an HTTP POST to a URL built from the host, port and path given at
 * construction, and reports only the HTTP status code. execute builds the URL through
 * prepareUrlString, writes the body, then reads the status. It releases the output stream and the
 * connection on every path out. Any failure while connecting, writing or reading the status is
 * logged and reported as 400 instead of being thrown.
 */
package com.ibm.pip.framework.connection.client.http;

import com.ibm.pip.framework.connection.para.http.HttpResponse;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SyncHTTPConnection
{
    private String host; // 主机地址

    private int port; // 端口号

    private String absPath; // 地址路径

    public SyncHTTPConnection(String host, int port, String absPath)
            throws EsbException
    {
        super();
        this.host = host;
        this.port = port;
        this.absPath = absPath;
    }

    private String prepareUrlString()
    {
	// URL
	String urlString = null;
	// 地址的拼写
	StringBuffer urlSb = new StringBuffer();

	// Http方式
	String hostString = host;

	if (hostString == null || "".equals(hostString.trim()))
	{
	    return null;
	}
	urlSb.append(hostString.trim());

	if (port != 0)
	{
	    urlSb.append(":" + port);
	}

	if (absPath != null)
	{
	    if (!absPath.startsWith("/"))
	    {
		urlSb.append("/");
	    }

	    urlSb.append(absPath);
	}

	urlString = urlSb.toString();
	urlString = "http://" + urlString;
	return urlString;
    }

    /**
     * request must be non-null, because it is turned into a String for the log before the try
     * block starts.
     */
    public int execute(byte[] request)
    {
	// 响应
	byte[] reply = null;
	// 连接
	HttpURLConnection urlConnection = null;
	// 发送请求到信息
	DataOutputStream out = null;
	// 接收响应的信息
	InputStream in = null;

	// 返回的数据报文
	HttpResponse response = null;

	// 拼装URL
	final String urlString = prepareUrlString();
	// 请求的方式
	String method = "POST";

	// 打印请求内容
	Log.getInstance().stdInfo("Request: " + new String(request));

	try
	{
	    URL url = new URL(urlString);
	    urlConnection = (HttpURLConnection) url.openConnection();
	    urlConnection.setRequestMethod(method);

	    // 只针对POST请求
	    urlConnection.setRequestProperty("Content-Type", "0");
	    urlConnection.setConnectTimeout(30000);
	    urlConnection.setReadTimeout(30000);

	    urlConnection.setDoInput(true);
	    urlConnection.setDoOutput(true);

	    urlConnection.setDefaultUseCaches(false);
	    urlConnection.setUseCaches(false);

	    out = new DataOutputStream(urlConnection.getOutputStream());

	    out.write(request);
	    out.flush();

	}
	catch (Exception ex)
	{
	    Log.getInstance().stdError(ex);
	    if (out != null)
	    {
		try
		{
		    out.close();
		}
		catch (Exception e)
		{
		}
	    }
	    if (urlConnection != null)
	    {
		urlConnection.disconnect();
	    }
	    // A null URL from prepareUrlString also ends here, since building the URL fails inside
	    // this try.
	    return HttpURLConnection.HTTP_BAD_REQUEST;
	}

	int responseCode = 0;
	try
	{
	    // getResponseCode completes the exchange; the finally block closes the output stream and
	    // disconnects whether it returns or throws.
	    responseCode = urlConnection.getResponseCode();

	}
	catch (Exception ex)
	{
	    Log.getInstance().stdError(ex);
	    return HttpURLConnection.HTTP_BAD_REQUEST;
	}
	finally
	{
	    if (in != null)
	    {
		try
		{
		    in.close();
		}
		catch (Exception ex)
		{
		}
	    }
	    if (out != null)
	    {
		try
		{
		    out.close();
		}
		catch (Exception ex)
		{
		}
	    }

	    if (urlConnection != null)
	    {
		urlConnection.disconnect();
		urlConnection = null;
	    }
	}
	return responseCode;
    }

}
