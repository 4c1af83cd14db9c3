/*
 * Gives every item the same inset on all four sides, so two neighbouring tags end up 2 × space
 * apart and the outer tags sit space from the edge, e.g. 16 pixels between tags for space 8.
 */
package com.quareto.sociax.pingjia.flowlayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式标签之间的间距：每个标签四周留 space 像素。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Insets add to the decorated size that FlowLayoutManager measures and wraps by.
        outRect.set(space, space, space, space);
    }
}
