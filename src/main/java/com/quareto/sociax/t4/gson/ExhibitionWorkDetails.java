/*
 * Models one exhibition work's detail reply: a share URL and a data object holding a vote header,
 * the work's detail and a similar list. The similar list reuses
 * ExhibitionGather.DataBean.SimilarBean, so both replies share one shape for related exhibitions.
 * Classes here have getters only, so values are set by reflection or stay at defaults.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ExhibitionWorkDetails {
	private String shareurl;
	private DataBean data;

	public String getShareurl() {
		return shareurl;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private VoteBean vote;
		private DetailBean detail;
		/**
		 * Typed with ExhibitionGather's SimilarBean; changing that class changes this list too.
		 */
		private List<ExhibitionGather.DataBean.SimilarBean> similar;

		public VoteBean getVote() {
			return vote;
		}

		public DetailBean getDetail() {
			return detail;
		}

		public List<ExhibitionGather.DataBean.SimilarBean> getSimilar() {
			return similar;
		}

		/**
		 * A smaller header than ExhibitionGather's VoteBean, without description, picture sizes,
		 * host or address, so those cannot be read from this reply.
		 */
		public static class VoteBean {
			private int vote_id;
			private int uid;
			private String uname;
			private String avatar;
			private String title;
			private String pic_url;
			private long start_time;
			private long term_time;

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

			public String getPic_url() {
				return pic_url;
			}

			public long getStart_time() {
				return start_time;
			}

			public long getTerm_time() {
				return term_time;
			}
		}

		/**
		 * The single work: id, title, picture with int size, content text, view count, author, and
		 * size as Strings.
		 */
		public static class DetailBean {
			private int item_id;
			private String title;
			private String pic;
			/**
			 * pic_width and pic_height are ints for the picture, while width and height below are
			 * Strings; they are separate fields and are not checked against each other.
			 */
			private int pic_width;
			private int pic_height;
			private String content;
			/**
			 * view_count is an int, so a display that adds one after a view works without parsing.
			 */
			private int view_count;
			private String author;
			private String width;
			private String height;

			public int getItem_id() {
				return item_id;
			}

			public String getTitle() {
				return title;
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

			public String getContent() {
				return content;
			}

			public int getView_count() {
				return view_count;
			}

			public String getAuthor() {
				return author;
			}

			public String getWidth() {
				return width;
			}

			public String getHeight() {
				return height;
			}
		}
	}
}
