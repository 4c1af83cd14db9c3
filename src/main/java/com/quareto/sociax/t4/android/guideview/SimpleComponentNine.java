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
 * 作品集详情的引导：指向去图库的按钮。
 */
public class SimpleComponentNine implements Component {

	@Override
	public View getView(LayoutInflater inflater) {
		TextView view = new TextView(inflater.getContext());
		view.setTextColor(0xFFFFFFFF);
		view.setTextSize(16);
		view.setText(R.string.p5_guide_scene);
		return view;
	}
}
