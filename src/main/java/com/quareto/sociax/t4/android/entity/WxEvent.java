/*
 * Immutable carrier: the openid is fixed by the constructor and can only be read afterwards.
 */
package com.quareto.sociax.t4.android.entity;

/**
 * 微信授权（提现用）得到的 openid。
 */
public class WxEvent {

    private String openid;

    public WxEvent(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }
}
