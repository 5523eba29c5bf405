/*
 * Replacement for the SWIFT message library package that the adapter imports: hands the work on
 * to the served pw-swift-core (package com.prowidesoftware.swift). Only the members the adapter calls.
 */
package com.swift.prowidesoftware.swift.model.field;

import java.util.Calendar;
import java.util.Currency;

public class Field32A {

	private final com.prowidesoftware.swift.model.field.Field32A field;

	public Field32A(String value) {
		field = new com.prowidesoftware.swift.model.field.Field32A(value);
	}

	/** Value date. */
	public Calendar getComponent1AsCalendar() {
		return field.getComponent1AsCalendar();
	}

	public Currency getComponent2AsCurrency() {
		return field.getComponent2AsCurrency();
	}

	/** Amount. */
	public Number getComponent3AsNumber() {
		return field.getComponent3AsBigDecimal();
	}
}
