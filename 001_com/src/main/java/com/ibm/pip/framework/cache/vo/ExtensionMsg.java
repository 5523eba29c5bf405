/*
 * Describes the CUP extension fields of one application system. It keeps one list of FieldProperty
 * entries for the request side and one for the response side, each with flags for whether a MAC or
 * PIN is needed. The lists start empty and callers fill them through the public fields. toString
 * prints the system id, then each entry of both lists with its index.
 */
package com.ibm.pip.framework.cache.vo;

import java.util.ArrayList;

/**
 * CUP扩展域值对象类,定义请求，应答扩展域共有的特性
 *
 */
public class ExtensionMsg {
	//请求扩展域 I
	public static final String REQ_CONTROL = "I";
	//应答扩展域 O
	public static final String RES_CONTROL = "O";

	public static final int REQ_TYPE = 0; //请求
	public static final int RES_TYPE = 1; //应答
	
	public String apps_sys_id = null;

	public int apps_sys_type;
	
	//请求扩展域字段的属性集合
	public ArrayList<FieldProperty> req_ext = new ArrayList<FieldProperty>();
	public boolean req_ext_needMac = false;
	public boolean req_ext_needPin = false;
		
	//应答扩展域字段的属性集合
	public ArrayList<FieldProperty> res_ext = new ArrayList<FieldProperty>();
	public boolean res_ext_needMac = false;
	public boolean res_ext_needPin = false;

	public ExtensionMsg(String apps_sys_id, int apps_sys_type) {
		this.apps_sys_id = apps_sys_id;
		this.apps_sys_type = apps_sys_type;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer msg = new StringBuffer("ExtensionMsg{\n");
		msg.append("|apps_sys_id=" + apps_sys_id + "\n");
		
		msg.append("Request Extension Fields: " + "\n");
		int s = req_ext.size();
		for (int i = 0; i < s; i++) {
			Object o = req_ext.get(i);
			msg.append("req ext[" + i + "]=" + o.toString() + "\n");
		}
		msg.append("Response Extension Fields: " + "\n");
		int s1 = res_ext.size();
		for (int i = 0; i < s1; i++) {
			Object o = res_ext.get(i);
			msg.append("res ext[" + i + "]=" + o.toString() + "\n");
		}
						
		msg.append("}\n");
		return msg.toString();
	}
}
