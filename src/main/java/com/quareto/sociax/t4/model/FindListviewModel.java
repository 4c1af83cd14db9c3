/*
 * Read-only list item with getters but no setters or constructor, so unparsed fields stay null and
 * an unset type stays 0.
 */
package com.quareto.sociax.t4.model;

/**
 * 发现页列表的一项：type 为 0 时图片画成圆形，否则画成圆角
 */
public class FindListviewModel {
	private int type;
	private String imgUrl;
	private String tv_center;
	private String tv_bottom;

	public int getType() {
		return type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTv_center() {
		return tv_center;
	}

	public String getTv_bottom() {
		return tv_bottom;
	}
}
