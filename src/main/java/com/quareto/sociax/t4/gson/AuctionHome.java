/*
 * Read-only holder for a home screen: a carousel of attachment URLs and a list of lot tiles, each
 * with a nested picture. With no setters or constructors, every field stays 0 or null unless
 * filled reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class AuctionHome {
	private List<CarouselBean> carousel;
	private List<DataBean> data;

	public List<CarouselBean> getCarousel() {
		return carousel;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Carousel item reduced to a single attachment URL; order in the carousel list is the only
	 * ordering provided.
	 */
	public static class CarouselBean {
		private String attach_url;

		public String getAttach_url() {
			return attach_url;
		}
	}

	public static class DataBean {
		private int auction_id;
		private String title;
		private PicBean pic;
		private String start_price;
		private int auction_count;
		/**
		 * stime and over_time are long here but int in the other lot types, so values moved
		 * between them may need a narrowing cast, which can truncate.
		 */
		private long stime;
		private long over_time;
		private int view_count;

		public int getAuction_id() {
			return auction_id;
		}

		public String getTitle() {
			return title;
		}

		public PicBean getPic() {
			return pic;
		}

		public String getStart_price() {
			return start_price;
		}

		public int getAuction_count() {
			return auction_count;
		}

		public long getStime() {
			return stime;
		}

		public long getOver_time() {
			return over_time;
		}

		public int getView_count() {
			return view_count;
		}

		/**
		 * Picture with pixel width and height as ints, so a ratio needs a cast to avoid integer
		 * division, e.g. 300/200 gives 1, not 1.5.
		 */
		public static class PicBean {
			private String url;
			private int width;
			private int height;

			public String getUrl() {
				return url;
			}

			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
		}
	}
}
