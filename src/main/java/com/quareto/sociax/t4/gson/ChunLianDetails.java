/*
 * Holds one auction item's detail: ids, title, author text, physical data, price and shipping
 * strings, a start and end time, a winner uid and follow flag. It also holds a list of pictures
 * and a list of similar items. The nested PicUrlsBean is also used by ChunLianList, so its shape
 * is shared by two replies.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ChunLianDetails {
	private int auction_id;
	private int uid;
	private String title;
	private String author;
	private String author_desc;
	private String author_desc_short;
	private String avatar_url;
	private String complete_year;
	private String material;
	/**
	 * Width and height are Strings here but ints in PicUrlsBean; parse these before comparing them
	 * with picture sizes.
	 */
	private String width;
	private String height;
	/**
	 * Price and shipping values are Strings, so sums need parsing first; for example "100" plus a
	 * shipping value of "10" gives 110 after parsing but "10010" if the strings are joined.
	 */
	private String start_price;
	private String shipping_min;
	private String shipping_max;
	/**
	 * stime and etime are longs and the class fixes no unit, so any countdown must use the same
	 * unit as the clock it is compared to.
	 */
	private long stime;
	private long etime;
	/**
	 * win_uid is an int; it can be compared with uid directly without parsing.
	 */
	private int win_uid;
	private int is_follow;
	private List<PicUrlsBean> pic_urls;
	private List<SimilarBean> similar;

	public int getAuction_id() {
		return auction_id;
	}

	public int getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthor_desc() {
		return author_desc;
	}

	public String getAuthor_desc_short() {
		return author_desc_short;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getComplete_year() {
		return complete_year;
	}

	public String getMaterial() {
		return material;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getShipping_min() {
		return shipping_min;
	}

	public String getShipping_max() {
		return shipping_max;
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

	public int getIs_follow() {
		return is_follow;
	}

	public List<PicUrlsBean> getPic_urls() {
		return pic_urls;
	}

	public List<SimilarBean> getSimilar() {
		return similar;
	}

	/**
	 * Picture entry with a URL and int pixel sizes; ChunLianList.AuctionListBean reuses it, so
	 * changing it changes both replies.
	 */
	public static class PicUrlsBean {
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

	/**
	 * A smaller auction entry for related items, with its own id, title, price string and
	 * pictures.
	 */
	public static class SimilarBean {
		private int auction_id;
		private String title;
		private String start_price;
		private List<PicUrlsBean> pic_urls;

		public int getAuction_id() {
			return auction_id;
		}

		public String getTitle() {
			return title;
		}

		public String getStart_price() {
			return start_price;
		}

		public List<PicUrlsBean> getPic_urls() {
			return pic_urls;
		}
	}
}
