/*
 * Holds a single tag_name, read-only; every instance passes checkValid and getUserface returns
 * null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelMyTag extends SociaxItem {
	private String tag_name;

	public String getTag_name() {
		return tag_name;
	}

	@Override
	public boolean checkValid() {
		return true;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
