/*
 * Maps a reply whose top-level keys are the digit strings "5" and "6" onto two beans, each holding
 * a list of category entries with an id and a title. S5Bean and S6Bean have the same shape; both
 * lists use the shared UserVerifiedCategoryBean.
 */
package com.quareto.sociax.t4.gson;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CertificationUserGroup {
	@SerializedName("5")
	private S5Bean s5;
	@SerializedName("6")
	private S6Bean s6;

	public S5Bean getS5() {
		return s5;
	}

	public S6Bean getS6() {
		return s6;
	}

	public static class S5Bean {
		private List<UserVerifiedCategoryBean> user_verified_category;

		public List<UserVerifiedCategoryBean> getUser_verified_category() {
			return user_verified_category;
		}
	}

	public static class S6Bean {
		private List<UserVerifiedCategoryBean> user_verified_category;

		public List<UserVerifiedCategoryBean> getUser_verified_category() {
			return user_verified_category;
		}
	}

	/**
	 * Shared by both groups, so a change here affects s5 and s6 together.
	 */
	public static class UserVerifiedCategoryBean {
		private int user_verified_category_id;
		private String title;

		public int getUser_verified_category_id() {
			return user_verified_category_id;
		}

		public String getTitle() {
			return title;
		}
	}
}
