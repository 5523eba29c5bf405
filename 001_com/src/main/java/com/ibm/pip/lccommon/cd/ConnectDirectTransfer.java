/*
 * Builds and submits transfer processes to a node through the node SDK, and turns the outcome into
 * a CDMessageBean. The main path is execute. It opens a Node from the transfer parameters, loads a
 * process template from the classpath by transfer type, and fills its ampersand placeholders with
 * paths, code pages, compression and optional rename or delete steps. It then submits the text and
 * closes the node. The public helpers let callers open a node themselves and submit raw process
 * text or a process file on it. When a submitted process ends with a non-zero condition code, its
 * statistics are queried and each failing record is copied into the bean's error list.
 */
package com.ibm.pip.lccommon.cd;

import com.cd.invoke.CDMessageBean;
import com.cd.invoke.CDMessageErrorBean;
import com.cd.invoke.CDTransParam;
import com.cd.invoke.CDTransfer;
import com.ibm.pip.lccommon.entity.CDParameter;
import com.ibm.pip.util.Base64Utils;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.log.Log;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class ConnectDirectTransfer {

	public static CDMessageBean execute(CDTransParam cdParm, String type) {

		// The bean is created before connecting so getdCdNode can record a connection error in it;
		// the same object is passed on to the submission and returned.
		CDMessageBean msgBean = new CDMessageBean();
		Node dCDNode = null;

		try {

			try {
				// Returns null instead of throwing when logging on or connecting fails.
				dCDNode = getdCdNode(msgBean, cdParm);
				if (null != dCDNode) {
					msgBean = submitProcess(dCDNode, msgBean, cdParm, type);
				} else {
					// This overwrites the exception message and description that getdCdNode just
					// stored, so the caller sees this generic text rather than the SDK's message.
					msgBean.setFlag(false);
					msgBean.setExceptionmsg("Connection Exception");
					msgBean.setExceptiondesc("Parameter error");
					Log.getInstance().stdDebug("Connection failed.");
				}
			} finally {
				// Closing in finally releases the node whether the submission succeeded, failed,
				// or returned early on an unreadable template.
				if (null != dCDNode) {
					dCDNode.closeNode();
				}
			}
		} catch (LogonException e) {

			// The helpers inside the try catch these exception types themselves, so these handlers
			// record a failure escaping the block, such as one raised while closing the node, and
			// replace whatever result the bean already held.
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("LogonException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
		} catch (ConnectionException e) {

			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ConnectionException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();

		} catch (KQVException e) {

			msgBean.setFlag(false);
			msgBean.setExceptionmsg("KQVException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();

		} catch (MsgException e) {

			msgBean.setFlag(false);
			msgBean.setExceptionmsg("MsgException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();

		}

		return msgBean;

	}

	/**
	 * Connects to the pnode; connection errors are recorded in msgBean.
	 * 
	 * @param msgBean
	 * @param cdParm
	 * @return the node, or null if the connection failed
	 */
	private static Node getdCdNode(CDMessageBean msgBean, CDTransParam cdParm) {

		// Reassigning the parameter only affects this method; a caller that passed null never sees
		// the recorded error, though it still gets null back.
		if (null == msgBean)
			msgBean = new CDMessageBean();

		String pNodeIp = cdParm.getPNodeIp();
		String pNodePort = cdParm.getPNodePort();
		String pNodeUserName = cdParm.getPNodeUserName();
		// The password is handed to Node Base64-encoded, not as the plain value from the
		// parameters.
		String pNodePassword = Base64Utils.base64Encode(cdParm
				.getPNodePassword());

		Node dCDNode = null;
		try {
			Log.getInstance().stdDebug(
					"IP" + pNodeIp + " " + "PORT:" + pNodePort + "USERNAME:"
							+ pNodeUserName + "NodePassword:******");
			// 连接点
			Log.getInstance().stdDebug("connect to node start.");
			// The node address is IP and port joined by a semicolon, so IP "h" and port "p" give
			// "h;p", with protocol "TCPIP".
			dCDNode = new Node(pNodeIp + ";" + pNodePort, pNodeUserName,
					pNodePassword.toCharArray(), "TCPIP");
			Log.getInstance().stdDebug("connect to node end.");
		} catch (LogonException e) {
			// Each handler marks the bean failed, stores the exception type name and the SDK's
			// display message, and falls through to return null.
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("LogonException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (ConnectionException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ConnectionException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (KQVException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("KQVException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (MsgException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("MsgException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		}
		return dCDNode;
	}

	/**
	 * Connects to the pnode.
	 * 
	 * @param cdParm
	 * @return the node, or null if the connection failed
	 */
	public static Node getdCdNode(CDParameter cdParm) {
		// Unlike the private overload, failures are only logged, so a null result gives the caller
		// no reason.
		String pNodeIp = cdParm.getpNodeIp();
		String pNodePort = cdParm.getpNodePort();
		String pNodeUserName = cdParm.getpNodeUserName();
		String pNodePassword = Base64Utils.base64Encode(cdParm
				.getpNodePassword());
		Node dCDNode = null;
		try {
			Log.getInstance().stdDebug(
					"IP" + pNodeIp + " " + "PORT:" + pNodePort + "USERNAME:"
							+ pNodeUserName + "NodePassword:******");
			// 连接点
			Log.getInstance().stdDebug("connect to node start.");
			dCDNode = new Node(pNodeIp + ";" + pNodePort, pNodeUserName,
					pNodePassword.toCharArray(), "TCPIP");
			Log.getInstance().stdDebug("connect to node end.");
		} catch (LogonException e) {
			Log.getInstance().stdDebug(e);
		} catch (ConnectionException e) {
			Log.getInstance().stdDebug(e);
		} catch (KQVException e) {
			Log.getInstance().stdDebug(e);
		} catch (MsgException e) {
			Log.getInstance().stdDebug(e);
		}
		return dCDNode;
	}

	/**
	 * submit file
	 * 
	 * @param dCDNode
	 * @param filepath
	 * @return
	 */
	public static CDMessageBean submitFile(Node dCDNode, String filepath) {

		Log.getInstance().stdDebug("cd file path : " + filepath);

		CDMessageBean msgBean = new CDMessageBean();
		// The whole file content is used as the process text to submit.
		String sub_command = FileUtil.readFile2String(filepath);

		try {
			// Submission yields a MediatorEnum of CDProcess results, walked one by one below.
			MediatorEnum e = dCDNode.execute("submit maxdelay=0", sub_command);
			while (e.hasMoreElements()) {
				CDProcess p1 = (CDProcess) e.getNextElement();
				int pNum1 = p1.getProcessNumber();
				int ccod = p1.getConditionCode();
				Log.getInstance().stdDebug("process number : " + pNum1);
				Log.getInstance().stdDebug("process CCOD : " + ccod);

				// Only a non-zero condition code counts as failure; otherwise the flag is left as
				// the bean was created, so success relies on its initial value.
				if (ccod != 0) {

					Log.getInstance().stdDebug("transfer failed .");
					msgBean.setFlag(false);
					// The statistics query may throw, and is then caught below like a submit
					// failure. If several processes fail, each call replaces the error list, so
					// only the last failure's records remain.
					msgBean = selectStatByPNUM(msgBean, dCDNode, pNum1);

				}

				// Logged for every process, including ones that just failed.
				Log.getInstance().stdDebug(
						"cd command execute successfuly!");

			}

		} catch (ConnectionException e) {
			// Any failure during submit, iteration or the statistics query lands in these handlers
			// with the exception type name and message; nothing is rethrown to the caller.
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ConnectionException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (KQVException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("KQVException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (SocketException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("SocketException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (ParseException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ParseException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);

		} catch (MsgException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("MsgException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);

		} catch (IOException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("IOException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (InterruptedException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("InterruptedException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		}
		return msgBean;
	}

	/**
	 * submit process
	 * 
	 * @param dCDNode
	 * @param cdCommand
	 * @return
	 */
	public static CDMessageBean submitProcess(Node dCDNode, String cdCommand) {

		// Same flow as submitFile, but the caller supplies the process text directly instead of a
		// file path.
		Log.getInstance().stdDebug("cd command is : " + cdCommand);

		CDMessageBean msgBean = new CDMessageBean();

		try {
			MediatorEnum e = dCDNode.execute("submit maxdelay=0", cdCommand);
			while (e.hasMoreElements()) {
				CDProcess p1 = (CDProcess) e.getNextElement();
				int pNum1 = p1.getProcessNumber();
				int ccod = p1.getConditionCode();
				Log.getInstance().stdDebug("process number : " + pNum1);
				Log.getInstance().stdDebug("process CCOD : " + ccod);

				if (ccod != 0) {

					Log.getInstance().stdDebug("transfer failed .");
					msgBean.setFlag(false);
					// Replaces any error list stored for an earlier failing process in the same
					// submission.
					msgBean = selectStatByPNUM(msgBean, dCDNode, pNum1);

				}

				Log.getInstance().stdDebug(
						"cd command execute successfuly!");

			}

		} catch (ConnectionException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ConnectionException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (KQVException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("KQVException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (SocketException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("SocketException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (ParseException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ParseException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (MsgException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("MsgException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (IOException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("IOException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (InterruptedException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("InterruptedException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		}
		return msgBean;

	}

	/**
	 * Builds the process from the template for cdType and submits it.
	 * 
	 * @param dCDNode
	 * @param msgBean
	 * @param cdParm
	 * @param cdType
	 * @return
	 */
	private static CDMessageBean submitProcess(Node dCDNode,
			CDMessageBean msgBean, CDTransParam cdParm, String cdType) {

		// Null means the template resource was missing or could not be read.
		String processString = getProcessFile(cdParm, cdType);
		if (null == processString) {
			// Reported with the IOException label even when the template was simply not found on
			// the classpath.
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("IOException");
			msgBean.setExceptiondesc("process template could not be read");
			return msgBean;
		}
		Log.getInstance().stdDebug("cd command is : " + processString);

		MediatorEnum submitProcess = null;

		try {

			submitProcess = dCDNode.execute("submit maxdelay=0",
					processString);

			while (submitProcess.hasMoreElements()) {
				CDProcess p1 = (CDProcess) submitProcess.getNextElement();
				int pNum1 = p1.getProcessNumber();
				int ccod = p1.getConditionCode();
				Log.getInstance().stdDebug("process number : " + pNum1);
				Log.getInstance().stdDebug("process CCOD : " + ccod);

				// These process details are only logged; none of them are stored in the bean here.
				String msgid = p1.getMsgId();
				Log.getInstance().stdDebug("msgid :\n" + msgid);
				String msgdata = p1.getMsgData();

				Log.getInstance().stdDebug("msgdata :\n" + msgdata);
				String msgdesc = p1.getMsgText();
				Log.getInstance().stdDebug("msgdesc :\n" + msgdesc);
				String stepname = p1.getStepName();

				Log.getInstance().stdDebug("stepname :\n" + stepname);
				KQVString kqv1 = p1.getKqv();
				Log.getInstance().stdDebug("KQCString :\n" + kqv1.toString());

				// a non-zero condition code means the transfer failed
				if (ccod != 0) {
					Log.getInstance()
							.stdDebug(
									"transfer failed , may be node haven't got these files!");
					msgBean.setFlag(false);

					// Statistics for this failed process replace any error list set for an earlier
					// process in the same submission.
					msgBean = selectStatByPNUM(msgBean, dCDNode, pNum1);

				}

			}
		} catch (ConnectionException e) {
			// Same recording pattern as the public submit methods: flag false, exception type
			// name, SDK or JDK message.
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ConnectionException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (KQVException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("KQVException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (SocketException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("SocketException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (ParseException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("ParseException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (MsgException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("MsgException");
			msgBean.setExceptiondesc(e.getDisplayMsg());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (IOException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("IOException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		} catch (InterruptedException e) {
			msgBean.setFlag(false);
			msgBean.setExceptionmsg("InterruptedException");
			msgBean.setExceptiondesc(e.getMessage());
			e.printStackTrace();
			Log.getInstance().stdDebug(e);
		}

		return msgBean;
	}

	/**
	 * Fills the placeholders of the process template with the transfer
	 * parameters.
	 * 
	 * @param cdParm
	 * @param cdType
	 * @return
	 */
	private static String getProcessFile(CDTransParam cdParm, String cdType) {
		// Null means getProcessString could not load the template for this type.
		String pString = getProcessString(cdType);
		if (null == pString) {
			return null;
		}
		// String.replace substitutes every occurrence, so a placeholder may appear several times
		// in the template and all are filled.
		pString = pString.replace("&snode", cdParm.getSNodeName());
		// The source path is quoted here. For get_after_del a fresh &fromfile is inserted later
		// inside the delete step and filled there without quotes.
		pString = pString.replace("&fromfile", "\"" + cdParm.getSourceFile()
				+ "\"");
		// Only the cdprocess_put_2 template has separate placeholders for the pnode and snode
		// sides; "unix" is matched case-sensitively, while "win" ignores case.
		if ("cdprocess_put_2".equalsIgnoreCase(cdType)) {
			if ("unix".equals(cdParm.getSrcOS())) {
				// With transtype "text", source code "UTF-8" and destination code "GBK", this
				// yields sysopts=":datatype=text:codepage=(UTF-8,GBK)".
				pString = pString
						.replace(
								"&ptranstype_code_pnode",
								"sysopts=\":datatype=&transtype:codepage=(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());

			}

			if ("unix".equals(cdParm.getDesOS())) {
				pString = pString
						.replace(
								"&stranstype_code_pnode",
								"sysopts=\":datatype=&transtype:codepage=(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());

			}

			if ("win".equalsIgnoreCase(cdParm.getDesOS())) {
				// Windows syntax uses parentheses instead, e.g. sysopts="datatype(text)
				// codepage(UTF-8,GBK)".
				pString = pString
						.replace(
								"&stranstype_code_snode",
								"sysopts=\"datatype(&transtype) codepage(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());

			}

			if ("win".equalsIgnoreCase(cdParm.getSrcOS())) {
				pString = pString
						.replace(
								"&ptranstype_code_snode",
								"sysopts=\"datatype(&transtype) codepage(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());

			}

		}

		// &transtype_code
		if (cdParm.getCodeConversionFlag()) {

			// codeconversionflag == true 才会存在code conversion
			if ("unix".equals(cdParm.getSrcOS())) {
				// The combined &transtype_code placeholder must be replaced before &transtype,
				// because replacing &transtype first would turn the longer placeholder into the
				// transfer type followed by "_code".
				pString = pString
						.replace(
								"&transtype_code",
								"sysopts=\":datatype=&transtype:codepage=(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());
			} else {
				// Any source OS other than exactly "unix", including null, gets the Windows
				// sysopts syntax.
				pString = pString
						.replace("&transtype_code",
								"sysopts=\"datatype(&transtype) codepage(&code1,&code2)\"");

				pString = pString.replace("&transtype", cdParm.getTransType());
				pString = pString.replace("&code1", cdParm.getSrcCode());
				pString = pString.replace("&code2", cdParm.getDestCode());
			}

		} else {
			// With conversion off, xlate=no (xlate(no) on Windows) is written instead of code
			// pages, and the source and destination codes are not used.
			if ("unix".equals(cdParm.getSrcOS())) {
				pString = pString.replace("&transtype_code",
						"sysopts=\":datatype=&transtype:xlate=no\"");
				pString = pString.replace("&transtype", cdParm.getTransType());
			} else {
				pString = pString.replace("&transtype_code",
						"sysopts=\"datatype(&transtype) xlate(no)\"");
				pString = pString.replace("&transtype", cdParm.getTransType());
			}
		}
		pString = pString.replace("&covertype", cdParm.getCoverType());

		if (cdParm.getComPressFlag()) {

			// &compress must be replaced before &comp because &comp is its prefix; with compress
			// type T the placeholder ends up as "compress T".
			pString = pString.replace("&compress", "compress &comp");
			pString = pString.replace("&comp", cdParm.getComPressType());
		} else {

			// Without compression the placeholder is removed entirely.
			pString = pString.replace("&compress", "");
		}

		// with a temp file, copy to it first and rename it to the destination
		// file afterwards
		if (cdParm.getTempFileFlag()) {
			// With a temp file the copy writes to the temp path, and &rename becomes a conditional
			// step that moves the temp file to the destination.
			pString = pString.replace("&tofile", "\"" + cdParm.getTempFile()
					+ "\"");

			if ("unix".equals(cdParm.getDesOS())) {
				// The move runs only when step01 ends with condition code 0, so it is skipped when
				// the copy step reports a non-zero code.
				pString = pString
						.replace(
								"&rename",
								"if (step01=0) then \r\n"
										+ "renamestep run task &tasknode (pgm=unix) sysopts=\"mv &tempfile &destfile\" \r\n"
										+ " eif");
				pString = pString.replace("&tempfile", cdParm.getTempFile());
				pString = pString.replace("&destfile",
						cdParm.getDestinationFile());

			} else {
				// Any destination OS other than exactly "unix" gets the Windows move command.
				pString = pString
						.replace(
								"&rename",
								"if (step01=0) then\r\n"
										+ "rentemp RUN TASK &tasknode (PGM=WINNT) SYSOPTS=\"cmd(move &tempfile &destfile)\" \r\n"
										+ "eif");
				pString = pString.replace("&tempfile", cdParm.getTempFile());
				pString = pString.replace("&destfile",
						cdParm.getDestinationFile());

			}
			// The rename task runs on snode for put and on pnode for every other type, including
			// cdprocess_put_2 and get_after_del.
			if ("put".equals(cdType)) {
				pString = pString.replace("&tasknode", "snode");
			} else {
				pString = pString.replace("&tasknode", "pnode");
			}

		} else {
			// Without a temp file the copy goes straight to the quoted destination and no rename
			// step is added.
			pString = pString.replace("&tofile",
					"\"" + cdParm.getDestinationFile() + "\"");
			pString = pString.replace("&rename", "");
		}
		// The delete step also runs only when step01 ends with code 0. Its &tasknode is filled
		// with snode at the end, after any rename step has already received pnode.
		if ("get_after_del".equals(cdType)) {
			if ("unix".equals(cdParm.getSrcOS())) {
				pString = pString
						.replace(
								"&delfile",
								"if (step01=0) then \r\n"
										+ "renamestep run task &tasknode (pgm=unixdel) sysopts=\"rm &fromfile\" \r\n"
										+ " eif");
				// Unlike the copy step, the path inserted here is not quoted.
				pString = pString.replace("&fromfile",
						cdParm.getSourceFile());

			} else {
				pString = pString
						.replace(
								"&delfile",
								"if (step01=0) then\r\n"
										+ "deletestep run task &tasknode (pgm=WinNT) sysopts=\"cmd(del /q &fromfile)\" \r\n"
										+ "eif");
				// The Java literal "\\\\" is two backslashes, so doubled separators collapse, e.g.
				// C:\\in\\a.txt becomes C:\in\a.txt.
				pString = pString.replace("&fromfile", cdParm
						.getSourceFile().replace("\\\\", "\\"));
			}
			pString = pString.replace("&tasknode", "snode");
		}

		return pString;
	}

	/**
	 * Collects the statistics records of a failed process into msgBean.
	 * 
	 * @param msgBean
	 * @param dCDNode
	 * @param pNum
	 * @return
	 * @throws ConnectionException
	 * @throws KQVException
	 * @throws SocketException
	 * @throws ParseException
	 * @throws MsgException
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private static CDMessageBean selectStatByPNUM(CDMessageBean msgBean,
			Node dCDNode, int pNum) throws ConnectionException, KQVException,
			SocketException, ParseException, MsgException, IOException,
			InterruptedException {
		Log.getInstance().stdDebug("process number is : " + pNum);
		// Queries the statistics records of that process number, e.g. pnum 42 sends "sel stat
		// pnum=42". Exceptions propagate to the calling submit method, which records them in the
		// bean.
		MediatorEnum stats = dCDNode.execute("sel stat pnum="
				+ pNum);
		List<CDMessageErrorBean> msgList = new ArrayList<CDMessageErrorBean>();

		while (stats.hasMoreElements()) {
			CDStatistic cds = (CDStatistic) stats.getNextElement();
			int ccid = cds.getConditionCode();
			Log.getInstance().stdDebug("ccid : " + ccid);

			// Records with condition code 0 are skipped, so the list holds only failing steps.
			if (ccid != 0) {

				// 生成CDMessageErrorBean datastructure
				CDMessageErrorBean msgerrbean = new CDMessageErrorBean();
				String recid = cds.getRecId();

				Log.getInstance().stdDebug("recid :\n" + recid);
				String msgid = cds.getMsgId();
				Log.getInstance().stdDebug("msgid :\n" + msgid);
				String msgdata = cds.getMsgData();
				Log.getInstance().stdDebug("msgdata :\n" + msgdata);
				String msgdesc = cds.getMsgText();
				Log.getInstance().stdDebug("msgdesc :\n" + msgdesc);

				String stepname = cds.getStepName();

				Log.getInstance().stdDebug("stepname :\n" + stepname);

				KQVString kqv1 = cds.getKqv();
				Log.getInstance().stdDebug("KQCString :\n" + kqv1.toString());

				msgerrbean.setCcid(String.valueOf(ccid));
				msgerrbean.setKqv1(kqv1.toString());
				msgerrbean.setMsgdata(msgdata);
				msgerrbean.setMsgdesc(msgdesc);
				msgerrbean.setMsgid(msgid);
				msgerrbean.setRecid(recid);
				msgerrbean.setStepname(stepname);
				msgList.add(msgerrbean);
			}

		}
		// The list is set even when empty, replacing any list from an earlier call on the same
		// bean.
		msgBean.setMessageErrorBeanList(msgList);
		Log.getInstance().stdDebug("Statistics end");
		return msgBean;

	}

	/**
	 * Reads the process template for cdType from the classpath.
	 * 
	 * @param cdType
	 * @return
	 */
	private static String getProcessString(String cdType) {

		// Every branch below overwrites this value; unknown or null types fall back to the get
		// template.
		String fileName = "cdprocess_put.cd";
		if ("put".equals(cdType)) {
			fileName = "cdprocess_put.cd";
		} else if ("get_after_del".equals(cdType)) {
			fileName = "cdprocess_get_after_del.cd";
		} else if ("cdprocess_put_2".equalsIgnoreCase(cdType)) {
			fileName = "cdprocess_put_2.cd";
		} else {
			fileName = "cdprocess_get.cd";
		}

		// Loaded through CDTransfer's class loader, so the .cd file must be visible on that
		// loader's classpath.
		InputStream fis = CDTransfer.class.getClassLoader().getResourceAsStream(
				fileName);
		byte[] b = null;
		String content = null;
		if (null == fis) {
			Log.getInstance().stdDebug("process template not found : " + fileName);
			return content;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The stream is read in 4096-byte chunks until read returns -1.
			b = new byte[4096];
			int len;
			while ((len = fis.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			// Decoded with the platform default charset, so non-ASCII template text depends on the
			// JVM's setting.
			content = new String(bos.toByteArray());
		} catch (IOException e) {
			// On a read error content stays null, which the callers treat as an unreadable
			// template.
			Log.getInstance().bizError(e, e);

		} finally {
			try {
				// Closing in finally releases the stream on both success and failure.
				fis.close();
			} catch (IOException e) {
				Log.getInstance().bizError(e, e);
			}
		}
		return content;
	}

}
