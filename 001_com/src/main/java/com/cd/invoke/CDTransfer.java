/*
 * Builds a file-transfer process script from a classpath template and submits it to a transfer
 * node through the SDK, reporting the outcome in a CDMessageBean. execute and executeDL each open
 * a Node from either a node file or an address and credentials, hand it to a submit routine, and
 * always try to close it afterwards. getProcessString and getProcessFile load the template and
 * fill its placeholders; submitProcess and submitProcessForDirectory run the "submit" command.
 * When a process ends with a non-zero condition code, selectStatByPNUM runs a statistics query and
 * stores the failing records. setMessage turns each caught exception into the bean's failure flag,
 * message and description.
 */
package com.cd.invoke;

import com.sterlingcommerce.cd.sdk.CDProcess;
import com.sterlingcommerce.cd.sdk.CDStatistic;
import com.sterlingcommerce.cd.sdk.ConnectionException;
import com.sterlingcommerce.cd.sdk.KQVException;
import com.sterlingcommerce.cd.sdk.KQVString;
import com.sterlingcommerce.cd.sdk.LogonException;
import com.sterlingcommerce.cd.sdk.MediatorEnum;
import com.sterlingcommerce.cd.sdk.MsgException;
import com.sterlingcommerce.cd.sdk.Node;
import com.sterlingcommerce.cd.sdk.parser.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Connect Direct传输执行方法,具体流程执行
 */
public class CDTransfer {
	
	/**
	 * Returns a bean on every path; failures show up only as flag false plus message fields, and
	 * only the SDK's logon, connection, KQV and message exceptions are caught at this level. The
	 * direction value "put" or "get" picks the template and several conditional steps in
	 * getProcessFile.
	 */
	public static CDMessageBean execute(CDTransParam param,String direction){
		CDMessageBean bean = new CDMessageBean();
		Node cdNode = null;
		try {
			// When the flag is set, connection settings come from a node file; otherwise from the
			// address, port, user and password fields of the parameter.
			if(param.getFilePathFlag()){
				cdNode = getdCdNodeByFile(param.getFilePath());
			}else{
				cdNode = getdCdNode(param);
			}
			
			if(cdNode!=null){
				submitProcess(cdNode,bean,param,direction);
			}
			
		} catch (LogonException e) {
			setMessage(bean, e);
		} catch (ConnectionException e) {
			setMessage(bean, e);
		} catch (KQVException e) {
			setMessage(bean, e);
		} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
			setMessage(bean, e);
		}finally{
			if(cdNode!=null){
				try {
					// Runs after both success and failure so the session is released; a failure in
					// closing is merged into any earlier error rather than replacing it.
					cdNode.closeNode();
				} catch (LogonException e) {
					// Earlier text is saved because setMessage overwrites both fields. Example:
					// prior message "A" and close message "B" become "A\r\n B", and descriptions
					// are joined with "\r\n".
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
					
				} catch (ConnectionException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				} catch (KQVException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				}
			}
		}
		if(bean!=null){
			StringBuilder sb = new StringBuilder("");
			// Dumps flag, generated process text, process number and error fields to standard
			// output, each line prefixed with the current thread name so that concurrent transfers
			// can be told apart.
			sb.append(("Thread:"+Thread.currentThread().getName())+" flag --------"+bean.getFlag()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" process start--------\r\n"+bean.getProcessContent()+"\r\nprocess end--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" pNum --------"+bean.getProcessNumber()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" exceptiondesc --------"+bean.getExceptiondesc()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" exceptionMsg --------"+bean.getExceptionmsg()+"--------\r\n");
		    System.out.println(sb.toString());
		}
		return bean;
	}
	
	/**
	 * The Node constructor declares logon and connection exceptions, so a failed sign-on is thrown
	 * from here and reported by the caller through setMessage.
	 */
	private static Node getdCdNodeByFile(String filePath) throws LogonException, ConnectionException, KQVException, MsgException{
		Node cdNode = null;
		cdNode = new Node(filePath);
		return cdNode;
	}
	
