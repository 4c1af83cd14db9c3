/*
 * Holds a weiba's id, name and logo; checkValid always returns true and getUserface returns null,
 * so the item carries no avatar.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelWeiba extends SociaxItem {
	private int weiba_id;
	private String weiba_name;
	private String logo;

	public int getWeiba_id() {
		return weiba_id;
	}

	public String getWeiba_name() {
		return weiba_name;
	}

	public String getLogo() {
		return logo;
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
