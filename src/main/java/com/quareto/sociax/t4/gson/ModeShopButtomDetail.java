/*
 * Holds one goods record: ids, names and titles, String prices, stock and counters held as int, a
 * nested ShippingFeeBean, and a list of PicBean entries. Every accessor stores or returns its
 * field unchanged, with no validation or conversion, and getPic returns the stored list itself.
 * Unlike the Parcelable models in the same package, neither this class nor its nested classes
 * implements Parcelable, so they cannot be written to a Parcel as they stand.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ModeShopButtomDetail {

	private int member_id;
	private int goods_id;
	private int brand_id;
	private String goods_name;
	private String show_title;
	private int category_id;
	/**
	 * Both prices are Strings kept exactly as received; nothing here compares them or converts
	 * them to numbers.
	 */
	private String sale_price;
	private String promotion_price;
	/**
	 * shipping_fee is a nested object while shipping_free on the next line is a separate int; the
	 * two are independent and neither is derived from the other.
	 */
	private ShippingFeeBean shipping_fee;
	private int shipping_free;
	/**
	 * stock, view_times, sale_amt and add_time are plain ints that default to 0 and accept any
	 * value, negative included.
	 */
	private int stock;
	private int view_times;
	private int sale_amt;
	private int add_time;
	private String promotion_title;
	private String keywords;
	private String title;
	private String category_name;
	/**
	 * Width and height are ints with no check that they are positive.
	 */
	private int pic_small_width;
	private int pic_small_height;
	private int pg;
	/**
	 * Null until setPic is called; getPic hands back this same list, so changes to it are seen by
	 * this object.
	 */
	private List<PicBean> pic;

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getShow_title() {
		return show_title;
	}

	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}

	public ShippingFeeBean getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(ShippingFeeBean shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public int getShipping_free() {
		return shipping_free;
	}

	public void setShipping_free(int shipping_free) {
		this.shipping_free = shipping_free;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getView_times() {
		return view_times;
	}

	public void setView_times(int view_times) {
		this.view_times = view_times;
	}

	public int getSale_amt() {
		return sale_amt;
	}

	public void setSale_amt(int sale_amt) {
		this.sale_amt = sale_amt;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public String getPromotion_title() {
		return promotion_title;
	}

	public void setPromotion_title(String promotion_title) {
		this.promotion_title = promotion_title;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getPic_small_width() {
		return pic_small_width;
	}

	public void setPic_small_width(int pic_small_width) {
		this.pic_small_width = pic_small_width;
	}

	public int getPic_small_height() {
		return pic_small_height;
	}

	public void setPic_small_height(int pic_small_height) {
		this.pic_small_height = pic_small_height;
	}

	public int getPg() {
		return pg;
	}

	public void setPg(int pg) {
		this.pg = pg;
	}

	public List<PicBean> getPic() {
		return pic;
	}

	public void setPic(List<PicBean> pic) {
		this.pic = pic;
	}

	/**
	 * Four String fields, each null unless set; no value is parsed or combined.
	 */
	public static class ShippingFeeBean {

		private String mail;
		private String express;
		private String ems;
		private String self;

		public String getMail() {
			return mail;
		}

		public void setMail(String mail) {
			this.mail = mail;
		}

		public String getExpress() {
			return express;
		}

		public void setExpress(String express) {
			this.express = express;
		}

		public String getEms() {
			return ems;
		}

		public void setEms(String ems) {
			this.ems = ems;
		}

		public String getSelf() {
			return self;
		}

		public void setSelf(String self) {
			this.self = self;
		}
	}

	/**
	 * Two String fields per picture entry, stored and returned unchanged.
	 */
	public static class PicBean {

		private String smallpic;
		private String thumbpic;

		public String getSmallpic() {
			return smallpic;
		}

		public void setSmallpic(String smallpic) {
			this.smallpic = smallpic;
		}

		public String getThumbpic() {
			return thumbpic;
		}

		public void setThumbpic(String thumbpic) {
			this.thumbpic = thumbpic;
		}
	}
}
