/*
 * Provides a template loop for message workflows: process calls initial once, then runs post
 * repeatedly, calling isContinue and prepare before every pass after the first, and finally calls
 * finish and returns the same message object. Subclasses supply these hooks plus init, which
 * refresh triggers. Helper methods look up message structures through the cache manager held by
 * ConfigManager to map a reverse field name to its request-side name, and read the matching
 * parameter value from the message.
 */
package com.ibm.pip.framework.workflow;

import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.IServiceHandler;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * 工作流的基本方法，工作流主框架，额外的工作可以在对应方法处实现
 * 
 */
public abstract class BasicWorkflow implements IWorkflow, IConfigurable{

	/**
	 * Used only as the prefix of the start and end log lines in process; setWorkflowName replaces
	 * it.
	 */
	private String workflow_name = "BasicWorkflow";
	
	public BasicWorkflow() throws EsbException {
		super();
	}
	   /**
     * 初始化，由refresh调用
     * @throws EsbException
     */
    protected abstract void init() throws EsbException;
    
	/**
	 * The base default declines every message, so a subclass must override this to claim any
	 * message.
	 */
	@Override
	public boolean isSupport(MsgObject mo) throws Exception {
		
		return false;
	}
	
	public void setWorkflowName(String name){
		this.workflow_name=name;
	}

	/**
	 * Counts post calls in the current process run. It is instance state reset at the start of
	 * each run, so hooks can read it as the number of passes done so far.
	 */
	protected int times = 0;
	
	@Override
	public MsgObject process(MsgObject mo, IServiceHandler biz)
			throws Exception {
		
		Log.getInstance().stdInfo(workflow_name + "工作流启动");
		// Makes the first pass skip isContinue and prepare, so post runs at least once for a
		// non-null message before any continue check.
		boolean first = true;

		/**
		 * 初始数据准备
		 * 
		 */
		this.initial(mo);
		Log.getInstance().stdDebug("initial mo="+(new String(mo.write2Bytes())));
		

        times = 0;
		while (true) {
			/**
			 * 循环前检查，并进行循环内数据准备, 第一次循环不需执行 检查方法返回值，判断结束或继续
			 */
			
			if (!first) {
				if(!this.isContinue(mo)){
				    break;
				}
				this.prepare(mo);
			}
			
			if (mo == null) {				
				break; //消息对象为空时直接退出循环
			} else {
				this.post(mo);
			}

			first = false;
			// Example: if isContinue returns true once and then false, post runs twice, times ends
			// at 2, and the end log reports 2 passes.
			times++;
		}

		
		// finish runs once after the loop ends and before the object is returned.
		if (mo != null){
			/**
			 * 收尾工作
			 */
			this.finish(mo);
			Log.getInstance().stdDebug("finish mo="+(new String(mo.write2Bytes())));
		}
		
		Log.getInstance().stdInfo(workflow_name + "工作流结束，执行 " +times + "次");
		
		return mo;
	}



	/**
	 * 初始数据准备
	 * @param msgObj 消息对象
	 * @throws EsbException
	 */
	public abstract void initial(MsgObject msgObj) throws EsbException;

	/**
	 * 循环内数据准备
	 * @param msgObj 消息对象
	 * @throws EsbException
	 */
	public abstract void prepare(MsgObject msgObj) throws EsbException;

	/**
	 * 循环前检查
	 * @param msgObj 消息对象
	 * @return 当返回true表示继续循环，否则表示结束循环
	 * @throws EsbException
	 */
	public abstract boolean isContinue(MsgObject msgObj)
			throws EsbException;
	
	/**
	 * 循环后数据准备
	 * @param msgObj 消息对象
	 * @throws EsbException
	 */
	public abstract void post(MsgObject msgObj) throws EsbException;

