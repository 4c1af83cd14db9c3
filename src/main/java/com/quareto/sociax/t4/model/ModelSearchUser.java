/*
 * User row for lists that also acts as a contact item through getDisplayInfo; server values are
 * read-only and only the selection flag can change.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.t4.android.widget.ContactItemInterface;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 用户列表（好友、黑名单）里的一个用户；select 为选择好友时的勾选状态
 */
public class ModelSearchUser extends SociaxItem implements ContactItemInterface {
	private int uid;
	private String uname;
	private String remark;
	private String intro;
	private String userface;
	private int follow_id;
	/**
	 * Starts false and is the one mutable field, flipped through setSelect while choosing users.
	 */
	private boolean select;

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getRemark() {
		return remark;
	}

	public String getIntro() {
		return intro;
	}

	public String getUserface() {
		return userface;
	}

	public int getFollow_id() {
		return follow_id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Returns uname, not remark, so a user's remark is never what this method reports.
	 */
	@Override
	public String getDisplayInfo() {
		return uname;
	}

	@Override
	public boolean checkValid() {
		return true;
	}
}
