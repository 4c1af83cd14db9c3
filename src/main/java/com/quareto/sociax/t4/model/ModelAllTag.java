/*
 * Tag with only a title and no setter or constructor; checkValid accepts every instance and
 * getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelAllTag extends SociaxItem {
	private String title;

	public String getTitle() {
		return title;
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
