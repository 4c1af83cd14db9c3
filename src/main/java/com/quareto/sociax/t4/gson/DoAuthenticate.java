/*
 * Pairs an int errcode with an ErrmsgBean of five String fields, each stored and returned
 * unchanged by its accessors.
 */
package com.quareto.sociax.t4.gson;

public class DoAuthenticate {

	/**
	 * Defaults to 0 when never set.
	 */
	private int errcode;
	private ErrmsgBean errmsg;
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public ErrmsgBean getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(ErrmsgBean errmsg) {
		this.errmsg = errmsg;
	}
	/**
	 * Every field, identifiers included, is a String that stays null until set; nothing here
	 * parses or checks the text, so numeric use needs conversion by the caller.
	 */
	public static class ErrmsgBean {
		private String realname;
		private String idcard;
		private String usergroup_id;
		private String user_verified_category_id;
		private String phone;
		public String getRealname() {
			return realname;
		}
		public void setRealname(String realname) {
			this.realname = realname;
		}
		public String getIdcard() {
			return idcard;
		}
		public void setIdcard(String idcard) {
			this.idcard = idcard;
		}
		public String getUsergroup_id() {
			return usergroup_id;
		}
		public void setUsergroup_id(String usergroup_id) {
			this.usergroup_id = usergroup_id;
		}
		public String getUser_verified_category_id() {
			return user_verified_category_id;
		}
		public void setUser_verified_category_id(String user_verified_category_id) {
			this.user_verified_category_id = user_verified_category_id;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}

	}
}
