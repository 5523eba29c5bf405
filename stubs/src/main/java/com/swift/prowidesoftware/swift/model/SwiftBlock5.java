/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftBlock5 extends SwiftTagListBlock {

	SwiftBlock5(com.prowidesoftware.swift.model.SwiftBlock5 block) {
		super(block);
	}
}
