/*
 * Builds the guide caption as a white, size-16 TextView whose text comes from a fixed string
 * resource, so it needs no constructor arguments.
 */
package com.quareto.sociax.t4.android.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 个人主页引导第一步：指向个人小店。
 */
public class SimpleComponentSix implements Component {

	@Override
	public View getView(LayoutInflater inflater) {
		TextView view = new TextView(inflater.getContext());
		view.setTextColor(0xFFFFFFFF);
		view.setTextSize(16);
		view.setText(R.string.p5_guide_own_dian);
		return view;
	}
}
