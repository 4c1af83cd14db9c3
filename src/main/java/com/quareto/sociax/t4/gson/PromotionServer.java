/*
 * Holds a package title and its content rows, and crosses component boundaries as a Parcelable,
 * with ContentBean as the nested Parcelable row. Neither class has a public constructor, so an
 * instance comes only from a Parcel through CREATOR or by reflection. Nothing here writes the
 * fields except those constructors.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 推广订单：推广服务列表的一行，作为 Parcelable 交给推广详情页。 */
public class PromotionServer implements Parcelable {
	private String package_title;
	private List<ContentBean> content;

	public String getPackage_title() {
		return package_title;
	}

	public List<ContentBean> getContent() {
		return content;
	}

	/**
	 * Read order must match writeToParcel: the string first, then the typed list built with
	 * ContentBean.CREATOR. A null list written by writeTypedList reads back as null.
	 */
	protected PromotionServer(Parcel in) {
		package_title = in.readString();
		content = in.createTypedArrayList(ContentBean.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(package_title);
		dest.writeTypedList(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PromotionServer> CREATOR = new Creator<PromotionServer>() {
		@Override
		public PromotionServer createFromParcel(Parcel in) {
			return new PromotionServer(in);
		}

		@Override
		public PromotionServer[] newArray(int size) {
			return new PromotionServer[size];
		}
	};

	public static class ContentBean implements Parcelable {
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

		/**
		 * Four reads in the same order writeToParcel writes them: one int, then three strings.
		 */
		protected ContentBean(Parcel in) {
			status = in.readInt();
			title = in.readString();
			demand = in.readString();
			measure = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(status);
			dest.writeString(title);
			dest.writeString(demand);
			dest.writeString(measure);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
			@Override
			public ContentBean createFromParcel(Parcel in) {
				return new ContentBean(in);
			}

			@Override
			public ContentBean[] newArray(int size) {
				return new ContentBean[size];
			}
		};
	}
}
