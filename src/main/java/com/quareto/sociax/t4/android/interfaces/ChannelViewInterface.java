/*
 * Callback for a channel row's follow button, receiving the pressed view and channel.
 */
package com.quareto.sociax.t4.android.interfaces;

import android.view.View;

import com.quareto.sociax.t4.model.ModelChannel;

public interface ChannelViewInterface {
	/**
	 * 频道行上的“关注”被点击，v 是被点的按钮。
	 */
	void postAddFollow(View v, ModelChannel channel);
}
