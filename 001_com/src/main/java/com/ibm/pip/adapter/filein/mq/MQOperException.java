/*
 * Carries an MQ operation failure as a return code, a message and an optional wrapped exception,
 * keeping all three in its own fields rather than passing them to Exception. toString flattens a
 * chain of nested MQOperException instances and appends the stack trace of the first cause that is
 * not one. printStackTrace defers to the wrapped exception when there is one.
 */
package com.ibm.pip.adapter.filein.mq;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MQOperException extends Exception{
	
	private static final long serialVersionUID = 1L;

	/** Logger for this class. */
    private static final Log log = LogFactory.getLog(MQOperException.class);

	public static void main(String[] args) {
	}

	private String returnCode = null;
	/**
	 * Shadows the Throwable message. getMessage returns this field, which is the only place the
	 * text is kept.
	 */
	private String message = null;
	private Exception innerException = null;
	
	/**
	 * Constructor some necessary value
	 * @param exceptionMessage
	 */
	public MQOperException(String exceptionMessage){
		// The return code stays null here, so toString starts with "[null] ".
		message = exceptionMessage;
	}
	
	/**
	 * Constructor some necessary value
	 * @param returnCode
	 * @param message
	 */
	public MQOperException(String returnCode,String message){
		this.returnCode = returnCode;
		this.message = message;
		this.innerException = null;
	}
	
	/**
	 * Constructor some necessary value
	 * @param returnCode
	 * @param ex
	 */
	public MQOperException(String returnCode,Exception ex){
		this.returnCode = returnCode;
		// With no separate text, the return code doubles as the message, so code "E01" renders as
		// "[E01] E01".
		this.message = returnCode;
		this.innerException = ex;
	}
	
	/**
	 * Constructor some necessary value
	 * @param returnCode
	 * @param message
	 * @param ex
	 */
	public MQOperException(String returnCode,String message,Exception ex){
		this.returnCode = returnCode;
		this.message = message;
		this.innerException = ex;
	}
	
	@Override
	public String toString(){
	    StringBuffer sb = new StringBuffer();
	    sb.append("[" + returnCode + "] "+message);
        Exception e = innerException;
        while ( e instanceof MQOperException ){
        	
        	sb.append("" + " || \n");
        	
            MQOperException ae = (MQOperException)e;
        	sb.append("["+ae.getReturnCode()+"] "+ae.getMessage());
        	    
        	e = ae.getInnerException();
        	
        }
        
        if (e != null ){
        	sb.append("" + " || \n");
        	
        	sb.append(getTrace(e));
        }
        return sb.toString();
	}

	/**
     * 将异常堆栈转为字符串
     */
    public static String getTrace(Exception e) {
        // A null input gives null. Otherwise the stack trace is printed into an in-memory stream
        // and returned as text.
        if ( e == null ) return null;
        ByteArrayOutputStream out = null;
        PrintStream print = null;
        try {
            out = new ByteArrayOutputStream();
            print = new PrintStream(out);
            e.printStackTrace(print);
            print.flush();
            out.flush();
            return out.toString();
        } catch (Exception e1) {
            log.error(e1);
            return null;
        }
    }

    @Override
    public void printStackTrace() {
        if ( this.innerException != null ) {
            this.innerException.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public String getReturnCode() {
        return returnCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Exception getInnerException() {
        return innerException;
    }
}
