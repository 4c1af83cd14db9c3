/*
 * Holds a vote page: expire and viewCount ints, a VoteInfoBean with title, picture fields,
 * description texts and two int times, and a vote_user list of VoteUserBean entries. Only
 * total_vote has a setter, so a caller can change a user's count on the held list while every
 * other value stays as loaded.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class VoteHome {
	private int expire;
	private int viewCount;
	private VoteInfoBean vote_info;
	private List<VoteUserBean> vote_user;

	public int getExpire() {
		return expire;
	}

	public int getViewCount() {
		return viewCount;
	}

	public VoteInfoBean getVote_info() {
		return vote_info;
	}

	public List<VoteUserBean> getVote_user() {
		return vote_user;
	}

	public static class VoteInfoBean {
		private String title;
		private String pic;
		private String pic_url;
		private int pic_width;
		private int pic_height;
		private String description_short;
		private String desc_part1;
		private String desc_part2;
		/**
		 * These are ints, so values above 2147483647 cannot be held. Widening them later would
		 * need matching changes wherever they are read.
		 */
		private int end_time;
		private int term_time;

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public String getPic_url() {
			return pic_url;
		}

		public int getPic_width() {
			return pic_width;
		}

		public int getPic_height() {
			return pic_height;
		}

		public String getDescription_short() {
			return description_short;
		}

		public String getDesc_part1() {
			return desc_part1;
		}

		public String getDesc_part2() {
			return desc_part2;
		}

		public int getEnd_time() {
			return end_time;
		}

		public int getTerm_time() {
			return term_time;
		}
	}

	public static class VoteUserBean {
		private int vote_user_id;
		private int uid;
		private String uname;
		private String avatar;
		private int total_vote;

		public int getVote_user_id() {
			return vote_user_id;
		}

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getTotal_vote() {
			return total_vote;
		}

		/**
		 * Updates a count in place. For example, setTotal_vote(getTotal_vote() + 1) turns 12 into
		 * 13 without reloading the list.
		 */
		public void setTotal_vote(int total_vote) {
			this.total_vote = total_vote;
		}
	}
}
