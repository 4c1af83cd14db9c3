/*
 * Read-only holder for one lot as seen by the current user: ids, title, size, several prices
 * including my_price, result fields and picture URLs. There are no setters; fields stay at their
 * Java defaults unless filled reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class AuctionMe {
	private int auction_id;
	private int uid;
	private String title;
	/**
	 * width and height are Strings here, unlike the int sizes in the other types, so layout math
	 * must parse them and handle null.
	 */
	private String width;
	private String height;
	private String current_price;
	private String deposit_price;
	/**
	 * my_price and current_price are both text, so comparing them as numbers needs parsing; String
	 * comparison would order "900" after "1000".
	 */
	private String my_price;
	private int is_ok;
	private int win_uid;
	private List<PicUrlsBean> pic_urls;

	public int getAuction_id() {
		return auction_id;
	}

	public int getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public String getDeposit_price() {
		return deposit_price;
	}

	public String getMy_price() {
		return my_price;
	}

	public int getIs_ok() {
		return is_ok;
	}

	public int getWin_uid() {
		return win_uid;
	}

	public List<PicUrlsBean> getPic_urls() {
		return pic_urls;
	}

	public static class PicUrlsBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
