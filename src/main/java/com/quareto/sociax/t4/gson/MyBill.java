/*
 * Read-only paged bill list: totalPages plus rows that each hold an id, text type, title and
 * amount, serial and payment code, two long times, status codes, withdraw details, remark and t.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class MyBill {
	private int totalPages;
	private List<DataBean> data;

	public int getTotalPages() {
		return totalPages;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int id;
		private String type;
		private String title;
		/**
		 * Text, keeping the reply's decimal digits exactly as sent.
		 */
		private String amount;
		private String sn;
		private String payment_code;
		/**
		 * ctime and payment_time are longs, so values past 2147483647 fit; MyBillDetails keeps its
		 * ctime as a String instead.
		 */
		private long ctime;
		private long payment_time;
		/**
		 * status and withdraw_status are separate int codes; both read 0 when absent.
		 */
		private int status;
		private int withdraw_status;
		private String withdraw_info;
		private String remark;
		private int t;

		public int getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getAmount() {
			return amount;
		}

		public String getSn() {
			return sn;
		}

		public String getPayment_code() {
			return payment_code;
		}

		public long getCtime() {
			return ctime;
		}

		public long getPayment_time() {
			return payment_time;
		}

		public int getStatus() {
			return status;
		}

		public int getWithdraw_status() {
			return withdraw_status;
		}

		public String getWithdraw_info() {
			return withdraw_info;
		}

		public String getRemark() {
			return remark;
		}

		public int getT() {
			return t;
		}
	}
}
