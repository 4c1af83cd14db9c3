/*
 * Holds one response for an auction list screen: a list of CategoryBean cards, each with an owner,
 * a cover image, a start/end time pair and several counters, next to a list of items whose type is
 * borrowed from MainTuijianAuctionList. Both lists, like every field here, are filled only through
 * the setters and start out null. Property names keep the snake_case spelling, so anything that
 * binds keys to getters and setters by name needs the keys spelled the same way.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SoloAuctionListDto {
    /**
     * Stays null until setCategory runs, so a reader must check it before iterating; an empty list
     * and a missing one are different states.
     */
    private List<CategoryBean> category;
    /**
     * The element type is the nested ListBean of MainTuijianAuctionList, so any change to that
     * class changes the shape of this payload as well.
     */
    private List<MainTuijianAuctionList.ListBean> list;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<MainTuijianAuctionList.ListBean> getList() {
        return list;
    }

    public void setList(List<MainTuijianAuctionList.ListBean> list) {
        this.list = list;
    }

    /**
     * One card: uid, uname and avatar describe its owner, title and cover describe the card
     * itself, and stime and etime bound its time window.
     */
    public static class CategoryBean {
        private CoverBean cover;
        private int uid;
        private String uname;
        private String avatar;
        private String title;
        /**
         * stime and etime are long rather than int, so values past the int range fit; this class
         * does not fix their unit.
         */
        private long stime;
        private long etime;
        /**
         * is_del is a String while the other flags are int, so it has to be compared as text and
         * not as a number.
         */
        private String is_del;
        private int stock;
        /**
         * is_follow is a plain int flag; when the key is absent it keeps the Java default of 0.
         */
        private int is_follow;
        private int auction_count;
        private int view_count;
        private int caution;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getCaution() {
            return caution;
        }

        public void setCaution(int caution) {
            this.caution = caution;
        }

        /**
         * Carries the cover URL together with its pixel size; width and height stay 0 when they
         * are not supplied.
         */
        public static class CoverBean {
            private String url;
            private int height;
            private int width;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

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
        }
    }
}
