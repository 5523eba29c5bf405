/*
 * Base for data formatters that convert between MsgObject and raw bytes. The constructor reads the
 * encoding, cache manager, system ID, system name and city code from ConfigManager, and subclasses
 * implement the conversion, reversal and sign-in builders. pmkErrCount ties failure counting to
 * execSignInMsg: once failCount reaches needSignIn, a sign-in request built by createSignInMsg is
 * flagged and queued on receiveBuffer, which must be assigned before then. refresh delegates to
 * DataProcUtil and release clears the configuration fields, so configuration is read only at
 * construction.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

/**
 * 数据格式化组件抽象类，该抽象类实现了<code>IConfigurable</code>
 * <p>
 * 该抽象类提供配置数据的读取和校验 继承该抽象类的类，可以从<code>ConfigManager</code>中取得公共配置数据
 * 
 *           
 */
public abstract class AbstractFormatter implements IConfigurable, IDataFormatter {
	/**
	 * 打印步骤细节使用开关
	 */
	public final static boolean printStepDetail = false;

	/**
	 * 发送、接收报文时的编码方式，由<code>Formatter.Encoding</code>属性给出，默认GB18030
	 */
	protected String encoding = null;

	/**
	 * CACHE管理器
	 * 从<code>ConfigManager</code>的
	 * Key=<code>CacheManager.Instance</code>的属性读取
	 */
	protected ICacheManager cache = null;

	/**
	 * 本适配器所对应的系统ID
	 * 配置中<code>Adapter.SYSID</code>属性
	 */
	protected String appSysID = null;

	/**
	 * 本适配器所对应的系统名称
	 * 配置中<code>Adapter.Name</code>属性
	 */
	protected String appSysName = null;

	/**
	 * 适配器所对应地市码填写
	 * 配置中<code>Adapter.CityCode</code>属性
	 */
	protected String cityCode = null;
	/**
	 * 请求方接收数据缓冲区 用于请求方接收服务请求消息
	 */
	protected IMsgBuffer receiveBuffer = null;

	/**
	 * Per-instance count of failures since the last sign-in; pmkErrCount increments and resets it
	 * under the instance lock.
	 */
	protected int failCount = 0;

	/**
	 * Static, so every instance of this class and its subclasses shares one threshold; it starts
	 * at DEFAULT_COUNT_SIGNIN_NEED, an inherited interface constant.
	 */
	protected static int needSignIn = DEFAULT_COUNT_SIGNIN_NEED;

	/**
	 * Counts one failure and, when the count reaches needSignIn, resets it and queues a sign-in.
	 * With needSignIn at 3, the first two calls only increment; the third resets failCount to 0
	 * and calls execSignInMsg.
	 */
	public synchronized void pmkErrCount() {
		failCount++;
		if (failCount >= needSignIn) {
			// Reset before the sign-in attempt, so a failed sign-in still waits for another
			// needSignIn failures before it runs again.
			failCount = 0;
			try {
				execSignInMsg();
			} catch (EsbException ex) {
				// A sign-in EsbException is only logged, so callers of pmkErrCount never see it.
				Log.getInstance().stdError(ex);
			}
		}
	}

