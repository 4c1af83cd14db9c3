/*
 * Holds one collected work's detail: a data wrapper with the work's fields, a list of pictures,
 * certificates typed by AuctionDetails.CertBean, one seller bean and a list of similar works, all
 * with plain accessors and no logic.
 */
package com.quareto.sociax.yaoqing.model;

import com.quareto.sociax.t4.gson.AuctionDetails;
import java.util.List;

/**
 * 真迹收藏详情：作品信息、图片、证书、卖家与相似作品。
 */
public class ShouCanDto {

    /**
     * Null when not set, so every read starts with a null check on getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a ShouCanDto instance.
     */
    public static class DataBean {

        /**
         * Ints read 0 and strings null when not set, so a missing goods_id looks like id 0.
         */
        private int goods_id;
        /**
         * no is a separate text identifier alongside the int goods_id; nothing here links the two.
         */
        private String no;
        private String title;
        private String description;
        /**
         * real_name and author are both kept; nothing in this class picks one over the other.
         */
        private String real_name;
        private String author;
        /**
         * width and height are whole ints, so fractional sizes cannot be held here; no unit is
         * attached.
         */
        private int width;
        private int height;
        /**
         * Two category titles are kept side by side; their relation is not set by this class.
         */
        private String category_title;
        private String category_titlep;
        /**
         * Null when absent; check it before get(0) for a lead image.
         */
        private List<PicsBean> pics;
        /**
         * Reuses the certificate type from AuctionDetails, so changes to that class change what
         * this list holds.
         */
        private List<AuctionDetails.CertBean> cert;
        /**
         * One object, not a list; null when absent.
         */
        private SellerBean seller;
        /**
         * Null or empty when there are no similar works; both cases need handling before showing a
         * row.
         */
        private List<SimilarBean> similar;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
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

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public String getCategory_titlep() {
            return category_titlep;
        }

        public void setCategory_titlep(String category_titlep) {
            this.category_titlep = category_titlep;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }

        public List<AuctionDetails.CertBean> getCert() {
            return cert;
        }

        public void setCert(List<AuctionDetails.CertBean> cert) {
            this.cert = cert;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        public List<SimilarBean> getSimilar() {
            return similar;
        }

        public void setSimilar(List<SimilarBean> similar) {
            this.similar = similar;
        }

        /**
         * Same three fields as the picture bean in SellerSoldDto but a separate class, so the two
         * cannot be assigned to each other.
         */
        public static class PicsBean {

            private String bigpic;
            /**
             * Width and height give the aspect ratio: 1000 by 1500 shown 300 wide is 450 high.
             */
            private int bigpic_width;
            private int bigpic_height;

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
        }

        /**
         * Seller summary; counts read 0 and strings null when absent.
         */
        public static class SellerBean {

            /**
             * The seller's uid as an int, distinct from the work's goods_id.
             */
            private int uid;
            private String uname;
            /**
             * Two image addresses, avatar_middle and user_icon, are held separately; nothing here
             * chooses one.
             */
            private String avatar_middle;
            private String user_icon;
            /**
             * vip_level is a raw int; nothing here maps it to a label.
             */
            private int vip_level;
            /**
             * An int, not a boolean, so test it against explicit values rather than treating it as
             * a flag.
             */
            private int canIPublish;
            /**
             * Money held as text, so parse it before comparing or adding amounts.
             */
            private String caution_money;
            /**
             * Three separate ints; none is derived from the others.
             */
            private int goods_count;
            private int follower_count;
            private int post_count;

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

            public String getAvatar_middle() {
                return avatar_middle;
            }

            public void setAvatar_middle(String avatar_middle) {
                this.avatar_middle = avatar_middle;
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

            public String getCaution_money() {
                return caution_money;
            }

            public void setCaution_money(String caution_money) {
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
        }

        /**
         * One similar work.
         */
        public static class SimilarBean {

            /**
             * This goods_id belongs to the similar work, not to DataBean's own goods_id.
             */
            private int goods_id;
            private String title;
            /**
             * The price is text, so it is shown as sent; parse it before any arithmetic.
             */
            private String promotion_price;
            private String thumbpic;
            /**
             * Thumbnail size, separate from the big picture size; 200 by 300 shown 100 wide is 150
             * high.
             */
            private int thumbpic_width;
            private int thumbpic_height;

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
        }
    }
}
