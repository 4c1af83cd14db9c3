/*
 * Parses a reply with two independent lists, goods entries and user entries, into mutable beans.
 * Each goods entry carries its own picture size, seller and follow data, so one entry holds enough
 * to describe an item and its seller on its own. Nothing in the class ties an entry in goods to
 * one in user; any pairing, such as by index or by id, is left to the caller.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 用户与其作品：goods 作品，user 用户。
 */
public class GoodsUser {

    /**
     * Null, not empty, when the reply lacks the key, so check it before iterating; the same holds
     * for user.
     */
    private List<GoodsBean> goods;
    private List<UserBean> user;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * One goods entry; beside the item fields it repeats seller details such as name, avatar, vip
     * level, follow flag and follower, goods and post counts.
     */
    public static class GoodsBean {
        /**
         * Two size pairs exist, pic_width/pic_height and width/height; they are independent
         * fields, and nothing here keeps them equal.
         */
        private int pic_height;
        private int pic_width;
        private String pic_url;
        private String goods_name;
        private String category_name;
        private int width;
        private int height;
        private String seller_name;
        /**
         * Kept as text so the reply's decimal digits survive unchanged; parse it before comparing
         * or summing.
         */
        private String promotion_price;
        private String seller_avatar;
        /**
         * An int flag, not a boolean: the bean stores whatever number arrives, and a missing key
         * reads as 0.
         */
        private int is_follow;
        private int member_id;
        private int vip_level;
        private String user_icon;
        /**
         * Mixed case unlike its neighbours; the field name itself is the key matched, so its
         * spelling must stay exactly as it is.
         */
        private int canIPublish;
        private int follower_count;
        private int goods_count;
        private int post_count;
        /**
         * Being an int, goods_id is 0 both for a missing key and for a real 0 id, and callers
         * cannot tell the two apart.
         */
        private int goods_id;

        public int getPic_height() {
            return pic_height;
        }

        public void setPic_height(int pic_height) {
            this.pic_height = pic_height;
        }

        public int getPic_width() {
            return pic_width;
        }

        public void setPic_width(int pic_width) {
            this.pic_width = pic_width;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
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

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public String getSeller_avatar() {
            return seller_avatar;
        }

        public void setSeller_avatar(String seller_avatar) {
            this.seller_avatar = seller_avatar;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public int getCanIPublish() {
            return canIPublish;
        }

        public void setCanIPublish(int canIPublish) {
            this.canIPublish = canIPublish;
        }

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public int getPost_count() {
            return post_count;
        }

        public void setPost_count(int post_count) {
            this.post_count = post_count;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
    }

    /**
     * Slim user record: a large avatar, an agent value and a uid, with none of the counts the
     * goods entry carries.
     */
    public static class UserBean {
        private String avatar_big;
        private int agent;
        private int uid;

        public String getAvatar_big() {
            return avatar_big;
        }

        public void setAvatar_big(String avatar_big) {
            this.avatar_big = avatar_big;
        }

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
