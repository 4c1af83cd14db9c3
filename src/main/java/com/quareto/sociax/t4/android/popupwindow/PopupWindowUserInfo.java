/*
 * Holds what a share sheet needs to share either a user's home page or a shop, and picks the share
 * call in share by whether a url was given; the shop constructor passes its title in as name.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;

import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;

/**
 * 分享一个用户的主页：头像、uid、名字和简介
 */
public class PopupWindowUserInfo extends PopupWindowShareBottom {
	private String face, uid, name, intro, url;

	public PopupWindowUserInfo(Context context, String face, String uid, String name, String intro) {
		super(context);
		this.face = face;
		this.uid = uid;
		this.name = name;
		this.intro = intro;
	}

	/** 分享一个店铺：标题、简介和店铺的链接 */
	public PopupWindowUserInfo(Context context, String face, String title, String intro, String url, String pic, String uid) {
		this(context, face, uid, title, intro);
		this.url = url;
	}

	@Override
	protected void share(FunctionThirdPlatForm task) {
		// A non-null url only comes from the shop constructor, so it alone decides between the
		// shop share and the user share.
		if (url != null) {
			task.doShareChunLian(0, url, name, intro, face);
			return;
		}
		task.doShareRead(face, uid, name, intro);
	}
}
