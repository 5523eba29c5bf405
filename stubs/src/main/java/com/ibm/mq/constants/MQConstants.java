/*
 * Replacement (stubs/): the constants of CMQC plus the PCF inquiry names that
 * TIPDisplayActiveLocalQueues uses (queue name 2016 and current depth 3, as its comments give).
 */
package com.ibm.mq.constants;

public interface MQConstants extends CMQC {

	int MQCMD_INQUIRE_Q = 13;
	int MQCA_Q_NAME = 2016;
	int MQIA_CURRENT_Q_DEPTH = 3;
	int MQIA_Q_TYPE = 20;
	int MQQT_LOCAL = 1;
	int MQCFOP_GREATER = 4;
}
