package com.ibm.pip.adapter.sunda.handler;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.BaseEasHandlerParameter;

/**
 * Handler pool settings of the Sunda adapter, read from the HandlerPool node of the config.
 */
public class SundaHandlerParameter extends BaseEasHandlerParameter
{
	public static final String KEY_HANDLER_NUMBER = "HandlerPool.HandlerNumber";

	public static final String KEY_HANDLER_STOP_WAIT_TIME = "HandlerPool.HandlerStopWaitTime";

	public static final String KEY_HANDLER_CLASS_NAME = "HandlerPool.HandlerClassName";

	public SundaHandlerParameter() throws EsbException
	{
		super();
	}

	/**
	 * A missing number is 0; a value that is not a number stops the pool with E000A202.
	 */
	protected void initCfgData() throws EsbException
	{
		ConfigManager cm = ConfigManager.getInstance();
		try
		{
			handlerNumber = toInt((String) cm.get(KEY_HANDLER_NUMBER));
			handlerStopWaitTime = toInt((String) cm.get(KEY_HANDLER_STOP_WAIT_TIME));
		}
		catch (NumberFormatException e)
		{
			throw new EsbException("E000A202", e);
		}
		handlerClassName = (String) cm.get(KEY_HANDLER_CLASS_NAME);
	}

	private int toInt(String value)
	{
		return value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim());
	}
}
