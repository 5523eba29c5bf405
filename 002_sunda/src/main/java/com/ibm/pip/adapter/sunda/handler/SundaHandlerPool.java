/*
 * Sets the base handler pool's log prefix and supplies a new SundaHandlerParameter as its
 * configuration data.
 */
package com.ibm.pip.adapter.sunda.handler;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.BaseEasHandlerPool;
import com.ibm.pip.framework.handler.IEasHandlerParameter;

public class SundaHandlerPool extends BaseEasHandlerPool
{
	public SundaHandlerPool() throws EsbException
	{
		LOG_PREFIX = "HandlerPool";
	}

	protected IEasHandlerParameter initCfgData()
		throws EsbException
	{
		return new SundaHandlerParameter();
	}
}
