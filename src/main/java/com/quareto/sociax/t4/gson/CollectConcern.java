/*
 * Holds a nested pair of int flags, is_follow and is_favor, read through getData(), which is null
 * until set.
 */
package com.quareto.sociax.t4.gson;

public class CollectConcern {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int is_follow;
		private int is_favor;

		public int getIs_follow() {
			return is_follow;
		}

		public int getIs_favor() {
			return is_favor;
		}
	}
}
