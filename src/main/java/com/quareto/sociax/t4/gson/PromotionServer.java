package com.quareto.sociax.t4.gson;

import java.util.List;

public class PromotionServer {
	private String package_title;
	private List<ContentBean> content;

	public String getPackage_title() {
		return package_title;
	}

	public List<ContentBean> getContent() {
		return content;
	}

	public static class ContentBean {
		private int status;
		private String title;
		private String demand;
		private String measure;

		public int getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public String getDemand() {
			return demand;
		}

		public String getMeasure() {
			return measure;
		}
	}
}
