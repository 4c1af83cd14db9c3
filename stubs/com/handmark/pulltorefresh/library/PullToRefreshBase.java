// Stands in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh): a vertical layout
// around the refreshable view with a loading row at its start and end; pulling the view past its top (or bottom)
// and letting go, or setRefreshing(), calls the OnRefreshListener2. Only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Offers only three of the library's modes; the library's DISABLED and MANUAL_REFRESH_ONLY are
     * not here.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final T refreshableView;
    final FrameLayout wrapper;
    final LoadingLayout headerLayout, footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private LoadingLayout pulling;
    private final int touchSlop, releaseDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context); // hands the application to the AndroidUtilCode replacements
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        headerLayout = new LoadingLayout(context, "下拉刷新");
        footerLayout = new LoadingLayout(context, "上拉加载");
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boolean outside = !placeLoadingLayouts(headerLayout, footerLayout);
        if (outside) super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (outside) super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the loading rows inside the refreshable view; false leaves them above and below it. */
    boolean placeLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        return false;
    }

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.pullLabel = label;
                if (includeEnd) footerLayout.pullLabel = label;
            }

            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.refreshingLabel = label;
                if (includeEnd) footerLayout.refreshingLabel = label;
            }

            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.releaseLabel = label;
                if (includeEnd) footerLayout.releaseLabel = label;
            }

            public void setLoadingDrawable(Drawable drawable) {
                // The drawable is drawn left of the label and stays still, whereas the library
                // puts it in the row's own image view and animates it while pulling and
                // refreshing.
                if (includeStart) headerLayout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                if (includeEnd) footerLayout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        };
    }

    /** Refreshes from the start, as a pull down does: the listener's onPullDownToRefresh is called. */
    public final void setRefreshing() {
        if (!refreshing) refresh(headerLayout);
    }

    /**
     * Hides both rows at once, where the library scrolls the header or footer back out of view.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    private void refresh(LoadingLayout layout) {
        refreshing = true;
        layout.show(layout.refreshingLabel);
        if (listener == null) return;
        if (layout == headerLayout) listener.onPullDownToRefresh(this);
        else listener.onPullUpToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshing || pulling != null || Math.abs(dy) <= touchSlop) break;
                if (dy > 0 && mode.permitsStart() && !refreshableView.canScrollVertically(-1)) pulling = headerLayout;
                else if (dy < 0 && mode.permitsEnd() && !refreshableView.canScrollVertically(1)) pulling = footerLayout;
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) return false;
        boolean release = Math.abs(ev.getY() - downY) >= releaseDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the row's label changes as the finger moves; unlike the library, which
                // scrolls the header or footer in step with the pull, nothing here follows the
                // finger.
                pulling.show(release ? pulling.releaseLabel : pulling.pullLabel);
                break;
            case MotionEvent.ACTION_UP:
                LoadingLayout layout = pulling;
                pulling = null;
                if (release) refresh(layout);
                else layout.setVisibility(GONE);
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling.setVisibility(GONE);
                pulling = null;
                break;
        }
        return true;
    }

    /** The row that shows the pull, release and refreshing labels. */
    static class LoadingLayout extends TextView {
        CharSequence pullLabel, releaseLabel = "松开以刷新", refreshingLabel = "正在载入...";

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(android.view.Gravity.CENTER);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }
    }
}
