/*
 * Lays out tag views left to right in rows, wrapping to a new row when the next tag would pass the
 * inner width, and records each row and the summed row height. onLayoutChildren does all the work
 * on every layout pass and rebuilds lineRows and totalHeight from scratch. getTotalHeight and
 * getLineRows only return what the last pass left behind, so read them after layout has run.
 */
package com.quareto.sociax.pingjia.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：标签从左到右排列，排不下时换行。不滚动；getTotalHeight 为全部行的高度，
 * NestedRecyclerView 据此定高。getLineRows 给出每一行的标签。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Sum of all row heights from the last layout, without top or bottom padding.
     */
    private int totalHeight;
    /**
     * Rows from the last layout; the same list instance is cleared and refilled on each pass, so
     * holders of it see it change.
     */
    private List<Row> lineRows = new ArrayList<>();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content on both axes lets each tag take its measured size instead of stretching.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure, RecyclerView runs this layout during its own measure pass, so the
        // wrapped height is known when it sizes itself.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping every attached view first lets the same positions be re-added below without
        // duplicates.
        detachAndScrapAttachedViews(recycler);
        lineRows.clear();
        totalHeight = 0;
        // With no items the layout stops here, leaving no rows and a total height of 0.
        if (getItemCount() == 0) {
            return;
        }
        // Width available to tags; left is counted from the left padding, not from the view edge.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = 0;
        int top = getPaddingTop();
        Row row = new Row();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Decorated sizes include item decoration insets, so with SpaceItemDecoration(8) a
            // 100-pixel tag counts as 116 wide.
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // Wraps only when the current row already holds a tag, so a tag wider than the whole
            // row still gets placed, alone on its own row, instead of an empty row being closed.
            // Example: inner width 300 and tags 120 wide: the third sees 240 + 120 = 360 > 300 and
            // starts row two.
            if (left + w > width && !row.views.isEmpty()) {
                lineRows.add(row);
                // The next row begins below the tallest tag of the row just closed.
                top += row.maxHeight;
                left = 0;
                row = new Row();
            }
            layoutDecoratedWithMargins(view, getPaddingLeft() + left, top, getPaddingLeft() + left + w, top + h);
            row.views.add(new Item(view));
            row.maxHeight = Math.max(row.maxHeight, h);
            left += w;
        }
        // The last row is never closed inside the loop, so it is added here; it holds at least one
        // tag because the item count is above zero.
        lineRows.add(row);
        // top already includes the top padding, so it is taken back out: rows of 40 and 50 give
        // top = padding + 40, and the total is 40 + 50 = 90.
        totalHeight = top + row.maxHeight - getPaddingTop();
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public List<Row> getLineRows() {
        return lineRows;
    }

    /** 一行：行高为其中最高的标签。 */
    public static class Row {
        /**
         * Largest decorated height of any tag placed in this row.
         */
        private int maxHeight;
        private List<Item> views = new ArrayList<>();

        public int getMaxHeight() {
            return maxHeight;
        }

        public List<Item> getViews() {
            return views;
        }
    }

    /** 行中的一个标签。 */
    public static class Item {
        /**
         * Holds the laid-out view for this tag.
         */
        private View view;

        public Item(View view) {
            this.view = view;
        }
    }
}
