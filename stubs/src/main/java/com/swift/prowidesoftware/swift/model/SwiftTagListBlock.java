/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftTagListBlock {

	final com.prowidesoftware.swift.model.SwiftTagListBlock block;

	SwiftTagListBlock(com.prowidesoftware.swift.model.SwiftTagListBlock block) {
		this.block = block;
	}

	public String getTagValue(String name) {
		return block.getTagValue(name);
	}
}
