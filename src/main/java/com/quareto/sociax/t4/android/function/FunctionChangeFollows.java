/*
 * Toggles following for one recommended artist. changeListFollow reads the user from the button's
 * tag, calls changeFollowing on a new thread, and posts the parsed JSON to the main looper. A
 * failed call or parse leaves the JSON null and shows a generic failure toast.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.gson.PublicHomePage;

import org.json.JSONObject;

/**
 * 推荐艺术家列表的关注/取消关注：按钮的 R.id.tag_follow 上是那一行的用户，
 * 请求与现在相反的状态，服务器 status 为 "1" 时改行内状态并刷新列表，提示服务器的 msg，按钮恢复可点。
 */
public class FunctionChangeFollows extends FunctionSoicax {
	private BaseAdapter adapter;
	private View view;

	public FunctionChangeFollows(Context context, BaseAdapter adapter, View view) {
		super(context);
		this.adapter = adapter;
		this.view = view;
	}

	public void changeListFollow() {
		final PublicHomePage.TopUserNewBean user = (PublicHomePage.TopUserNewBean) view.getTag(R.id.tag_follow);
		// Requests the opposite state: a current following of 1 sends 0, and any other value sends
		// 1. The row's state changes only after status "1", so a failure leaves it as it was.
		final int following = user.getFollow_state().getFollowing() == 1 ? 0 : 1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					json = new JSONObject(new Api.Users().changeFollowing(user.getUid(), following));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// The view is made clickable again before any other check, so it is
						// restored whether the call failed or succeeded.
						view.setClickable(true);
						if (result == null) {
							Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
							return;
						}
						if ("1".equals(result.optString("status"))) {
							user.getFollow_state().setFollowing(following);
							adapter.notifyDataSetChanged();
						}
						Toast.makeText(context, result.optString("msg", "操作失败"), Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}

	@Override
	protected void initUiHandler() {
	}

	@Override
	protected void initActivtyHandler() {
	}
}
