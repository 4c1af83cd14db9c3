/*
 * A centred text view on a filled rounded background. The colour is set in the constructor, and
 * the corner radius is reset to half the height on every size change, which gives the view round
 * ends.
 */
package com.quareto.sociax.t4.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 两端为半圆的长条按钮：红底白字，圆角半径随高度取一半。
 */
public class SemiCircleRectView extends TextView {
	private final GradientDrawable background = new GradientDrawable();

	public SemiCircleRectView(Context context) {
		this(context, null);
	}

	public SemiCircleRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background.setColor(context.getResources().getColor(R.color.bg_apply_red));
		setBackgroundDrawable(background);
		setTextColor(context.getResources().getColor(R.color.white));
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Half the height makes each end a half circle: a height of 40 gives a radius of 20.
		// Because this runs on every resize, the ends stay round.
		background.setCornerRadius(h / 2f);
	}
}
