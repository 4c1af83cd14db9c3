/*
 * A centred placeholder that holds one fixed message and starts hidden. setErrorType only toggles
 * visibility, and the click listener is set on the whole layout.
 */
package com.quareto.sociax.thinksnsbase.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载状态占位：setErrorType(1) 显示“加载失败，点击重试”，setErrorType(4) 隐藏自己；
 * 点击占位回调 setOnLayoutClickListener 设的监听
 */
public class EmptyLayout extends LinearLayout {
	/** 网络错误 */
	public static final int NETWORK_ERROR = 1;
	/** 隐藏 */
	public static final int HIDE_LAYOUT = 4;

	private TextView tvError;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		tvError = new TextView(context);
		tvError.setText("加载失败，点击重试");
		addView(tvError);
		setVisibility(View.GONE);
	}

	public void setErrorType(int type) {
		// Only HIDE_LAYOUT hides the layout. NETWORK_ERROR and every other value show the same
		// message.
		setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
}
