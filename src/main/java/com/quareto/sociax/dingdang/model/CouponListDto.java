/*
 * Plain mutable holder for one coupon record. It has fourteen private fields, and each one has a
 * getter and setter pair that reads or writes it directly, with no validation, defaulting or
 * derived values. The field names keep their snake_case form, so the accessor names follow it, as
 * in getCoupon_user_id rather than getCouponUserId.
 */
package com.quareto.sociax.dingdang.model;

public class CouponListDto {
    /**
     * The numeric fields stay 0 until a setter runs, so an unset value looks the same as a stored
     * zero.
     */
    private int coupon_user_id;
    private int coupon_id;
    private int uid;
    private int get_time;
    private int use_time;
    private int order_id;
    private int coupon_amount;
    private int opened;
    private int notify;
    private int coupon_limit;
    /**
     * coupon_title and tips are the only reference-typed fields, so their getters return null
     * until they are set.
     */
    private String coupon_title;
    /**
     * end_time is the only long field. get_time and use_time are int, so a value too large for int
     * fits here but not in those two.
     */
    private long end_time;
    private String tips;
    private int coupon_type;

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

    public int getOpened() {
        return opened;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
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

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }
}
