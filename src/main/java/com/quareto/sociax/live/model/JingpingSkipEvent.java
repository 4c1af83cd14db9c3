/*
 * Holds a single boolean, fixed when the event is constructed.
 */
package com.quareto.sociax.live.model;

/**
 * 首页广告类型 16 发出的事件：拍卖页切到精拍品。
 */
public class JingpingSkipEvent {
    private boolean isSkip;

    public JingpingSkipEvent(boolean isSkip) {
        this.isSkip = isSkip;
    }
}
