/*
 * ViewPager whose drag paging can be switched on and off at runtime, while page changes made from
 * code still work.
 */
package com.quareto.sociax.live.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉左右滑动的 ViewPager：setCanSwipe(false) 后只能用代码或标签切页。
 */
public class NoSwipeViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setCanSwipe(false) is
     * called.
     */
    private boolean canSwipe = true;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    /**
     * When swiping is off this returns false, so children keep the touch stream, and the
     * short-circuit skips the parent's drag tracking entirely.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    /**
     * With swiping off, the pager reports that the event was not consumed; setCurrentItem does not
     * go through touch, so it keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