	/**
	 * 结束步骤
	 * @param msgObj 消息对象，是最终的结果
	 * @throws EsbException
	 */
	public abstract void finish(MsgObject msgObj) throws EsbException;

	
 
	
    /**
     * Searches message structure 0 and then structure 1 for the message's service and requester
     * IDs, scanning request fields in order. The first field whose res_field_name equals tag
     * yields its req_field_name. Null is returned when neither structure has a match.
     */
    public String getReqNameFromBackFieldName(MsgObject mo,String tag) throws EsbException
    {
        ICacheManager cache = null;
        cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
        
        String subServsID = mo.getServiceID();
        String requesterID = mo.getRequesterID(); 
  
        MessageStructure ms = cache.getMsgStructure(subServsID, requesterID, 0);
        
        for(int i=0; i<ms.reqTotalFields.size(); i++)
        {
            FieldProperty fp= ms.reqTotalFields.get(i);
            // The comparison is case-sensitive, and a null tag never matches.
            if (fp.res_field_name.equals(tag))          	
            {  
            	return fp.req_field_name;
            }        
        }
        
        //第一种报文结构中没找到逆向字段，就从第二种中找
        ms = cache.getMsgStructure(subServsID, requesterID, 1);
        
        for(int i=0; i<ms.reqTotalFields.size(); i++)
        {
            FieldProperty fp = ms.reqTotalFields.get(i);
            if (fp.res_field_name.equals(tag))
            {              
            	return fp.req_field_name;
            }
        }        
        
        return null;
    }
    
    
    
    /**
     * Runs the same two-structure search as getReqNameFromBackFieldName but over response fields.
     * It also matches on res_field_name and returns req_field_name.
     */
    public String getResNameFromBackFieldName(MsgObject mo,String tag) throws EsbException
    {
        ICacheManager cache = null;
        cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
        
        String subServsID = mo.getServiceID();
        String requesterID = mo.getRequesterID();          
        MessageStructure ms = cache.getMsgStructure(subServsID, requesterID, 0);
        
        for(int i=0; i<ms.resTotalFields.size(); i++)
        {
            FieldProperty fp= ms.resTotalFields.get(i);

            if (fp.res_field_name.equals(tag))       	
            {              
            	return fp.req_field_name;
            }
            
        }
    
        // 从第二种报文结构中查找
        ms = cache.getMsgStructure(subServsID, requesterID, 1);
        
        for(int i=0; i<ms.resTotalFields.size(); i++)
        {
            FieldProperty fp = ms.resTotalFields.get(i);
            if (fp.res_field_name.equals(tag))
            {                
            	return fp.req_field_name;
            }
            
        }
        
        return null; 
    }
        
    /**
     * 获得逆向字段对应的请求参数值
     * @param mo 消息对象
     * @param tag 逆向字段
     * @return
     * @throws EsbException
     */
    public String getReqValueBackFieldName(MsgObject mo,String tag) throws EsbException{
  
        // The looked-up name may be null when tag matches no field, and it is passed on unchanged.
        String front_tag = this.getReqNameFromBackFieldName(mo, tag);
        return mo.getRequestParameter(front_tag);   

    }   
    
    public String getResValueBackFieldName(MsgObject mo,String tag) throws EsbException {
       
        // Resolves the name through the response-field search and reads the value from the
        // response parameters, not the request ones.
        String front_tag = this.getResNameFromBackFieldName(mo, tag);
 
        return mo.getResponseParameter(front_tag);

    }
   
    
    /**
     * Returns the formatter registered under Formatter.Instance in ConfigManager and casts it. No
     * new formatter is created.
     */
    public IDataFormatter getFormatter(MsgObject mo) throws EsbException  
    {
    	 IDataFormatter dataFormatter = null;;

        dataFormatter = (IDataFormatter) ConfigManager.getInstance().get("Formatter.Instance");
        return dataFormatter;
    }
    

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.common.IConfigurable#refresh()
	 */
	@Override
	public void refresh() throws EsbException {
		// A configuration refresh reruns the subclass init.
		this.init();

	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.common.IConfigurable#release()
	 */
	@Override
	public void release() {

		
	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
	 */
	@Override
	public IStatus checkStatus() throws EsbException {
		// Always reports a status built with true, without checking any workflow state.
		return new BasicStatus(true);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.common.IConfigurable#compensate()
	 */
	@Override
	public void compensate() throws EsbException {

		
	}
}
