/*
 * show reads the target's position, builds a full-window FrameLayout mask, places every component
 * view at the target's left edge just below it, and attaches the mask to the activity's decor
 * view. Clicking the mask calls dismiss, which detaches it and notifies the listener. The target
 * must already be laid out when show is called, because its location and height are read at that
 * moment; otherwise both read as zero and the components sit at the top left.
 */
package com.quareto.sociax.t4.android.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 新手引导：在页面上盖一层半透明遮罩，把说明（GuideBuilder 加的各个组件的视图）放在目标控件下方，
 * 点遮罩任意处关闭。由 GuideBuilder.createGuide() 创建。
 */
public class Guide {
	private View targetView;
	private List<View> componentViews;
	private GuideBuilder.OnVisibilityChangedListener listener;
	private boolean shouldCheckLocInWindow = true;
	private FrameLayout mask;

	public Guide(View targetView, List<View> componentViews, GuideBuilder.OnVisibilityChangedListener listener) {
		this.targetView = targetView;
		this.componentViews = componentViews;
		this.listener = listener;
	}

	/** true：按目标控件在窗口中的位置摆放说明；false：按它在屏幕上的位置 */
	public void setShouldCheckLocInWindow(boolean check) {
		shouldCheckLocInWindow = check;
	}

	public void show(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int[] location = new int[2];
		// Window coordinates match the mask's own frame because the mask fills the decor view;
		// screen coordinates can differ by the window's offset.
		if (shouldCheckLocInWindow) {
			targetView.getLocationInWindow(location);
		} else {
			targetView.getLocationOnScreen(location);
		}
		mask = new FrameLayout(activity);
		// ARGB black with an alpha of 0xB3 out of 0xFF, so the page shows through.
		mask.setBackgroundColor(0xB3000000);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		for (View view : componentViews) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = location[0];
			// Example: a target at (40, 300) with height 80 places each component at left 40, top
			// 380; all components share that spot.
			params.topMargin = location[1] + targetView.getHeight();
			mask.addView(view, params);
		}
		decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (listener != null) {
			listener.onShown();
		}
	}

	public void dismiss() {
		// Calling dismiss before show, or a second time, returns here without notifying the
		// listener.
		if (mask == null) {
			return;
		}
		((ViewGroup) mask.getParent()).removeView(mask);
		mask = null;
		if (listener != null) {
			listener.onDismiss();
		}
	}
}
