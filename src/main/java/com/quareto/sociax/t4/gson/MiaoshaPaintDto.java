/*
 * Parses a single item-detail reply wrapped in a data object: identity, two price strings, stock,
 * a long time value, picture lists, attribute tables, similar items, seller, store and comment
 * summary. It borrows nested types from PaintDetails and CommentDto, so edits to those classes
 * change what this reply can hold. Every level has setters, so the tree can be built or patched in
 * code after parsing.
 */
package com.quareto.sociax.t4.gson;

import com.quareto.sociax.pingjia.model.CommentDto;
import java.util.List;

public class MiaoshaPaintDto {
	/**
	 * A single object, not a list; getData() is null when the reply lacks data, so check it before
	 * reading any field.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private int wares_id;
		private String title;
		/**
		 * Both prices are text; parse them before comparing, since string order puts "9.00" after
		 * "10.00".
		 */
		private String sale_price;
		private String factory_price;
		/**
		 * An int, so 0 means both an empty stock and a missing key.
		 */
		private int stock;
		/**
		 * A long, so a value beyond 2147483647, such as a millisecond count, fits without
		 * overflow; the unit is not set here.
		 */
		private long dyw_time;
		/**
		 * pics_head and pics_content share PicsContentBean, so each picture is an object with a
		 * url field rather than a bare string.
		 */
		private List<PicsContentBean> pics_head;
		private List<PicsContentBean> pics_content;
		/**
		 * A list of string lists: each inner array is kept as its own list, so [["a","b"],["c"]]
		 * gives two inner lists of sizes 2 and 1.
		 */
		private List<List<String>> attr_detail;
		/**
		 * attr_select and similar use PaintDetails' nested types, so their shape follows that
		 * class.
		 */
		private List<PaintDetails.AttrSelectBean> attr_select;
		private List<PaintDetails.SimilarWaresBean> similar;
		/**
		 * seller, store and comment are single objects, each null when its key is missing.
		 */
		private SellerBean seller;
		private StoreBean store;
		private CommentBean comment;

		public int getWares_id() {
			return wares_id;
		}

		public void setWares_id(int wares_id) {
			this.wares_id = wares_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSale_price() {
			return sale_price;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public String getFactory_price() {
			return factory_price;
		}

		public void setFactory_price(String factory_price) {
			this.factory_price = factory_price;
		}

		public int getStock() {
			return stock;
		}

		public void setStock(int stock) {
			this.stock = stock;
		}

		public long getDyw_time() {
			return dyw_time;
		}

		public void setDyw_time(long dyw_time) {
			this.dyw_time = dyw_time;
		}

		public List<PicsContentBean> getPics_head() {
			return pics_head;
		}

		public void setPics_head(List<PicsContentBean> pics_head) {
			this.pics_head = pics_head;
		}

		public List<PicsContentBean> getPics_content() {
			return pics_content;
		}

		public void setPics_content(List<PicsContentBean> pics_content) {
			this.pics_content = pics_content;
		}

		public List<List<String>> getAttr_detail() {
			return attr_detail;
		}

		public void setAttr_detail(List<List<String>> attr_detail) {
			this.attr_detail = attr_detail;
		}

		public List<PaintDetails.AttrSelectBean> getAttr_select() {
			return attr_select;
		}

		public void setAttr_select(List<PaintDetails.AttrSelectBean> attr_select) {
			this.attr_select = attr_select;
		}

		public List<PaintDetails.SimilarWaresBean> getSimilar() {
			return similar;
		}

		public void setSimilar(List<PaintDetails.SimilarWaresBean> similar) {
			this.similar = similar;
		}

		public SellerBean getSeller() {
			return seller;
		}

		public void setSeller(SellerBean seller) {
			this.seller = seller;
		}

		public StoreBean getStore() {
			return store;
		}

		public void setStore(StoreBean store) {
			this.store = store;
		}

		public CommentBean getComment() {
			return comment;
		}

		public void setComment(CommentBean comment) {
			this.comment = comment;
		}

		public static class SellerBean {
			private int uid;
			private String uname;
			private String avatar;
			private int vip_level;
			private int canIPublish;
			/**
			 * A double, unlike the text prices above, so it carries binary rounding; 0.1, for
			 * example, is stored inexactly.
			 */
			private double caution;

			public int getUid() {
				return uid;
			}

			public void setUid(int uid) {
				this.uid = uid;
			}

			public String getUname() {
				return uname;
			}

			public void setUname(String uname) {
				this.uname = uname;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public int getVip_level() {
				return vip_level;
			}

			public void setVip_level(int vip_level) {
				this.vip_level = vip_level;
			}

			public int getCanIPublish() {
				return canIPublish;
			}

			public void setCanIPublish(int canIPublish) {
				this.canIPublish = canIPublish;
			}

			public double getCaution() {
				return caution;
			}

			public void setCaution(double caution) {
				this.caution = caution;
			}
		}

		/**
		 * Repeats a uid next to the seller's; nothing here checks that the two match.
		 */
		public static class StoreBean {
			private int uid;
			private String store_name;

			public int getUid() {
				return uid;
			}

			public void setUid(int uid) {
				this.uid = uid;
			}

			public String getStore_name() {
				return store_name;
			}

			public void setStore_name(String store_name) {
				this.store_name = store_name;
			}
		}

		public static class CommentBean {
			/**
			 * A float while quality and shipping are doubles; comparing star with them widens it
			 * to double, so 4.7f compares as about 4.699999809.
			 */
			private float star;
			private double quality;
			private double shipping;
			private StatsBean stats;
			/**
			 * Reuses CommentDto.LatestBean, so recent comment entries follow that class's fields.
			 */
			private List<CommentDto.LatestBean> latest;

			public float getStar() {
				return star;
			}

			public void setStar(float star) {
				this.star = star;
			}

			public double getQuality() {
				return quality;
			}

			public void setQuality(double quality) {
				this.quality = quality;
			}

			public double getShipping() {
				return shipping;
			}

			public void setShipping(double shipping) {
				this.shipping = shipping;
			}

			public StatsBean getStats() {
				return stats;
			}

			public void setStats(StatsBean stats) {
				this.stats = stats;
			}

			public List<CommentDto.LatestBean> getLatest() {
				return latest;
			}

			public void setLatest(List<CommentDto.LatestBean> latest) {
				this.latest = latest;
			}

			/**
			 * Counts of comments, prize and sales; each int reads 0 when absent.
			 */
			public static class StatsBean {
				private int comments;
				private int prize;
				private int sales;

				public int getComments() {
					return comments;
				}

				public void setComments(int comments) {
					this.comments = comments;
				}

				public int getPrize() {
					return prize;
				}

				public void setPrize(int prize) {
					this.prize = prize;
				}

				public int getSales() {
					return sales;
				}

				public void setSales(int sales) {
					this.sales = sales;
				}
			}
		}

		/**
		 * Wraps one picture url; a missing url key leaves it null.
		 */
		public static class PicsContentBean {
			private String url;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
