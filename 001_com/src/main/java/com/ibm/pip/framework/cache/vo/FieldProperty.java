/*
 * Describes one CUP field: its position and meta id, request and response names, null-handling and
 * fill codes, encryption and MAC flags, default value, dimension, optional conversion rule id and
 * content-type codes. The constructor trims the names and the default value but stores every other
 * argument as given. The string constants list the nullType and lengthContType codes.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * CUP域值对象类,定义了域值的共有属性
 * 
 *
 */
public class FieldProperty {
	public int mainSequence;
	public int metaId;
	public String req_field_name;
	public String res_field_name;
	public String nullType;
	// TRUE:需要加密; FALSE：不需要加密
	public boolean needEncrypt;
	public String defaultValue;
	public String fillType;	
	//字段维度
	public int fieldDim = 0;	
	//如果存在域ID的相应转换规则编号
	public String fieldRuleID = null;
	public String contType;
	//L 代表长度字段 B代表位图 N代表普通字段
	public String lengthContType; 
	//该字段是否是一个映射字段 1代表是映射字段
	public int isMap;
	// 是否需要MAC
	public boolean needMac;
	
	//通用字段，域可空
	public final static String CAN_NULL = "0";
	//通用字段,域不可空-必送
	public final static String NOT_NULL = "1";
	//流水域，应答需要填入0
	public final static String FIX_NULL = "2";	
	//根据映射规则填充，该域可以空
	public final static String RULE_FIX_NULL = "4";
	//通过SUB_BIZ字段映射，可以回填
	public final static String BIZ_MAPPING = "5";
	
	//计数域
	public final static String COUNT_LENGTH = "3";
	
	//长度字段
	public final static String LENGTH_FIELD = "L";
	//位图字段
	public final static String BITMAP_FIELD = "B";
	//普通字段
	public final static String NORMAL_FIELD = "N";	
	public final static int BITMAP_NOT = 0;
	public final static int BITMAP_RIGHT = 1;

	/**
	 * The parameter order differs from the field order: fillType (ft) comes right after nullType,
	 * before needEncrypt and defaultValue, so check positions when calling.
	 */
	public FieldProperty(int m, int id, String req_name, String res_name, String nullType, String ft
			, boolean needErpt, String dv, int dim, String ruleID
		, String contType, String lengthContType, int isMap, boolean needMac) {
		mainSequence = m;
		metaId = id;
		// Names are trimmed so stored values carry no padding; for example, " ACCT " becomes
		// "ACCT". A null name stays null instead of throwing.
		this.req_field_name = req_name == null ? req_name : req_name.trim();
		this.res_field_name = res_name == null ? res_name : res_name.trim();
		this.nullType = nullType;
		this.fillType = ft;
		this.needEncrypt = needErpt;
		this.defaultValue = dv;
		// The default value is trimmed the same way after assignment, guarded against null.
		if (defaultValue != null) {
			defaultValue = defaultValue.trim();
		}
		this.fieldDim = dim;
		this.fieldRuleID = ruleID;
		this.contType = contType;
		this.lengthContType = lengthContType;
		this.isMap = isMap;
		this.needMac = needMac;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The label prints as FieldPropery, needEncrypt appears as isEncrypt, and fieldRuleID is
		// not included in the output.
		StringBuffer msg = new StringBuffer("FieldPropery{");
		msg.append("|mainSequence=" + mainSequence);
		msg.append("|metaId=" + metaId).append("|req_field_name=" + req_field_name);
		msg.append("|res_field_name=" + res_field_name).append("|nullType=" + nullType);
		msg.append("|isEncrypt=" + needEncrypt).append("|defaultValue=" + defaultValue);
		msg.append("|fillType=" + fillType).append("|fieldDim=" + fieldDim);
		msg.append("|contType=" + contType).append("|lengthContType=" + lengthContType)
		.append("|isMap=" + isMap).append("|needMac=" + needMac).append("}");
		return msg.toString();
	}
}
