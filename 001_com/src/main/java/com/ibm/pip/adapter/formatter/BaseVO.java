/*
 * Mutable holder pairing a field definition and metadata with a value, kept as a String, as raw
 * bytes, or both, plus free-form Properties. Each constructor creates a fresh empty Properties, so
 * getAttrs returns null only after setAttrs(null).
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MetaData;

import java.util.Properties;

public class BaseVO {
	private MetaData md;
	private FieldProperty field;
	private String value;
	/**
	 * Independent of value: setting one does not update the other.
	 */
	private byte[] val;
	private Properties attrs;

	public BaseVO(FieldProperty field, MetaData md, String value) {
		super();
		this.field = field;
		this.md = md;
		this.value = value;
		this.attrs = new Properties();
	}

	public BaseVO(FieldProperty field, MetaData md) {
		super();
		this.field = field;
		this.md = md;
		this.attrs = new Properties();
	}

	/**
	 * Here field and value stay null until set.
	 */
	public BaseVO(MetaData md) {
		super();
		this.md = md;
		this.attrs = new Properties();
	}

	public FieldProperty getField() {
		return field;
	}

	public void setField(FieldProperty field) {
		this.field = field;
	}

	public MetaData getMd() {
		return md;
	}

	public void setMd(MetaData md) {
		this.md = md;
	}

	public byte[] getVal() {
		return val;
	}

	public void setVal(byte[] val) {
		this.val = val;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Properties getAttrs() {
		return attrs;
	}

	public void setAttrs(Properties attrs) {
		this.attrs = attrs;
	}

}
