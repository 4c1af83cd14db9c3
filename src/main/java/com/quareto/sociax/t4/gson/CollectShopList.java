/*
 * Holds a paged list of collected items: the current page, the total pages and item entries. Each
 * item has an id, title, promotion price string and a small picture with int sizes. The class does
 * not compare nowPage with totalPages; callers decide whether more pages exist.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class CollectShopList {
	private int nowPage;
	private int totalPages;
	private List<DataBean> data;

	public int getNowPage() {
		return nowPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int item_id;
		private String title;
		/**
		 * promotion_price is a String, so it needs parsing before sorting by price; comparing "9"
		 * and "10" as text puts "10" first.
		 */
		private String promotion_price;
		private String smallpic;
		private int pic_small_width;
		private int pic_small_height;

		public int getItem_id() {
			return item_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPromotion_price() {
			return promotion_price;
		}

		public String getSmallpic() {
			return smallpic;
		}

		public int getPic_small_width() {
			return pic_small_width;
		}

		public int getPic_small_height() {
			return pic_small_height;
		}
	}
}
