/*
 * Abstract base that keeps the attached activity and drives view creation through three subclass
 * hooks.
 */
package com.quareto.sociax.verify.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：每次建视图时取 getMianLayout() 为 contentView，
 * 再依次调用 initView()（找控件）和 initData()（取数据）。
 */
public abstract class BaseFragment extends Fragment {
	protected View contentView;
	protected Activity activity;

	public abstract int getMianLayout();

	public abstract void initView();

	public abstract void initData();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// contentView is assigned before initView runs, so initView can find views on it;
		// attachToRoot false leaves adding the view to the container to the FragmentManager.
		contentView = inflater.inflate(getMianLayout(), container, false);
		initView();
		initData();
		return contentView;
	}
}
