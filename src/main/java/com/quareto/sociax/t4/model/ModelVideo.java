/*
 * Holds a video attachment's preview image URL and file path; checkValid always returns true and
 * getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelVideo extends SociaxItem {
	private String videoImgUrl;
	private String videoPath;

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public String getVideoPath() {
		return videoPath;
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
