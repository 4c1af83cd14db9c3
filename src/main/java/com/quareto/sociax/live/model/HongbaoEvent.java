/*
 * Holds a single boolean, fixed when the event is constructed.
 */
package com.quareto.sociax.live.model;

/**
 * 直播间红包支付成功后发出的事件。
 */
public class HongbaoEvent {
    private boolean isRefresh;

    public HongbaoEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
