/*
 * Buffers error messages between producers and the ErrorHandler worker as a bounded last-in,
 * first-out stack shared through one lazily created instance. pushErrorMsg and popErrorMsg
 * synchronize on the instance and use wait/notify: pushers block while the stack is full, poppers
 * while it is empty. index mirrors the list size and changes only inside those two methods.
 */
package com.ibm.pip.framework.errorhandler;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.monitorobject.ErrorMsgObject;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorMonitorStack {

	private static ErrorMonitorStack _instance = null;
	
	private int index = 0;
	
	private List<ErrorMsgObject> errorMsgStack = Collections.synchronizedList(new ArrayList<ErrorMsgObject>());
	
	private final static int DEF_STACK_MAX_SIZE = 10000;
	
	private int maxStackSize;
	
	private final static String KEY_ERROR_STACK_MAX_SIZE	=	"ErrorHandler.MaxStackSize";

	/**
	 * A missing or empty MaxStackSize uses 10000; a non-numeric value fails construction with
	 * E000A016.
	 */
	protected ErrorMonitorStack() throws EsbException {
		try {
			String strSize = (String)ConfigManager.getInstance().get(KEY_ERROR_STACK_MAX_SIZE);
			if (null == strSize || strSize.length() == 0) {
				this.maxStackSize = DEF_STACK_MAX_SIZE;
			} else {
				this.maxStackSize = Integer.parseInt(strSize);
			}
		} catch (Exception e) {
			Log.getInstance().stdError(new StringBuilder("ErrorMonitorStack初始化错误：").append(e.getMessage()).toString());
			Log.getInstance().stdError(e);
			throw new EsbException("E000A016", e);
		}
	}

	public synchronized static ErrorMonitorStack getInstance() throws EsbException {
		if (_instance == null)
			_instance = new ErrorMonitorStack();

		return _instance;
	}

	/**
	 * Returns the most recently pushed message. An interrupt during the wait returns null instead
	 * of throwing.
	 */
	public synchronized ErrorMsgObject popErrorMsg() throws EsbException {

		while (index == 0) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				Log.getInstance().stdDebug("ErrorHandlerStack, pop wait has been interrupted.");
				return null;
			}
		}
		this.index--;
		this.notify();
		ErrorMsgObject resultMsg = this.errorMsgStack.get(this.index);
		this.errorMsgStack.remove(this.index);
		return resultMsg;
	}
	
	/**
	 * If the wait is interrupted, the message is discarded and the method returns normally, so the
	 * caller cannot tell it was not stored.
	 */
	public synchronized void pushErrorMsg(ErrorMsgObject errorMsg) throws EsbException {
		while ((this.index == maxStackSize)) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				Log.getInstance().stdDebug("ErrorHandlerStack, push wait has been interrupted.");
				return;
			}
		}
		this.index++;
		this.notify();
		errorMsgStack.add(errorMsg);
	}

	public int getIndex() {
		Log.getInstance().stdDebug(new StringBuilder("Current Stack deepth == ").append(this.index).toString());
		return index;
	}
}
