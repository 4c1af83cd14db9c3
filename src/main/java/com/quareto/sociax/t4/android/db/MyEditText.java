/*
 * Multiline input that takes vertical touches away from its scrolling parent while its own text
 * can scroll.
 */
package com.quareto.sociax.t4.android.db;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在 ScrollView 里的多行输入框：内容能滚动时，触摸由输入框自己滚动而不是外层页面。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When all the text fits, nothing is requested and the parent scrolls as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Blocks interception while the gesture lasts and releases it on UP or CANCEL.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
