/*
 * Mutable wrapper for a list of featured groupings, each with a cover image URL, start and end
 * times as ints, a category id and a title. No logic is applied; unset values read 0 or null.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 拍卖专场列表。
 */
public class AuctionFeaturesList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String cover_url;
        /**
         * stime and etime are ints with no check that etime follows stime; a caller that shows a
         * running window must compare them itself.
         */
        private int stime;
        private int etime;
        /**
         * category_id is the only identifier in the entry, so a tap on a grouping can only pass
         * this number on.
         */
        private int category_id;
        private String title;

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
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

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
