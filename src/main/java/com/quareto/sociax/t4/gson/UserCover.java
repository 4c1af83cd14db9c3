/*
 * Wraps a DataBean holding a backgroundImage string, a coverId, a sysList of attach_id/attach_url
 * pairs, and an albumList of album summaries with a_id, name, cover_url and pic_count. Everything
 * is read-only and filled reflectively.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class UserCover {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String backgroundImage;
		private int coverId;
		/**
		 * sysList and albumList are separate lists of different types. Either stays null when
		 * absent, so check both before iterating.
		 */
		private List<SysListBean> sysList;
		private List<AlbumListBean> albumList;

		public String getBackgroundImage() {
			return backgroundImage;
		}

		public int getCoverId() {
			return coverId;
		}

		public List<SysListBean> getSysList() {
			return sysList;
		}

		public List<AlbumListBean> getAlbumList() {
			return albumList;
		}

		public static class SysListBean {
			private int attach_id;
			private String attach_url;

			public int getAttach_id() {
				return attach_id;
			}

			public String getAttach_url() {
				return attach_url;
			}
		}

		public static class AlbumListBean {
			private int a_id;
			private String name;
			private String cover_url;
			private int pic_count;

			public int getA_id() {
				return a_id;
			}

			public String getName() {
				return name;
			}

			public String getCover_url() {
				return cover_url;
			}

			public int getPic_count() {
				return pic_count;
			}
		}
	}
}
