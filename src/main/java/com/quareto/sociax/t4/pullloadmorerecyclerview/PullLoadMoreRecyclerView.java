/*
 * Nests a RecyclerView inside a SwipeRefreshLayout inside this LinearLayout. A pull-down calls
 * listener.onRefresh, and a forward scroll that reaches the bottom calls listener.onLoadMore. Both
 * paths share one loading flag, so neither starts while a request is running.
 * setPullLoadMoreCompleted clears the flag and hides the spinner, so the page must call it after
 * every refresh or load, or no further request fires.
 */
package com.quareto.sociax.t4.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新、滑到底自动加载更多的 RecyclerView。
 * 刷新或加载结束后页面调用 setPullLoadMoreCompleted()。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private PullLoadMoreListener listener;
	private boolean pushRefreshEnable = true;
	/**
	 * Set when either callback fires and cleared only by setPullLoadMoreCompleted.
	 */
	private boolean loading;

	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	public PullLoadMoreRecyclerView(Context context) {
		this(context, null);
	}

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeRefreshLayout = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (listener != null && !loading) {
					loading = true;
					listener.onRefresh();
				} else {
					// With no listener, or while a request is already running, the spinner stops
					// at once so it never spins with no request behind it.
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				// 向上滑到底（不能再往下滚）时加载下一页
				if (dy > 0 && pushRefreshEnable && !loading && listener != null && !view.canScrollVertically(1)) {
					// canScrollVertically(1) is false once no content is left below. dy > 0 limits
					// the check to scrolls toward the end of the list.
					loading = true;
					listener.onLoadMore();
				}
			}
		});
	}

	/** 瀑布流，spanCount 列 */
	public void setStaggeredGridLayout(int spanCount) {
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
	}

	/** 瀑布流，列表自己不滚动（放在外层滚动的页面里） */
	public void setStaggeredGridLayoutNoSild(int spanCount) {
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
			@Override
			public boolean canScrollVertically() {
				// The list never scrolls by itself, so its own scrolling never reaches the bottom
				// check that starts load-more.
				return false;
			}
		});
		recyclerView.setNestedScrollingEnabled(false);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public RecyclerView.Adapter getAdapter() {
		return recyclerView.getAdapter();
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/** 加载更多后要重新布局的列表 */
	public RecyclerView getrequestlayout() {
		// Returns the same RecyclerView as getRecyclerView.
		return recyclerView;
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		this.listener = listener;
	}

	/** 是否可下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		// Affects only the pull-down gesture; pushRefreshEnable controls load-more separately.
		swipeRefreshLayout.setEnabled(enable);
	}

	/** 是否滑到底加载更多 */
	public void setPushRefreshEnable(boolean enable) {
		pushRefreshEnable = enable;
	}

	/** 刷新/加载结束 */
	public void setPullLoadMoreCompleted() {
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
	}

	public void scrollToTop() {
		recyclerView.scrollToPosition(0);
	}
}
