/*
 * Returns whatever the app's UIImageLoader.getInstance gives for the context, so chat code and the
 * app load pictures the same way.
 */
package com.quareto.tschat.widget;

import android.content.Context;

/**
 * 聊天模块里的网络图片加载，与 com.quareto.sociax.t4.android.img.UIImageLoader 相同。
 */
public class UIImageLoader {

	public static com.quareto.sociax.t4.android.img.UIImageLoader getInstance(Context context) {
		return com.quareto.sociax.t4.android.img.UIImageLoader.getInstance(context);
	}
}
