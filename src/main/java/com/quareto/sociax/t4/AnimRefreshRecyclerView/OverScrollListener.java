package com.quareto.sociax.t4.AnimRefreshRecyclerView;

/**
 * 回调接口, 可根据上下滑动的距离, 来处理自己的逻辑
 */
public interface OverScrollListener
{
    /**
     * Called with the vertical scroll distance dy, so the implementer can react to it.
     */
    void overScrollBy(int dy);
}
