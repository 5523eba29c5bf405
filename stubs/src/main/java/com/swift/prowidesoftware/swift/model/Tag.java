/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class Tag {

	private final com.prowidesoftware.swift.model.Tag tag;

	private Tag(com.prowidesoftware.swift.model.Tag tag) {
		this.tag = tag;
	}

	static Tag of(com.prowidesoftware.swift.model.Tag tag) {
		return tag == null ? null : new Tag(tag);
	}

	public String getValue() {
		return tag.getValue();
	}
}
