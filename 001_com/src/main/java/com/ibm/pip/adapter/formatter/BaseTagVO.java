/*
 * Subclass of BaseVO whose three constructors pass straight to the matching BaseVO ones. It adds
 * only a private count field that starts at zero.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MetaData;

public class BaseTagVO extends BaseVO{
	private int count = 0;

	public BaseTagVO(FieldProperty field, MetaData md, String value) {
		super(field, md, value);
	}

	public BaseTagVO(FieldProperty field, MetaData md) {
		super(field, md);
	}

	public BaseTagVO(MetaData md) {
		super(md);
	}
	
}
