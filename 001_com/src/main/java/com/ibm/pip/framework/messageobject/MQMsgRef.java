/*
 * Holds the MQ message id, correlation id, body, service serial number, expiry and reply-to queue
 * names as public fields, and can make a shallow copy of them.
 */
package com.ibm.pip.framework.messageobject;

/**
 *
 * <p>
 * Title: MQ隐性引用对象
 * </p>
 *
 */
public class MQMsgRef implements Cloneable{
	
    public static final String KEY_INSTANCE      = "MQMsgRef.Instance";
    
    public byte[]              MQMsgId                     = null;

    public byte[]              MQMsgCorrelationId          = null;

    public byte[]              MQMsgBody                   = null;

    public String              MQSeriviceSN                = null;

    public int                 MQMsgExpiry                 = 0;

    public String              replyToQueueName            = null;

    public String              replyToQueueManagerName     = null;

	
	/**
	 * Object.clone copies fields shallowly, so the byte arrays stay shared with the source; the
	 * catch branch yields a fresh instance with all defaults instead.
	 */
	public Object clone(){
		Object object = null;
		try {
			object = super.clone();
		}
		catch (CloneNotSupportedException e) {
			return new MQMsgRef();
		}
		return object;
	}
	
		
}
