/*
 * A small text view on an oval background that starts hidden. setBadgeCount sets its text and
 * shows the view only for positive counts.
 */
package com.quareto.sociax.thinksnsbase.activity.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 红色圆形角标（如购物车件数）：数量为 0 时隐藏，超过 99 显示 99+。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(0xFFE62129);
		setBackgroundDrawable(background);
		setTextColor(0xFFFFFFFF);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void setBadgeCount(int count) {
		// Counts above 99, such as 150, show "99+". Zero and negative counts still set the text,
		// but the next line hides the view.
		setText(count > 99 ? "99+" : String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
