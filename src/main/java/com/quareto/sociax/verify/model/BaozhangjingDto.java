/*
 * Holds four plain values with getters and setters and no logic.
 */
package com.quareto.sociax.verify.model;

/**
 * 保证金页面数据：缴纳状态、金额、账户余额、规则（HTML）。
 */
public class BaozhangjingDto {

    private int status;
    /**
     * money and balance are doubles, so an amount such as 0.1 is not stored exactly and repeated
     * sums can drift; compare them with care.
     */
    private double money;
    private double balance;
    /**
     * rules is stored as raw text, and nothing here escapes or parses it.
     */
    private String rules;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
