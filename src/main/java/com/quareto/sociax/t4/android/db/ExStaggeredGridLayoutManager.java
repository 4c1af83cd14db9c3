/*
 * Thin subclass that only passes the span count and orientation to StaggeredGridLayoutManager and
 * adds no behavior of its own.
 */
package com.quareto.sociax.t4.android.db;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局；页面常以匿名子类覆盖 canScrollVertically()，让放在 ScrollView 里的列表不自己滚动。
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
