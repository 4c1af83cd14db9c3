/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, and reads and
 * writes boolean values in it.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences 的简单读写
 */
public class SharedPreferencesUtil {

	private SharedPreferences sp;

	public SharedPreferencesUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 未存过的 key 返回 false
	 */
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		// apply() writes to disk in the background, but the new value is visible to getBoolean at
		// once.
		sp.edit().putBoolean(key, value).apply();
	}
}
