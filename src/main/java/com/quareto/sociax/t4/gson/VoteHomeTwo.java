/*
 * Holds viewCount and a DataBean with expire and a list of vote_user_id/total_vote pairs. Unlike
 * VoteHome, expire sits inside data, and the list entries carry no names or avatars.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class VoteHomeTwo {
	private int viewCount;
	private DataBean data;

	public int getViewCount() {
		return viewCount;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int expire;
		private List<ListBean> list;

		public int getExpire() {
			return expire;
		}

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private int vote_user_id;
			private int total_vote;

			public int getVote_user_id() {
				return vote_user_id;
			}

			public int getTotal_vote() {
				return total_vote;
			}
		}
	}
}
