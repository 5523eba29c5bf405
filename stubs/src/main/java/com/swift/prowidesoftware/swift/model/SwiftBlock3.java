/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftBlock3 extends SwiftTagListBlock {

	SwiftBlock3(com.prowidesoftware.swift.model.SwiftBlock3 block) {
		super(block);
	}
}
