/*
 * Holds a list of auction entries plus one int named inflate. Each ListBean carries ids, times,
 * title, size, prices, counts, an author string and a list of PicUrlsBean images with height,
 * width and url. Accessors only read or write fields, and nothing checks ranges or ties fields
 * together. Values such as a start time later than an end time pass through unchanged.
 */
package com.quareto.sociax.live.model;

import java.util.List;

/**
 * 首页推荐拍品列表。
 */
public class MainTuijianAuctionList {

    private List<ListBean> list;
    /**
     * inflate sits beside the list, not inside each entry, so it belongs to the response as a
     * whole. It reads 0 when never set.
     */
    private int inflate;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getInflate() {
        return inflate;
    }

    public void setInflate(int inflate) {
        this.inflate = inflate;
    }

    public static class ListBean {
        private int auction_id;
        /**
         * Null when absent. Code taking the first picture with get(0) also needs the list to be
         * non-empty, or it throws IndexOutOfBoundsException.
         */
        private List<PicUrlsBean> pic_urls;
        private int vip_level;
        private int video_id;
        /**
         * canIPublish breaks the snake_case pattern of its neighbours, so its accessors are
         * getCanIPublish and setCanIPublish, and a name-based mapper binds it under that exact
         * spelling.
         */
        private int canIPublish;
        private int is_show;
        private int stime;
        private int etime;
        private String title;
        private String size;
        /**
         * A list of boxed Integers whose elements can be null. Unboxing a null element into an int
         * throws NullPointerException.
         */
        private List<Integer> comment;
        /**
         * current_price is a String while original_price is an int. Comparing a current "120" with
         * an original 100 therefore needs Integer.parseInt on current_price first, and a blank or
         * non-numeric string makes that call throw NumberFormatException.
         */
        private String current_price;
        private int auction_count;
        private int original_price;
        private String author;
        private int uid;

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public List<PicUrlsBean> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<PicUrlsBean> pic_urls) {
            this.pic_urls = pic_urls;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public int getCanIPublish() {
            return canIPublish;
        }

        public void setCanIPublish(int canIPublish) {
            this.canIPublish = canIPublish;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getEtime() {
            return etime;
        }

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public List<Integer> getComment() {
            return comment;
        }

        public void setComment(List<Integer> comment) {
            this.comment = comment;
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

        public int getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(int original_price) {
            this.original_price = original_price;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public static class PicUrlsBean {
            /**
             * height and width are plain ints that read 0 when never set. A ratio such as width /
             * height then divides by zero.
             */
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
