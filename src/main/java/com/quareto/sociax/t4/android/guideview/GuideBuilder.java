/*
 * Collects, through chained setters that each return the same builder, the target view, an ordered
 * list of Component objects and a visibility listener for one guide step, then turns them into a
 * Guide. createGuide inflates each component once, in the order they were added, and hands the
 * resulting views to Guide together with the target and the listener. The builder keeps its state
 * after createGuide, so components added later only affect a later call.
 */
package com.quareto.sociax.t4.android.guideview;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的配置：目标控件、说明组件、显示/关闭的回调；createGuide() 给出 Guide。
 * 遮罩的样式（透明度、高亮形状、退出动画、点外部关闭）由 Guide 固定，这里只记下。
 */
public class GuideBuilder {
	private View targetView;
	/**
	 * Kept in insertion order; createGuide turns each entry into one view, so adding the same
	 * component twice yields two views.
	 */
	private List<Component> components = new ArrayList<Component>();
	private OnVisibilityChangedListener listener;
	private int alpha;
	private int highTargetGraphStyle;
	private boolean overlayTarget;
	private int exitAnimationId;
	private boolean outsideTouchable;

	public interface OnVisibilityChangedListener {
		void onShown();

		void onDismiss();
	}

	public GuideBuilder setTargetView(View targetView) {
		this.targetView = targetView;
		return this;
	}

	public GuideBuilder setAlpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	public GuideBuilder setHighTargetGraphStyle(int style) {
		this.highTargetGraphStyle = style;
		return this;
	}

	public GuideBuilder setOverlayTarget(boolean overlayTarget) {
		this.overlayTarget = overlayTarget;
		return this;
	}

	public GuideBuilder setExitAnimationId(int exitAnimationId) {
		this.exitAnimationId = exitAnimationId;
		return this;
	}

	public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
		return this;
	}

	public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
		this.listener = listener;
		return this;
	}

	public GuideBuilder addComponent(Component component) {
		components.add(component);
		return this;
	}

	/** 组件的视图用目标控件所在页面的 LayoutInflater 生成 */
	public Guide createGuide() {
		// setTargetView must be called first: with no target, targetView.getContext() throws
		// NullPointerException before any component is inflated.
		LayoutInflater inflater = LayoutInflater.from(targetView.getContext());
		List<View> views = new ArrayList<View>();
		for (Component component : components) {
			views.add(component.getView(inflater));
		}
		return new Guide(targetView, views, listener);
	}
}
