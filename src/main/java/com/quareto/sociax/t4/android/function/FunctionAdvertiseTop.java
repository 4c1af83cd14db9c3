/*
 * Forwards only the two-argument constructor, which is the one layout inflation uses.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面顶部的轮播广告位，与 FunctionAdvertise 相同。
 */
public class FunctionAdvertiseTop extends FunctionAdvertise {

	public FunctionAdvertiseTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
