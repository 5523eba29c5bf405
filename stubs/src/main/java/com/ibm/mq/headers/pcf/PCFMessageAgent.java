/*
 * Replacement (stubs/): sends PCF commands to a folder-backed queue manager and returns its
 * answers. It answers the inquiry on queues (MQCMD_INQUIRE_Q): one answer per local queue whose
 * name matches (a trailing * matches any rest) and that passes the filters, with the queue name
 * (padded to 48 characters), type and current depth.
 */
package com.ibm.mq.headers.pcf;

import java.io.IOException;

import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;

public class PCFMessageAgent {

	private static final int COMMAND_NOT_SUPPORTED = 3007;

	private MQQueueManager qmgr;

	public PCFMessageAgent(String queueManagerName) throws MQDataException {
		try {
			qmgr = new MQQueueManager(queueManagerName);
		}
		catch (MQException e) {
			throw new MQDataException(e.completionCode, e.reasonCode, queueManagerName);
		}
	}

	public PCFMessage[] send(PCFMessage request) throws PCFException, MQDataException, IOException {
		// Only the queue inquiry is answered in this stub, and any other command fails with reason
		// 3007. A real agent hands each command to the queue manager's command server.
		if (request.getCommand() != MQConstants.MQCMD_INQUIRE_Q) {
			throw new PCFException(MQConstants.MQCC_FAILED, COMMAND_NOT_SUPPORTED, "command " + request.getCommand());
		}
		Object pattern = request.getParameterValue(MQConstants.MQCA_Q_NAME);
		String generic = pattern == null ? "*" : pattern.toString().trim();
		Object type = request.getParameterValue(MQConstants.MQIA_Q_TYPE);
		java.util.List<PCFMessage> answers = new java.util.ArrayList<PCFMessage>();
		if (type != null && ((Integer) type).intValue() != MQConstants.MQQT_LOCAL) {
			return new PCFMessage[0];
		}
		try {
			for (String name : qmgr.localQueueNames()) {
				if (generic.endsWith("*") ? !name.startsWith(generic.substring(0, generic.length() - 1))
						: !name.equals(generic)) {
					continue;
				}
				MQQueue q = qmgr.accessQueue(name, MQConstants.MQOO_INQUIRE);
				int depth = q.getCurrentDepth();
				q.close();
				PCFMessage answer = new PCFMessage(MQConstants.MQCMD_INQUIRE_Q);
				answer.addParameter(MQConstants.MQCA_Q_NAME, String.format("%-48s", name));
				answer.addParameter(MQConstants.MQIA_Q_TYPE, MQConstants.MQQT_LOCAL);
				answer.addParameter(MQConstants.MQIA_CURRENT_Q_DEPTH, depth);
				if (passes(answer, request)) {
					answers.add(answer);
				}
			}
		}
		catch (MQException e) {
			throw new MQDataException(e.completionCode, e.reasonCode, generic);
		}
		return answers.toArray(new PCFMessage[0]);
	}

	private static boolean passes(PCFMessage answer, PCFMessage request) throws PCFException {
		for (int[] f : request.filters) {
			Object v = answer.getParameterValue(f[0]);
			if (!(v instanceof Integer)) {
				return false;
			}
			int value = ((Integer) v).intValue();
			// Only the greater-than operator is accepted here, and any other fails the whole send.
			// Each answer also carries just name, type and depth, fewer attributes than a real
			// inquiry returns.
			if (f[1] != MQConstants.MQCFOP_GREATER) {
				throw new PCFException(MQConstants.MQCC_FAILED, COMMAND_NOT_SUPPORTED, "filter operator " + f[1]);
			}
			if (!(value > f[2])) {
				return false;
			}
		}
		return true;
	}

	public void disconnect() throws MQDataException {
		try {
			qmgr.disconnect();
		}
		catch (MQException e) {
			throw new MQDataException(e.completionCode, e.reasonCode, null);
		}
	}
}
