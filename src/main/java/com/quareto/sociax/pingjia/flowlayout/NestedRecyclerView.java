/*
 * A RecyclerView that, when it is not given an exact height, measures itself as tall as its
 * FlowLayoutManager's total content plus vertical padding.
 */
package com.quareto.sociax.pingjia.flowlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires a FlowLayoutManager to be set. Any other manager throws
        // ClassCastException here, even when both specs are exact.
        FlowLayoutManager flowLayoutManager = (FlowLayoutManager) getLayoutManager();
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is the spec size only when it is EXACTLY; AT_MOST and UNSPECIFIED both take the
        // full screen width in pixels, whatever the parent's limit.
        if (widthMode == MeasureSpec.EXACTLY){
            width = widthSize;
        }else {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (heightMode == MeasureSpec.EXACTLY){
            height = heightSize;
        }else {
            //计算需要的高度
            height = flowLayoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width,height);
    }
}
