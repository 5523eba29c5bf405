/*
 * Gives subclasses bean-style conversion through Apache Commons BeanUtils: filling properties from
 * a map (optionally after lowercasing every key), turning properties into a string map, cloning,
 * and copying properties from another bean.
 */
package com.ibm.pip.framework.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public abstract class AbstractObject {
	
	/**
	 * 
	 * 将map的key改成小写之后调用doMapToObject（）方法
	 * 
	 * @param Map，不是KeyLower类型
	 * @throws Exception
	 */
	public void doMapToObjectKeyLowerCase(Map map) throws Exception {
		Map mapLower = new HashMap();
		
		Set set = map.entrySet();
		Iterator it = set.iterator();
		
		while(it.hasNext()){
			Map.Entry e = (Map.Entry)it.next();
			// A null key fails on toString(); keys that differ only in case collapse into one
			// entry, and whichever the iteration reaches last keeps its value.
			mapLower.put(e.getKey().toString().toLowerCase(), e.getValue());
		}
		
		doMapToObject(mapLower);
	}	
	
	/**
	 * 
	 * 把map转换成Object，key对应的值必须是该类的属性
	 * @param Map，key不一定是KeyLowerStringMap
	 * @throws Exception
	 */
	public void doMapToObject(Map map) throws Exception{
		BeanUtils.populate(this, map);
	}	

	/**
	 * 
	 * 把object的属性名和属性值都转换成string装进map，key是属性名
	 * @return
	 * @throws Exception
	 */
	public Map doObjectToMapString() throws Exception{
		return BeanUtils.describe(this);
	}

	public Object clones() throws Exception{
		return BeanUtils.cloneBean(this);
	}
	
	public void copyProperties(Object bean) throws Exception{
		// BeanUtils takes the destination first, so values flow from the argument into this
		// object.
		BeanUtils.copyProperties(this, bean);
	}

}
