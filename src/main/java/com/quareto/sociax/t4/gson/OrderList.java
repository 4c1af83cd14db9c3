/*
 * Read-only order list reply nested two levels deep: list holds a page count and order rows. Each
 * row has ids, status codes, int flags, text money and time fields, shipping data, a seller and
 * goods. Address and goods reuse ClienteleOrder's nested types, so their shape follows that class.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class OrderList {
	private ListBean list;

	/**
	 * Null when the reply omits list, so getList().getData() needs a null check at each step.
	 */
	public ListBean getList() {
		return list;
	}

	public static class ListBean {
		private int totalPages;
		private List<DataBean> data;

		public int getTotalPages() {
			return totalPages;
		}

		public List<DataBean> getData() {
			return data;
		}

		public static class DataBean {
			private int order_id;
			private String order_sn;
			private int seller_id;
			private int address_id;
			/**
			 * A numeric code with the text status_key beside it; nothing here keeps the two
			 * consistent.
			 */
			private int status;
			private String status_key;
			private int comment_status;
			/**
			 * is_auction, is_wares and is_dyw are int flags, each 0 when absent.
			 */
			private int is_auction;
			private int is_wares;
			private int is_dyw;
			/**
			 * Text while coupon_amount is an int, so subtracting one from the other needs parsing;
			 * "100.50" minus 20 gives 80.50.
			 */
			private String total_money;
			private int coupon_amount;
			private String remark;
			/**
			 * Times are held as text with no parsing here; a key missing from the reply leaves its
			 * field null.
			 */
			private String submit_time;
			private String pay_time;
			private String confirm_time;
			private String receive_time;
			private String shipping_time;
			private String refund_handle_time;
			private int shipping_id;
			private String shipping_name;
			private String shipping_number;
			private ClienteleOrder.ListBean.DataBean.AddressStringBean address_string;
			private SellerBean seller;
			private List<ClienteleOrder.ListBean.DataBean.GoodsBean> goods;

			public int getOrder_id() {
				return order_id;
			}

			public String getOrder_sn() {
				return order_sn;
			}

			public int getSeller_id() {
				return seller_id;
			}

			public int getAddress_id() {
				return address_id;
			}

			public int getStatus() {
				return status;
			}

			public String getStatus_key() {
				return status_key;
			}

			public int getComment_status() {
				return comment_status;
			}

			public int getIs_auction() {
				return is_auction;
			}

			public int getIs_wares() {
				return is_wares;
			}

			public int getIs_dyw() {
				return is_dyw;
			}

			public String getTotal_money() {
				return total_money;
			}

			public int getCoupon_amount() {
				return coupon_amount;
			}

			public String getRemark() {
				return remark;
			}

			public String getSubmit_time() {
				return submit_time;
			}

			public String getPay_time() {
				return pay_time;
			}

			public String getConfirm_time() {
				return confirm_time;
			}

			public String getReceive_time() {
				return receive_time;
			}

			public String getShipping_time() {
				return shipping_time;
			}

			public String getRefund_handle_time() {
				return refund_handle_time;
			}

			public int getShipping_id() {
				return shipping_id;
			}

			public String getShipping_name() {
				return shipping_name;
			}

			public String getShipping_number() {
				return shipping_number;
			}

			public ClienteleOrder.ListBean.DataBean.AddressStringBean getAddress_string() {
				return address_string;
			}

			public SellerBean getSeller() {
				return seller;
			}

			public List<ClienteleOrder.ListBean.DataBean.GoodsBean> getGoods() {
				return goods;
			}

			/**
			 * Only uid and phone of the seller are kept; other seller keys in the reply are
			 * skipped.
			 */
			public static class SellerBean {
				private int uid;
				private String phone;

				public int getUid() {
					return uid;
				}

				public String getPhone() {
					return phone;
				}
			}
		}
	}
}
