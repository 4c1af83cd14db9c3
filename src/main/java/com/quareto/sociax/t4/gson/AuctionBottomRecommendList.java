/*
 * Mutable wrapper around one list of recommended auction entries. Each entry holds listing data,
 * the seller's name, avatar and follow flag, and a nested PicBean for its image. Nothing is
 * computed; the getters return what was stored, and unset fields stay 0 or null.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 拍卖页底部推荐拍品列表。
 */
public class AuctionBottomRecommendList {

    /**
     * Null until set or filled, not an empty list, so iteration needs a null guard.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recommended item; it combines lot fields (price, bid count, times, views, auction_id)
     * with seller fields (uid, uname, avatar, is_follow) in a flat shape.
     */
    public static class DataBean {
        private PicBean pic;
        private String title;
        /**
         * Price kept as text, unlike the int counts around it, so it must be parsed before any
         * numeric comparison.
         */
        private String current_price;
        private int auction_count;
        /**
         * stime and over_time are ints with no unit conversion in this class; any formatting or
         * countdown is done by the caller.
         */
        private int stime;
        private int over_time;
        private int view_count;
        /**
         * The avatar is a plain URL string here, not a nested object as in the post member type,
         * so the two cannot share avatar-reading code.
         */
        private String avatar;
        private String uname;
        private int is_follow;
        private int uid;
        private int auction_id;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getOver_time() {
            return over_time;
        }

        public void setOver_time(int over_time) {
            this.over_time = over_time;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * Image with its pixel size; width and height let a caller reserve the aspect ratio before
         * the image at url loads.
         */
        public static class PicBean {
            private int height;
            private int width;
            private String url;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
