/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model;

public class SwiftMessage {

	private final com.prowidesoftware.swift.model.SwiftMessage message;

	public SwiftMessage(com.prowidesoftware.swift.model.SwiftMessage message) {
		this.message = message;
	}

	/** The served library's message this one stands for. */
	public com.prowidesoftware.swift.model.SwiftMessage getDelegate() {
		return message;
	}

	public String getType() {
		return message.getType();
	}

	public SwiftBlock1 getBlock1() {
		return message.getBlock1() == null ? null : new SwiftBlock1(message.getBlock1());
	}

	public SwiftBlock2 getBlock2() {
		return message.getBlock2() == null ? null : new SwiftBlock2(message.getBlock2());
	}

	public SwiftBlock3 getBlock3() {
		return message.getBlock3() == null ? null : new SwiftBlock3(message.getBlock3());
	}

	public SwiftBlock4 getBlock4() {
		return message.getBlock4() == null ? null : new SwiftBlock4(message.getBlock4());
	}

	public SwiftBlock5 getBlock5() {
		return message.getBlock5() == null ? null : new SwiftBlock5(message.getBlock5());
	}
}