	/**
	 * Keys are read in this order, and the first missing mandatory one aborts construction. Only
	 * Formatter.Encoding is optional and defaults to GB18030. Each String entry is cast, so a
	 * value of another type fails with ClassCastException.
	 */
	public AbstractFormatter() throws EsbException {
		Object obj = null;

		obj = ConfigManager.getInstance().get("Formatter.Encoding");
		if (obj == null) {
			this.encoding = "GB18030";
		} else {
			this.encoding = (String) obj;
		}

		obj = ConfigManager.getInstance().get("CacheManager.Instance");
		if (obj == null) {
			throw new EsbException("E000A401");
		} else {
			this.cache = (ICacheManager) obj;
		}

		obj = ConfigManager.getInstance().get("Adapter.SYSID");
		if (obj == null) {
			throw new EsbException("E000A002", "-Lack appSysID");
		} else {
			this.appSysID = (String) obj;
		}
		
		obj = ConfigManager.getInstance().get("Adapter.Name");
		if (obj == null) {
			throw new EsbException("E000A002", "-Lack appSysName");
		} else {
			this.appSysName= (String) obj;
		}
		
		obj = ConfigManager.getInstance().get("Adapter.CityCode");
		if (obj == null) {
			throw new EsbException("E000A002", "-Lack cityCode");
		} else {
			this.cityCode= (String) obj;
		}
		
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#format(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract byte[] format(MsgObject mo) throws EsbException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#unformat(com.ibm.pip.framework.messageobject.domparser.MsgObject,
	 *      byte[])
	 */
	public abstract void unformat(MsgObject mo, byte[] data) throws EsbException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#format(byte[], java.util.HashMap)
	 */
	public abstract MsgObject format(byte[] clientRequest, HashMap<String, Object> hashmap) throws EsbException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#unformatErrMsg(java.util.HashMap,
	 *      com.ibm.pip.framework.cache.vo.RtnCodeMsg)
	 */
	public abstract byte[] unformatErrMsg(HashMap<String, Object> hashmap, 
                                             RtnCodeMsg rtnCodeMsg);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#unformatErrMsg(com.ibm.pip.framework.messageobject.domparser.MsgObject,
	 *      com.ibm.pip.framework.cache.vo.RtnCodeMsg)
	 */
	public abstract byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#unformat(com.ibm.pip.framework.messageobject.domparser.MsgObject,
	 *      com.ibm.pip.framework.cache.vo.RtnCodeMsg)
	 */
	public abstract byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg) throws EsbException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#needRequesterReversal(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract boolean needRequesterReversal(MsgObject mo);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#isRequesterReversal(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract boolean isRequesterReversal(MsgObject mo);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#isProviderReversal(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract boolean isProviderReversal(MsgObject mo);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#createProviderReversalMsg(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract MsgObject createProviderReversalMsg(MsgObject mo);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#createRequesterReversalMsg(com.ibm.pip.framework.messageobject.domparser.MsgObject)
	 */
	public abstract MsgObject createRequesterReversalMsg(MsgObject mo);

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#execSignInMsg()
	 */
	public void execSignInMsg() throws EsbException {
		// Builds the request through the subclass's createSignInMsg and tags SIGN_FLAG=1 before
		// queueing, so the tag is present when the request reaches receiveBuffer; receiveBuffer
		// must be non-null by then.
		ServiceRequest servReq = createSignInMsg();
		servReq.getMo().setReqExtAttribute("SIGN_FLAG", "1");// 标识此为签到请求消息
		receiveBuffer.put(servReq);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#createSignInMsg()
	 */
	public abstract ServiceRequest createSignInMsg() throws EsbException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.adapter.formatter.IDataFormatter#execUpdateFingerCode()
	 */
	public void execUpdateFingerCode() throws EsbException {
		// DO NOTHING
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
	 */
	public IStatus checkStatus() throws EsbException {		
		return new BasicStatus(true, "数据格式化组件运行良好！");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#release()
	 */
	public void release() {
		// Only the configuration fields are cleared; receiveBuffer and failCount keep their
		// values.
		encoding = null;
		cache = null;

		appSysID = null;
		appSysName = null;
		cityCode = null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#refresh()
	 */
	public void refresh() throws EsbException {		
		// The fields read in the constructor are not reloaded here.
		DataProcUtil.refresh();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.ibm.pip.framework.common.IConfigurable#compensate()
	 */
	public void compensate() throws EsbException {		
		// DO NOTHING
	}

	/**
	 * Copies every entry of hashmap2 into hashmap1, overwriting shared keys: merging {a=2,b=3}
	 * into {a=1} gives {a=2,b=3}. A null hashmap2 is a no-op; a null hashmap1 with a non-null
	 * hashmap2 throws NullPointerException.
	 */
	public static void mergeHashMap(HashMap<String, Object> hashmap1, HashMap<String, Object> hashmap2) {
		if (hashmap2 == null) {
			return;
		}
		hashmap1.putAll(hashmap2);
	}




}
