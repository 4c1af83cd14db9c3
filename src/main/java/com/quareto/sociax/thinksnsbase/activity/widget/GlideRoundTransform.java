/*
 * Forwards both constructors to the GlideRoundTransform in the component package and adds nothing
 * else.
 */
package com.quareto.sociax.thinksnsbase.activity.widget;

import android.content.Context;

/**
 * 与 t4.component.GlideRoundTransform 相同的圆角变换，供按此包名引用的代码使用
 */
public class GlideRoundTransform extends com.quareto.sociax.t4.component.GlideRoundTransform {

	public GlideRoundTransform(Context context) {
		super(context);
	}

	public GlideRoundTransform(Context context, int dp) {
		super(context, dp);
	}
}
