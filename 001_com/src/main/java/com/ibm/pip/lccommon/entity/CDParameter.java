package com.ibm.pip.lccommon.entity;

/**
 * <p>Description:专门为传参准备集合
 */
public class CDParameter {

	/**
	 * With accessors named getpNodeIp and similar, the JavaBeans property name is pNodeIp.
	 * Renaming to getPNodeIp would change it to PNodeIp.
	 */
	private String pNodeIp;
	/**
	 * The port is kept as text and is never parsed or range-checked here.
	 */
	private String pNodePort;
	private String pNodeUserName;
	private String pNodePassword;
	private String sourceFile;
	private String destinationFile;
	private String sNodeName;
	/**
	 * The unix defaults only apply through the no-arg constructor. The full constructor overwrites
	 * both with whatever is passed, including null.
	 */
	private String srcOS = "unix";
	private String desOS = "unix";
	/**
	 * Neither constructor sets this field, so it stays null until setInterfaceid is called.
	 */
	private String interfaceid;

	public CDParameter() {
		super();
	}
	

	/**
	 * @return the interfaceid
	 */
	public String getInterfaceid() {
		return interfaceid;
	}


	/**
	 * @param interfaceid the interfaceid to set
	 */
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}


	/**
	 * Nine Strings are passed by position. Swapping two of them, such as sourceFile and
	 * destinationFile, still compiles and silently exchanges the two paths.
	 */
	public CDParameter(
			 String pNodeIp
			 , String pNodePort
			 , String pNodeUserName
			 , String pNodePassword
			 , String sourceFile
			 , String destinationFile
			 , String sNodeName
			 , String srcOS
			 , String desOS) {
		super();
		this.pNodeIp=pNodeIp;
		this.pNodePort=pNodePort;
		this.pNodeUserName=pNodeUserName;
		this.pNodePassword=pNodePassword;
		this.sourceFile=sourceFile;
		this.destinationFile=destinationFile;
		this.sNodeName=sNodeName;
		this.srcOS=srcOS;
		this.desOS=desOS;
	}
	

	/**
	 * @return the pNodeIp
	 */
	public String getpNodeIp() {
		return pNodeIp;
	}


	/**
	 * @param pNodeIp the pNodeIp to set
	 */
	public void setpNodeIp(String pNodeIp) {
		this.pNodeIp = pNodeIp;
	}


	/**
	 * @return the pNodePort
	 */
	public String getpNodePort() {
		return pNodePort;
	}


	/**
	 * @param pNodePort the pNodePort to set
	 */
	public void setpNodePort(String pNodePort) {
		this.pNodePort = pNodePort;
	}


	/**
	 * @return the pNodeUserName
	 */
	public String getpNodeUserName() {
		return pNodeUserName;
	}


	/**
	 * @param pNodeUserName the pNodeUserName to set
	 */
	public void setpNodeUserName(String pNodeUserName) {
		this.pNodeUserName = pNodeUserName;
	}


	/**
	 * @return the pNodePassword
	 */
	public String getpNodePassword() {
		return pNodePassword;
	}


	/**
	 * @param pNodePassword the pNodePassword to set
	 */
	public void setpNodePassword(String pNodePassword) {
		this.pNodePassword = pNodePassword;
	}


	/**
	 * @return the sourceFile
	 */
	public String getSourceFile() {
		return sourceFile;
	}


	/**
	 * @param sourceFile the sourceFile to set
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}


	/**
	 * @return the destinationFile
	 */
	public String getDestinationFile() {
		return destinationFile;
	}


	/**
	 * @param destinationFile the destinationFile to set
	 */
	public void setDestinationFile(String destinationFile) {
		this.destinationFile = destinationFile;
	}


	/**
	 * @return the sNodeName
	 */
	public String getsNodeName() {
		return sNodeName;
	}


	/**
	 * @param sNodeName the sNodeName to set
	 */
	public void setsNodeName(String sNodeName) {
		this.sNodeName = sNodeName;
	}


	/**
	 * @return the srcOS
	 */
	public String getSrcOS() {
		return srcOS;
	}


	/**
	 * @param srcOS the srcOS to set
	 */
	public void setSrcOS(String srcOS) {
		this.srcOS = srcOS;
	}


	/**
	 * @return the desOS
	 */
	public String getDesOS() {
		return desOS;
	}


	/**
	 * @param desOS the desOS to set
	 */
	public void setDesOS(String desOS) {
		this.desOS = desOS;
	}


	
}
