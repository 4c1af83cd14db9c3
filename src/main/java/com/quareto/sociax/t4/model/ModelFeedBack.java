/*
 * Feedback category pairing a numeric type_id with its type_name; both are read-only and
 * checkValid accepts every instance.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelFeedBack extends SociaxItem {
	private int type_id;
	private String type_name;

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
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
