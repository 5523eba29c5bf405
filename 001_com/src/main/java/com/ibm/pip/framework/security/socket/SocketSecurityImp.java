/*
 * Talks to the HSM connection over a socket. Each operation formats its inputs into a
 * '|'-delimited request whose first field is a function code from SocketSecurityConstant, sends it
 * through processHsmConnection, and parses the '|'-delimited reply, whose first field is a status
 * where 0 means success. processHsmConnection adds a 4-character length header, finds the
 * connection manager registered under HSM_CONNECT_STR using the ConfigManager loaded in the
 * constructor, and turns the bean status into a reply string, null, or an EsbException. Every
 * result starts with retInt -1, which stays when the reply is null, and retStr is filled only on
 * status 0. generateWkKey and storeWkkey each send two requests in a fixed order and stop at the
 * first failure.
 */
package com.ibm.pip.framework.security.socket;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.ServiceConnectionMapping;
import com.ibm.pip.util.NumberUtil;
import com.ibm.pip.util.log.Log;

/**
 * 加密接口实现
 * 
 */
public class SocketSecurityImp implements SocketSecurityInterface {

	/**
	 * Shared by every request: passed to ServiceConnectionMapping on each processHsmConnection
	 * call to find the HSM connection manager.
	 */
	protected ConfigManager cm = null;

	public SocketSecurityImp() throws EsbException {
		// 装载配置管理器。
		cm = ConfigManager.getInstance();
		// Construction fails with code E000A001 when no ConfigManager instance is available, so a
		// constructed object starts with a non-null cm.
		if (cm == null) {
			throw new EsbException("E000A001",
					"-Lack ConfigManager");
		}
	}

	/** 生成工作密钥 */
	public VoRtnGenerateWkKey generateWkKey(VoGenerateWkKey vo)
			throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：卡加密机生成PIK密钥并分散 和 ATM加密机生成PIK密钥并分散 结构：1|xxxxx|
		 * 说明：1:表示生成并分散中心加密机的PIK密钥 xxxxx:分支机构码 3:表示生成并分散ATM加密机的PIK密钥 xxxxx:分支机构码
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_GENERATE_PIK
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.brhID
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// For brhID "B1" the request is "1|B1|". A reply "0|K|C|" splits into ["0","K","C"],
		// because String.split drops the trailing empty field.
		String outputPack = processHsmConnection(inputPack);
		VoRtnGenerateWkKey gwk = new VoRtnGenerateWkKey();

