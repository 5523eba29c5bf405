package com.ibm.pip.framework.messageobject;

import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

/**
 * This class encapsulate the response information.
 * 
 */
public class ServiceResponse implements IServiceObject {
	
	private byte[] response = null;
	
	private MsgObject mo = null;
	
	private ServiceParameter servPara = new ServiceParameter();
	
	private Map<String, Object> exts = new HashMap<String, Object>();
	
	public void setExts(Map<String, Object> exts) {
		this.exts = exts;
	}
	
	public Map<String, Object> getExts() {
		return exts;
	}

	
	/**
	 * response, SC and exts are shared with the source, so release() on the copy also clears the
	 * source's exts. If any step throws, the error is logged and rethrown to the caller.
	 * A null mo gives a copy with mo null and the cloned parameters and exts.
	 */
	public ServiceResponse clone(int endType) throws Exception {
		ServiceResponse o = new ServiceResponse();
		try {
			o.response = response;
			o.mo       = (mo != null) ? mo.clone(endType) : null;
			o.servPara = (ServiceParameter)servPara.clone();
			o.exts = exts;
		}
		catch (Exception e) {
			Log.getInstance().stdError(e);
			throw e;
		}
		return o;
	}
	
	
	/**
	 * Release the object.
	 */
	public void release() {
		// After this, servPara is null. Every accessor that reads its fields then throws
		// NullPointerException, so the object must not be used again.
		if (servPara != null) {
			servPara.release();
			servPara=null;
		}
		exts.clear();
	}

	public String getCharacter() {
		return servPara.character;
	}

	
	public void setCharacter(String character) {
		this.servPara.character = character;
	}

	


	/**
	 * @return the servPara
	 */
	public ServiceParameter getServPara() {
		return servPara;
	}

	/**
	 * @param servPara the servPara to set
	 */
	public void setServPara(ServiceParameter servPara) {
		this.servPara = servPara;
	}

	/**
	 * @return the response
	 */
	public byte[] getResponse() {
		return response;
	}


	/**
	 * @param response the response to set
	 */
	public void setResponse(byte[] response) {
		this.response = response;
	}


	public int getMessageType() {
		return servPara.messageType;
	}


	/**
	 * @param messageType the messageType to set
	 */
	public void setMessageType(int messageType) {
		servPara.messageType = messageType;
	}


	public String getExecId() {
		return servPara.execId;
	}

	
	public void setExecId(String execId) {
		servPara.execId = execId;
	}

	

	public String getTargetCon() {
		return servPara.targetCon;
	}


	public void setTargetCon(String targetCon) {
		servPara.targetCon = targetCon;
	}
	/**
	 * @return the forwardIP
	 */
	public String getForwardIP() {
		return servPara.forwardIP;
	}

	/**
	 * @param forwardIP the forwardIP to set
	 */
	public void setForwardIP(String forwardIP) {
		servPara.forwardIP = forwardIP;
	}

	/**
	 * @return the SC
	 */
	public NioSocketConnection getSC() {
		return servPara.SC;
	}


	/**
	 * @param sc the sC to set
	 */
	public void setSC(NioSocketConnection sc) {
		servPara.SC = sc;
	}


	/**
	 * @return the mo
	 */
	public MsgObject getMo() {
		return mo;
	}


	/**
	 * @param mo the mo to set
	 */
	public void setMo(MsgObject mo) {
		this.mo = mo;
	}

	public String getOrginalCon(){
		return servPara.orginalCon;

	}
	
	public void setOrginalCon(String orginalCon){
		servPara.orginalCon = orginalCon;
	}
	
	public byte[] getMsgId() {
		return servPara.msgId;
	}


	public void setMsgId(byte[] msgId) {
		servPara.msgId = msgId;
	}
    public String getServiceSN() {
        return servPara.serviceSN;
    }

    public void setServiceSN(String serviceSN) {
        servPara.serviceSN = serviceSN;
    }



	
	public IoSession getIOSession() {
		return servPara.session;
	}


	public void setIOSession(IoSession s) {
		servPara.session = s;
	}


    /**
     * @return the signInTag
     */
    public boolean getSignInTag() {
        return servPara.SignInTag;
    }


    /**
     * @param signInTag the signInTag to set
     */
    public void setSignInTag(boolean signInTag) {
        servPara.SignInTag = signInTag;
    }
	public String getReplyToQueueName()
	{
		return servPara.replyToQueueName;
	}
    public void setReplyToQueueName(String replytoqueuename)
    {
    	servPara.replyToQueueName=replytoqueuename;
    }
	public String getReplyToManagerName()
	{
		return servPara.replyToQueueManager;
	}
    public void setReplyToManagerName(String replytomanagername)
    {
    	servPara.replyToQueueManager=replytomanagername;
    }
	/**
	 * Returns "0" when no forward value was set.
	 */
	public String getMessageForwardNm() {
		if (servPara.forwardnum != null) {
			return servPara.forwardnum;	
		}
		return "0";
	}
	
}
