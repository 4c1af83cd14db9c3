/*
 * Carries one flag set at construction; without a getter, subscribers react only to the event
 * arriving.
 */
package com.quareto.sociax.live.model;

/**
 * 直播拍品删除、下架、重新上架后发出的刷新事件。
 */
public class XiajiaEvent {
    private boolean isRefresh;

    public XiajiaEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
