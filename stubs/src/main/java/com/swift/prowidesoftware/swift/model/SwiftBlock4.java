/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftBlock4 extends SwiftTagListBlock {

	SwiftBlock4(com.prowidesoftware.swift.model.SwiftBlock4 block) {
		super(block);
	}

	public String[] getTagValues(String name) {
		return block.getTagValues(name);
	}

	public Tag getTagByName(String name) {
		return Tag.of(block.getTagByName(name));
	}

	public Tag getTagByNumber(int number) {
		return Tag.of(block.getTagByNumber(number));
	}
}
