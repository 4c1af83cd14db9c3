/*
 * Carries a picture record: title, data, image, type, height and width, all strings with setters.
 * Size math needs width and height parsed first, and Integer.parseInt throws on null or
 * non-numeric text.
 */
package com.quareto.sociax.t4.gson;

public class Pic {
	private String title;
	private String data;
	private String height;
	private String width;
	private String image;
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
