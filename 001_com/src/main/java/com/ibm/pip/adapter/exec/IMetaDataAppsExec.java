/*
 * Contract for a hook called after data has been retrieved. It receives the message object, the
 * list of field properties, an index and a BaseVO, and it may throw EsbException. The class names
 * are read from a property named by the constants.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.List;

public interface IMetaDataAppsExec {
	
	/**
	 * 全局参数RetrieveDataAppsExec.Instance,
	 * 此参数可以接受多个类名，中间用逗号隔开，即可实现多个自定义类的实现
	 * 如：RetrieveDataAppsExec.Instance=TestRetrieveDataExecutor1,TestRetrieveDataExecutor2,TestRetrieveDataExecutor3
	 */
	public static final String ESB_RetrieveData_APPS_EXEC_PREFIX = "RetrieveDataAppsExec.";
	/**
	 * The property name is ESB_RetrieveData_APPS_EXEC_PREFIX followed by "Instance". The interface
	 * is IMetaDataAppsExec, but the property still uses the RetrieveData name.
	 */
	public static final String ESB_RetrieveData_APPS_EXEC_INSTANCE = "RetrieveDataAppsExec.Instance";
	/**
	 * 把检索出来的数据传给用户实现
	 * @param mo
	 * @param fieldProperties
	 * @param idx
	 * @param baseVO
	 */
	public void executeAfterRetrieveData(MsgObject mo,List<FieldProperty> fieldProperties,int idx,BaseVO baseVO)throws EsbException;
	


}
