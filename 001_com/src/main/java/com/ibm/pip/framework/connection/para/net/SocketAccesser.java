/*
 * Opens and reuses the SocketChannel kept in a NetParameter and moves raw bytes over it. write and
 * read both call connect first. connect returns at once when the parameter is already marked
 * connected, and otherwise retries with a wait between failures. The opened channel is stored back
 * on the parameter so later calls share it.
 */
package com.ibm.pip.framework.connection.para.net;

import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;

import org.apache.commons.lang.StringUtils;

/**
 * Socket访问程序
 * 
 */
public class SocketAccesser
{
  /**
   * connect
   * @param para
   * @return 连接成功返回true
   */
  public static Boolean connect(NetParameter para)
  { 
	  Boolean ret = false;
	  if(para == null)
	  {
		  return ret;
	  }
	  
	  // A try count of exactly 1 costs one interval of sleep before every call goes on. Because a
	  // count of 0 is raised to 1 just below, a parameter left at 0 connects at once the first
	  // time and waits on later calls.
	  if(para.getConTryCount() == 1)
	  {
		  try
		  {
			  int interval = para.checkInterval();
			  Thread.sleep(interval);
		  }
		  catch (InterruptedException e)
		  {
			  Log.getInstance().stdError(e);
			  return ret;
		  }	  
	  }
	  
	  if(para.getConTryCount() == 0)
	  {
		  para.setConTryCount(1);
	  }
	  
	  // A missing host or a port of 0 is rejected before any attempt, and release clears any
	  // channel and flag the parameter still holds.
	  if(StringUtils.isEmpty(para.getHostName()) 
			  || para.getPort() == 0)
    {
      Log.getInstance().stdError("Socket connect parameter error !");
      para.release();
      return ret;
    }

    if(para.isConnected())
    {
    	ret = true;
    	return ret;
    }
    
    SocketChannel sc = null;
    InetSocketAddress address = new InetSocketAddress(para.getHostName(), para.getPort());
    int i = 0;
    while (true)
    {
      try
      {
    	  i = i + 1;
    	  sc = SocketChannel.open();
    	  // A freshly opened channel is blocking, so connect either returns true or throws. The
    	  // false branch only starts another attempt.
    	  if (!sc.connect(address))
    	  {
    		  continue;
    	  }
    	  ret = true;
    	  
    	  para.setSc(sc);
    	  para.setAddress(address);
    	  para.setConnected(true);
      }
      catch(Exception e)
      {
        Log.getInstance().stdError(e);   
        para.setConnected(false);
      
        // After the last allowed failure it still sleeps one interval before returning false. For
        // example, with a count of 3 and an interval of 2 there are three attempts and three 2000
        // ms waits, about 6 s, before false is returned.
        if (i >= para.getConTryCount())
        {
          Log.getInstance().stdError(para.toString());
          Log.getInstance().stdError("Can't connect Net Server, have already tried " + i + " times！");
          try
          {
            int interval = para.checkInterval();
            Thread.sleep(interval);
          }
          catch (Exception e1)
          {
            Log.getInstance().stdError(e1);
          }
        }
        else
        {
          try
          {
            int interval = para.checkInterval();
            Log.getInstance().stdError("Can't connect Net Server，waiting for " + interval + " try again！");
            // An interrupt during this wait ends the retries, and the method returns false.
            Thread.sleep(interval);
            // 等待后重新尝试连接
            continue;
          }
          catch (InterruptedException e1)
          {
            Log.getInstance().stdError(e1);
          }
        }
      }
      // Reached after a success, after the final failure, or after an interrupted wait.
      return ret;
    }
  }

  /**
   * 写入数据报文
   *
   * @param bytes
   * @param para
   * @throws IOException
   */
  public static void write(byte[] bytes, NetParameter para) throws IOException
  {  
	  Socket client = null;
	  OutputStream os = null;
    // A failed connect is logged and reported to the caller as an IOException.
    if (connect(para))
    {
      client = para.getSc().socket();
      os = client.getOutputStream();
      os.write(bytes);
      os.flush();
    }
    else
    {
      Log.getInstance().stdError("Connect to Net Server failed .");
      throw new IOException("Connect to Net Server failed .");
    }
  }

  /**
   * 读取数据报文
   *
   * @param para
   * @param digitNum
   * @return
   * @throws Exception 
   *
   */
  public static byte[] read(NetParameter para, int digitNum) throws Exception
  {
	byte[] bytes = null;
    if (connect(para))
    {
    	 // digitNum is passed unchanged to NioSocketConnection.readRequest, and the result is null
    	 // when connect fails.
    	 bytes = NioSocketConnection.readRequest(para.getSc(), digitNum);
    }
    return bytes;
  }
}
