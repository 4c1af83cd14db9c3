/*
 * Medal with a name and an icon address, read-only; checkValid accepts every instance and
 * getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelMedals extends SociaxItem {
	private String name;
	private String icon;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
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
