package com.quareto.sociax.t4.model;

import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.t4.gson.AuctionDetails;
import java.util.List;

public class ModeShopDetail {
	private int goods_id;
	private int member_id;
	private int agent_id;
	private String title;
	private String pic;
	private String author;
	private String real_name;
	private String product_code;
	private String material;
	private String complete_year;
	private String size;
	private String width;
	private String height;
	private String content;
	private String description;
	private String promotion_price;
	private String sale_price;
	private int on_sale;
	private int has_scene;
	private long dyw_time;
	private int category_id;
	private int category_pid;
	private String category_title;
	private String category_ptitle;
	private String category_titles;
	private BrandBean brand;
	private CategoryBean category;
	private SpecBean spec;
	private SellerBean seller;
	private List<PicsBean> pics;
	private List<SimilarGoodsBean> similar_goods;
	private List<AuctionDetails.CertBean> cert;
	private CommentDto comment;

	public int getGoods_id() {
		return goods_id;
	}

	public int getMember_id() {
		return member_id;
	}

	public int getAgent_id() {
		return agent_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getAuthor() {
		return author;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getProduct_code() {
		return product_code;
	}

	public String getMaterial() {
		return material;
	}

	public String getComplete_year() {
		return complete_year;
	}

	public String getSize() {
		return size;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getContent() {
		return content;
	}

	public String getDescription() {
		return description;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public String getSale_price() {
		return sale_price;
	}

	public int getOn_sale() {
		return on_sale;
	}

	public int getHas_scene() {
		return has_scene;
	}

	public long getDyw_time() {
		return dyw_time;
	}

	public int getCategory_id() {
		return category_id;
	}

	public int getCategory_pid() {
		return category_pid;
	}

	public String getCategory_title() {
		return category_title;
	}

	public String getCategory_ptitle() {
		return category_ptitle;
	}

	public String getCategory_titles() {
		return category_titles;
	}

	public BrandBean getBrand() {
		return brand;
	}

	public CategoryBean getCategory() {
		return category;
	}

	public SpecBean getSpec() {
		return spec;
	}

	public SellerBean getSeller() {
		return seller;
	}

	public List<PicsBean> getPics() {
		return pics;
	}

	public List<SimilarGoodsBean> getSimilar_goods() {
		return similar_goods;
	}

	public List<AuctionDetails.CertBean> getCert() {
		return cert;
	}

	public CommentDto getComment() {
		return comment;
	}

	public static class BrandBean {
		private String title;

		public String getTitle() {
			return title;
		}
	}

	public static class CategoryBean {
		private String title;
		private String title_pid;

		public String getTitle() {
			return title;
		}

		public String getTitle_pid() {
			return title_pid;
		}
	}

	public static class SpecBean {
		private String attr_val;

		public String getAttr_val() {
			return attr_val;
		}
	}

	public static class SellerBean {
		private int uid;
		private String uname;
		private String avatar;
		private String avatar_middle;
		private String intro;
		private String user_icon;
		private int vip_level;
		private int canIPublish;
		private double caution_money;
		private int goods_count;
		private int follower_count;
		private int post_count;
		private String zply;
		private String thsm;
		private String zpzb;
		private String wl;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getAvatar_middle() {
			return avatar_middle;
		}

		public String getIntro() {
			return intro;
		}

		public String getUser_icon() {
			return user_icon;
		}

		public int getVip_level() {
			return vip_level;
		}

		public int getCanIPublish() {
			return canIPublish;
		}

		public double getCaution_money() {
			return caution_money;
		}

		public int getGoods_count() {
			return goods_count;
		}

		public int getFollower_count() {
			return follower_count;
		}

		public int getPost_count() {
			return post_count;
		}

		public String getZply() {
			return zply;
		}

		public String getThsm() {
			return thsm;
		}

		public String getZpzb() {
			return zpzb;
		}

		public String getWl() {
			return wl;
		}
	}

	public static class PicsBean {
		private String url;
		private int width;
		private int height;
		private String bigpic;
		private int bigpic_width;
		private int bigpic_height;
		private String smallpic;

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getBigpic() {
			return bigpic;
		}

		public int getBigpic_width() {
			return bigpic_width;
		}

		public int getBigpic_height() {
			return bigpic_height;
		}

		public String getSmallpic() {
			return smallpic;
		}
	}

	public static class SimilarGoodsBean {
		private int goods_id;
		private String title;
		private String product_code;
		private String promotion_price;
		private String thumbpic;
		private int thumbpic_width;
		private int thumbpic_height;
		private PicsBean pics;

		public int getGoods_id() {
			return goods_id;
		}

		public String getTitle() {
			return title;
		}

		public String getProduct_code() {
			return product_code;
		}

		public String getPromotion_price() {
			return promotion_price;
		}

		public String getThumbpic() {
			return thumbpic;
		}

		public int getThumbpic_width() {
			return thumbpic_width;
		}

		public int getThumbpic_height() {
			return thumbpic_height;
		}

		public PicsBean getPics() {
			return pics;
		}
	}
}
