/*
 * A GridView that measures its height against a near-maximal AT_MOST limit instead of the parent's
 * limit, so it reports the full height of all its rows rather than a clipped, internally scrolling
 * height.
 */
package com.quareto.sociax.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is used because a measure spec keeps its mode in the top two
        // bits, and the shifted value is the largest size that fits in the remaining 30.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        //重新计算高度
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
