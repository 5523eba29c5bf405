/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.io.parser;

import java.io.IOException;

import com.swift.prowidesoftware.swift.model.SwiftMessage;

public class SwiftParser {

	private final com.prowidesoftware.swift.io.parser.SwiftParser parser;

	public SwiftParser() {
		parser = new com.prowidesoftware.swift.io.parser.SwiftParser();
	}

	public SwiftParser(String message) {
		parser = new com.prowidesoftware.swift.io.parser.SwiftParser(message);
	}

	/** Parses the text given to the constructor. */
	public SwiftMessage message() throws IOException {
		com.prowidesoftware.swift.model.SwiftMessage m = parser.message();
		return m == null ? null : new SwiftMessage(m);
	}

	public SwiftMessage parse(String message) throws IOException {
		parser.setData(message);
		return message();
	}
}
