/*
 * Models one order as nested beans. The outer ClienteleOrder and ListBean declare no fields and
 * serve only as a namespace for DataBean. DataBean carries order ids, status as an int plus a key
 * and text, flags, money and refund strings, shipping data, an address object, a goods list and a
 * list of attached pictures. Every class that has fields gives each one a getter and setter, with
 * no checks, so values are stored exactly as given. Money values are Strings throughout, so
 * callers parse them before arithmetic.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * Has no fields of its own; code refers to the order as ClienteleOrder.ListBean.DataBean.
 */
public class ClienteleOrder {

	/**
	 * Also has no fields; it only nests DataBean one level deeper.
	 */
	public static class ListBean {

		/**
		 * One order with its status, money, shipping, address, goods and attachments.
		 */
		public static class DataBean {
			private int order_id;
			private String order_sn;
			private int member_id;
			/**
			 * status holds a numeric code, and status_key and status_txt are set separately; the
			 * setters do not keep the three in step, so an update to one should update the others.
			 */
			private int status;
			private String status_key;
			private String status_txt;
			/**
			 * is_auction and is_wares are ints, not booleans, and nothing here limits them to
			 * particular values.
			 */
			private int is_auction;
			private int is_wares;
			/**
			 * goods_money is a String; for example "59.70" must be parsed, such as with new
			 * BigDecimal, before it can be compared with a sum of item prices.
			 */
			private String goods_money;
			private String remark;
			/**
			 * confirm_time is a String here, unlike the long times in other beans, so it is parsed
			 * or shown as text.
			 */
			private String confirm_time;
			private String shipping_name;
			private String shipping_number;
			/**
			 * Refund amount and reason are Strings and may both be null when no refund data was
			 * set.
			 */
			private String refund_request_amount;
			private String refund_request_reason;
			/**
			 * Despite the _string suffix, this field is a nested object with name, mobile and
			 * address parts.
			 */
			private AddressStringBean address_string;
			private List<GoodsBean> goods;
			/**
			 * List of attached images; null until set, so guard before counting or iterating.
			 */
			private List<AttachSetBean> attach_set;

			public int getOrder_id() {
				return order_id;
			}

			public void setOrder_id(int order_id) {
				this.order_id = order_id;
			}

			public String getOrder_sn() {
				return order_sn;
			}

			public void setOrder_sn(String order_sn) {
				this.order_sn = order_sn;
			}

			public int getMember_id() {
				return member_id;
			}

