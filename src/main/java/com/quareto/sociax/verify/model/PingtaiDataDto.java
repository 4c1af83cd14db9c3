/*
 * Carries the platform service fee page's four values as plain fields with paired getters and
 * setters and no logic of its own.
 */
package com.quareto.sociax.verify.model;

/**
 * 平台服务费页面数据：金额、账户余额、到期日期、规则（HTML）。
 */
public class PingtaiDataDto {

    private double money;
    private double account;
    /**
     * The date is held as text exactly as received; nothing here parses or validates it.
     */
    private String date;
    private String rules;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getAccount() {
        return account;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
