/*
 * Subclasses can count on app and their parsed arguments being ready before any view hook runs.
 * view is assigned before initView, which matters because findViewById reads it.
 */
package com.quareto.sociax.t4.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

/**
 * Fragment 基类：创建时先 initIntentData() 读参数；每次建视图时取 getLayoutId()，
 * 再依次 initView()、initListener()、initData()。findViewById 在这个视图里找控件。
 */
public abstract class FragmentSociax extends Fragment {
	protected View view;
	protected LayoutInflater inflater;
	protected Quareto app;
	protected ListView listView;
	/** 用户页：所看的用户及其 uid */
	protected ModelUser user = new ModelUser();
	protected int uid;

	public abstract int getLayoutId();

	/** 读取传进来的参数 */
	public abstract void initIntentData();

	public abstract void initView();

	public abstract void initListener();

	public abstract void initData();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be Quareto.
		app = (Quareto) getActivity().getApplication();
		initIntentData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false, so the container only supplies layout params; view must be set
		// before the hooks below use findViewById.
		view = inflater.inflate(getLayoutId(), container, false);
		initView();
		initListener();
		// initData runs on every view creation, so rebuilding the view reloads its data.
		initData();
		return view;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		// The unchecked cast fails at the call site if T is the wrong type, and view is null
		// before onCreateView.
		return (T) view.findViewById(id);
	}
}
