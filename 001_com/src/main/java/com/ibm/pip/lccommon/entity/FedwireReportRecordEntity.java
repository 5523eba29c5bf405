package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * A Fedwire report request record that ICommonDao stores and reads back.
 * No caller reads or sets a field of it.
 */
public class FedwireReportRecordEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
