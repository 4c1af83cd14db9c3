/*
 * Binds each comment bean into the comment row layout: name, text and time go into text views, and
 * the avatar URL is loaded through Glide.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.VoteUser;

import java.util.List;

/**
 * 参评者详情页的留言
 */
public class AdapterVoteDataCommet extends BaseAdapter {

	private Context context;
	private List<VoteUser.DataBean.CommentsBean> list;

	public AdapterVoteDataCommet(Context context, List<VoteUser.DataBean.CommentsBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and every field is set again on each bind, so no value from an
		// earlier row remains.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_vote_comment, null);
		}
		// The position must lie within the list; there is no placeholder for a missing comment.
		VoteUser.DataBean.CommentsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getUname());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCtime());
		// Glide.with(context) ties the avatar load to the lifecycle of the given context.
		Glide.with(context).load(bean.getAvatar()).into((ImageView) convertView.findViewById(R.id.iv_avatar));
		return convertView;
	}
}
