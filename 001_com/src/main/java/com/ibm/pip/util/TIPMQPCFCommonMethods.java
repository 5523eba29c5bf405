package com.ibm.pip.util;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.pcf.PCFMessageAgent;

/**
 * Common steps of the PCF command-line tools: read the queue manager arguments
 * (queueManager [host port [channel]]), open and close the PCF agent, and report a failure.
 */
public class TIPMQPCFCommonMethods
{
	public PCFMessageAgent agent = null;

	private String queueManager = null;
	private String host = null;
	private int port = 0;
	private String channel = null;

	/**
	 * Returns false, after printing the usage, when the arguments are not one of:
	 * queueManager | queueManager host port | queueManager host port channel.
	 */
	public boolean ParseParameters(String[] args)
	{
		if (args == null || (args.length != 1 && args.length != 3 && args.length != 4)
				|| args[0] == null || args[0].trim().length() == 0)
		{
			System.out.println("Usage: queueManager [host port [channel]]");
			return false;
		}
		queueManager = args[0].trim();
		if (args.length >= 3)
		{
			host = args[1];
			try
			{
				port = Integer.parseInt(args[2].trim());
			}
			catch (NumberFormatException e)
			{
				System.out.println("Port is not a number: " + args[2]);
				return false;
			}
			channel = args.length == 4 ? args[3] : null;
		}
		return true;
	}

	/** With one argument the agent binds to the queue manager directly, else as a client. */
	public void CreateAgent(int numberOfArgs) throws MQDataException
	{
		if (numberOfArgs > 1)
		{
			MQEnvironment.hostname = host;
			MQEnvironment.port = port;
			MQEnvironment.channel = channel;
		}
		agent = new PCFMessageAgent(queueManager);
	}

	public void DestroyAgent() throws MQDataException
	{
		if (agent != null)
		{
			agent.disconnect();
			agent = null;
		}
	}

	public void DisplayException(Exception e)
	{
		if (e instanceof MQDataException)
		{
			MQDataException de = (MQDataException) e;
			System.out.println("Completion code " + de.completionCode + ", reason " + de.reasonCode);
		}
		System.out.println(e);
	}
}