			public void setMember_id(int member_id) {
				this.member_id = member_id;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public String getStatus_key() {
				return status_key;
			}

			public void setStatus_key(String status_key) {
				this.status_key = status_key;
			}

			public String getStatus_txt() {
				return status_txt;
			}

			public void setStatus_txt(String status_txt) {
				this.status_txt = status_txt;
			}

			public int getIs_auction() {
				return is_auction;
			}

			public void setIs_auction(int is_auction) {
				this.is_auction = is_auction;
			}

			public int getIs_wares() {
				return is_wares;
			}

			public void setIs_wares(int is_wares) {
				this.is_wares = is_wares;
			}

			public String getGoods_money() {
				return goods_money;
			}

			public void setGoods_money(String goods_money) {
				this.goods_money = goods_money;
			}

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public String getConfirm_time() {
				return confirm_time;
			}

			public void setConfirm_time(String confirm_time) {
				this.confirm_time = confirm_time;
			}

			public String getShipping_name() {
				return shipping_name;
			}

			public void setShipping_name(String shipping_name) {
				this.shipping_name = shipping_name;
			}

			public String getShipping_number() {
				return shipping_number;
			}

			public void setShipping_number(String shipping_number) {
				this.shipping_number = shipping_number;
			}

			public String getRefund_request_amount() {
				return refund_request_amount;
			}

			public void setRefund_request_amount(String refund_request_amount) {
				this.refund_request_amount = refund_request_amount;
			}

			public String getRefund_request_reason() {
				return refund_request_reason;
			}

			public void setRefund_request_reason(String refund_request_reason) {
				this.refund_request_reason = refund_request_reason;
			}

			public AddressStringBean getAddress_string() {
				return address_string;
			}

			public void setAddress_string(AddressStringBean address_string) {
				this.address_string = address_string;
			}

			public List<GoodsBean> getGoods() {
				return goods;
			}

			public void setGoods(List<GoodsBean> goods) {
				this.goods = goods;
			}

			public List<AttachSetBean> getAttach_set() {
				return attach_set;
			}

			public void setAttach_set(List<AttachSetBean> attach_set) {
				this.attach_set = attach_set;
			}

			/**
			 * Recipient and address split into name, mobile, province, city, county and street; a
			 * full address line is built by joining these in the caller.
			 */
			public static class AddressStringBean {
				private String name;
				private String mobile;
				private String province_name;
				private String city_name;
				private String county_name;
				private String street;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getMobile() {
					return mobile;
				}

				public void setMobile(String mobile) {
					this.mobile = mobile;
				}

				public String getProvince_name() {
					return province_name;
				}

				public void setProvince_name(String province_name) {
					this.province_name = province_name;
				}

				public String getCity_name() {
					return city_name;
				}

				public void setCity_name(String city_name) {
					this.city_name = city_name;
				}

				public String getCounty_name() {
					return county_name;
				}

				public void setCounty_name(String county_name) {
					this.county_name = county_name;
				}

				public String getStreet() {
					return street;
				}

				public void setStreet(String street) {
					this.street = street;
				}
			}

			/**
			 * One line item of the order, with ids, type, category, three money strings, title,
			 * picture, quantity and spec values.
			 */
			public static class GoodsBean {
				private int goods_id;
				/**
				 * Repeats the order id on each item; the setters do not check that it matches the
				 * parent DataBean.getOrder_id().
				 */
				private int order_id;
				private int type;
				private int category_id;
				/**
				 * price, deposit and credit are Strings; a line total needs parsing, for example
				 * price "19.90" with quantity 3 gives 59.70.
				 */
				private String price;
				private String deposit;
				private String credit;
				private String goods_title;
				private String smallpic;
				/**
				 * quantity is an int, so it can be multiplied directly once price is parsed.
				 */
				private int quantity;
				/**
				 * A list of spec strings with no fixed length; an empty list and null are both
				 * possible and mean different states.
				 */
				private List<String> spec_value;

				public int getGoods_id() {
					return goods_id;
				}

				public void setGoods_id(int goods_id) {
					this.goods_id = goods_id;
				}

				public int getOrder_id() {
					return order_id;
				}

				public void setOrder_id(int order_id) {
					this.order_id = order_id;
				}

				public int getType() {
					return type;
				}

				public void setType(int type) {
					this.type = type;
				}

				public int getCategory_id() {
					return category_id;
				}

				public void setCategory_id(int category_id) {
					this.category_id = category_id;
				}

				public String getPrice() {
					return price;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public String getDeposit() {
					return deposit;
				}

				public void setDeposit(String deposit) {
					this.deposit = deposit;
				}

				public String getCredit() {
					return credit;
				}

				public void setCredit(String credit) {
					this.credit = credit;
				}

				public String getGoods_title() {
					return goods_title;
				}

				public void setGoods_title(String goods_title) {
					this.goods_title = goods_title;
				}

				public String getSmallpic() {
					return smallpic;
				}

				public void setSmallpic(String smallpic) {
					this.smallpic = smallpic;
				}

				public int getQuantity() {
					return quantity;
				}

				public void setQuantity(int quantity) {
					this.quantity = quantity;
				}

				public List<String> getSpec_value() {
					return spec_value;
				}

				public void setSpec_value(List<String> spec_value) {
					this.spec_value = spec_value;
				}
			}

			/**
			 * Attached picture with a URL and int pixel sizes; height/width as ints gives 0 under
			 * integer division, so cast before computing a ratio.
			 */
			public static class AttachSetBean {
				private String smallpic;
				private int pic_small_width;
				private int pic_small_height;

				public String getSmallpic() {
					return smallpic;
				}

				public void setSmallpic(String smallpic) {
					this.smallpic = smallpic;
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
			}
		}
	}
}
