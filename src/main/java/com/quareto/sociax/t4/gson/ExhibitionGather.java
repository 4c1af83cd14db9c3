/*
 * Models a gathered exhibition reply: a share URL beside a data object. The data holds one vote
 * (the exhibition header), a list of its items and a list of similar exhibitions. Every nested
 * class here has getters only, so values are set by reflection or keep defaults. SimilarBean is
 * reused by ExhibitionWorkDetails, tying the two replies' similar lists to one shape.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ExhibitionGather {
	/**
	 * shareurl sits at the top level, beside data rather than inside it.
	 */
	private String shareurl;
	private DataBean data;

	public String getShareurl() {
		return shareurl;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * Header object for the exhibition; null until set, so guard before reading its fields.
		 */
		private VoteBean vote;
		private List<ListBean> list;
		private List<SimilarBean> similar;

		public VoteBean getVote() {
			return vote;
		}

		public List<ListBean> getList() {
			return list;
		}

		public List<SimilarBean> getSimilar() {
			return similar;
		}

		/**
		 * Exhibition header: ids, owner name and avatar, title and description, cover picture with
		 * int size, start and end times, host and address.
		 */
		public static class VoteBean {
			private int vote_id;
			private int uid;
			private String uname;
			private String avatar;
			private String title;
			private String desciption;
			private String pic_url;
			private int pic_width;
			private int pic_height;
			/**
			 * start_time and term_time are longs; they must be compared in one unit, and this
			 * class fixes none.
			 */
			private long start_time;
			private long term_time;
			private String host;
			private String address;

			public int getVote_id() {
				return vote_id;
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

			public String getTitle() {
				return title;
			}

			public String getDesciption() {
				return desciption;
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

			public long getStart_time() {
				return start_time;
			}

			public long getTerm_time() {
				return term_time;
			}

			public String getHost() {
				return host;
			}

			public String getAddress() {
				return address;
			}
		}

		/**
		 * One item shown in the exhibition, linked back by vote_id, with title, author and picture
		 * size.
		 */
		public static class ListBean {
			private int item_id;
			private int vote_id;
			private String title;
			private String author;
			private String pic;
			private int pic_width;
			private int pic_height;

			public int getItem_id() {
				return item_id;
			}

			public int getVote_id() {
				return vote_id;
			}

			public String getTitle() {
				return title;
			}

			public String getAuthor() {
				return author;
			}

			public String getPic() {
				return pic;
			}

			public int getPic_width() {
				return pic_width;
			}

			public int getPic_height() {
				return pic_height;
			}
		}

		/**
		 * Summary of another exhibition; its term_time is long, unlike the int in ExhibitionHome
		 * and ExhibitionList, so moving values between them needs a cast.
		 */
		public static class SimilarBean {
			private int vote_id;
			private int type;
			private int category_id;
			private String title;
			private String pic_url;
			private long term_time;

			public int getVote_id() {
				return vote_id;
			}

			public int getType() {
				return type;
			}

			public int getCategory_id() {
				return category_id;
			}

			public String getTitle() {
				return title;
			}

			public String getPic_url() {
				return pic_url;
			}

			public long getTerm_time() {
				return term_time;
			}
		}
	}
}
