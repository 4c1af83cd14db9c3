/*
 * Supplies one view for the guide overlay, built with the given inflater.
 */
package com.quareto.sociax.t4.android.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的一块说明，由 GuideBuilder.addComponent 加入，显示在目标控件下方。
 */
public interface Component {
	View getView(LayoutInflater inflater);
}
