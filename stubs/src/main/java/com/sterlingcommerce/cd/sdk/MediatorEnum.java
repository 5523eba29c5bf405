/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. See Node for what a submitted process does here.
 */
package com.sterlingcommerce.cd.sdk;

import java.util.ArrayList;
import java.util.List;

/** The records a command gave back, read one after the other. */
public class MediatorEnum {

	private final List<Object> elements;

	MediatorEnum(List<?> elements) {
		this.elements = new ArrayList<Object>(elements);
	}

	public boolean hasMoreElements() {
		return !elements.isEmpty();
	}

	public Object getNextElement() {
		return elements.remove(0);
	}

	public void empty() {
		elements.clear();
	}
}
