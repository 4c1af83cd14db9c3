package com.quareto.sociax.t4.gson;

public class SellerSetSoldClause {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String zply;
		private String thsm;
		private String zpzb;
		private String wl;

		public String getZply() {
			return zply;
		}

		public String getThsm() {
			return thsm;
		}

		public String getZpzb() {
			return zpzb;
		}

		public String getWl() {
			return wl;
		}
	}
}
