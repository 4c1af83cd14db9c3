/*
 * Area entry pairing a string area_id with a title; area_id is a String, so compare it with
 * equals, not ==.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelAreaInfo extends SociaxItem {
	private String area_id;
	private String title;

	public String getArea_id() {
		return area_id;
	}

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
