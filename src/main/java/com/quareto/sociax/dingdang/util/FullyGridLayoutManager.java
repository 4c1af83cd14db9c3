/*
 * Grid layout manager that works out its own size from its children, so the grid reports a size
 * that fits all its rows or columns. onMeasure walks every adapter position and has
 * measureScrapChild measure each child. The shared mMeasuredDimension array carries each child's
 * result back to onMeasure, which adds up the sizes.
 */
package com.quareto.sociax.dingdang.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer holding width and height, overwritten for each measured child. If a child is
     * skipped or its measuring throws, the previous child's values stay and are counted again.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        int width = 0;
        int height = 0;
        for (int position = 0; position < itemCount; position++) {
            // Mode 0 is MeasureSpec.UNSPECIFIED, so each child measures to the size it wants.
            measureScrapChild(recycler, position, View.MeasureSpec.makeMeasureSpec(position, 0), View.MeasureSpec.makeMeasureSpec(position, 0), this.mMeasuredDimension);
            // Orientation 0 is horizontal. Each column adds the width of its first item, and item
            // 0's height stands for the whole grid. With 5 items and spanCount 2, positions 0, 2
            // and 4 add widths, giving three columns.
            if (getOrientation() == 0) {
                if (position % spanCount == 0) {
                    width += this.mMeasuredDimension[0];
                }
                if (position == 0) {
                    height = this.mMeasuredDimension[1];
                }
            } else {
                if (position % spanCount == 0) {
                    height += this.mMeasuredDimension[1];
                }
                if (position == 0) {
                    width = this.mMeasuredDimension[0];
                }
            }
        }
        // 1073741824 is MeasureSpec.EXACTLY, and only then does the parent's size replace the
        // summed size. With zero items and no exact mode, the result is 0 by 0.
        switch (widthMode) {
            case 1073741824:
                width = widthSize;
                break;
        }
        switch (heightMode) {
            case 1073741824:
                height = heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                View viewForPosition = recycler.getViewForPosition(position);
                if (viewForPosition != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                    // Padding is passed as space already used and margins are added afterwards, so
                    // the stored size is the child's full footprint. The view is then handed back
                    // to the recycler.
                    viewForPosition.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingBottom() + getPaddingTop(), layoutParams.height));
                    measuredDimension[0] = (viewForPosition.getMeasuredWidth() + layoutParams.leftMargin) + layoutParams.rightMargin;
                    measuredDimension[1] = (viewForPosition.getMeasuredHeight() + layoutParams.bottomMargin) + layoutParams.topMargin;
                    recycler.recycleView(viewForPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
