/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. See Node for what a submitted process does here.
 */
package com.sterlingcommerce.cd.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keyword-qualified values of a record, written as KEYWORD=value|KEYWORD=value. */
public class KQVString {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	void put(String keyword, Object value) {
		values.put(keyword, String.valueOf(value));
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
