/*
 * Shows a contestant's work pictures, loading each PicBean's URL into a reused image cell with
 * Glide.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.VoteUser;

import java.util.List;

/**
 * 参评者的作品图
 */
public class AdapterVoteWork extends BaseAdapter {

	private Context context;
	private List<VoteUser.DataBean.PicBean> list;

	public AdapterVoteWork(Context context, List<VoteUser.DataBean.PicBean> list) {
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
		// A new cell is inflated only when there is none to recycle; the image is set on every
		// bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_cell, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);

		// The bean at this position must exist; its URL is handed to Glide unchanged.
		Glide.with(context).load(list.get(position).getUrl()).into(iv);
		return convertView;
	}
}
