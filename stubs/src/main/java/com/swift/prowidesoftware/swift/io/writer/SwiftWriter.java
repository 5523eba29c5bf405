/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.io.writer;

import java.io.Writer;

import com.swift.prowidesoftware.swift.model.SwiftMessage;

public class SwiftWriter {

	public void writeMessage(SwiftMessage msg, Writer writer) {
		com.prowidesoftware.swift.io.writer.SwiftWriter.writeMessage(msg.getDelegate(), writer);
	}

	public String getInternalXml(SwiftMessage msg) {
		return com.prowidesoftware.swift.io.writer.SwiftWriter.getInternalXml(msg.getDelegate());
	}
}
