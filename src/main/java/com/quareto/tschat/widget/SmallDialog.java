/*
 * Subclasses the app's SmallDialog without adding behaviour, passing the context and content text
 * straight to its constructor.
 */
package com.quareto.tschat.widget;

import android.content.Context;

/**
 * 聊天模块里的等待框，与 com.quareto.sociax.t4.component.SmallDialog 相同。
 */
public class SmallDialog extends com.quareto.sociax.t4.component.SmallDialog {
	public SmallDialog(Context context, String content) {
		super(context, content);
	}
}
