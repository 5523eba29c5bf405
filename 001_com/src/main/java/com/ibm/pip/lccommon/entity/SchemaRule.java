package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * A row of SCHMEA_RULE: a schema id and the key of its rule in the SchemaRule file.
 */
public class SchemaRule implements Serializable {

	private static final long serialVersionUID = 1L;
	private String schemaId;
	private String rule;

	public SchemaRule() {
	}

	public SchemaRule(String schemaId, String rule) {
		this.schemaId = schemaId;
		this.rule = rule;
	}

	public String getSchemaId() {
		return schemaId;
	}

	public void setSchemaId(String schemaId) {
		this.schemaId = schemaId;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
