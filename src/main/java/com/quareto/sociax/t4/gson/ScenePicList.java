/*
 * Groups scene picture entries into two lists, fat and tall, each entry holding an attach URL with
 * attach_width and attach_height plus left, top, width and height ints. There are no setters or
 * constructors, so the private fields are set only by reflection, such as a JSON mapper, and
 * otherwise stay null or 0.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class ScenePicList {
	private List<FatBean> fat;
	private List<TallBean> tall;

	public List<FatBean> getFat() {
		return fat;
	}

	public List<TallBean> getTall() {
		return tall;
	}

	/**
	 * FatBean and TallBean declare the same seven fields but are unrelated types, so code handling
	 * both needs two paths, and a field added to one does not appear in the other.
	 */
	public static class FatBean {
		private String attach_url;
		private int attach_width;
		private int attach_height;
		private int left;
		private int top;
		private int width;
		private int height;

		public String getAttach_url() {
			return attach_url;
		}

		public int getAttach_width() {
			return attach_width;
		}

		public int getAttach_height() {
			return attach_height;
		}

		public int getLeft() {
			return left;
		}

		public int getTop() {
			return top;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	public static class TallBean {
		private String attach_url;
		private int attach_width;
		private int attach_height;
		private int left;
		private int top;
		private int width;
		private int height;

		public String getAttach_url() {
			return attach_url;
		}

		public int getAttach_width() {
			return attach_width;
		}

		public int getAttach_height() {
			return attach_height;
		}

		public int getLeft() {
			return left;
		}

		public int getTop() {
			return top;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
