/*
 * Holds a list of ListBean entries, each pairing an outer int type with one wide DataBean that
 * carries fields for every card kind at once. A reader walks getList(), checks the entry's type,
 * then reads only the DataBean fields that kind fills. The other fields stay at Java defaults (0,
 * 0.0 or null), so a zero or null there does not show that the server sent one. The nested
 * UserBean, PicUrlsBean and SellerBean objects are null unless set, so each step of a chain like
 * getData().getUser().getFace() needs its own check.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.dingdang.model.NewShopData;

import java.util.List;

/**
 * 首页推荐流（拍品、直播、商品等混排）。
 */
public class GoodsListDto {
    /**
     * list is null until setList runs, and iterating it without a check throws
     * NullPointerException. getList hands out the stored list itself, so a change made through it
     * is seen by every holder.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 首页推荐流中的一项：type 决定卡片样式。
     */
    public static class ListBean {
        /**
         * This is the entry-level type. DataBean has its own separate type field; the two are read
         * and set independently, so setting one does not change the other.
         */
        private int type;
        /**
         * data may be null for an entry even when type is set. Check it before reading any card
         * field.
         */
        private DataBean data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * 一张首页卡片的数据，按 ListBean.type 只用到其中一部分：投票、直播间、分类、拍品、商品。
         */
        public static class DataBean {
            /**
             * id is separate from vote_id, room_id, auction_id, video_id and goods_id. Each is its
             * own int and reads 0 when unset.
             */
            private int id;
            private int type;
            /**
             * title and img are Strings returned unchanged, and null until set. The image size in
             * width and height is kept apart from the img string.
             */
            private String title;
            private String img;
            /**
             * width and height are plain ints that read 0 when unset. A layout that scales by
             * height / (float) width turns a missing width into Infinity, for example 300 / 0f, so
             * guard against 0 first.
             */
            private int width;
            private int height;
            /**
             * term_time, stime, etime and dyw_time are longs, so they hold values beyond int's
             * 2,147,483,647 limit. Each reads 0 when absent.
             */
            private long term_time;
            private int vote_id;
            /**
             * room_id is an int here but a String in LianmaiListDto.DataBean. Matching the two
             * needs String.valueOf or Integer.parseInt, and the latter throws
             * NumberFormatException on non-digit text.
             */
            private int room_id;
            /**
             * cover_url, city_names and push_url are plain Strings with no format checks here. An
             * empty string and null both pass through as given.
             */
            private String cover_url;
            private String city_names;
            private String push_url;
            /**
             * hongbao, gift and lianmai are ints rather than booleans. Code tests them against
             * numbers, and an unset one reads 0.
             */
            private int hongbao;
            private int gift;
            private int lianmai;
            /**
             * view_count is an int here but a String in AuctionListNewModel.AuctionCategoryBean.
             * Shared formatting code must accept both forms.
             */
            private int view_count;
            private long stime;
            private long etime;
            /**
             * user is null unless set, so getUser().getUsername() needs a check on getUser first.
             */
            private UserBean user;
            private int category_id;
            /**
             * uid, uname, author and avatar sit directly on DataBean beside the nested user
             * object. The two sources are filled separately, so reading one says nothing about the
             * other.
             */
            private int uid;
            private String uname;
            private String author;
            private String avatar;
            /**
             * vip_level, canIPublish and is_show have the same names and int types as the fields
             * in AuctionListNewModel.AuctionListBean, so their values can be copied across with no
             * conversion.
             */
            private int vip_level;
            private int canIPublish;
            /**
             * caution is the only double field. Values like 0.1 are not exact in binary floating
             * point, so an equality test against a decimal literal can fail.
             */
            private double caution;
            private int is_show;
            private int auction_id;
            /**
             * auction_count is an int kept apart from auction_id. Both read 0 when missing.
             */
            private int auction_count;
            /**
             * Prices use mixed types: current_price, pprice and promotion_price are Strings, while
             * original_price and sprice are ints. Comparing current_price "99" with original_price
             * 120, for example, needs Integer.parseInt or BigDecimal on the String side first.
             */
            private String current_price;
            private int original_price;
            /**
             * size is a String with no parsing in this class.
             */
            private String size;
            private int video_id;
            /**
             * comment holds boxed Integer elements. A null element throws NullPointerException
             * when unboxed into an int, as in int n = comment.get(0).
             */
            private List<Integer> comment;
            /**
             * pic_urls is a list of PicUrlsBean, while pic is a single PicUrlsBean and pics is a
             * plain String. The three are independent fields, so a card may have any mix of them
             * set.
             */
            private List<PicUrlsBean> pic_urls;
            private PicUrlsBean pic;
            private String pprice;
            private int sprice;
            private int is_wares;
            private long dyw_time;
            private int goods_id;
            /**
             * product_code is a String, while goods_id beside it is an int. Both are returned
             * exactly as stored.
             */
            private String product_code;
            private String promotion_price;
            private String pics;
            /**
             * seller is null unless set. Its type is the nested subclass, so a plain
             * NewShopData.ListBean.SellerBean cannot be stored here without a cast, and that cast
             * throws ClassCastException at runtime unless the object really is this subclass.
             */
            private SellerBean seller;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public long getTerm_time() {
                return term_time;
            }

