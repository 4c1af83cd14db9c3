// Stands in for com.handmark.pulltorefresh.library.PullToRefreshScrollView (Android-PullToRefresh, with the
// OnScrollChanged callback the app's copy of the library had): only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Told the scroll position of the inner ScrollView whenever it scrolls. */
    public interface OnScrollChanged {
        void onScroll(int l, int t);
    }

    private OnScrollChanged onScrollChanged;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollChanged != null) onScrollChanged.onScroll(l, t);
            }
        };
    }

    public void setOnScrollChanged(OnScrollChanged listener) {
        onScrollChanged = listener;
    }
}
