/*
 * Holds a set of int and String fields with plain accessors and round-trips them through an
 * Android Parcel. writeToParcel serializes the fields, and the protected Parcel constructor,
 * reached through CREATOR, restores them. Parcel reads are positional, so those two methods must
 * stay in lockstep.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model that is also parcelled. The parcel carries mount_box_id, category_id, price,
 * use_count, attach_url, attach_width, attach_height, paid, is_new and border_params, in that order.
 */
public class GsonKuang implements Parcelable {

	private int mount_box_id;
	private int category_id;
	private String price;
	private int use_count;
	private String attach_url;
	private int attach_width;
	private int attach_height;
	private int paid;
	private int is_new;

	/**
	 * Leaves ints at 0 and Strings null; it must be declared explicitly because adding the Parcel
	 * constructor removes Java's implicit no-argument one.
	 */
	public GsonKuang() {
	}

	public String getBorder_params() {
		return border_params;
	}

	public void setBorder_params(String border_params) {
		this.border_params = border_params;
	}

	/**
	 * Declared after its accessors; placement in the class has no effect on the parcel, only the
	 * read and write sequence does.
	 */
	private String border_params;

	/**
	 * Each read takes the next value from the Parcel, so this sequence must mirror writeToParcel
	 * exactly; a mismatch misassigns every later field.
	 */
	protected GsonKuang(Parcel in) {
		mount_box_id = in.readInt();
		category_id = in.readInt();
		price = in.readString();
		use_count = in.readInt();
		attach_url = in.readString();
		attach_width = in.readInt();
		attach_height = in.readInt();
		paid = in.readInt();
		is_new = in.readInt();
		border_params = in.readString();
	}

	public int getMount_box_id() {
		return mount_box_id;
	}

	public void setMount_box_id(int mount_box_id) {
		this.mount_box_id = mount_box_id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getUse_count() {
		return use_count;
	}

	public void setUse_count(int use_count) {
		this.use_count = use_count;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}

	public int getAttach_width() {
		return attach_width;
	}

	public void setAttach_width(int attach_width) {
		this.attach_width = attach_width;
	}

	public int getAttach_height() {
		return attach_height;
	}

	public void setAttach_height(int attach_height) {
		this.attach_height = attach_height;
	}

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mount_box_id);
		dest.writeInt(category_id);
		dest.writeString(price);
		dest.writeInt(use_count);
		dest.writeString(attach_url);
		dest.writeInt(attach_width);
		dest.writeInt(attach_height);
		dest.writeInt(paid);
		dest.writeInt(is_new);
		dest.writeString(border_params);
	}

	/**
	 * Android finds this static CREATOR to rebuild instances through the protected constructor;
	 * newArray returns an array of nulls.
	 */
	public static final Creator<GsonKuang> CREATOR = new Creator<GsonKuang>() {
		@Override
		public GsonKuang createFromParcel(Parcel in) {
			return new GsonKuang(in);
		}

		@Override
		public GsonKuang[] newArray(int size) {
			return new GsonKuang[size];
		}
	};
}
