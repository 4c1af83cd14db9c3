/*
 * Removes one user from the blacklist. deleteFromBlackList reads the user from the button's tag,
 * calls the API on a new thread, and posts the parsed JSON back to the main looper, where the
 * shared list and adapter are updated. A failed call or parse leaves the JSON null and shows a
 * generic failure toast.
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
import com.quareto.sociax.t4.model.ModelSearchUser;

import org.json.JSONObject;

import java.util.List;

/**
 * 黑名单列表的“移出黑名单”：按钮的 R.id.tag_follow 上是那一行的用户，
 * 服务器 status 为 "1" 时把他从列表里去掉并刷新，提示服务器的 msg。
 */
public class FunctionChangeBlackList extends FunctionSoicax {
	private BaseAdapter adapter;
	private View view;
	private List<ModelSearchUser> list;

	public FunctionChangeBlackList(Context context, BaseAdapter adapter, View view, List<ModelSearchUser> list) {
		super(context);
		this.adapter = adapter;
		this.view = view;
		this.list = list;
	}

	public void deleteFromBlackList() {
		// The tag is read on the calling thread before the worker starts. list.remove later
		// matches by equals, so the tag has to hold an element of list for the row to disappear.
		final ModelSearchUser user = (ModelSearchUser) view.getTag(R.id.tag_follow);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					json = new JSONObject(new Api.Users().removeBlackList(user.getUid()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
							return;
						}
						// Only status "1" changes the list; any other reply leaves it intact but
						// still shows the server's msg.
						if ("1".equals(result.optString("status"))) {
							list.remove(user);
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
