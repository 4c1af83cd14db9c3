/*
 * Shows one weibo's comments and pages them from the server, fetching on a background thread and
 * applying the results on the UI thread. loadInitData and doUpdataList both fetch with cursor 0,
 * which replaces the list. doRefreshFooter passes the id of the last comment, so the new page is
 * appended. On success the activity is told through executeDataSuccess, and its pull-refresh view
 * is completed on both success and failure. The shared list is changed only on the UI thread, by
 * the load callback and by the add, remove and set methods.
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetailTwo;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONArray;

/**
 * 微博详情页的评论列表（Weibo/getCommentList）。loadInitData / doUpdataList 取第一页，doRefreshFooter 从最后一条评论往后取下一页，
 * 取到后交给页面的 executeDataSuccess。state 为 18 表示正在加载，14 表示已加载完。
 */
public class AdapterCommentListActivity extends BaseAdapter {

	private static final int PAGE = 10;

	private ActivityWeiboDetailTwo activity;
	private ListData<SociaxItem> list;
	private int weibo_id;
	private String type;
	private int state;

	public AdapterCommentListActivity(ActivityWeiboDetailTwo activity, ListData<SociaxItem> list, int weibo_id) {
		this.activity = activity;
		this.list = list;
		this.weibo_id = weibo_id;
	}

	/**
	 * 评论所属对象的类型，如 "weibo"
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getAdapterState() {
		return state;
	}

	public ListData<SociaxItem> getData() {
		return list;
	}

	public void addData(ListData<SociaxItem> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void removeItem(ModelComment comment) {
		list.remove(comment);
		notifyDataSetChanged();
	}

	public void setItem(int position, ModelComment comment) {
		list.set(position, comment);
		notifyDataSetChanged();
	}

	/**
	 * 最后一条评论的 id，没有评论时为 0
	 */
	public int getMaxid() {
		return list.isEmpty() ? 0 : ((ModelComment) list.get(list.size() - 1)).getComment_id();
	}

	public void loadInitData() {
		load(0);
	}

	public void doUpdataList() {
		load(0);
	}

	public void doRefreshFooter() {
		load(getMaxid());
	}

	/**
	 * 在后台取 maxId 之后的一页评论；maxId 为 0 时替换整个列表
	 */
	private void load(final int maxId) {
		// The state before this load is kept so a failed request can put it back. The new state is
		// set at once, before the thread starts, so getAdapterState reports the load in progress
		// straight away.
		final int lastState = state;
		state = 18;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ListData<SociaxItem> page = new ListData<SociaxItem>();
				// A one-element array lets the inner UI runnable read the failure flag, because a
				// captured local must be final.
				final boolean[] failed = new boolean[1];
				try {
					JSONArray array = new JSONArray(new Api.WeiboApi().getCommentList(weibo_id, PAGE, maxId));
					for (int i = 0; i < array.length(); i++) {
						// Each array element is turned back into a JSON string and mapped onto
						// ModelComment with Gson. Any exception, from the request or from parsing
						// any item, discards the whole page.
						ModelComment comment = new Gson().fromJson(array.get(i).toString(), ModelComment.class);
						comment.setType(ModelComment.Type.SUCCESS);
						page.add(comment);
					}
				} catch (Exception e) {
					failed[0] = true;
					e.printStackTrace();
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (failed[0]) {
							state = lastState;
							activity.getPullRefreshView().onRefreshComplete();
							return;
						}
						// Cursor 0 means a first-page load, so the old comments are dropped before
						// the new page is added.
						if (maxId == 0) {
							list.clear();
						}
						list.addAll(page);
						state = 14;
						notifyDataSetChanged();
						activity.executeDataSuccess(page);
						activity.getPullRefreshView().onRefreshComplete();
					}
				});
			}
		}).start();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SociaxItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_vote_comment, null);
		}
		ModelComment comment = (ModelComment) list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.getUname());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.getCtime());
		Glide.with(activity).load(comment.getUserface()).into((ImageView) convertView.findViewById(R.id.iv_avatar));
		return convertView;
	}
}
