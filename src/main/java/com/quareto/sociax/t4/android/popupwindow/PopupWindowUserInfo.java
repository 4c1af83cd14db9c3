package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;

import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;

/**
 * 分享一个用户的主页：头像、uid、名字和简介
 */
public class PopupWindowUserInfo extends PopupWindowShareBottom {
	private String face, uid, name, intro;

	public PopupWindowUserInfo(Context context, String face, String uid, String name, String intro) {
		super(context);
		this.face = face;
		this.uid = uid;
		this.name = name;
		this.intro = intro;
	}

	@Override
	protected void share(FunctionThirdPlatForm task) {
		task.doShareRead(face, uid, name, intro);
	}
}
