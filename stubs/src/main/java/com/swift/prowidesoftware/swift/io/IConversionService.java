/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.io;

import com.swift.prowidesoftware.swift.model.SwiftMessage;

public interface IConversionService {

	String getFIN(SwiftMessage msg);

	SwiftMessage getMessageFromFIN(String fin);
}
