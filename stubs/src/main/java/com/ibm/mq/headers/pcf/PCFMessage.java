/*
 * Replacement (stubs/): a PCF command or answer: a command code, parameters by their codes,
 * and integer filters (parameter, operator, value).
 */
package com.ibm.mq.headers.pcf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PCFMessage {

	private final int command;
	private final Map<Integer, Object> parameters = new LinkedHashMap<Integer, Object>();
	final List<int[]> filters = new ArrayList<int[]>();

	public PCFMessage(int command) {
		this.command = command;
	}

	int getCommand() {
		return command;
	}

	public void addParameter(int parameter, String value) {
		parameters.put(parameter, value);
	}

	public void addParameter(int parameter, int value) {
		parameters.put(parameter, Integer.valueOf(value));
	}

	public void addFilterParameter(int parameter, int operator, int value) {
		filters.add(new int[] {parameter, operator, value});
	}

	/** The value of the parameter: a String or an Integer; null when absent. */
	public Object getParameterValue(int parameter) {
		return parameters.get(parameter);
	}
}
