/*
 * Linear layout manager whose smooth scrolls end with the target item centred in the list. Each
 * smoothScrollToPosition call builds a new scroller whose offset rule lines up the item's centre
 * with the centre of the visible area.
 */
package com.quareto.sociax.live.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * 平滑滚动时把目标项停在列表中间（时间轴、分类条选中项居中）。
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation and reverseLayout go straight to LinearLayoutManager, so a horizontal strip
     * centres along its width.
     */
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * A new scroller is made on every call because a RecyclerView SmoothScroller is meant to be
     * started only once.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the distance between the two centres. For a box of 0–1000 and a view at 100–300,
         * this gives 500 − 200 = 300. snapPreference is ignored, so the stop point does not depend
         * on the scroll direction. Integer division truncates, so an odd width can leave the item
         * one pixel off centre.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
