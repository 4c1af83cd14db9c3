/*
 * Holds a list of auction summaries, each with an id, title, start price, start and end time,
 * winner uid and pictures. The list reuses ChunLianDetails.PicUrlsBean for its images, so the same
 * image handling fits both the list and the detail reply.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ChunLianList {
	private List<AuctionListBean> auctionList;

	public List<AuctionListBean> getAuctionList() {
		return auctionList;
	}

	public static class AuctionListBean {
		private int auction_id;
		private String title;
		private String start_price;
		private long stime;
		private long etime;
		private int win_uid;
		/**
		 * Typed with the detail class's picture bean, so a field added there appears here too.
		 */
		private List<ChunLianDetails.PicUrlsBean> pic_urls;

		public int getAuction_id() {
			return auction_id;
		}

		public String getTitle() {
			return title;
		}

		public String getStart_price() {
			return start_price;
		}

		public long getStime() {
			return stime;
		}

		public long getEtime() {
			return etime;
		}

		public int getWin_uid() {
			return win_uid;
		}

		public List<ChunLianDetails.PicUrlsBean> getPic_urls() {
			return pic_urls;
		}
	}
}
