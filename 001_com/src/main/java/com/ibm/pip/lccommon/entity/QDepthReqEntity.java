package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * A queue depth request record that ICommonDao stores.
 * No caller reads or sets a field of it.
 */
public class QDepthReqEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
