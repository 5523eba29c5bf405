package com.ibm.pip.framework.workflow;

import com.ibm.pip.framework.handler.IServiceHandler;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 * 工作流接口
 * 
 */
public interface IWorkflow {	
	
   /**
    * 判断是否按本规则处理
    * @param msgObj @see MsgObject
    * @return boolean
    * @throws Exception
    */
    boolean isSupport(MsgObject msgObj) throws Exception;
    
   /**
    * 真正的处理方法
    * @param msgObj @see MsgObject
    * @param serviceHandler @see IServiceHandler
    * @return msgObj @see MsgObject
    * @throws Exception
    */
    public MsgObject process(MsgObject msgObj, IServiceHandler serviceHandler)
            throws Exception;
}
