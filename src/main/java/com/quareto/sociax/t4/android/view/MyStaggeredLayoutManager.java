/*
 * Staggered grid layout manager that turns off gap handling when it is created.
 */
package com.quareto.sociax.t4.android.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 首页瀑布流用的两列布局，列表头（addHeaderView）上方不留空隙。
 */
public class MyStaggeredLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        // Stops the manager from moving items between columns to fill gaps.
        setGapStrategy(GAP_HANDLING_NONE);
    }
}
