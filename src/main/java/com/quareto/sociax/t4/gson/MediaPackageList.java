/*
 * Read-only reply with a tips string, notice lines and a list of packages, each holding an id, a
 * title, a full price as text and content rows with a count and measure.
 */
package com.quareto.sociax.t4.gson;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MediaPackageList {
	private String tips;
	private List<NoticeBean> notice;
	/**
	 * package is a Java keyword, so the field is named packageX and the annotation maps the JSON
	 * key package onto it; without the annotation the list would stay null.
	 */
	@SerializedName("package")
	private List<PackageBean> packageX;

	public String getTips() {
		return tips;
	}

	public List<NoticeBean> getNotice() {
		return notice;
	}

	public List<PackageBean> getPackageX() {
		return packageX;
	}

	public static class NoticeBean {
		private String content;

		public String getContent() {
			return content;
		}
	}

	public static class PackageBean {
		private int media_package_id;
		private String title;
		private String priceFull;
		private List<ContentBean> content;

		public int getMedia_package_id() {
			return media_package_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPriceFull() {
			return priceFull;
		}

		public List<ContentBean> getContent() {
			return content;
		}

		public static class ContentBean {
			private String title;
			private int count;
			private String measure;

			public String getTitle() {
				return title;
			}

			public int getCount() {
				return count;
			}

			public String getMeasure() {
				return measure;
			}
		}
	}
}
