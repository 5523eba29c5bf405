/*
 * Looks up the current message depth of one local queue through PCF. specifiedQueuenameDeepth
 * parses the connection arguments into a TIPMQPCFCommonMethods instance, creates its agent, sends
 * the inquiry that DisplayActiveLocalQueues builds, scans the replies for the wanted name and then
 * destroys the agent; main only feeds it fixed values and prints the result.
 */
package com.ibm.pip.util;

import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.pcf.PCFException;
import com.ibm.mq.headers.pcf.PCFMessage;

import java.io.IOException;

public class TIPDisplayActiveLocalQueues
{
	public static void main(String[] args)
	{
		String[] myArgs= {"PIP_OUT","203.0.113.10","1418"};
		String queueName="IBM.SERVICE.CHIPS.PROVIDER.IN";
		int cuurentDeepth=specifiedQueuenameDeepth(myArgs,queueName);
		System.out.println(queueName+"目前的队列消息数是:"+cuurentDeepth);
	}
	
	public static int specifiedQueuenameDeepth(String[] QMargs,String queueName)
	{
		TIPMQPCFCommonMethods pcfCM= new TIPMQPCFCommonMethods();
		// Stays -1 when the arguments are rejected, no reply matches, or an exception is caught.
		int queueDeepth=-1;
		try
		{
			if (pcfCM.ParseParameters(QMargs))
			{
				pcfCM.CreateAgent(QMargs.length);
				try
				{
				PCFMessage[] pcfResponse= DisplayActiveLocalQueues(pcfCM);
				for(int index =0; index <pcfResponse.length; index++)
				{
					PCFMessage response = pcfResponse[index];
					//获取队列名称
					String currentQueueName=(String) response.getParameterValue(MQConstants.MQCA_Q_NAME);  //QName   2016
					// MQ returns queue names blank-padded, so trim before the case-insensitive
					// compare; if several replies match, the last one's depth wins.
					boolean queueNameFlag=queueName.equalsIgnoreCase(currentQueueName.trim());
					if(queueNameFlag)
					{
						queueDeepth=(Integer) response.getParameterValue(MQConstants.MQIA_CURRENT_Q_DEPTH);   //CurrentDepth  3
					}
				}
				}
				finally
				{
					// Runs even when the send or the scan throws, so an agent that was created is
					// always destroyed.
					pcfCM.DestroyAgent();
				}
			}
		} 
		catch (Exception e)
		{
			pcfCM.DisplayException(e);
		}
		return queueDeepth;
	}

	// Issue the Display MQ Queue command for all local queues
	public static PCFMessage[] DisplayActiveLocalQueues(TIPMQPCFCommonMethods pcfCM) throws PCFException,
			MQDataException, IOException
	{
		PCFMessage pcfCmd= new PCFMessage(MQConstants.MQCMD_INQUIRE_Q);
		pcfCmd.addParameter(MQConstants.MQCA_Q_NAME, "*");
		pcfCmd.addParameter(MQConstants.MQIA_Q_TYPE, MQConstants.MQQT_LOCAL);
		// Depth greater than -1 is true of every local queue, so this filter returns all of them.
		pcfCmd.addFilterParameter(MQConstants.MQIA_CURRENT_Q_DEPTH, MQConstants.MQCFOP_GREATER, -1);
 
		return pcfCM.agent.send(pcfCmd);
	}

}
