package com.quareto.sociax.t4.android.interfaces;

/**
 * 分享列表的点击监听。行的点击由列表自身的 OnItemClickListener 处理，这里只是把它交给列表数据。
 */
public interface WeiboListViewClickListener {
}
