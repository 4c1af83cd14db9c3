/*
 * Response envelope (status, msg, data) whose data is a list of auction entries, each with an id,
 * a category, a current price, a price increment, start and end times and a title. The field types
 * are mixed, so the current price and the increment cannot be combined without converting one of
 * them first.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class ZcShangjiaDto {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * auction_id is text while category_id is an int, so the two ids have to be handled with
         * different types.
         */
        private String auction_id;
        private int category_id;
        /**
         * current_price is a String while incre_price is a double. To compute the next price,
         * parse this value first: for example, "100" plus 10.0 gives 110.0.
         */
        private String current_price;
        /**
         * Kept as long so that values past the int range fit; this class does not fix the unit.
         */
        private long etime;
        private long stime;
        /**
         * As a double the increment can carry binary rounding, since 0.1 is not exact, so format
         * it before display.
         */
        private double incre_price;
        private String title;

        public String getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(String auction_id) {
            this.auction_id = auction_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public double getIncre_price() {
            return incre_price;
        }

        public void setIncre_price(double incre_price) {
            this.incre_price = incre_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
