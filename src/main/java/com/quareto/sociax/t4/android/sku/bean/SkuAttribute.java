/*
 * One key/value pair of a SKU; the picker compares values with equals, so they must match exactly.
 */
package com.quareto.sociax.t4.android.sku.bean;

/**
 * 规格属性：属性名与所选的值，例如 尺寸 / 60x80cm
 */
public class SkuAttribute {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
