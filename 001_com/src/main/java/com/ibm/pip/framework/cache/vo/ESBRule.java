/*
 * Read-only description of one routing rule: id, name, type, target system id and rule class. The
 * constructor sets them once, and there are only getters. The type codes are the two constants: M
 * for a single rule whose targetSysID names the target application system, and C for a
 * group-and-logic rule.
 */
package com.ibm.pip.framework.cache.vo;

public class ESBRule {

	// 规则编号
	private String ruleID = null;
	// 规则的名字
	private String ruleName = null;
	// 规则的类型
	private String ruleType = null;
	// 规则如果为单一规则，指的是目标应用系统ID
	private String targetSysID = null;
	
	//规则的Class
	private String ruleClass = null;

	// 单一规则
	public static final String TYPE_NORMAL_RULE = "M";
	// 代表组和逻辑
	public static final String TYPE_COMPLEX_RULE = "C";

	public ESBRule(String rID, String rName, String rType, String sysID, String rClass) {
		this.ruleID = rID;
		this.ruleName = rName;
		this.ruleType = rType;
		this.targetSysID = sysID;
		this.ruleClass = rClass;
	}

	public String getRuleID() {
		return ruleID;
	}
	
	public String getRuleName(){
		return ruleName;
	}

	public String getRuleType() {
		return ruleType;
	}

	public String getTargetSysID() {
		return targetSysID;
	}
	
	public String getRuleClass() {
		return ruleClass;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RuleID = [" + ruleID + "], RuleName = [" + ruleName + "], RuleType = [" + ruleType + "], TargetSysID = [" + targetSysID + "], ruleClass = [" + ruleClass + "]");
		return sb.toString();
	}

}
