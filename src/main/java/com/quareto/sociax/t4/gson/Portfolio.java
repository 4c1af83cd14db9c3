/*
 * Stores one portfolio attachment's id, author, name and size as mutable strings. The attachment
 * id and both dimensions are text, not numbers, so callers parse them before sizing a view or
 * comparing ids.
 */
package com.quareto.sociax.t4.gson;

public class Portfolio {
	private String attach_id;
	private String author;
	private String name;
	private String width;
	private String height;

	public String getAttach_id() {
		return attach_id;
	}

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
