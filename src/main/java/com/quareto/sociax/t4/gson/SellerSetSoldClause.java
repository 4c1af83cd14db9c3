/*
 * Wraps a DataBean of four ints under data. With no setters, each int stays 0 unless set
 * reflectively, and data stays null when absent.
 */
package com.quareto.sociax.t4.gson;

public class SellerSetSoldClause {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int zply;
		private int thsm;
		private int zpzb;
		private int wl;

		public int getZply() {
			return zply;
		}

		public int getThsm() {
			return thsm;
		}

		public int getZpzb() {
			return zpzb;
		}

		public int getWl() {
			return wl;
		}
	}
}
