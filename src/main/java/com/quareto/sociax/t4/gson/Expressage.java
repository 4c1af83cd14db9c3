/*
 * Read-only shipping reply with a message, a validity int, a fee breakdown and a list of time and
 * context entries. Nothing here assigns a field, so values come only from reflective JSON mapping
 * and otherwise stay null or 0.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class Expressage {
	private String msg;
	private int valid;
	/**
	 * Only fee is numeric; the sibling amounts below are Strings, so combining them with fee needs
	 * parsing first.
	 */
	private double fee;
	private String weight;
	private String volume;
	private String overweight;
	private String other;
	private String guarantee;
	private String subsidy;
	private String total;
	private List<DataBean> data;

	public String getMsg() {
		return msg;
	}

	public int getValid() {
		return valid;
	}

	public double getFee() {
		return fee;
	}

	public String getWeight() {
		return weight;
	}

	public String getVolume() {
		return volume;
	}

	public String getOverweight() {
		return overweight;
	}

	public String getOther() {
		return other;
	}

	public String getGuarantee() {
		return guarantee;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public String getTotal() {
		return total;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String time;
		private String context;

		public String getTime() {
			return time;
		}

		public String getContext() {
			return context;
		}
	}
}
