/*
 * Shows past selections as a list of cover images, one image URL per row, loaded with Picasso.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 往期评选列表：每项一张封面图
 */
public class AdapterExpiryList extends BaseAdapter {

	private Context context;
	private List<String> list;

	public AdapterExpiryList(Context context, List<String> list) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_cell, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
		String url = list.get(position);
		// A null or empty URL clears the image instead of loading it.
		if (url != null && !url.isEmpty()) {
			Picasso.with(context).load(url).into(iv);
		} else {
			// Cancelling the pending request first keeps a recycled row from later receiving the
			// image of the row it showed before.
			Picasso.with(context).cancelRequest(iv);
			iv.setImageDrawable(null);
		}
		return convertView;
	}
}
