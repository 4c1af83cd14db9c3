/*
 * Read-only detail for one bill: text amounts, int credit cost and award, a text ctime and serial,
 * and a donate_info block.
 */
package com.quareto.sociax.t4.gson;

public class MyBillDetails {
	private String title;
	private String payment_code;
	private String amount;
	private String total_cost;
	/**
	 * Credits are ints while money values are strings, so mixing the two needs parsing first.
	 */
	private int credit_cost;
	private int credit_award;
	private String ctime;
	private String sn;
	/**
	 * Null when the reply carries no donate_info; check it before calling its getters.
	 */
	private DonateInfoBean donate_info;

	public String getTitle() {
		return title;
	}

	public String getPayment_code() {
		return payment_code;
	}

	public String getAmount() {
		return amount;
	}

	public String getTotal_cost() {
		return total_cost;
	}

	public int getCredit_cost() {
		return credit_cost;
	}

	public int getCredit_award() {
		return credit_award;
	}

	public String getCtime() {
		return ctime;
	}

	public String getSn() {
		return sn;
	}

	public DonateInfoBean getDonate_info() {
		return donate_info;
	}

	public static class DonateInfoBean {
		private int type;
		private int id;
		private int uid;
		private String title;
		private String uname;

		public int getType() {
			return type;
		}

		public int getId() {
			return id;
		}

		public int getUid() {
			return uid;
		}

		public String getTitle() {
			return title;
		}

		public String getUname() {
			return uname;
		}
	}
}
