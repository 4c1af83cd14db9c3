/*
 * Fills the vote home ranking from VoteUserBean items in list order. The rank shown is derived
 * from the row position, not read from the bean.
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
import com.quareto.sociax.t4.gson.VoteHome;

import java.util.List;

/**
 * 评选首页的参评者排行：名次、头像、名字、票数
 */
public class AdapterVoteHome extends BaseAdapter {

	private Context context;
	private List<VoteHome.VoteUserBean> list;

	public AdapterVoteHome(Context context, List<VoteHome.VoteUserBean> list) {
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
		// A recycled row has all four of its fields rebound below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_vote_user, null);
		}
		// The rank is position + 1, so the third row shows 3. The vote count gets the 票 suffix, so
		// 12 becomes "12票".
		VoteHome.VoteUserBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getUname());
		((TextView) convertView.findViewById(R.id.tv_votes)).setText(bean.getTotal_vote() + "票");
		// Glide loads the avatar URL into the reused image view and replaces the previous row's
		// picture.
		Glide.with(context).load(bean.getAvatar()).into((ImageView) convertView.findViewById(R.id.iv_avatar));
		return convertView;
	}
}