		// Stays -1 unless both the PIK and the MAK requests succeed; only the success branch of
		// the second reply sets it to 0.
		gwk.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|PIK|PikCkv|

			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			// Any status other than "0" returns at once, so no MAK request is sent. A connectivity
			// status makes processHsmConnection throw instead, and that exception propagates to
			// the caller.
			if (outArr[0].compareTo("0") == 0) {
				gwk.dPik = outArr[1];
				gwk.pikCkv = outArr[2];
			} else {
				return gwk;
			}
		} else {
			return gwk;
		}

		/*******************************************************************************************************
		 * 
		 * 名称：卡加密机生成MAK密钥并分散 和 ATM加密机生成MAK密钥并分散 结构：2|xxxxx|
		 * 说明：2:表示生成并分散中心加密机的MAK密钥 xxxxx:分支机构码 4:表示生成并分散ATM加密机的MAK密钥 xxxxx:分支机构码
		 * 
		 *******************************************************************************************************/
		inputPack = new String(SocketSecurityConstant.HSM_GENERATE_MAK
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.brhID
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// Second round-trip, reached only after the PIK step succeeded.
		outputPack = processHsmConnection(inputPack);

		if (outputPack != null) {
			// 返回结构 0|MAK|MakCkv|

			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			if (outArr[0].compareTo("0") == 0) {
				gwk.dMak = outArr[1];
				gwk.makCkv = outArr[2];
				gwk.retInt = 0;
				return gwk;
			} else {
				// On a MAK failure, the returned object still carries dPik and pikCkv from the
				// first step, but its retInt is -1.
				return gwk;
			}
		} else {
			return gwk;
		}
	}

	/** 存储工作密钥 */
	public VoReturn storeWkkey(VoStoreWkKey vo) throws EsbException {
		// 依次调用存储PIK密钥和存储MAK密钥函数即可。
		VoStorePik vo1 = new VoStorePik();

		vo1.brhID = vo.brhID;
		vo1.dPik = vo.dPik;
		vo1.pikCkv = vo.pikCkv;

		VoStoreMak vo2 = new VoStoreMak();

		vo2.brhID = vo.brhID;
		vo2.dMak = vo.dMak;
		vo2.makCkv = vo.makCkv;
		// The PIK is stored first, and the MAK is sent only when that step returns 0. The caller
		// therefore gets either the PIK failure or the MAK result.
		VoReturn vrt = storePik(vo1);

		if (vrt.retInt == 0) {
			return storemak(vo2);
		} else {
			return vrt;
		}
	}

	/** 存储PIN加密密钥 */
	public VoReturn storePik(VoStorePik vo) throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：加密机存储PIN密钥 结构：5|xxxxx|XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX|xxxxxxxxxxxxxxxx|
		 * 说明：5:表示存储PIN密钥功能号
		 * xxxxx:分支机构码XXXXX:分散后的PIN密钥xxxxxxxxxxxxxxxxx:校验值
		 * 
		 *******************************************************************************************************/

		String inputPack = new String(SocketSecurityConstant.HSM_STORE_PIK
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.brhID
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.dPik
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.pikCkv
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// For brhID B1, dPik P and pikCkv C, the request is "5|B1|P|C|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|

			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			// The reply "0|" splits to ["0"], giving retInt 0, and retStr is left null here. A
			// non-numeric status makes Integer.parseInt throw NumberFormatException to the caller.
			vrt.retInt = Integer.parseInt(outArr[0]);
		}

		return vrt;
	}

	/** 存储保护密钥 */
	public VoReturn storemak(VoStoreMak vo) throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：加密机存储MAC密钥 结构：6|xxxxx|XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX|xxxxxxxxxxxxxxxx|
		 * 说明：6:表示存储MAC密钥功能号
		 * xxxxx:分支机构码XXXXX:分散后的MAC密钥xxxxxxxxxxxxxxxx:校验值
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_STORE_MAK
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.brhID
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.dMak
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.makCkv
				+ SocketSecurityConstant.HSM_STR_DELIM);
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|
			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			// Parsed the same way as in storePik: only the status field is read.
			vrt.retInt = Integer.parseInt(outArr[0]);
		}

		return vrt;
	}

	/** 转换PIN */
	public VoReturn transPinWithPan(VoTransPin vo) throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：转33域格式PIN 结构：11|xxxxx|xxxxx|XXXXXXXXXXXXXXXX|XXXXXXXXXXXXXXX|XXXXXXXXXXXXXXX|
		 * 说明：11:表示转33域格式PIN功能号 xxxxx:分支机构码xxxxx:分支机构码
		 * XXXXXXXXXXXXXXXX:需要转的密码 xxxxxxxxxxxxxxx:原始卡号xxxxxxxxxxxxxxx:转换后卡号
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_TRANSLATE_PIN
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.brhid1
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.brhid2
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.pin
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.acct_num1
				+ SocketSecurityConstant.HSM_STR_DELIM
				+ vo.acct_num2
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// Fields are sent in the order brhid1, brhid2, pin, acct_num1, acct_num2, for example
		// "11|B1|B2|P|A1|A2|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|XXXXXXXXXXXXXXXX|

			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			vrt.retInt = Integer.parseInt(outArr[0]);

			// retStr takes the second reply field only on status 0; on any other status it stays
			// null.
			if (vrt.retInt == 0) {
				vrt.retStr = outArr[1];
			}
		}

		return vrt;
	}

	/** 计算MAC */
	public VoReturn computeMac(VoCalculateMac vo) throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：计算Mac 结构：14|xxxxx|xxxx|XXXXX.........|
		 * 说明：14:表示计算Mac功能号XXXXX:分支机构码XXXX:报文数据长度XXXXX.......:报文数据
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_GENERATE_MAC
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.brhid
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.mac_data.length()
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.mac_data
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// The length field is mac_data.length() written in decimal without padding. For example,
		// data "7486852463418aef" with brhid B1 gives "14|B1|16|7486852463418aef|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|XXXXXXXXXXXXXXX|
			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			vrt.retInt = Integer.parseInt(outArr[0]);

			if (vrt.retInt == 0) {
				vrt.retStr = outArr[1];
			}
		}

		return vrt;
	}

	/** 计算Pin */
	public VoReturn computePin(VoCalculatePin vo) throws EsbException {
		/*******************************************************************************************************
		 * 
		 * 名称：普通PIN的加密 结构：7|xxxxx|XXXXXXXXXXXXXXXX|XXXXXXXXXXXXXXX|
		 * 说明：7:表示加密PIN功能号 xxxxx:分支机构码XXXXXXXXXXXXXXXX:明文PIN
		 * XXXXXXXXXXXXXXX:卡号
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_ENCRYPT_PIN
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.brhid
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.pin
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.acct_num
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// For brhid B1, pin P and acct_num A, the request is "7|B1|P|A|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|XXXXXXXXXXXXXXXX|
			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			vrt.retInt = Integer.parseInt(outArr[0]);

			// The result is the second field of a "0|X|" reply; on any other status retStr stays
			// null.
			if (vrt.retInt == 0) {
				vrt.retStr = outArr[1];
			}
		}

		return vrt;
	}

	/** 发送到Socket */
	public String processHsmConnection(String inputPack) throws EsbException {
		// Builds the frame: a 4-character header from NumberUtil.formatNumber of the request's
		// char count, then the request, encoded by getBytes with the platform default charset. The
		// header equals the byte count only while each char encodes to one byte, as ASCII does.
		DataBean databean = new DataBean();

		// 设置发送数据 发送数据为定长字符串头（4个字节）+发送数据
		databean.setSendMsgInfo(0, (NumberUtil.formatNumber(inputPack.length(),
				4L) + inputPack).getBytes());

		// Looked up on every call by the name HSM_CONNECT_STR with the shared ConfigManager.
		IClientConMng clientConMng = ServiceConnectionMapping
				.getClientConMngInstance(SocketSecurityConstant.HSM_CONNECT_STR, cm);

		// With no manager for that name, nothing is sent, and the bean is given
		// setReceiveMsgInfo(1, null) before the status checks below.
		if (clientConMng == null) {
			databean.setReceiveMsgInfo(1, null);
		} else {
			clientConMng.processConnection(null, databean);
		}

		// Status 2, and any status other than 0, 1 or 2, is logged through Log.bizError and
		// returns null, which callers turn into retInt -1. Status 1 throws EsbException with the
		// bean's error code. Status 0 returns the reply with its first 4 header characters
		// removed.
		if (databean.getStatus() == 2) {
			// 业务错误
			Log.getInstance().bizError(
					new EsbException(databean.getErrorCode()), null);
			return null;
		} else if (databean.getStatus() == 1) {
			// 连通性错误
			throw new EsbException(databean.getErrorCode());
		} else if (databean.getStatus() == 0) {
			// 执行成功，去掉4字节长度头
			return new String(databean.getReceiveMsg()).substring(4);
		} else {
			// 其它错误
			Log.getInstance().bizError(
					new EsbException(databean.getErrorCode()), null);
			return null;
		}
	}
	
	public VoReturn computeCUPMacWithKey(VoCalculateCUPMacWithKey vo) throws EsbException
	{
		/*******************************************************************************************************
		 * 
		 * 名称：根据送入的MAK计算Mac 结构：21|xxxxx|MAK|xxxx|XXXXX.........|
		 * 说明：21:表示根据MAK计算Mac功能号XXXXX:分支机构码MAK:MAK密钥XXXX:报文数据长度XXXXX.......:报文数据
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_GENERATE_MAC_BY_MAK
				+ SocketSecurityConstant.HSM_STR_DELIM 
				+ vo.brhid 
				+ SocketSecurityConstant.HSM_STR_DELIM 
				+ vo.mac_key 
				+ SocketSecurityConstant.HSM_STR_DELIM 
				+ vo.mac_data.length() 
				+ SocketSecurityConstant.HSM_STR_DELIM 
				+ vo.mac_data 
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// Request order is code 21, brhid, mac_key, mac_data.length(), mac_data. For example, 15
		// data characters give "21|B1|K|15|888888888888888|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|XXXXXXXXXXXXXXX|
			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			vrt.retInt = Integer.parseInt(outArr[0]);

			if (vrt.retInt == 0) {
				vrt.retStr = outArr[1];
			}
		}

		return vrt;
	}

	public VoReturn checkCUPMac(VoCheckCUPMac vo) throws EsbException
	{
		/*******************************************************************************************************
		 * 
		 * 名称：校验Mac 结构：22|BRANCHID|DATALEN|DATA|MACDATA|
		 * 说明：22:表示校验Mac功能号 BRANCHID :分支机构号 DATALEN
		 * :DATA的长度，以ascii码送入 DATA :参与Mac计算的数据 MACDATA :需要校验的MAC
		 * 
		 *******************************************************************************************************/
		String inputPack = new String(SocketSecurityConstant.HSM_VERIFY_MAC
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.brhid
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.macdatalen
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.mac_data
				+ SocketSecurityConstant.HSM_STR_DELIM + vo.mac
				+ SocketSecurityConstant.HSM_STR_DELIM);
		// Unlike computeMac, the length field here is vo.macdatalen as supplied, and the MAC to
		// check goes last. For example, "22|B1|3|abc|M|".
		String outputPack = processHsmConnection(inputPack);
		VoReturn vrt = new VoReturn();

		vrt.retInt = -1;

		if (outputPack != null) {
			// 返回结构 0|
			String[] outArr = outputPack.split(SocketSecurityConstant.HSM_STR_DELIM_SPLIT);

			// Only the status is read, where 0 means success, and retStr stays null.
			vrt.retInt = Integer.parseInt(outArr[0]);
		}

		return vrt;
	}
}
