/*
 * Bundles one service request: its raw bytes, the parsed MsgObject, a ServiceParameter with
 * transport details, and a map of extra values. Nearly every accessor reads or writes a field of
 * servPara rather than of this object, so the parameter instance is the shared state behind them.
 * clone(int) keeps the same request bytes and copies exts, while clone() copies the bytes and
 * leaves exts empty; both clone the parameters. release() hands off to ServiceParameter.release,
 * drops servPara and clears exts, so it must come last.
 */
package com.ibm.pip.framework.messageobject;

import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

/**
 * This class encapsulate the request information.
 * 
 */
public class ServiceRequest implements IServiceObject{
	
	private byte[] request = null;
	
	private MsgObject mo = null;
	
	/**
	 * Starts non-null; release() sets it to null, after which every accessor that reads servPara
	 * throws NullPointerException.
	 */
	private ServiceParameter servPara = new ServiceParameter();
	
	private Map<String, Object> exts = new HashMap<String, Object>();
	
	/**
	 * Stores the caller's map itself, so a later release() clears that same map.
	 */
	public void setExts(Map<String, Object> exts) {
		this.exts = exts;
	}
	
	public Map<String, Object> getExts() {
		return exts;
	}
	
	/**
	 * request and SC are shared with the source; exts is copied into a new map, so release() on
	 * the copy leaves the source's exts intact. If any step throws, the error is logged and
	 * rethrown. A null mo gives a copy with mo null.
	 */
	public ServiceRequest clone(int endType) throws Exception {
		ServiceRequest o = new ServiceRequest();
		try {
			o.request = request;
			o.mo      = (mo == null) ? null : mo.clone(endType);
			// The parameter copy shares SC, so release() on either request may close the same
			// connection.
			o.servPara = (ServiceParameter)servPara.clone();
			o.exts = new HashMap<String, Object>(exts);
		}
		catch(Exception e) {
			Log.getInstance().stdError(e);
			throw e;
		}
		return o;
	}
	
	
	/**
	 * Release the object.
	 */
	public void release() {
		// The null check lets release() run twice; exts is still cleared each time.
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


	public ServiceParameter getServPara()
	{
		return servPara;
	}
	
	/**
	 * Replacing this object redirects every delegated getter and setter at once.
	 */
	public void setServPara(ServiceParameter servPara)
	{
		this.servPara=servPara;
	}
	


	/**
	 * @return the messageType
	 */
	public int getMessageType() {
		return servPara.messageType;
	}

	
	public void setMessageType(int messageType) {
		servPara.messageType = messageType;
	}
	/**
	 * Falls back to "0" when no forward number has been set.
	 */
	public String getMessageForwardNm() {
		if (servPara.forwardnum != null) {
			return servPara.forwardnum;	
		}	
		return "0";
	}
	public void setMessageForwardNm(String forwardnum){
		servPara.forwardnum = forwardnum;
	}
	public String getStrType() {
		return servPara.strtype;
	}

	
	public void setStrType(String strtype) {
		servPara.strtype = strtype;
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




	public NioSocketConnection getSC() {
		return servPara.SC;
	}




	public void setSC(NioSocketConnection sc) {
		servPara.SC = sc;
	}




	/**
	 * @return the request
	 */
	public byte[] getRequest() {
		return request;
	}


	/**
	 * @param request the request to set
	 */
	public void setRequest(byte[] request) {
		this.request = request;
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


	
	public IoSession getIOSession() {
		return servPara.session;
	}


	/**
	 * session is not copied by ServiceParameter.clone, so clones of this request start without it.
	 */
	public void setIOSession(IoSession  s) {
		servPara.session = s;
	}
	public String getReplyToQueueName()
	{
		return servPara.replyToQueueName;
	}
	/**
	 * Reply-to names are also left out of the parameter copy, so they must be set again on a
	 * clone.
	 */
	public void setReplyToQueueName(String replytoqueuename)
	{
        servPara.replyToQueueName = replytoqueuename;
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
	 * Unlike clone(int), copies the request bytes, clones mo with MsgObject.initSP and leaves exts
	 * empty; request and mo must be non-null. A failure in mo.clone prints the stack trace and
	 * returns null, so callers must check the result for null.
	 */
	public Object clone() {
		ServiceRequest clone = new ServiceRequest();
		clone.setRequest(this.request.clone());
		try {
			clone.setMo(mo.clone(MsgObject.initSP));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		clone.setServPara((ServiceParameter)this.servPara.clone());
		return clone;
	}

}
