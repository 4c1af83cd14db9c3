/*
 * Represents one store group: a StoreBean with store_name and a String uid, and a list of
 * GoodsBean lines. Each line holds ids, texts, maxstock and quantity ints, three price strings, a
 * list of PaintDetails.AttrSelectBean and a nested attr_detail list. No field has a setter, so
 * values arrive only reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ShoppingCart {
	private StoreBean store;
	private List<GoodsBean> goods;

	public StoreBean getStore() {
		return store;
	}

	public List<GoodsBean> getGoods() {
		return goods;
	}

	public static class StoreBean {
		private String store_name;
		/**
		 * uid is a String here, while the other uid fields in this package are ints, so comparing
		 * them needs a conversion.
		 */
		private String uid;

		public String getStore_name() {
			return store_name;
		}

		public String getUid() {
			return uid;
		}
	}

	public static class GoodsBean {
		private int type;
		private int goods_id;
		private int cart_goods_id;
		private int category_id;
		private int member_id;
		private String goods_title;
		private String thumbpic;
		private String spec_value;
		private String spec_string;
		private int maxstock;
		/**
		 * price, sale_price and factory_price are strings, so "12.50" must be parsed to a number
		 * before it is multiplied by a quantity of 2 to give 25.00.
		 */
		private String price;
		private int quantity;
		private String sale_price;
		private String factory_price;
		private List<PaintDetails.AttrSelectBean> attr_select;
		/**
		 * attr_detail is a list of string lists, so each outer element is itself a list, and
		 * either level may be empty or null.
		 */
		private List<List<String>> attr_detail;

		public int getType() {
			return type;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public int getCart_goods_id() {
			return cart_goods_id;
		}

		public int getCategory_id() {
			return category_id;
		}

		public int getMember_id() {
			return member_id;
		}

		public String getGoods_title() {
			return goods_title;
		}

		public String getThumbpic() {
			return thumbpic;
		}

		public String getSpec_value() {
			return spec_value;
		}

		public String getSpec_string() {
			return spec_string;
		}

		public int getMaxstock() {
			return maxstock;
		}

		public String getPrice() {
			return price;
		}

		public int getQuantity() {
			return quantity;
		}

		public String getSale_price() {
			return sale_price;
		}

		public String getFactory_price() {
			return factory_price;
		}

		public List<PaintDetails.AttrSelectBean> getAttr_select() {
			return attr_select;
		}

		public List<List<String>> getAttr_detail() {
			return attr_detail;
		}
	}
}
