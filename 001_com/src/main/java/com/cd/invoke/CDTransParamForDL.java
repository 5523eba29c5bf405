/*
 * Collects the options for one transfer, mirroring CDTransParam's defaults and setters but without
 * the move, source-rename and source-delete steps. Proxy access comes from either IP, port, user
 * and password or a file path, chosen by constructor. Data type, code page translation,
 * compression, temp file and overwrite mode start at defaults and change through setters that
 * raise a paired flag. Neither constructor takes srcOS or desOS, so both stay null until their
 * setters are called.
 */
package com.cd.invoke;

//文件Download 类
public class CDTransParamForDL {
	
	//格式转换的几个 static 常量
	public static final String TRANS_TYPE_DEFAULT = "binary";    //默认二进制
	public static final String TRANS_TYPE_TEXT = "text";         //文本
	
	public static final String CODE_CONVERSION_TYPE_DEFAULT = "no";   //默认不转码
	public static final String CODE_CONVERSION_TYPE_YES = "yes";      //转码
	
	//COMPRESS的几个 static 常量
	public static final String COMPRESS_TYPE_DEFAULT = "extended";      //默认extended
	public static final String COMPRESS_TYPE_STANDARD = "standard";     //标准压缩

	
	// Data transfer object properties
	//转码源、目标字符
	private String srcCode;
	private String destCode;
	
	//格式转换，默认false
	private Boolean codeConversionFlag = false;
	
	//格式转换的几个参数，并给默认值
	private String transType = TRANS_TYPE_DEFAULT;    //默认二进制
	private String codeConversionType = CODE_CONVERSION_TYPE_DEFAULT;   //默认不转码

	
	//COMPRESS的几个 参数
	private String comPressType = COMPRESS_TYPE_DEFAULT;      //默认extended
	/**
	 * On by default; setNoComPressFlag turns it off and setComPressType turns it back on while
	 * setting the type, so the last of those calls wins.
	 */
	private Boolean comPressFlag = true;  //是否压缩，默认是需要压缩的
	

	//过程文件
	private String tempFile;           //传输修改名字等过程文件
	private Boolean tempFileFlag = false; //是否需要临时文件，默认不需要false

	
	
	//代理节点IP
	private String pNodeIp;
	//代理节点端口
	private String pNodePort;
	//代理节点用户名
	private String pNodeUserName;
	//代理节点密码
	private String pNodePassword;
	//源文件路径
	private String sourceFile;
	//目标文件路径
	private String destinationFile;
	//被增强的侧代理节点名（这里只强调&snode，&sysopts，&transtype）
	private String sNodeName;
	

	
	
	//构造函数
	public CDTransParamForDL(String pNodeIp ,String pNodePort ,String pNodeUserName ,String pNodePassword ,String sourceFile
								,String destinationFile, String sNodeName) {
		// Login form: filePathFlag keeps its false default and filePath stays null; srcOS and
		// desOS are not parameters here and remain null.
		this.pNodeIp = pNodeIp;
		this.pNodePort = pNodePort;
		this.pNodeUserName = pNodeUserName;
		this.pNodePassword = pNodePassword;
		this.sourceFile = sourceFile;
		this.destinationFile = destinationFile;
		this.sNodeName = sNodeName;
	}
	
	//非强代理情况下用这两个函数设置，filePath为强代理的位子,强代理下不需要用户名 和 密码
	private Boolean filePathFlag = false;
	private String filePath;
	
	public String getFilePath() {
		return filePath;
	}
	public Boolean getFilePathFlag() {
		return filePathFlag;
	}
	/**
	 * Path form: raises filePathFlag and leaves the IP, port, user name and password null.
	 */
	public CDTransParamForDL(String filePath ,String sourceFile ,String destinationFile, String sNodeName) {
		this.filePath = filePath;
		this.filePathFlag = true;
		this.sourceFile = sourceFile;
		this.destinationFile = destinationFile;
		this.sNodeName = sNodeName;
	}
	
	
	
	//get  set 函数
	public String getPNodeIp() {
		return pNodeIp;
	}

	public void setPNodeIp(String nodeIp) {
		pNodeIp = nodeIp;
	}

