/*
 * Adds no behaviour of its own; both constructors forward to FunctionAdvertiseFirstPage, so
 * changes there apply here too.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 画作、商城页顶部的轮播广告：与首页的 FunctionAdvertiseFirstPage 相同
 * （carrouselData 放入广告，startCycle/stopAutoCycle 控制自动翻页）。
 */
public class FunctionAdvertisePaint extends FunctionAdvertiseFirstPage {

	public FunctionAdvertisePaint(Context context) {
		super(context);
	}

	public FunctionAdvertisePaint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
