/*
 * Converts dp to pixels using the screen density.
 */
package com.quareto.sociax.t4.android.db;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtil {

	/**
	 * dp 换成像素，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// E.g. 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
		return (int) (dpValue * scale + 0.5f);
	}
}
