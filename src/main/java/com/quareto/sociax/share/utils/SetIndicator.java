/*
 * Reaches the strip of tab views inside a TabLayout and gives each tab an equal width with fixed
 * side margins. The dp values become pixels, then each tab gets zero padding, a zero-width
 * weight-1 slot and those margins.
 */
package com.quareto.sociax.share.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 把 TabLayout 每个标签左右各留出一段边距（dp），下划线随之变短。
 * 须在 TabLayout 布局完成后调用（调用方放在 post 里）。
 */
public class SetIndicator {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, Context context) {
        // Assumes the first child of the TabLayout is the LinearLayout that holds the tab views.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        // applyDimension returns a float and the cast truncates it. For example, 6 dp is 18 px at
        // density 3 and 9 px at density 1.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                context.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the space left after margins evenly among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
