/*
 * Plain data holder for one goods detail response: top-level values, lists of pictures, videos,
 * similar goods and certificates, and nested beans for brand, category, spec and seller. Every
 * field has a matching getter and setter, and no method does more than read or write its field, so
 * a parser fills the object through the setters and views read it through the getters. Nothing is
 * initialised, so absent objects, strings and lists stay null and absent numbers stay 0, and
 * callers must check before use. Getters hand out the stored list and bean references themselves,
 * not copies.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.verify.model.VideoDto;
import java.util.List;

/**
 * 商品（作品）详情。也由 fastjson 经子类解析，所以各字段都有 setter
 */
public class ModeShopDetail {
	/**
	 * An int, so ids past 2147483647 cannot be held here; an absent id leaves 0.
	 */
	private int goods_id;
	/**
	 * member_id and agent_id are plain ints too, and a missing key leaves 0, which looks the same
	 * as a real 0 id.
	 */
	private int member_id;
	private int agent_id;
	private String title;
	/**
	 * One picture address as a string; the list of pictures with their sizes is kept separately in
	 * pics.
	 */
	private String pic;
	private String author;
	private String real_name;
	private String product_code;
	private String material;
	private String complete_year;
	/**
	 * size, width and height are strings, not numbers, so any layout math must parse them first
	 * and cope with null or text that is not a number.
	 */
	private String size;
	private String width;
	private String height;
	private String content;
	private String description;
	/**
	 * Both prices are strings: compare them only after parsing, because string order puts "100"
	 * before "9" and would rank a price of 100 below one of 9.
	 */
	private String promotion_price;
	private String sale_price;
	/**
	 * on_sale and has_scene are bare ints with no named constants in this class; an absent key
	 * leaves 0.
	 */
	private int on_sale;
	private int has_scene;
	/**
	 * The only long field here, so a value above 2147483647, such as a time in milliseconds, fits
	 * without wrapping.
	 */
	private long dyw_time;
	/**
	 * Null until set; callers that iterate it must check for null, since nothing here creates an
	 * empty list.
	 */
	private List<VideoDto> video;
	private int inflate;
	/**
	 * Category id, parent id and titles are also carried flat here, apart from the nested category
	 * bean; nothing keeps the two in step, so setting one leaves the other unchanged.
	 */
	private int category_id;
	private int category_pid;
	private String category_title;
	private String category_ptitle;
	private String category_titles;
	private BrandBean brand;
	private CategoryBean category;
	/**
	 * spec and seller are single nested objects, null when the response lacks them.
	 */
	private SpecBean spec;
	private SellerBean seller;
	private List<PicsBean> pics;
	private List<SimilarGoodsBean> similar_goods;
	/**
	 * Reuses the certificate bean of AuctionDetails, so a change to that type changes what this
	 * field holds.
	 */
	private List<AuctionDetails.CertBean> cert;
	private CommentDto comment;

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public int getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(int agent_id) {
		this.agent_id = agent_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getComplete_year() {
		return complete_year;
	}

	public void setComplete_year(String complete_year) {
		this.complete_year = complete_year;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public int getOn_sale() {
		return on_sale;
	}

	public void setOn_sale(int on_sale) {
		this.on_sale = on_sale;
	}

	public int getHas_scene() {
		return has_scene;
	}

	public void setHas_scene(int has_scene) {
		this.has_scene = has_scene;
	}

	public long getDyw_time() {
		return dyw_time;
	}

	public void setDyw_time(long dyw_time) {
		this.dyw_time = dyw_time;
	}

	public List<VideoDto> getVideo() {
		return video;
	}

	public void setVideo(List<VideoDto> video) {
		this.video = video;
	}

	public int getInflate() {
		return inflate;
	}

	public void setInflate(int inflate) {
		this.inflate = inflate;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public int getCategory_pid() {
		return category_pid;
	}

	public void setCategory_pid(int category_pid) {
		this.category_pid = category_pid;
	}

	public String getCategory_title() {
		return category_title;
	}

	public void setCategory_title(String category_title) {
		this.category_title = category_title;
	}

	public String getCategory_ptitle() {
		return category_ptitle;
	}

	public void setCategory_ptitle(String category_ptitle) {
		this.category_ptitle = category_ptitle;
	}

	public String getCategory_titles() {
		return category_titles;
	}

	public void setCategory_titles(String category_titles) {
		this.category_titles = category_titles;
	}

	public BrandBean getBrand() {
		return brand;
	}

	public void setBrand(BrandBean brand) {
		this.brand = brand;
	}

	public CategoryBean getCategory() {
		return category;
	}

	public void setCategory(CategoryBean category) {
		this.category = category;
	}

	public SpecBean getSpec() {
		return spec;
	}

	public void setSpec(SpecBean spec) {
		this.spec = spec;
	}

	public SellerBean getSeller() {
		return seller;
	}

	public void setSeller(SellerBean seller) {
		this.seller = seller;
	}

	/**
	 * Returns the stored list itself; adding or removing entries through it changes this detail
	 * object.
	 */
	public List<PicsBean> getPics() {
		return pics;
	}

	public void setPics(List<PicsBean> pics) {
		this.pics = pics;
	}

	public List<SimilarGoodsBean> getSimilar_goods() {
		return similar_goods;
	}

	public void setSimilar_goods(List<SimilarGoodsBean> similar_goods) {
		this.similar_goods = similar_goods;
	}

	public List<AuctionDetails.CertBean> getCert() {
		return cert;
	}

	public void setCert(List<AuctionDetails.CertBean> cert) {
		this.cert = cert;
	}

	public CommentDto getComment() {
		return comment;
	}

	public void setComment(CommentDto comment) {
		this.comment = comment;
	}

	/**
	 * Brand holder with only a title.
	 */
	public static class BrandBean {
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * title_pid is a String here, while the top-level category_pid is an int, so the two cannot be
	 * compared directly.
	 */
	public static class CategoryBean {
		private String title;
		private String title_pid;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle_pid() {
			return title_pid;
		}

		public void setTitle_pid(String title_pid) {
			this.title_pid = title_pid;
		}
	}

	/**
	 * Holds a single attr_val string; any structure inside it is left to the code that reads it.
	 */
	public static class SpecBean {
		private String attr_val;

		public String getAttr_val() {
			return attr_val;
		}

		public void setAttr_val(String attr_val) {
			this.attr_val = attr_val;
		}
	}

	/**
	 * Seller summary with its own copies of values also found on ModelUser, such as vip_level,
	 * canIPublish and caution_money; the two types are separate and nothing here converts between
	 * them.
	 */
	public static class SellerBean {
		private int uid;
		private String uname;
		private String avatar;
		private String avatar_middle;
		private String intro;
		private String user_icon;
		private int vip_level;
		private int canIPublish;
		/**
		 * A double, so amounts can carry binary rounding, for example 0.1 + 0.2 gives
		 * 0.30000000000000004; format before display.
		 */
		private double caution_money;
		/**
		 * Counts default to 0 when absent, the same as a real count of zero.
		 */
		private int goods_count;
		private int follower_count;
		private int post_count;
		/**
		 * zply, thsm, zpzb and wl are strings passed through exactly as set.
		 */
		private String zply;
		private String thsm;
		private String zpzb;
		private String wl;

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

		public String getAvatar_middle() {
			return avatar_middle;
		}

		public void setAvatar_middle(String avatar_middle) {
			this.avatar_middle = avatar_middle;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getUser_icon() {
			return user_icon;
		}

		public void setUser_icon(String user_icon) {
			this.user_icon = user_icon;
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

		public double getCaution_money() {
			return caution_money;
		}

		public void setCaution_money(double caution_money) {
			this.caution_money = caution_money;
		}

		public int getGoods_count() {
			return goods_count;
		}

		public void setGoods_count(int goods_count) {
			this.goods_count = goods_count;
		}

		public int getFollower_count() {
			return follower_count;
		}

		public void setFollower_count(int follower_count) {
			this.follower_count = follower_count;
		}

		public int getPost_count() {
			return post_count;
		}

		public void setPost_count(int post_count) {
			this.post_count = post_count;
		}

		public String getZply() {
			return zply;
		}

		public void setZply(String zply) {
			this.zply = zply;
		}

		public String getThsm() {
			return thsm;
		}

		public void setThsm(String thsm) {
			this.thsm = thsm;
		}

		public String getZpzb() {
			return zpzb;
		}

		public void setZpzb(String zpzb) {
			this.zpzb = zpzb;
		}

		public String getWl() {
			return wl;
		}

		public void setWl(String wl) {
			this.wl = wl;
		}
	}

	/**
	 * One picture in up to three sizes: url with width and height, bigpic with its own width and
	 * height, and smallpic with no size fields.
	 */
	public static class PicsBean {
		private String url;
		/**
		 * Sizes are 0 when absent, so an aspect ratio of width over height must guard against a 0
		 * height; 800 by 600 gives 1.33 only in floating point, as int division gives 1.
		 */
		private int width;
		private int height;
		private String bigpic;
		private int bigpic_width;
		private int bigpic_height;
		private String smallpic;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public String getBigpic() {
			return bigpic;
		}

		public void setBigpic(String bigpic) {
			this.bigpic = bigpic;
		}

		public int getBigpic_width() {
			return bigpic_width;
		}

		public void setBigpic_width(int bigpic_width) {
			this.bigpic_width = bigpic_width;
		}

		public int getBigpic_height() {
			return bigpic_height;
		}

		public void setBigpic_height(int bigpic_height) {
			this.bigpic_height = bigpic_height;
		}

		public String getSmallpic() {
			return smallpic;
		}

		public void setSmallpic(String smallpic) {
			this.smallpic = smallpic;
		}
	}

	/**
	 * Entry of similar_goods with its own thumbnail address and size, separate from the picture in
	 * pics.
	 */
	public static class SimilarGoodsBean {
		private int goods_id;
		private String title;
		private String product_code;
		private String promotion_price;
		private String thumbpic;
		private int thumbpic_width;
		private int thumbpic_height;
		/**
		 * A single PicsBean, unlike the list of them at the top level, so this entry carries at
		 * most one such picture.
		 */
		private PicsBean pics;

		public int getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getProduct_code() {
			return product_code;
		}

		public void setProduct_code(String product_code) {
			this.product_code = product_code;
		}

		public String getPromotion_price() {
			return promotion_price;
		}

		public void setPromotion_price(String promotion_price) {
			this.promotion_price = promotion_price;
		}

		public String getThumbpic() {
			return thumbpic;
		}

		public void setThumbpic(String thumbpic) {
			this.thumbpic = thumbpic;
		}

		public int getThumbpic_width() {
			return thumbpic_width;
		}

		public void setThumbpic_width(int thumbpic_width) {
			this.thumbpic_width = thumbpic_width;
		}

		public int getThumbpic_height() {
			return thumbpic_height;
		}

		public void setThumbpic_height(int thumbpic_height) {
			this.thumbpic_height = thumbpic_height;
		}

		public PicsBean getPics() {
			return pics;
		}

		public void setPics(PicsBean pics) {
			this.pics = pics;
		}
	}
}
