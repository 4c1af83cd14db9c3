/*
 * Adds a repost entry to the bottom share sheet for one post and gives the parent's share step the
 * post's image, id and content. Clicking repost closes the popup and opens the repost screen for a
 * result; any other click goes to the parent's onClick.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.utils.Anim;

/**
 * 一条动态的更多操作：转发到艺术圈，或分享（第一张配图，没有配图时用作者头像）
 */
public class PopupWindowWeiboMore extends PopupWindowShareBottom {
	private ModelWeibo weibo;

	public PopupWindowWeiboMore(Activity context, ModelWeibo weibo) {
		super(context);
		this.weibo = weibo;
		// view and mPopupWindow come from the parent; here the repost entry is made visible and
		// routed to this class's onClick.
		View transpond = view.findViewById(R.id.tv_more_transpond);
		transpond.setVisibility(View.VISIBLE);
		transpond.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_more_transpond) {
			mPopupWindow.dismiss();
			Intent intent = new Intent(context, ActivityCreateTransportWeibo.class);
			intent.putExtra("type", 28);
			((Activity) context).startActivityForResult(intent, 17);
			Anim.in((Activity) context);
			return;
		}
		super.onClick(v);
	}

	@Override
	protected void share(FunctionThirdPlatForm task) {
		// A null or empty image list falls back to the author's face, so get(0) is only reached
		// when at least one image exists.
		String image = weibo.getAttachImage() != null && !weibo.getAttachImage().isEmpty()
				? weibo.getAttachImage().get(0).getMiddle() : weibo.getUserface();
		task.doShareWeibo(image, String.valueOf(weibo.getWeiboId()), weibo.getContent());
	}
}
