/*
 * Carries a single boolean that is given at construction and never changed afterwards in this
 * class.
 */
package com.quareto.sociax.live.model;

/**
 * 物品发布（编辑）成功后发出的事件：列表去掉刚编辑的那一行。
 */
public class FabuEvent {
    private boolean isRefresh;

    public FabuEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
