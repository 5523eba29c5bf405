/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftBlock2 {

	private final com.prowidesoftware.swift.model.SwiftBlock2 block;

	SwiftBlock2(com.prowidesoftware.swift.model.SwiftBlock2 block) {
		this.block = block;
	}

	public String getValue() {
		return block.getValue();
	}

	public String getBlockValue() {
		return block.getBlockValue();
	}

	public boolean isInput() {
		return block.isInput();
	}
}
