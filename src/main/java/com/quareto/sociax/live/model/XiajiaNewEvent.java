/*
 * Carries one flag fixed at construction; with no getter, only the event's arrival reaches
 * subscribers.
 */
package com.quareto.sociax.live.model;

/**
 * 一口价、秒杀作品上架或下架后发出的刷新事件：各列表回到第一页重新加载。
 */
public class XiajiaNewEvent {
    private boolean isRefresh;

    public XiajiaNewEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
