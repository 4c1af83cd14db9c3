/*
 * Ad item built directly from a JSON object, with all four values read as strings.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import org.json.JSONObject;

/**
 * 广告轮播的一项：图片 image，点击后按 type 打开 data
 */
public class ModelAds extends SociaxItem {
	private String title;
	private String image;
	private String data;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getData() {
		return data;
	}

	public String getType() {
		return type;
	}

	/**
	 * optString turns a missing key into an empty string, so getters return non-null values for a
	 * built item, and a numeric type such as 2 is kept as "2".
	 */
	public ModelAds(JSONObject json) {
		title = json.optString("title");
		image = json.optString("image");
		data = json.optString("data");
		type = json.optString("type");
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
