/*
 * Carries an int status, a data string and a msg string, with plain getters and setters.
 */
package com.quareto.sociax.t4.gson;

/**
 * 支付宝下单签名应答：status，data 为签好名的订单串，msg 提示。
 */
public class ShopOrderSign {

    /**
     * An absent status leaves Java's default 0, which reads the same as an explicit 0.
     */
    private int status;
    private String data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
