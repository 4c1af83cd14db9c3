/*
 * Carries an int errcode, a data string and an errmsg string. It has the same shape as
 * ShopOrderSign but different field names, so the two are not interchangeable.
 */
package com.quareto.sociax.t4.gson;

/**
 * 支付宝下单签名应答（商城）：errcode 0 成功，data 订单串，errmsg 提示。
 */
public class ShopOrderSignStore {

    /**
     * A reply lacking errcode leaves Java's default 0 here, so it cannot be told apart from a
     * reply that sets errcode to 0.
     */
    private int errcode;
    private String data;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
