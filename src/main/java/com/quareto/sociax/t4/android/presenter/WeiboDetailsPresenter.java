/*
 * loadWeiboDetails parses one detail reply into the post, its like users and its comments,
 * attaches both lists to the post and delivers all three in a single main-thread post.
 * postDigWeibo and postCommentWeibo change the given ModelWeibo in place before the view hears
 * back. Posting a comment first adds a sending placeholder and calls addCommentWeibo on the
 * caller's thread. The request then runs on a new thread, and commentWeiboUI reports the outcome
 * with the same ctime.
 */
package com.quareto.sociax.t4.android.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.view.IWeiboDetailsView;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分享详情的请求：取分享（含点赞的人和评论）、点赞/取消点赞、发评论；结果在主线程回调 IWeiboDetailsView。
 */
public class WeiboDetailsPresenter {
	private IWeiboDetailsView view;
	private Handler handler = new Handler(Looper.getMainLooper());

	public WeiboDetailsPresenter(IWeiboDetailsView view) {
		this.view = view;
	}

	/** 取分享详情：成功时依次回调 setWeiboContent、setDiggUsers、setWeiboComments；失败时不回调 */
	public void loadWeiboDetails(final int weibo_id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject(new Api.WeiboApi().getWeiboDetail(weibo_id));
					final ModelWeibo weibo = new ModelWeibo(data);
					final ListData<ModelUser> diggs = new ListData<ModelUser>();
					JSONArray users = data.optJSONArray("digg_users");
					// A missing digg_users array gives an empty list, because the null check sits
					// in the loop condition.
					for (int i = 0; users != null && i < users.length(); i++) {
						diggs.add(new ModelUser(users.getJSONObject(i)));
					}
					final ListData<SociaxItem> comments = new ListData<SociaxItem>();
					JSONArray list = data.optJSONArray("comment_list");
					for (int i = 0; list != null && i < list.length(); i++) {
						// Each server comment is parsed by Gson from its JSON text and marked
						// SUCCESS.
						ModelComment comment = new Gson().fromJson(list.getJSONObject(i).toString(), ModelComment.class);
						comment.setType(ModelComment.Type.SUCCESS);
						comments.add(comment);
					}
					// The lists are stored on the post as well as passed to the view separately.
					weibo.setDiggUsers(diggs);
					weibo.setCommentList(comments);
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setWeiboContent(weibo);
							view.setDiggUsers(diggs);
							view.setWeiboComments(comments);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 点赞或取消点赞（与分享现在的状态相反）：回调 digWeiboUI(1) 为成功，其他为失败 */
	public void postDigWeibo(final ModelWeibo weibo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					Api.WeiboApi api = new Api.WeiboApi();
					// Un-likes when the post is already liked; a reply without status yields 0.
					code = new JSONObject(weibo.isDigg() ? api.unDiggWeibo(weibo.getWeiboId()) : api.diggWeibo(weibo.getWeiboId())).optInt("status");
					if (code == 1) {
						// Toggles first, then moves the count by the new state: a liked post at 10
						// that is un-liked becomes not liked at 9.
						weibo.setDigg(!weibo.isDigg());
						weibo.setDiggNum(weibo.getDiggNum() + (weibo.isDigg() ? 1 : -1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int res = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.digWeiboUI(res);
					}
				});
			}
		}).start();
	}

	/**
	 * 发评论（to_commentId 不为 0 时是回复 to_name 的评论）。评论先以“发送中”加入分享的评论列表并回调
	 * addCommentWeibo，服务器应答后回调 commentWeiboUI(新评论 id，失败为 0, 这条评论的 ctime)。
	 */
	public void postCommentWeibo(final ModelWeibo weibo, final String content, final String to_name, final int to_commentId) {
		// The same string goes into the placeholder comment and into the later commentWeiboUI
		// call.
		final String ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try {
			JSONObject json = new JSONObject();
			// With a to_name the shown text gets a reply prefix, while the request below sends
			// only content.
			json.put("content", to_name == null ? content : "回复 " + to_name + "：" + content);
			json.put("ctime", ctime);
			json.put("uname", Quareto.getMy().getUserName());
			json.put("replyCommentId", to_commentId);
			// The placeholder is built through Gson from these keys, the same way server comments
			// are parsed above.
			ModelComment comment = new Gson().fromJson(json.toString(), ModelComment.class);
			comment.setType(ModelComment.Type.SENDING);
			// The model keeps the placeholder and the higher count whatever the server answers;
			// only commentWeiboUI learns the outcome.
			if (weibo.getCommentList() == null) {
				weibo.setCommentList(new ListData<SociaxItem>());
			}
			weibo.getCommentList().add(0, comment);
			weibo.setCommentCount(weibo.getCommentCount() + 1);
			view.addCommentWeibo(comment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int id = 0;
				try {
					JSONObject result = new JSONObject(new Api.WeiboApi().commentWeibo(weibo.getWeiboId(), content, to_commentId));
					// id stays 0 unless status is 1; a missing comment_id also gives 0.
					if (result.optInt("status") == 1) {
						id = result.optInt("comment_id");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int res = id;
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.commentWeiboUI(res, ctime);
					}
				});
			}
		}).start();
	}
}
