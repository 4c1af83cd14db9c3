/*
 * Wraps one DataBean describing a vote participant: identity and profile values, total_vote and
 * rank values, and three lists of PicBean urls, CommentsBean entries and GoodsBean entries.
 * total_vote and rank_gap have setters, so a caller can update them on the held object. All other
 * values are read-only and filled reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class VoteUser {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int uid;
		private int vote_user_id;
		private String uname;
		private String avatar;
		private int sex;
		private String vote_title;
		private int total_vote;
		private int rank;
		/**
		 * Nothing here derives rank_gap from rank and rank_before. It is whatever was loaded or
		 * last passed to setRank_gap, so a caller that changes ranking must set it too.
		 */
		private int rank_before;
		private int rank_gap;
		private String location;
		private String intro;
		/**
		 * pic, comments and goods are null, not empty, when absent, so each needs its own null
		 * check before iteration.
		 */
		private List<PicBean> pic;
		private List<CommentsBean> comments;
		private List<GoodsBean> goods;

		public int getUid() {
			return uid;
		}

		public int getVote_user_id() {
			return vote_user_id;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getSex() {
			return sex;
		}

		public String getVote_title() {
			return vote_title;
		}

		public int getTotal_vote() {
			return total_vote;
		}

		public void setTotal_vote(int total_vote) {
			this.total_vote = total_vote;
		}

		public int getRank() {
			return rank;
		}

		public int getRank_before() {
			return rank_before;
		}

		public int getRank_gap() {
			return rank_gap;
		}

		public void setRank_gap(int rank_gap) {
			this.rank_gap = rank_gap;
		}

		public String getLocation() {
			return location;
		}

		public String getIntro() {
			return intro;
		}

		public List<PicBean> getPic() {
			return pic;
		}

		public List<CommentsBean> getComments() {
			return comments;
		}

		public List<GoodsBean> getGoods() {
			return goods;
		}

		public static class PicBean {
			private String url;

			public String getUrl() {
				return url;
			}
		}

		public static class CommentsBean {
			private int comment_id;
			private String uname;
			private String avatar;
			private String content;
			/**
			 * ctime is a string, so ordering comments by time needs parsing or relies on the
			 * list's own order.
			 */
			private String ctime;

			public int getComment_id() {
				return comment_id;
			}

			public String getUname() {
				return uname;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getContent() {
				return content;
			}

			public String getCtime() {
				return ctime;
			}
		}

		/**
		 * This GoodsBean differs from ShoppingCart.GoodsBean and SearchRecommend.GoodsBean, which
		 * share its simple name but not its fields, so references must name the outer class.
		 */
		public static class GoodsBean {
			private int goods_id;
			private int member_id;
			private String title;
			private String promotion_price;
			private String pic_url;
			private int pic_width;
			private int pic_height;

			public int getGoods_id() {
				return goods_id;
			}

			public int getMember_id() {
				return member_id;
			}

			public String getTitle() {
				return title;
			}

			public String getPromotion_price() {
				return promotion_price;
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
		}
	}
}
