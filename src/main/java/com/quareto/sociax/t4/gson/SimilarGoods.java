/*
 * Holds an int status and a msg list of MsgBean goods entries. Each entry has a goods_id, a title,
 * promotion_price as a string, and a thumbnail URL with width and height ints.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class SimilarGoods {
	private int status;
	/**
	 * msg is a list of items here, not a message string as in ShopOrderSign.
	 */
	private List<MsgBean> msg;

	public int getStatus() {
		return status;
	}

	public List<MsgBean> getMsg() {
		return msg;
	}

	public static class MsgBean {
		private int goods_id;
		private String title;
		private String promotion_price;
		private String thumbpic;
		private int thumbpic_width;
		private int thumbpic_height;

		public int getGoods_id() {
			return goods_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPromotion_price() {
			return promotion_price;
		}

		public String getThumbpic() {
			return thumbpic;
		}

		public int getThumbpic_width() {
			return thumbpic_width;
		}

		public int getThumbpic_height() {
			return thumbpic_height;
		}
	}
}
