/*
 * Gift record holding a name, an image and two user names, inUserName and outUserName, all
 * read-only; checkValid accepts all instances and getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelMyGifts extends SociaxItem {
	private String name;
	private String image;
	private String inUserName;
	private String outUserName;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getInUserName() {
		return inUserName;
	}

	public String getOutUserName() {
		return outUserName;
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
