/*
 * Parses one mount-paper entry and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must stay in step field by field, and
 * any field added to one must be added to the other at the same position.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 多场景装裱纸。Parcel 只带 mount_paper_id、price、attach_url、attach_width、attach_height、paid、is_new，
 * pos_json 经 ActivityMoreScene.pos 传递。
 */
public class MoreSceneFreeList implements Parcelable {

	private int mount_paper_id;
	private String price;
	private String attach_url;
	private int attach_width;
	private int attach_height;
	private int paid;
	private int is_new;
	private PosJsonBean pos_json;

	/**
	 * Reads in exactly the order writeToParcel writes: int, string, string, int, int, int, int.
	 * Swapping the attach_width and attach_height reads would silently swap the two sizes.
	 * pos_json is not read, so it is null here until setPos_json is called.
	 */
	protected MoreSceneFreeList(Parcel in) {
		mount_paper_id = in.readInt();
		price = in.readString();
		attach_url = in.readString();
		attach_width = in.readInt();
		attach_height = in.readInt();
		paid = in.readInt();
		is_new = in.readInt();
	}

	/**
	 * Android's unparceling uses this CREATOR to rebuild instances and to allocate typed arrays.
	 */
	public static final Creator<MoreSceneFreeList> CREATOR = new Creator<MoreSceneFreeList>() {
		@Override
		public MoreSceneFreeList createFromParcel(Parcel in) {
			return new MoreSceneFreeList(in);
		}

		@Override
		public MoreSceneFreeList[] newArray(int size) {
			return new MoreSceneFreeList[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mount_paper_id);
		dest.writeString(price);
		dest.writeString(attach_url);
		dest.writeInt(attach_width);
		dest.writeInt(attach_height);
		dest.writeInt(paid);
		dest.writeInt(is_new);
	}

	public int getMount_paper_id() {
		return mount_paper_id;
	}

	public String getPrice() {
		return price;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public int getAttach_width() {
		return attach_width;
	}

	public int getAttach_height() {
		return attach_height;
	}

	public int getPaid() {
		return paid;
	}

	public int getIs_new() {
		return is_new;
	}

	public PosJsonBean getPos_json() {
		return pos_json;
	}

	/**
	 * The only setter; it lets a caller reattach pos_json after unparceling, since the parcel
	 * drops it.
	 */
	public void setPos_json(PosJsonBean pos_json) {
		this.pos_json = pos_json;
	}

	public static class PosJsonBean {
		/**
		 * pos2, pos3 and pos4 are each a list of lists, and none of them travels through the
		 * parcel.
		 */
		private List<List<ScenePicListNew>> pos2;
		private List<List<ScenePicListNew>> pos3;
		private List<List<ScenePicListNew>> pos4;

		public List<List<ScenePicListNew>> getPos2() {
			return pos2;
		}

		public List<List<ScenePicListNew>> getPos3() {
			return pos3;
		}

		public List<List<ScenePicListNew>> getPos4() {
			return pos4;
		}
	}
}
