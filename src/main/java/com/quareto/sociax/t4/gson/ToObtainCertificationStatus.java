/*
 * Holds verified and usergroup_id ints plus six string fields, all read-only. With no setters,
 * they are filled only reflectively and otherwise stay 0 or null.
 */
package com.quareto.sociax.t4.gson;

public class ToObtainCertificationStatus {
	/**
	 * An absent verified reads 0, the same as an explicit 0, so a missing value cannot be told
	 * from a real one.
	 */
	private int verified;
	private int usergroup_id;
	private String user_verified_category_id;
	private String realname;
	private String idcard;
	private String phone;
	private String company;
	private String reason;

	public int getVerified() {
		return verified;
	}

	public int getUsergroup_id() {
		return usergroup_id;
	}

	public String getUser_verified_category_id() {
		return user_verified_category_id;
	}

	public String getRealname() {
		return realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getPhone() {
		return phone;
	}

	public String getCompany() {
		return company;
	}

	public String getReason() {
		return reason;
	}
}
