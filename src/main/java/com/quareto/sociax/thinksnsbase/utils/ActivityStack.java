/*
 * Starts an activity for a class, copying a non-null Bundle into the intent's extras, then applies
 * the slide-in transition.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开页面（带参数时放进 Intent 的 extras），并用 Anim.in 的切换动画。
 */
public class ActivityStack {

	public static void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to this switch.
		Anim.in(activity);
	}
}
