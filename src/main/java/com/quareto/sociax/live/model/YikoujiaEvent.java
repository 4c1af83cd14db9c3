/*
 * Carries one flag set at construction; without a getter, subscribers react only to the event
 * arriving.
 */
package com.quareto.sociax.live.model;

/**
 * 一口价作品发布后发出的刷新事件。
 */
public class YikoujiaEvent {
    private boolean isRefresh;

    public YikoujiaEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
