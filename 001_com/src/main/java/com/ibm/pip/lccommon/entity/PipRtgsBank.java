package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * An RTGS member bank, looked up by its BIC through ICommonDao.getRtgsMemberd.
 * No caller reads or sets a field of it.
 */
public class PipRtgsBank implements Serializable {

	private static final long serialVersionUID = 1L;
}
