/*
 * Read-only holder for one page of goods: a page count plus entries that each carry an id, a
 * title, a picture URL with its pixel width and height, and a price kept as text. There are no
 * setters or constructors, so every field keeps its Java default (0 or null) unless something
 * fills it reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class AgencyWorkNew {
	private int totalPages;
	private List<DataBean> data;

	public int getTotalPages() {
		return totalPages;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One goods entry; promotion_price is a String, so callers must parse it before doing any
	 * arithmetic on it.
	 */
	public static class DataBean {
		private int goods_id;
		private String title;
		private String pic_url;
		private int pic_width;
		private int pic_height;
		private String promotion_price;

		public int getGoods_id() {
			return goods_id;
		}

		public String getTitle() {
			return title;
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

		public String getPromotion_price() {
			return promotion_price;
		}
	}
}