	public String getPNodePort() {
		return pNodePort;
	}

	public void setPNodePort(String nodePort) {
		pNodePort = nodePort;
	}

	public String getPNodeUserName() {
		return pNodeUserName;
	}

	public void setPNodeUserName(String nodeUserName) {
		pNodeUserName = nodeUserName;
	}

	public String getPNodePassword() {
		return pNodePassword;
	}

	public void setPNodePassword(String nodePassword) {
		pNodePassword = nodePassword;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
	
	public String getDestinationFile() {
		return destinationFile;
	}
	
	public void setDestinationFile(String destinationFile) {
		this.destinationFile = destinationFile;
	}
	
	
	public String getSNodeName() {
		return sNodeName;
	}
	
	public void setSNodeName(String nodeName) {
		sNodeName = nodeName;
	}
	
	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}
	
	public String getCoverType() {
		return coverType;
	}

	public void setCoverType(String coverType) {
		this.coverType = coverType;
	}
	
	public Boolean getComPressFlag() {
		return comPressFlag;
	}

	public void setNoComPressFlag() {
		this.comPressFlag = false;
	}
	
	//默认为二进制
	public static String getTRANS_TYPE_DEFAULT() {
		return TRANS_TYPE_DEFAULT;
	}

	// 文本类型
	public static String getTRANS_TYPE_TEXT() {
		return TRANS_TYPE_TEXT;
	}

	// 默认替换,覆盖目标同名文件
	public static String getCOVER_TYPE_DEFAULT() {
		return COVER_TYPE_DEFAULT;
	}

	// 当目标文件存在时,不覆盖,不替换,生成一个新文件
	public static String getCOVER_TYPE_NEW() {
		return COVER_TYPE_NEW;
	}
	
	// 默认为extended
	public static String getCOMPRESS_TYPE_DEFAULT() {
		return COMPRESS_TYPE_DEFAULT;
	}

	public String getComPressType() {
		return comPressType;
	}

	public void setComPressType(String comPressType) {
		this.comPressFlag = true;
		this.comPressType = comPressType;
	}

	public String getTempFile() {
		return tempFile;
	}

	/**
	 * Any call raises tempFileFlag, even with null, so the flag records that a temp file was
	 * requested rather than that a name is present.
	 */
	public void setTempFile(String tempFile) {
		this.tempFileFlag = true;
		this.tempFile = tempFile;
	}

	public String getSrcCode() {
		return srcCode;
	}

	
	/**
	 * Example: after setCodeChange("X","Y"), getCodeConversionType() returns "yes" and
	 * getCodeConversionFlag() returns true, while transType keeps whatever setTransType last
	 * stored, "binary" by default.
	 */
	public void setCodeChange(String srcCode, String destCode) {
		this.srcCode = srcCode;
		this.destCode = destCode;
		this.codeConversionFlag = true;
		this.codeConversionType = CODE_CONVERSION_TYPE_YES;
	}

	public String getDestCode() {
		return destCode;
	}

	public Boolean getCodeConversionFlag() {
		return codeConversionFlag;
	}

	public String getCodeConversionType() {
		return codeConversionType;
	}

	public Boolean getTempFileFlag() {
		return tempFileFlag;
	}
	
	
	
	
	
	/**
	 * Set only through the setters below; nothing checks them.
	 */
	private String srcOS;           
	private String desOS;
	
	public String getSrcOS() {
		return srcOS;
	}
	public void setSrcOS(String srcOS) {
		this.srcOS = srcOS;
	}
	public String getDesOS() {
		return desOS;
	}
	public void setDesOS(String desOS) {
		this.desOS = desOS;
	}
	
	
	
	// 文件覆盖类型
	public static final String COVER_TYPE_DEFAULT = "rpl";  // 默认替换,覆盖目标同名文件(默认)
	public static final String COVER_TYPE_NEW = "new";      // 当目标文件存在时,不覆盖,不替换,生成一个新文件
	
	/**
	 * Defaults to "rpl"; setCoverType stores any string, not only the two constants.
	 */
	private String coverType = COVER_TYPE_DEFAULT;
}
