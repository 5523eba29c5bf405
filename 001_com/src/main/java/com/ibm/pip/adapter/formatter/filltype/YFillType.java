/*
 * Leaves the value unchanged for every input, because fillValue has an empty body.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;

public class YFillType extends BaseFillType implements IFillType {

	@Override
	public void fillValue(BaseVO basevo,String encoding) throws EsbException {
		
	}

}
