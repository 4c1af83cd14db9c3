/*
 * Holds a seller's withdrawable balance, frozen amount and payout account details, with plain
 * accessors and no logic; callers read status first and use msg when it marks an error.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 卖家可提现余额与提现账户：status 大于 0 时 msg 为错误提示；seller_balance 可提现，seller_freeze 冻结，tips 提示语。
 */
public class SellerBalanceDto {

    private int status;
    private String msg;
    /**
     * number, phone and userid are strings, so leading zeros and digit runs longer than an int
     * survive as received.
     */
    private String number;
    private String phone;
    private String real_name;
    private String username;
    private String userid;
    /**
     * The three amounts are doubles, and binary fractions make 0.1 + 0.2 equal
     * 0.30000000000000004, so round to two places before showing them.
     */
    private double seller_balance;
    /**
     * Kept apart from seller_balance; nothing here relates the two values or checks that they add
     * up.
     */
    private double seller_balance_all;
    private double seller_freeze;
    /**
     * Null, not empty, when no tips were set, so check before iterating.
     */
    private List<String> tips;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public double getSeller_balance() {
        return seller_balance;
    }

    public void setSeller_balance(double seller_balance) {
        this.seller_balance = seller_balance;
    }

    public double getSeller_balance_all() {
        return seller_balance_all;
    }

    public void setSeller_balance_all(double seller_balance_all) {
        this.seller_balance_all = seller_balance_all;
    }

    public double getSeller_freeze() {
        return seller_freeze;
    }

    public void setSeller_freeze(double seller_freeze) {
        this.seller_freeze = seller_freeze;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }
}
