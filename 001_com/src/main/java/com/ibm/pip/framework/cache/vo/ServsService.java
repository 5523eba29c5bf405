/*
 * Keeps a lookup table from service IDs to strings in which keys are upper-cased on both write and
 * read, so lookups ignore case. Entries with a null key or a null value are never stored.
 */
package com.ibm.pip.framework.cache.vo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * @describe功能表
 *
 */
public class ServsService{

    private HashMap<String,String> hashmap = new HashMap<String,String>();
    
    /**
     * A null ID returns null at once. Otherwise a call with "ab01" finds an entry saved as "AB01"
     * or "ab01".
     */
    public Object get(String sysServId) {

        if(sysServId == null) {
            return null;
        }else{
            //服务号按大写查找
            sysServId = sysServId.toUpperCase();
            return hashmap.get(sysServId);
        }
    }
    
    /**
     * A call with a null ID or a null value is silently ignored, and a repeated ID replaces the
     * earlier value.
     */
    public void set(String sysServId, String headerObj){

        if (sysServId != null && headerObj != null ){
            //服务号按大写保存
            sysServId = sysServId.toUpperCase();
            hashmap.put(sysServId, headerObj);
        }
    }
    
    /**
     * Returns the backing map itself, so entries put through it skip the upper-casing that get
     * relies on.
     */
    public HashMap<String,String> getHashmap() {
        return	hashmap;
    }

    public	 String	toString(){
    	final	String prefix = "|";
    	StringBuffer	msg	= new StringBuffer("ServsService{");
    	
    	// Entries print in HashMap iteration order, which is not the insertion order.
    	Iterator<String> iterator	=	hashmap.keySet().iterator();
    	while	(iterator.hasNext())	{
    		Object	key	=	iterator.next();
    		Object	val	=	hashmap.get(key);
    		msg.append(prefix + key + "=" + val);
    	}
    	msg.append("}");
    	return	msg.toString();

    }

}
