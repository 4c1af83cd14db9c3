/*
 * Each post method runs its blocking API call on a new thread and reduces the reply to one plain
 * value: a success flag, or a status number. Any exception turns that value into failure. The
 * value is then posted through a handler on the main looper as a single view callback.
 * loadUserInfo uses the listener of the asynchronous API call instead. Only the view and the
 * handler are kept; the context argument is not stored.
 */
package com.quareto.sociax.t4.android.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;

import org.json.JSONObject;

/**
 * 用户主页的请求：取用户信息、关注/取消关注、移出黑名单、能否发私信；结果在主线程回调 IUserHomeView。
 */
public class UserHomePresenter {
	private IUserHomeView view;
	private Handler handler = new Handler(Looper.getMainLooper());

	public UserHomePresenter(Context context, IUserHomeView view) {
		this.view = view;
	}

	/** 取用户信息：成功时先 setUserHeadInfo 新的用户，再 loadUserInfoComplete */
	public void loadUserInfo(ModelUser user) {
		new Api.Users().show(user, new ApiHttpClient.HttpResponseListener() {
			@Override
			public void onSuccess(Object data) {
				// A null or empty result skips setUserHeadInfo but still reaches
				// loadUserInfoComplete.
				ListData<SociaxItem> list = (ListData<SociaxItem>) data;
				if (list != null && list.size() > 0) {
					view.setUserHeadInfo((ModelUser) list.get(0));
				}
				view.loadUserInfoComplete(list);
			}

			@Override
			public void onError(Object result) {
				view.loadUserInfoError(String.valueOf(result));
			}
		});
	}

	/**
	 * 关注或取消关注（与现在的状态相反）。服务器 status 为 "1" 时回调 setUserFollow(1, 新状态)，
	 * 否则 setUserFollow(0, 原状态)；两种情况关注按钮都会恢复可点。
	 */
	public void postUserFollow(final ModelUser user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					// Sends 0 when the user is already followed, 1 otherwise.
					Object result = new Api.Users().changeFollowing(user.getUid(), user.isFollowed() ? 0 : 1);
					// A reply that isn't JSON, lacks status or fails the call leaves success
					// false.
					success = "1".equals(new JSONObject(String.valueOf(result)).getString("status"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A success flips the old state and a failure keeps it: a followed user with
				// success gives false, and with failure stays true. The user object itself isn't
				// changed here.
				final boolean followed = success != user.isFollowed();
				final int type = success ? 1 : 0;
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setUserFollow(type, followed);
					}
				});
			}
		}).start();
	}

	/** 把拉黑的用户移出黑名单，回调 setUserBlackList(是否仍在黑名单, 是否成功) */
	public void postUserBlackList(final ModelUser user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					Object result = new Api.Users().removeBlackList(user.getUid());
					success = "1".equals(new JSONObject(String.valueOf(result)).getString("status"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a confirmed removal changes the model, so after a failure the callback
				// reads back the old flag.
				if (success) {
					user.setIsInBlackList(false);
				}
				final boolean ok = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setUserBlackList(user.getIsInBlackList(), ok);
					}
				});
			}
		}).start();
	}

	/** 能否给 uid 发私信：回调 setUserMessagePower(服务器的 status)，请求失败时为 -1 */
	public void postUserMessage(final int uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// -1 stays on any exception, including a null result or a reply CanSendDto can't
				// parse.
				int status = -1;
				try {
					Object result = new Api.Auction().canSendMessage(uid, 0);
					status = JSON.parseObject(result.toString(), CanSendDto.class).getStatus();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int power = status;
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setUserMessagePower(power);
					}
				});
			}
		}).start();
	}
}
