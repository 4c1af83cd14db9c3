/*
 * Image attachment with addresses for three sizes plus the original's width and height, all
 * strings with setters, so it can be filled field by field.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelImageAttach extends SociaxItem {
	/**
	 * weiboId is a String id, so compare it with equals rather than as a number.
	 */
	private String weiboId;
	private String small;
	private String middle;
	private String origin;
	/**
	 * Width and height of the original are strings; parse before computing a ratio and guard
	 * against null, non-numeric or "0" height, e.g. "800" over "600" gives 1.333.
	 */
	private String attach_origin_width;
	private String attach_origin_height;

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getAttach_origin_width() {
		return attach_origin_width;
	}

	public void setAttach_origin_width(String attach_origin_width) {
		this.attach_origin_width = attach_origin_width;
	}

	public String getAttach_origin_height() {
		return attach_origin_height;
	}

	public void setAttach_origin_height(String attach_origin_height) {
		this.attach_origin_height = attach_origin_height;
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
