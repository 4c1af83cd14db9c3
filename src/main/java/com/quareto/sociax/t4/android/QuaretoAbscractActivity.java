/*
 * Base page for screens built from one layout, optionally with a CustomTitle bar above it. The
 * fragmentManager and an open fragmentTransaction are set up before the content is created.
 * Subclasses supply the layout, the title text and the bar, and list pages override the empty
 * refresh and data hooks.
 */
package com.quareto.sociax.t4.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import cn.zhenji.R;

/**
 * 页面基类：页面内容来自 getLayoutId()。
 * onCreate 在内容上方放 setCustomTitle() 给出的标题栏（中间文字为 getTitleCenter()），
 * onCreateNoTitle 只放内容，页面自己的布局带标题。
 */
public abstract class QuaretoAbscractActivity extends FragmentActivity {
	/** setCustomTitle() 给出的标题栏，没有标题时为 null */
	protected CustomTitle title;
	protected FragmentManager fragmentManager;
	/** 创建页面时开始的事务，页面自己提交 */
	protected FragmentTransaction fragmentTransaction;

	/** 页面内容的布局 */
	protected abstract int getLayoutId();

	/** 标题栏中间的文字 */
	public abstract String getTitleCenter();

	/** 列表页的适配器取到一页数据后回调 */
	public void executeDataSuccess(ListData<SociaxItem> list) {
	}

	/** 列表页的下拉刷新控件，没有列表时为 null */
	public PullToRefreshListView getPullRefreshView() {
		return null;
	}

	/** 列表页下拉刷新 */
	public void refreshHeader() {
	}

	/** 列表页上拉加载更多 */
	public void refreshFooter() {
	}

	/** 页面的标题栏；默认没有标题栏 */
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set, so fragmentManager and fragmentTransaction are ready by
		// the time the content is created.
		initFragment();
		title = setCustomTitle();
		// With no title bar, the content becomes the whole window, and getTitleCenter is never
		// called.
		if (title == null) {
			setContentView(getLayoutId());
			return;
		}
		title.setCenterText(getTitleCenter());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The bar takes the full width and the fixed height from core_ui_title_height; the content
		// fills the space below it.
		layout.addView(title.getTitle(), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.core_ui_title_height)));
		// Inflating with a parent and attaching keeps the layout params of the layout's root
		// inside the vertical LinearLayout.
		LayoutInflater.from(this).inflate(getLayoutId(), layout, true);
		setContentView(layout);
	}

	/** 未登录时去登录页，登录结果以请求码 1 回到本页 */
	public void reLogin() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityLogin.class);
		startActivityForResult(intent, 1);
	}

	/** 不要标题栏的页面 */
	protected void onCreateNoTitle(Bundle savedInstanceState) {
		// Calls FragmentActivity's onCreate directly, skipping this class's title wrapping. A
		// subclass calls this instead of super.onCreate, since calling both would run
		// FragmentActivity.onCreate twice.
		super.onCreate(savedInstanceState);
		initFragment();
		setContentView(getLayoutId());
	}

	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		// The transaction is begun here but not committed; it stays open until the page commits
		// it.
		fragmentTransaction = fragmentManager.beginTransaction();
	}
}
