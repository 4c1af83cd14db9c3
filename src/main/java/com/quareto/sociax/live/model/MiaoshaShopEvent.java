/*
 * Event built with a refresh flag and, through the second constructor, an int msType.
 */
package com.quareto.sociax.live.model;

/**
 * 秒杀作品下单后发出的事件：打开的秒杀作品页关闭，秒杀列表刷新。msType 1 时列表不提示"没有更多"。
 */
public class MiaoshaShopEvent {
    private boolean isRefresh;
    private int msType;

    /**
     * This constructor leaves msType at 0, so getMsType returns 0 for events made this way.
     */
    public MiaoshaShopEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public MiaoshaShopEvent(boolean isRefresh, int msType) {
        this.isRefresh = isRefresh;
        this.msType = msType;
    }

    public int getMsType() {
        return msType;
    }
}