	private static Node getdCdNode(CDTransParam param) throws LogonException, ConnectionException, KQVException, MsgException{
		Node cdNode = null;
		String pNodeIp = param.getPNodeIp();
		String pNodePort = param.getPNodePort();
		String pNodeUserName = param.getPNodeUserName();
		String pNodePassword = param.getPNodePassword();
		cdNode = new Node(pNodeIp+";"+pNodePort, pNodeUserName, pNodePassword.toCharArray(), "TCPIP");
		return cdNode;
	}
	
	/**
	 * Same connection logic as the other overload, taking its fields from the parameter type used
	 * by executeDL.
	 */
	private static Node getdCdNode(CDTransParamForDL param) throws LogonException, ConnectionException, KQVException, MsgException{
		Node cdNode = null;
		String pNodeIp = param.getPNodeIp();
		String pNodePort = param.getPNodePort();
		String pNodeUserName = param.getPNodeUserName();
		String pNodePassword = param.getPNodePassword();
		cdNode = new Node(pNodeIp+";"+pNodePort, pNodeUserName, pNodePassword.toCharArray(), "TCPIP");
		return cdNode;
	}
	/**
	 * The process number on the bean ends up as that of the last result returned by the submit
	 * command.
	 */
	private static void submitProcess(Node cdNode ,CDMessageBean bean,CDTransParam param,String direction){
		MediatorEnum submitResults = null;
		// A null template means getProcessString already marked the bean as failed and filled its
		// error fields, so there is nothing to submit.
		String command = getProcessFile(bean,param,direction);	
		bean.setProcessContent(command);
		if(command==null){
			return;
		}
		
		try {
			// maxdelay=unlimited makes the submit wait for the process to finish, which is why the
			// returned CDProcess entries carry a final condition code that can be checked below.
			submitResults = cdNode.execute("submit maxdelay=unlimited", command);
			while (submitResults.hasMoreElements()) {
				CDProcess processData = (CDProcess) submitResults
						.getNextElement();
				int processNumber = processData.getProcessNumber();
				int processCCOD = processData.getConditionCode();
				bean.setProcessNumber(processNumber);
				// Any non-zero condition code marks failure with a generic transfer-error text;
				// the statistics query then adds per-step detail, and any exception it raises
				// overwrites that text through setMessage.
				if(processCCOD!=0){
					bean.setFlag(false);
					bean.setExceptionmsg("传输错误!");
					bean.setExceptiondesc("传输错误!");
					selectStatByPNUM(bean,cdNode,processNumber);
				}
			}
		
		}catch(ConnectionException e){
			setMessage(bean, e);
		}catch(KQVException e){
			setMessage(bean, e);
		}catch(SocketException e){
			setMessage(bean, e);
		} catch (ParseException e) {
			setMessage(bean, e);
		} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
			setMessage(bean, e);
		} catch (IOException e) {
			setMessage(bean, e);
		} catch (InterruptedException e1) {
			setMessage(bean, e1);
		} finally{
			if(submitResults!=null){
				try {
					// Releases the result enumeration; errors here are ignored so they cannot mask
					// the transfer result already stored in the bean.
					submitResults.empty();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Builds a command such as "sel stat pnum=42" and keeps only statistic records whose condition
	 * code is non-zero, copying their record id, message id, data, text, step name and KQV string
	 * into error beans.
	 */
	private static void selectStatByPNUM(CDMessageBean bean,Node cdNode,int processNumber){
		MediatorEnum stat = null;
		try{
			stat= cdNode.execute("sel stat pnum="+processNumber);
			List<CDMessageErrorBean> messageErrorBeans = new ArrayList<CDMessageErrorBean>();
			while(stat.hasMoreElements()){
				CDStatistic cds = (CDStatistic) stat.getNextElement();
				int ccid = cds.getConditionCode();
				if(ccid!=0){
					CDMessageErrorBean messageErrorBean= new CDMessageErrorBean();
					String recid =  cds.getRecId();
					String msgid = cds.getMsgId();
					String msgdata =  cds.getMsgData();
					String msgdesc =  cds.getMsgText();
					String stepname =  cds.getStepName();
					KQVString kqv1 = cds.getKqv();
					
					messageErrorBean.setCcid(String.valueOf(ccid));
					messageErrorBean.setKqv1(kqv1.toString());
					messageErrorBean.setMsgdata(msgdata);
					messageErrorBean.setMsgdesc(msgdesc);
					messageErrorBean.setMsgid(msgid);
					messageErrorBean.setRecid(recid);
					messageErrorBean.setStepname(stepname);
					messageErrorBeans.add(messageErrorBean);
				}
			}
			// The list is stored only when the loop completes; if the query throws, the bean keeps
			// whatever list it already had, and the error goes to the message fields.
			bean.setMessageErrorBeanList(messageErrorBeans);
		}catch(ConnectionException e){
			setMessage(bean, e);
		}catch(KQVException e){
			setMessage(bean, e);
		}catch(SocketException e){
			setMessage(bean, e);
		} catch (ParseException e) {
			setMessage(bean, e);
		} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
			setMessage(bean, e);
		} catch (IOException e) {
			setMessage(bean, e);
		} catch (InterruptedException e1) {
			setMessage(bean, e1);
		} finally{
			if(stat!=null){
				try {
					stat.empty();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Placeholder substitution relies on order because String.replace swaps every literal
	 * occurrence, and inserted snippets bring in new placeholders. Longer tokens must be replaced
	 * before their prefixes: "&transtype_code" before "&transtype", and "&compress" before
	 * "&comp". Each snippet's own tokens, such as &oldfile or &tempfile, are filled right after it
	 * is inserted. Every getter used for a replacement must return non-null, or replace throws
	 * NullPointerException.
	 */
	private static String getProcessFile(CDMessageBean bean,CDTransParam param,String direction){
		String process = getProcessString(bean,direction);
		if(process==null){
			return process;
		}
		//替换内容
		
		process = process.replace("&snode", param.getSNodeName());
		process = process.replace("&fromfile", param.getSourceFile());
		// The no-translation option is formatted for the destination system: the unix form uses
		// colon-separated keywords, the other form uses parenthesized keywords. Its &transtype is
		// filled further down.
		if("unix".equals(param.getDesOS())){
			process = process.replace("&no_trans_code", "sysopts=\":datatype=&transtype:xlate=no\"");
		}else{
			process = process.replace("&no_trans_code", "sysopts=\"datatype(&transtype) xlate(no)\"");
		}
		
		if(param.getCodeConversionFlag()){
			// With code conversion on, a unix source with type "binary" and codes "GBK" and
			// "UTF-8" yields sysopts=":datatype=binary:codepage=(GBK,UTF-8)"; the other form
			// yields sysopts="datatype(binary) codepage(GBK,UTF-8)".
			if("unix".equals(param.getSrcOS())){
				process = process.replace("&transtype_code", "sysopts=\":datatype=&transtype:codepage=(&code1,&code2)\"");
				process = process.replace("&transtype", param.getTransType());
				process = process.replace("&code1", param.getSrcCode());
				process = process.replace("&code2", param.getDestCode());
			}else{
				process = process.replace("&transtype_code", "sysopts=\"datatype(&transtype) codepage(&code1,&code2)\"");
				process = process.replace("&transtype", param.getTransType());
				process = process.replace("&code1", param.getSrcCode());
				process = process.replace("&code2", param.getDestCode());
			}
		}else{
			if("unix".equals(param.getSrcOS())){
				process = process.replace("&transtype_code", "sysopts=\":datatype=&transtype:xlate=no\"");
				process = process.replace("&transtype", param.getTransType());
			}else{
				process = process.replace("&transtype_code", "sysopts=\"datatype(&transtype) xlate(no)\"");
				process = process.replace("&transtype", param.getTransType());
			}
		}
		
		// The overwrite setting is substituted as given, with no checking.
		process = process.replace("&covertype", param.getCoverType());//文件覆盖标志
		
		
		//压缩处理
		if(param.getComPressFlag()){
			// Inserts "compress &comp", which is then completed with the compression type; a type
			// of "X" gives "compress X". With compression off the placeholder becomes empty.
			process = process.replace("&compress", "compress &comp");
			process = process.replace("&comp", param.getComPressType());
		}else{
			process = process.replace("&compress", "");
		}
		
		//重命名源文件
		if (param.getRenSrcFileFlag() && "get".equals(direction)) {
			// On a get, adds a step that renames the file on the remote node only if step01 ended
			// with code 0; the unix form also passes the source path as a third argument.
			if("unix".equals(param.getSrcOS())){
				process = process
						.replace("&rensrcfile",
								"if (step01=0) then \r\n"
										+ "rensrc run task snode (pgm=unix) sysopts=\"rename &oldfile &newfile &srcfile\" \r\n eif");
			
				process = process.replace("&oldfile", param.getOldFile());
				process = process.replace("&newfile", param.getNewFile());
				process = process.replace("&srcfile", param.getSourceFile());
			}else{
				process = process
						.replace("&rensrcfile",
								"if (step01=0) then \r\n"
										+ "rensrc RUN TASK snode (PGM=WINNT) SYSOPTS=\"cmd(ren &oldfile &newfile)\" \r\neif");
			
				process = process.replace("&oldfile", param.getOldFile());
				process = process.replace("&newfile", param.getNewFile());
			}
		} else {
			process = process.replace("&rensrcfile", "");
		}
		
		//设置临时文件名称
		if(param.getTempFileFlag()){
			
			
			// The transfer writes to the temporary name, and a following step moves it to the real
			// destination only when step01 returned 0, so the destination name appears only after
			// a complete copy.
			process = process.replace("&tofile", param.getTempFile());
			//设置重命名部分过程
			if("unix".equals(param.getDesOS())){
				process = process.replace("&rename", "if (step01=0) then \r\n"
						+ "renamestep run task &tasknode (pgm=unix) sysopts=\"mv &tempfile &destfile\" \r\n eif");
			
				process = process.replace("&tempfile", param.getTempFile());
				process = process.replace("&destfile", param.getDestinationFile());
			}else{
				process = process.replace("&rename", "if (step01=0) then\r\n"
						+ "rentemp RUN TASK &tasknode (PGM=WINNT) SYSOPTS=\"cmd(move &tempfile &destfile)\" \r\neif");
			
				process = process.replace("&tempfile", param.getTempFile());
				process = process.replace("&destfile", param.getDestinationFile());
			}
			// The move runs on the node that receives the file: snode for put, pnode for any other
			// direction.
			if ("put".equals(direction)) {
				process = process.replace("&tasknode", "snode");
			} else {
				process = process.replace("&tasknode", "pnode");
			}
		}else{
			process = process.replace("&tofile", param.getDestinationFile());
			process = process.replace("&rename", "");
		}
		//设置源文件删除标志和源文件名称
		if(param.getDelFileFlag() && "get".equals(direction)){
			// Deletion of the source on a get is tied to the last step that finishes the
			// destination: renamestep when a temporary file is used, otherwise step01.
			if("unix".equals(param.getSrcOS())){
				process = process.replace("&delfile", "if (&undstep=0) then \r\n"
						+ "delsrc run task snode (PGM=unix) \r\n"
						+ "SYSOPTS=\"rm &srcfile\" \r\n"
						+ "eif");
			}else{
				process = process.replace("&delfile", "if (&undstep=0) then \r\n"
						+ "delsrc run task snode (PGM=WINNT) \r\n"
						+ "SYSOPTS=\"cmd(del &srcfile)\" \r\n"
						+ "eif");
			}
			if(param.getTempFileFlag()){
				process = process.replace("&undstep", "renamestep");
			}else{
				process = process.replace("&undstep", "step01");
			}
			process = process.replace("&srcfile", param.getSourceFile());
		}else {
			process = process.replace("&delfile", "");
		}
		//移动文件
		if(param.getMovefileFlag() && "unix".equals(param.getSrcOS())){
			// The move-source step is inserted only for unix sources; every other case removes the
			// placeholder.
			process = process.replace("&mvfile", "if (step01=0) then \r\n"
					+ "movestep run task &tasknode (pgm=unix) sysopts=\"mv &srcfile &movefile\" \r\n eif");
			process = process.replace("&srcfile", param.getSourceFile());
			process = process.replace("&movefile", param.getMovefile());
			if("get".equals(direction)){
				process = process.replace("&tasknode", "snode");
			}else{
				process = process.replace("&tasknode", "pnode");
			}
		}else {
			process = process.replace("&mvfile", "");
		}
		// Placeholders the template uses but that none of the branches above replace stay in the
		// returned text as they are.
		return process;
		
	}
	
	/**
	 * Any direction other than "put", null included, selects the get template.
	 */
	private static String getProcessString(CDMessageBean bean,String direction){
		String fileName = "cdprocess_put.cd";
		if("put".equals(direction)){
			fileName = "cdprocess_put.cd";
		}else{
			fileName = "cdprocess_get.cd";
		}
		
		InputStream fis = CDTransfer.class.getClassLoader().getResourceAsStream(fileName); 
		String s =null;
		try {
			// Sizes the buffer from available() and reads until it is full or read returns no more
			// bytes; off counts the bytes actually read.
			byte[] b =new byte[fis.available()];
			int off = 0;
			int n;
			while (off < b.length && (n = fis.read(b, off, b.length - off)) > 0) {
				off += n;
			}
			// Decodes the bytes with the platform default charset, so the template must be saved
			// in an encoding that charset can read.
			s = new String(b, 0, off);
		} catch (IOException e) {
			// On a read error the bean gets the stack trace and a description saying the process
			// file could not be read, and null is returned, which makes submitProcess skip the
			// submit.
			bean.setFlag(false);
			StringWriter sw = new StringWriter(); 
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);//强制返回到字符串
			bean.setExceptionmsg(sw.toString());
			bean.setExceptiondesc("读取process文件出错！");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return s;
	}
	
	
	
	/**
	 * Same connect, submit, close and log sequence as execute, but it submits the fixed template
	 * filled in by submitProcessForDirectory with the given directory.
	 */
	public static CDMessageBean executeDL(CDTransParamForDL param,String directory){
		CDMessageBean bean = new CDMessageBean();
		Node cdNode = null;
		try {
			if(param.getFilePathFlag()){
				cdNode = getdCdNodeByFile(param.getFilePath());
			}else{
				cdNode = getdCdNode(param);
			}
			
			if(cdNode!=null){
				// Any IOException from loading the template is caught inside this call, so it
				// never reaches execute-style handling here.
				submitProcessForDirectory(cdNode,bean,param,directory);
			}
			
		} catch (LogonException e) {
			setMessage(bean, e);
		} catch (ConnectionException e) {
			setMessage(bean, e);
		} catch (KQVException e) {
			setMessage(bean, e);
		} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
			setMessage(bean, e);
		}finally{
			if(cdNode!=null){
				try {
					cdNode.closeNode();
				} catch (LogonException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
					
				} catch (ConnectionException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				} catch (KQVException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
					String me = bean.getExceptionmsg();
					String ed = bean.getExceptiondesc();
					setMessage(bean, e);
					bean.setExceptionmsg(me+"\r\n "+bean.getExceptionmsg());
					bean.setExceptiondesc(ed+"\r\n"+bean.getExceptiondesc());
				}
			}
		}
		if(bean!=null){
			StringBuilder sb = new StringBuilder("");
			sb.append(("Thread:"+Thread.currentThread().getName())+" flag --------"+bean.getFlag()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" process start--------\r\n"+bean.getProcessContent()+"\r\nprocess end--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" pNum --------"+bean.getProcessNumber()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" exceptiondesc --------"+bean.getExceptiondesc()+"--------\r\n");
			sb.append(("Thread:"+Thread.currentThread().getName())+" exceptionMsg --------"+bean.getExceptionmsg()+"--------\r\n");
		    System.out.println(sb.toString());
		}
		return bean;
	}
	
	private static void submitProcessForDirectory(Node cdNode ,CDMessageBean bean,CDTransParamForDL param,String directory){
		MediatorEnum submitResults = null;
		try {
				// The inner try closes the stream even if reading fails; the IOException then
				// reaches the outer catch and is recorded through setMessage.
				InputStream fis = CDTransfer.class.getClassLoader().getResourceAsStream("cdprocess_dl.cd"); 
				String s =null;
				byte[] b;
				int off = 0;
				try {
					b =new byte[fis.available()];
					int n;
					while (off < b.length && (n = fis.read(b, off, b.length - off)) > 0) {
						off += n;
					}
				} finally {
					fis.close();
				}
				s = new String(b, 0, off);
	
				// Fills the template: the node name, the source file into &desfile, the
				// destination file into &outfile, and the directory argument into &dir.
				s = s.replace("&node", param.getSNodeName());
				s = s.replace("&desfile", param.getSourceFile());
				s = s.replace("&outfile", param.getDestinationFile());
				s = s.replace("&dir", directory);
				
			// The process text is stored on the bean only after the submit call returns, so a
			// failing submit leaves processContent unset.
			submitResults = cdNode.execute("submit maxdelay=unlimited", s);
			bean.setProcessContent(s);
			while (submitResults.hasMoreElements()) {
				CDProcess processData = (CDProcess) submitResults
						.getNextElement();
				int processNumber = processData.getProcessNumber();
				int processCCOD = processData.getConditionCode();
				bean.setProcessNumber(processNumber);
				// A non-zero condition code marks the bean with a query-error text, then collects
				// the failing statistic records in the same way as for transfers.
				if(processCCOD!=0){
					bean.setFlag(false);
					bean.setExceptionmsg("查询错误!");
					bean.setExceptiondesc("查询错误!");
					selectStatByPNUM(bean,cdNode,processNumber);
				}
			}
		
		}catch(ConnectionException e){
			setMessage(bean, e);
		}catch(KQVException e){
			setMessage(bean, e);
		}catch(SocketException e){
			setMessage(bean, e);
		} catch (ParseException e) {
			setMessage(bean, e);
		} catch (com.sterlingcommerce.cd.sdk.MsgException e) {
			setMessage(bean, e);
		} catch (IOException e) {
			setMessage(bean, e);
		} catch (InterruptedException e1) {
			setMessage(bean, e1);
		} finally{
			if(submitResults!=null){
				try {
					submitResults.empty();
				} catch (Exception e) {}
			}
		}
	}
	
	
	/**
	 * Always sets the flag to false and stores the stack trace, prefixed with the exception's type
	 * name, as the message. SDK exceptions give their display message as the description, and
	 * other types get a fixed English text. SocketException is tested before IOException because
	 * it is a subclass; swapping them would label socket errors as plain IO errors. An exception
	 * matching no branch still clears the flag but leaves both text fields unchanged.
	 */
	private static void setMessage(CDMessageBean bean,Exception exception){
		bean.setFlag(false);
		StringWriter sw = new StringWriter(); 
		PrintWriter pw = new PrintWriter(sw);
		// Captures the full stack trace into the StringWriter, so the message field holds the
		// complete trace text.
		exception.printStackTrace(pw);//强制返回到字符串
		if(exception instanceof LogonException){
			LogonException e = (LogonException) exception;
			bean.setExceptionmsg("LogonException:"+sw.toString());
			bean.setExceptiondesc(e.getDisplayMsg());
		}else if(exception instanceof ConnectionException){
			ConnectionException e = (ConnectionException) exception;
			bean.setExceptionmsg("ConnectionException:"+sw.toString());
			bean.setExceptiondesc(e.getDisplayMsg());
		}else if(exception instanceof KQVException){
			KQVException e = (KQVException) exception;
			bean.setExceptionmsg("KQVException:"+sw.toString());
			bean.setExceptiondesc(e.getDisplayMsg());
		}else if(exception instanceof com.sterlingcommerce.cd.sdk.MsgException){
			com.sterlingcommerce.cd.sdk.MsgException e = (com.sterlingcommerce.cd.sdk.MsgException) exception;
			bean.setExceptionmsg("MsgException:"+sw.toString());
			bean.setExceptiondesc(e.getDisplayMsg());
		}else if(exception instanceof SocketException){
			SocketException e = (SocketException) exception;
			bean.setExceptionmsg("SocketException:"+sw.toString());
			bean.setExceptiondesc("occured SocketException . ");
		} else if (exception instanceof ParseException) {
			ParseException e = (ParseException) exception;
			bean.setExceptionmsg("ParseException:"+sw.toString());
			bean.setExceptiondesc("occured ParseException. ");
		} else if (exception instanceof IOException) {
			IOException e = (IOException) exception;
			bean.setExceptionmsg("IOException:"+sw.toString());
			bean.setExceptiondesc("occured IOException.");
		} else if (exception instanceof InterruptedException) {
			InterruptedException e1 = (InterruptedException) exception;
			bean.setExceptionmsg("InterruptedException:"+sw.toString());
			bean.setExceptiondesc("occured InterruptedException.");
		}
		pw.close();
	}
}