            public void setTerm_time(long term_time) {
                this.term_time = term_time;
            }

            public int getVote_id() {
                return vote_id;
            }

            public void setVote_id(int vote_id) {
                this.vote_id = vote_id;
            }

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getCity_names() {
                return city_names;
            }

            public void setCity_names(String city_names) {
                this.city_names = city_names;
            }

            public String getPush_url() {
                return push_url;
            }

            public void setPush_url(String push_url) {
                this.push_url = push_url;
            }

            public int getHongbao() {
                return hongbao;
            }

            public void setHongbao(int hongbao) {
                this.hongbao = hongbao;
            }

            public int getGift() {
                return gift;
            }

            public void setGift(int gift) {
                this.gift = gift;
            }

            public int getLianmai() {
                return lianmai;
            }

            public void setLianmai(int lianmai) {
                this.lianmai = lianmai;
            }

            public int getView_count() {
                return view_count;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

            public long getStime() {
                return stime;
            }

            public void setStime(long stime) {
                this.stime = stime;
            }

            public long getEtime() {
                return etime;
            }

            public void setEtime(long etime) {
                this.etime = etime;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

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

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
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

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public int getAuction_id() {
                return auction_id;
            }

            public void setAuction_id(int auction_id) {
                this.auction_id = auction_id;
            }

            public int getAuction_count() {
                return auction_count;
            }

            public void setAuction_count(int auction_count) {
                this.auction_count = auction_count;
            }

            public String getCurrent_price() {
                return current_price;
            }

            public void setCurrent_price(String current_price) {
                this.current_price = current_price;
            }

            public int getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(int original_price) {
                this.original_price = original_price;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public int getVideo_id() {
                return video_id;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public List<Integer> getComment() {
                return comment;
            }

            public void setComment(List<Integer> comment) {
                this.comment = comment;
            }

            public List<PicUrlsBean> getPic_urls() {
                return pic_urls;
            }

            public void setPic_urls(List<PicUrlsBean> pic_urls) {
                this.pic_urls = pic_urls;
            }

            public PicUrlsBean getPic() {
                return pic;
            }

            public void setPic(PicUrlsBean pic) {
                this.pic = pic;
            }

            public String getPprice() {
                return pprice;
            }

            public void setPprice(String pprice) {
                this.pprice = pprice;
            }

            public int getSprice() {
                return sprice;
            }

            public void setSprice(int sprice) {
                this.sprice = sprice;
            }

            public int getIs_wares() {
                return is_wares;
            }

            public void setIs_wares(int is_wares) {
                this.is_wares = is_wares;
            }

            public long getDyw_time() {
                return dyw_time;
            }

            public void setDyw_time(long dyw_time) {
                this.dyw_time = dyw_time;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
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

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public SellerBean getSeller() {
                return seller;
            }

            public void setSeller(SellerBean seller) {
                this.seller = seller;
            }

            /**
             * UserBean.uid is an int, the same type as the outer DataBean.uid. Each field reads
             * its Java default until set.
             */
            public static class UserBean {
                private int uid;
                private String username;
                private String face;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getFace() {
                    return face;
                }

                public void setFace(String face) {
                    this.face = face;
                }
            }

            /**
             * This one class serves both the pic_urls elements and the single pic field, so one
             * image renderer can handle both. It is a different class from AuctionListNewModel's
             * PicUrlsBean, which has the same three fields.
             */
            public static class PicUrlsBean {
                private String url;
                private int width;
                private int height;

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
            }

            /** 与商城首页的卖家相同 */
            public static class SellerBean extends NewShopData.ListBean.SellerBean {
            }
        }
    }
}
