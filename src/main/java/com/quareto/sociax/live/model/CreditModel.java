/*
 * Pairs two int credit counts with plain accessors; nothing here requires credit not to exceed
 * creditAll.
 */
package com.quareto.sociax.live.model;

public class CreditModel {

    private int credit;
    private int creditAll;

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
}
