/*
 * Inflates the shared more_popupwindow layout, hides the parts not used here and sends the cancel
 * button and five platform buttons to onClick. onClick maps the tapped button to a ShareSDK
 * platform name and dismisses the panel. For a platform it builds a FunctionThirdPlatForm of type
 * 2 and hands it to the subclass's share. showBottom shows the panel and dims the activity to 0.4,
 * and the dismiss listener restores full opacity however the panel closes.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;

/**
 * 底部分享面板（more_popupwindow）：分享到微信、朋友圈、新浪微博、QQ、QQ空间，或取消。
 * 子类在 share 里决定分享什么；showBottom 弹出并调暗页面，关闭时恢复。
 */
abstract class PopupWindowShareBottom implements View.OnClickListener {
	protected Context context;
	protected View view;
	protected PopupWindow mPopupWindow;

	PopupWindowShareBottom(Context context) {
		this.context = context;
		// ShareSDK is set up here, before onClick asks it for a platform.
		ShareSDK.initSDK(context);
		view = LayoutInflater.from(context).inflate(R.layout.more_popupwindow, null);
		// Every id in both arrays must exist in the layout, or findViewById returns null and the
		// call on it throws NullPointerException.
		int[] hidden = {R.id.li_bottom, R.id.tv_more_transpond, R.id.tv_more_collection, R.id.tv_more_denounce,
				R.id.tv_more_delete, R.id.tv_share_to_qqweibo, R.id.tv_share_to_mini, R.id.ads_iv};
		for (int id : hidden) {
			view.findViewById(id).setVisibility(View.GONE);
		}
		// Cancel is routed through onClick too; there the platform stays null, so the tap only
		// dismisses the panel.
		int[] shown = {R.id.btn_pop_cancel, R.id.tv_share_to_weichat, R.id.tv_share_to_weichatfav,
				R.id.tv_share_to_sinaweibo, R.id.tv_share_to_qq, R.id.tv_share_to_qzone};
		for (int id : shown) {
			view.findViewById(id).setOnClickListener(this);
		}
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		// A background drawable lets outside touches and back dismiss the panel; alpha 0xb0 (176
		// of 255) is a dark translucent black.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/** 用 task（已设好平台）分享 */
	protected abstract void share(FunctionThirdPlatForm task);

	@Override
	public void onClick(View v) {
		String platform = null;
		switch (v.getId()) {
			case R.id.tv_share_to_weichat:
				platform = Wechat.NAME;
				break;
			case R.id.tv_share_to_weichatfav:
				platform = WechatMoments.NAME;
				break;
			case R.id.tv_share_to_sinaweibo:
				platform = SinaWeibo.NAME;
				break;
			case R.id.tv_share_to_qq:
				platform = QQ.NAME;
				break;
			case R.id.tv_share_to_qzone:
				platform = QZone.NAME;
				break;
		}
		// The panel is dismissed for every button, including cancel, before any sharing starts.
		mPopupWindow.dismiss();
		if (platform != null) {
			FunctionThirdPlatForm task = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(platform));
			task.setType(2);
			share(task);
		}
	}

	public void showBottom(View parent) {
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Dimming follows the show call, and the dismiss listener set up in the constructor undoes
		// it.
		backgroundAlpha(0.4f);
	}

	private void backgroundAlpha(float alpha) {
		// With a non-Activity context there is no window to change, so no dimming happens.
		if (context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = alpha;
			((Activity) context).getWindow().setAttributes(lp);
		}
	}
}
