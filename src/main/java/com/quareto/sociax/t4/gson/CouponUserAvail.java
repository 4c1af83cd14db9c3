/*
 * Holds a response made of an int status, a String message and a list of DataBean entries, each
 * entry a set of coupon fields reached through getters and setters. No method checks or transforms
 * a value: every setter stores its argument as given and every getter returns the stored field. So
 * getData hands back the very list instance that was set. Fields never set keep Java defaults, 0
 * for the ints and null for msg, data and the Strings.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class CouponUserAvail {


    /**
     * Left at 0 when unset; the class places no range or meaning on it.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, so code that iterates getData must handle null as well as an
     * empty list.
     */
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

    /**
     * One entry of data; ids, times, amounts and limits are all int fields, so each is capped at
     * the int range and defaults to 0.
     */
    public static class DataBean {


        private int coupon_user_id;
        private int coupon_id;
        private int uid;
        private int get_time;
        private int use_time;
        private int order_id;
        private int coupon_amount;
        private int coupon_limit;
        private String coupon_title;
        private int end_time;
        private String tips;

        public int getCoupon_user_id() {
            return coupon_user_id;
        }

        public void setCoupon_user_id(int coupon_user_id) {
            this.coupon_user_id = coupon_user_id;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getGet_time() {
            return get_time;
        }

        public void setGet_time(int get_time) {
            this.get_time = get_time;
        }

        public int getUse_time() {
            return use_time;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(int coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public int getCoupon_limit() {
            return coupon_limit;
        }

        public void setCoupon_limit(int coupon_limit) {
            this.coupon_limit = coupon_limit;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public void setCoupon_title(String coupon_title) {
            this.coupon_title = coupon_title;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
