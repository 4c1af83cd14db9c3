/*
 * Refresh event holding one flag, set only in the constructor.
 */
package com.quareto.sociax.returngoods.model;

/**
 * 售后单处理后发出的刷新事件，客户订单列表据此重新加载。
 */
public class ReturnEvent {
    private boolean isRefresh;

    public ReturnEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
