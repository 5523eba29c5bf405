/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.io;

import com.swift.prowidesoftware.swift.model.SwiftMessage;

public class ConversionService implements IConversionService {

	private final com.prowidesoftware.swift.io.ConversionService service = new com.prowidesoftware.swift.io.ConversionService();

	public String getFIN(SwiftMessage msg) {
		return service.getFIN(msg.getDelegate());
	}

	public SwiftMessage getMessageFromFIN(String fin) {
		com.prowidesoftware.swift.model.SwiftMessage m = service.getMessageFromFIN(fin);
		return m == null ? null : new SwiftMessage(m);
	}
}
