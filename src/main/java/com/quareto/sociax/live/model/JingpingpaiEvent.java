/*
 * Wraps one string given at construction and exposes it only through getStr.
 */
package com.quareto.sociax.live.model;

/**
 * 精拍品、直播列表的搜索词事件。
 */
public class JingpingpaiEvent {
    private String str;

    public JingpingpaiEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
