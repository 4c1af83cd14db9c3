/*
 * Runs a two-step flip of a view around its Y axis.
 */
package com.quareto.sociax.t4.unit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.FrameLayout;

/**
 * 视图动画工具
 */
public class ViewAnimUtils {

	/**
	 * 绕 Y 轴翻转：前 duration 毫秒转到侧面（调用方此时换正反面内容），后 duration 毫秒转回正面。
	 * direction 为 1 向右翻，-1 向左翻。
	 */
	public static void flip(FrameLayout view, int duration, int direction) {
		ObjectAnimator out = ObjectAnimator.ofFloat(view, "rotationY", 0f, 90f * direction);
		out.setDuration(duration);
		// The second half starts from the opposite side. With direction 1 the view turns from 0 to
		// 90, then from -90 to 0, so it ends facing front. The whole flip takes twice the
		// duration.
		ObjectAnimator in = ObjectAnimator.ofFloat(view, "rotationY", -90f * direction, 0f);
		in.setDuration(duration);
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(out, in);
		set.start();
	}
}
