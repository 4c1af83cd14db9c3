/*
 * Channel entry with id, name, image address, follow state and count, all read-only; an absent
 * is_follow or count reads as 0.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

public class ModelChannel extends SociaxItem {
	private int id;
	private String cName;
	private String userChannelImageUrl;
	private int is_follow;
	private int count;

	public int getId() {
		return id;
	}

	public String getcName() {
		return cName;
	}

	public String getUserChannelImageUrl() {
		return userChannelImageUrl;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public int getCount() {
		return count;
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
