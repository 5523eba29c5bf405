/*
 * Each transfer method copies the node address, port, credentials, source and destination paths,
 * secondary node name and both OS types from a CDParameter into a CDTransParam, then sets options
 * for that direction. It passes the result to ConnectDirectTransfer.execute under a named process
 * and returns the flag from the resulting message bean. executeCDcommand skips CDTransParam and
 * submits its command text to a node built from the same parameters. main runs one upload with
 * sample values.
 */
package com.ibm.pip.util;

import com.cd.invoke.CDMessageBean;
import com.cd.invoke.CDTransParam;
import com.ibm.pip.lccommon.cd.ConnectDirectTransfer;
import com.ibm.pip.lccommon.entity.CDParameter;
import com.ibm.pip.util.log.Log;
import com.sterlingcommerce.cd.sdk.Node;

/**  
 * 类名：ConnectDirectUtils <br>
 * 包名：com.ibm.pip.util  <br>
 * 功能说明：<br>通过 Connect:Direct 传输文件的工具类
 */
public class ConnectDirectUtils {
	
	/**
		 * 函数名称：uploadFile<br> 
		 * 功能说明：上传文件(从本地到服务器)<br>
		 * 				local:c:path/***;
		 * 				远程：/etc/***
		 * @param p 传输参数
		 * @return 传输是否成功
		 */
		public static Boolean uploadFile(CDParameter p){
			
			CDTransParam param=new CDTransParam(p.getpNodeIp(),p.getpNodePort(),p.getpNodeUserName(),p.getpNodePassword(),p.getSourceFile(),p.getDestinationFile(),p.getsNodeName(),p.getSrcOS(),p.getDesOS());
			
			param.setNoComPressFlag();
			// Uploads use cover type "rpl", while both downloads use "new".
			param.setCoverType("rpl");
			param.setCodeChange("65001","65001");
			
			CDMessageBean bean=ConnectDirectTransfer.execute(param, "cdprocess_put_2");
			// Only the upload logs the bean's error list, and only at debug level, so a failed
			// download leaves no log entry here.
			Log.getInstance().stdDebug(bean.getMessageErrorBeanList());
			return  bean.getFlag();
		}

		/**
		 * 函数名称：downloadFile<br>
		 * 功能说明：下载文件 <br>
		 * 				local:c:path/***;
		 * 				远程：/etc/***
		 * @param p 传输参数
		 * @return 传输是否成功
		 */
		public static Boolean downloadFile(CDParameter p){
		
			CDTransParam param=new CDTransParam(p.getpNodeIp(),p.getpNodePort(),p.getpNodeUserName(),p.getpNodePassword(),p.getSourceFile(),p.getDestinationFile(),p.getsNodeName(),p.getSrcOS(),p.getDesOS());
			
			param.setTempFile(p.getDestinationFile()+".now");
			param.setNoComPressFlag();
			param.setCoverType("new");
			param.setCodeChange("65001","65001");
			
			CDMessageBean bean=ConnectDirectTransfer.execute(param, "get");
			
			return bean.getFlag();
		}
		
		/**
		 * 函数名称：downloadFileAfterDelete<br>
		 * 功能说明：下载文件并且在服务器端删除该文件 <br>
		 * 				local:c:path/***;
		 * 				远程：/etc/***
		 * @param p 传输参数
		 * @return 传输是否成功
		 */
		public static Boolean downloadFileAfterDelete(CDParameter p){
			CDTransParam param=new CDTransParam(p.getpNodeIp(),p.getpNodePort(),p.getpNodeUserName(),p.getpNodePassword(),p.getSourceFile(),p.getDestinationFile(),p.getsNodeName(),p.getSrcOS(),p.getDesOS());
			param.setNoComPressFlag();
			param.setCoverType("new");
			// Unlike downloadFile, no code change and no temporary file are set, and the process
			// name "get_after_del" is what differs from a plain "get".
			CDMessageBean bean=ConnectDirectTransfer.execute(param, "get_after_del");
			return bean.getFlag();
		}
			
		public static Boolean executeCDcommand(String command,CDParameter p){
			// The command string is submitted as given, with no CDTransParam options applied.
			Node node =ConnectDirectTransfer.getdCdNode(p);
			CDMessageBean bean=ConnectDirectTransfer.submitProcess(node, command);
			
			return bean.getFlag();
		}
	
	public static void main(String[] args) throws Exception {
		CDParameter c=new CDParameter();
		c.setDesOS("win") ;
		c.setpNodeIp("203.0.113.1") ;
		c.setDestinationFile("e://aa.e");
		c.setpNodePassword("<password>");
		c.setpNodePort("1353");
		c.setpNodeUserName("ccc");
		c.setSourceFile("/jpo/aa.xt");;
		c.setSrcOS("unix");
		c.setsNodeName("aaa");
		uploadFile(c);
}

}
