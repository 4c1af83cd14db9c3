/*
 * Plain data holder with a getter and setter for each field and no logic; the seller balance sits
 * one level down in BalanceBean.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

/**
 * 卖家账户概况：可提现金额、能否发布、信用分、优惠券数和卖家余额。
 */
public class AccountBriefDto {

    /**
     * withdraw is kept as text, unlike seller_balance, which is a double.
     */
    private String withdraw;
    /**
     * An int flag; its values aren't interpreted in this class.
     */
    private int canIPublish;
    private int credit;
    private int coupon;
    private BalanceBean balance;

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public int getCanIPublish() {
        return canIPublish;
    }

    public void setCanIPublish(int canIPublish) {
        this.canIPublish = canIPublish;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public static class BalanceBean {

        /**
         * Defaults to 0.0 when it is never set.
         */
        private double seller_balance;

        public double getSeller_balance() {
            return seller_balance;
        }

        public void setSeller_balance(double seller_balance) {
            this.seller_balance = seller_balance;
        }
    }
}
