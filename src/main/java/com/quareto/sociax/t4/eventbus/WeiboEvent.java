/*
 * An immutable event holding a list position and a ModelWeibo, both set only in the constructor.
 */
package com.quareto.sociax.t4.eventbus;

import com.quareto.sociax.t4.model.ModelWeibo;

/**
 * 分享详情关闭时发出的事件：列表中第 position 条分享的最新数据。
 */
public class WeiboEvent {
    private int position;
    private ModelWeibo weibo;

    public WeiboEvent(int position, ModelWeibo weibo) {
        this.position = position;
        this.weibo = weibo;
    }

    public int getPosition() {
        return position;
    }

    public ModelWeibo getWeibo() {
        return weibo;
    }
}
