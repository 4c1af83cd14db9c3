/*
 * Both methods set the pending transition, so each must be called right after starting or
 * finishing an activity.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.app.Activity;

import cn.zhenji.R;

/**
 * 页面切换动画：in 在打开新页面后调用，新页面从右边滑入；exit 在关闭页面后调用，页面向右滑出。
 */
public class Anim {

	public static void in(Activity activity) {
		activity.overridePendingTransition(R.anim.core_ui_in_from_right, R.anim.core_ui_stay);
	}

	public static void exit(Activity activity) {
		activity.overridePendingTransition(R.anim.core_ui_stay, R.anim.core_ui_out_to_right);
	}
}
