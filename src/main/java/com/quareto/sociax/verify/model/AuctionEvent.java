/*
 * Holds one boolean, assigned once in its constructor.
 */
package com.quareto.sociax.verify.model;

/**
 * 个人简介已修改，出售页据此刷新简介。
 */
public class AuctionEvent {
    private boolean isRefresh;

    public AuctionEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
