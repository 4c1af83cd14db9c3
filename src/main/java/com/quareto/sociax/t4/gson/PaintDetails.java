/*
 * Holds the detail payload of one item: prices, stock, attribute options, a comment summary, the
 * store, the seller, pictures and similar items, each kept as a plain field. Nested beans give the
 * store, seller, picture, similar-item and attribute shapes. SimilarWaresBean reuses a picture
 * type from MiaoshaPaintDto instead of declaring its own. The fields title, content, is_follow,
 * comment, store, seller and similar_wares have getters but no setters, so they are filled only
 * from outside by reflection or keep their default null or zero.
 */
package com.quareto.sociax.t4.gson;

import com.quareto.sociax.pingjia.model.CommentDto;
import java.util.List;

public class PaintDetails {
	private int wares_id;
	private String title;
	private String content;
	/**
	 * Both prices are kept as strings, so any comparison or sum needs parsing first, and the
	 * caller must handle a null or non-numeric value.
	 */
	private String sale_price;
	private String factory_price;
	private int is_follow;
	private int stock;
	/**
	 * attr_detail is a list of string lists with no key, while attr_select pairs each key with its
	 * own list of values. Nothing in this class ties an inner list of attr_detail to an
	 * AttrSelectBean.
	 */
	private List<List<String>> attr_detail;
	private List<AttrSelectBean> attr_select;
	private CommentDto comment;
	private StoreBean store;
	private SellerBean seller;
	private List<PicsBean> pics;
	private List<SimilarWaresBean> similar_wares;

	public int getWares_id() {
		return wares_id;
	}

	public void setWares_id(int wares_id) {
		this.wares_id = wares_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getFactory_price() {
		return factory_price;
	}

	public void setFactory_price(String factory_price) {
		this.factory_price = factory_price;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public List<List<String>> getAttr_detail() {
		return attr_detail;
	}

	public void setAttr_detail(List<List<String>> attr_detail) {
		this.attr_detail = attr_detail;
	}

	public List<AttrSelectBean> getAttr_select() {
		return attr_select;
	}

	public void setAttr_select(List<AttrSelectBean> attr_select) {
		this.attr_select = attr_select;
	}

	public CommentDto getComment() {
		return comment;
	}

	public StoreBean getStore() {
		return store;
	}

	public SellerBean getSeller() {
		return seller;
	}

	public List<PicsBean> getPics() {
		return pics;
	}

	public void setPics(List<PicsBean> pics) {
		this.pics = pics;
	}

	public List<SimilarWaresBean> getSimilar_wares() {
		return similar_wares;
	}

	public static class PicsBean {
		private String pic;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
	}

	public static class StoreBean {
		private int uid;
		private String store_name;

		public int getUid() {
			return uid;
		}

		public String getStore_name() {
			return store_name;
		}
	}

	public static class SellerBean {
		private int uid;
		private String uname;
		private String avatar;
		private int vip_level;
		private int canIPublish;
		/**
		 * caution is a double, unlike the string prices of the outer class.
		 */
		private double caution;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getVip_level() {
			return vip_level;
		}

		public int getCanIPublish() {
			return canIPublish;
		}

		public double getCaution() {
			return caution;
		}
	}

	public static class SimilarWaresBean {
		private int wares_id;
		private String title;
		private String sale_price;
		private String pic;
		/**
		 * pics holds a single object of the reused type next to the separate pic string, so a
		 * similar item can carry two picture fields at once.
		 */
		private MiaoshaPaintDto.DataBean.PicsContentBean pics;

		public int getWares_id() {
			return wares_id;
		}

		public void setWares_id(int wares_id) {
			this.wares_id = wares_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSale_price() {
			return sale_price;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public MiaoshaPaintDto.DataBean.PicsContentBean getPics() {
			return pics;
		}

		public void setPics(MiaoshaPaintDto.DataBean.PicsContentBean pics) {
			this.pics = pics;
		}
	}

	public static class AttrSelectBean {
		private String key;
		private List<String> val;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public List<String> getVal() {
			return val;
		}

		public void setVal(List<String> val) {
			this.val = val;
		}
	}
}
