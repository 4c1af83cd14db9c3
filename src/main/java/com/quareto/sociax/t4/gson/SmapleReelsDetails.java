/*
 * Pairs an AlbumBean header (pic_count, name, String a_id) with a list of DataBean pictures. Each
 * picture carries ids, an attach URL and sizes, name, author, a ctime string and a digg_data list
 * of DiggDataBean uid/avatar pairs. Only DataBean and DiggDataBean are Serializable.
 */
package com.quareto.sociax.t4.gson;

import java.io.Serializable;
import java.util.List;

public class SmapleReelsDetails {
	private AlbumBean album;
	private List<DataBean> data;

	public AlbumBean getAlbum() {
		return album;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class AlbumBean {
		private int pic_count;
		private String name;
		private String a_id;

		public int getPic_count() {
			return pic_count;
		}

		public String getName() {
			return name;
		}

		public String getA_id() {
			return a_id;
		}
	}

	public static class DataBean implements Serializable {
		/**
		 * a_id is an int here but a String in AlbumBean and SampleReels.DataBean, so matching a
		 * picture to its album needs one side converted.
		 */
		private int a_id;
		private int ap_id;
		private int attach_id;
		private String attach_url;
		private int attach_width;
		private int attach_height;
		private String name;
		private String author;
		private int width;
		private int height;
		private String ctime;
		private List<DiggDataBean> digg_data;

		public int getA_id() {
			return a_id;
		}

		public int getAp_id() {
			return ap_id;
		}

		public int getAttach_id() {
			return attach_id;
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

		public String getName() {
			return name;
		}

		public String getAuthor() {
			return author;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getCtime() {
			return ctime;
		}

		public List<DiggDataBean> getDigg_data() {
			return digg_data;
		}

		/**
		 * This class must stay Serializable. Serializing a DataBean also writes every element of
		 * digg_data, and a non-serializable element would make the write throw
		 * NotSerializableException.
		 */
		public static class DiggDataBean implements Serializable {
			private int uid;
			private String avatar_url;

			public int getUid() {
				return uid;
			}

			public String getAvatar_url() {
				return avatar_url;
			}
		}
	}
}
