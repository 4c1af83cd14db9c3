/*
 * List item with an int id, subject, abstracts text and an image address, all read-only;
 * checkValid accepts every item and getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelInformationCateList extends SociaxItem {
	private int id;
	private String subject;
	private String abstracts;
	private String image;

	public int getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public String getAbstracts() {
		return abstracts;
	}

	public String getImage() {
		return image;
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
