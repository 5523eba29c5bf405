package com.ibm.pip.framework.security.socket;

import com.ibm.pip.framework.exception.EsbException;

/**
 * socket连接的加密机接口
 * 
 */
public interface SocketSecurityInterface {
	/**
	 * 生成工作密钥
	 */
	public VoRtnGenerateWkKey generateWkKey(VoGenerateWkKey vo) throws EsbException;

	/**
	 * 存入工作密钥
	 */
	public VoReturn storeWkkey(VoStoreWkKey vo) throws EsbException;

	/**
	 * 存入pik
	 */
	public VoReturn storePik(VoStorePik vo) throws EsbException;

	/**
	 * 存入mak
	 */
	public VoReturn storemak(VoStoreMak vo) throws EsbException;

	/**
	 * 转换pin
	 */
	public VoReturn transPinWithPan(VoTransPin vo) throws EsbException;

	/**
	 * 生成mac
	 */
	public VoReturn computeMac(VoCalculateMac vo) throws EsbException;

	/**
	 * 生成pin
	 */
	public VoReturn computePin(VoCalculatePin vo) throws EsbException;
	
	/**
	 * 用送入的MAC密钥生成CUP的mac
	 */
	public VoReturn computeCUPMacWithKey(VoCalculateCUPMacWithKey vo) throws EsbException;
	
	/**
	 * 校验CUP的MAC
	 */
	public VoReturn checkCUPMac(VoCheckCUPMac vo) throws EsbException;

}
