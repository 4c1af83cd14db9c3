/*
 * Holds what an order can use at checkout: a coupon list typed with CouponUserAvail.DataBean, two
 * int credit values and a double account balance. Each field has a plain getter and setter with no
 * checks, so consistency between credit and creditAll is left to the caller.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 下单可用的优惠券 coupon、积分 credit/creditAll 与余额 account。
 */
public class CouponUserAvailIntegral {

    private List<CouponUserAvail.DataBean> coupon;
    private int credit;
    private int creditAll;
    /**
     * A double, so sums of balances carry binary rounding; 0.1 + 0.2 gives 0.30000000000000004, so
     * round or use BigDecimal for display and comparison.
     */
    private double account;

    public List<CouponUserAvail.DataBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponUserAvail.DataBean> coupon) {
        this.coupon = coupon;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCreditAll() {
        return creditAll;
    }

    public void setCreditAll(int creditAll) {
        this.creditAll = creditAll;
    }

    public double getAccount() {
        return account;
    }

    public void setAccount(double account) {
        this.account = account;
    }
}
