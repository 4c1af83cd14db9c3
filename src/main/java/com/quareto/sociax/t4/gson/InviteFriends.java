/*
 * Read-only paged invite reply: page position, a summary with counts and a rule text, and
 * per-friend rows with uid, verified state and a small avatar. No level has setters, so every
 * value comes from parsing.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class InviteFriends {
	/**
	 * Paging pair; for example nowPage 2 of totalPages 3 leaves one more page, and both read 0 if
	 * the reply omits them.
	 */
	private int nowPage;
	private int totalPages;
	private InviteBean invite;
	private List<DataBean> data;

	public int getNowPage() {
		return nowPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public InviteBean getInvite() {
		return invite;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class InviteBean {
		private int all;
		private int unverified;
		private RuleBean rule;

		public int getAll() {
			return all;
		}

		public int getUnverified() {
			return unverified;
		}

		public RuleBean getRule() {
			return rule;
		}

		public static class RuleBean {
			private String content;

			public String getContent() {
				return content;
			}
		}
	}

	public static class DataBean {
		private int uid;
		/**
		 * An int rather than a boolean; 0 is also what a missing key gives.
		 */
		private int verified;
		private AvatarBean avatar;

		public int getUid() {
			return uid;
		}

		public int getVerified() {
			return verified;
		}

		public AvatarBean getAvatar() {
			return avatar;
		}

		public static class AvatarBean {
			private String avatar_small;

			public String getAvatar_small() {
				return avatar_small;
			}
		}
	}
}
