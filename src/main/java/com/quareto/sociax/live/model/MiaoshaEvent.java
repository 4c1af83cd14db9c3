/*
 * Immutable event holding one string, fixed at construction and read through getStr.
 */
package com.quareto.sociax.live.model;

/**
 * 秒杀搜索页发出的搜索词事件。
 */
public class MiaoshaEvent {
    private String str;

    public MiaoshaEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
