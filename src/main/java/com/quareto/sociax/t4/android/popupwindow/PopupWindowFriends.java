/*
 * A share panel where every platform choice sends an invite, calling doShareInvite on the task the
 * base class prepares.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;

import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;

/**
 * 邀请好友：把我的主页链接分享到所选平台
 */
public class PopupWindowFriends extends PopupWindowShareBottom {

	public PopupWindowFriends(Context context) {
		super(context);
	}

	@Override
	protected void share(FunctionThirdPlatForm task) {
		task.doShareInvite();
	}
}
