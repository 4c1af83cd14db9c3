/*
 * Carries one refresh flag, fixed at construction, as the payload of a list-reload event.
 */
package com.quareto.sociax.verify.model;

/**
 * 上架/下架、订单等状态变化后发出的刷新事件，订阅的列表据此重新加载。
 */
public class ShangeJiaEvent {
    private boolean isRefresh;

    public ShangeJiaEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
