/*
 * Groups live-room types under an outer class that has no fields of its own. LiveBean holds one
 * room together with its user and a list of auction entries. Every field is private with only a
 * getter, so values arrive by reflection or stay null and zero.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class PaintLive {

	public static class LiveBean {
		private int room_id;
		private String title;
		private String position;
		private String cover_url;
		private long stime;
		private long etime;
		private int view_count;
		private UserBean user;
		private List<AuctionListBean> auction_list;

		public int getRoom_id() {
			return room_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPosition() {
			return position;
		}

		public String getCover_url() {
			return cover_url;
		}

		public long getStime() {
			return stime;
		}

		public long getEtime() {
			return etime;
		}

		public int getView_count() {
			return view_count;
		}

		public UserBean getUser() {
			return user;
		}

		public List<AuctionListBean> getAuction_list() {
			return auction_list;
		}

		public static class UserBean {
			private String username;
			private String face;

			public String getUsername() {
				return username;
			}

			public String getFace() {
				return face;
			}
		}

		public static class AuctionListBean {
			private int auction_id;
			private String current_price;
			/**
			 * The picture type is borrowed from AuctionHome rather than declared here, so changing
			 * that class changes this one's shape.
			 */
			private AuctionHome.DataBean.PicBean pic;

			public int getAuction_id() {
				return auction_id;
			}

			public String getCurrent_price() {
				return current_price;
			}

			public AuctionHome.DataBean.PicBean getPic() {
				return pic;
			}
		}
	}
}
