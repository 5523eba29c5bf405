/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. See Node for what a submitted process does here.
 */
package com.sterlingcommerce.cd.sdk;

/** A submitted process once it has run: its number and its highest step condition code. */
public class CDProcess extends CDStatistic {

	private final int processNumber;

	CDProcess(int processNumber, String name, CDStatistic last) {
		super(processNumber, "PRED", name, last == null ? 0 : last.getConditionCode(),
				last == null ? "Process " + name + " has no step." : last.getMsgText(),
				last == null ? "" : last.getMsgData());
		this.processNumber = processNumber;
	}

	public int getProcessNumber() {
		return processNumber;
	}
}
