package com.quareto.sociax.t4.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * 足迹页消息的翻页适配器
 */
public abstract class AdapterViewPagerMessage extends PagerAdapter {
}
