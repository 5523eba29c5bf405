package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * A Fedwire acknowledgement (ACK/NAK) record that ICommonDao stores and reads back.
 * No caller reads or sets a field of it.
 */
public class FedwireAckNakRecordEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
