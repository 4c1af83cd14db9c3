/*
 * Adds no behaviour of its own; both constructors forward to the parent class in the img package.
 */
package com.quareto.sociax.t4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，与 com.quareto.sociax.t4.android.img.RoundImageView 相同。
 */
public class RoundImageView extends com.quareto.sociax.t4.android.img.RoundImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
