/*
 * Mutable draft record with a setter for every field, so it can be filled step by step before
 * saving; image and video content each carry a flag beside their data.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import java.util.List;

/**
 * 发布作品时存入草稿箱的草稿；id 为 -1 表示还没有存过
 */
public class ModelDraft extends SociaxItem {
	/**
	 * A new ModelDraft starts at 0, not -1, so code creating an unsaved draft must set -1 itself.
	 */
	private int id;
	private int type;
	private String content;
	/**
	 * hasImage and imageList are set separately and nothing keeps them consistent, so hasImage can
	 * be true while the list is null or empty.
	 */
	private boolean hasImage;
	private List<String> imageList;
	/**
	 * hasVideo and videoPath are likewise independent of each other.
	 */
	private boolean hasVideo;
	private String videoPath;
	/**
	 * Coordinates are strings, stored as given with no parsing or range check.
	 */
	private String latitude;
	private String longitude;
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isHasImage() {
		return hasImage;
	}

	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
