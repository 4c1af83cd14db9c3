/*
 * Holds one boolean, assigned once in its constructor.
 */
package com.quareto.sociax.verify.model;

/**
 * 画材已保存，画材管理列表据此刷新。
 */
public class PaintEvent {
    private boolean isRefresh;

    public PaintEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
