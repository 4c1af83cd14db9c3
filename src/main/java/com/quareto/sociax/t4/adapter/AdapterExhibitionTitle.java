/*
 * Fills a grid of exhibition category cells, each showing its category title centered in the
 * one-line text row layout.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.ExhibitionHome;

import java.util.List;

/**
 * 展览首页的展览类型格子
 */
public class AdapterExhibitionTitle extends BaseAdapter {

	private Context context;
	private GridView gridView;
	private List<ExhibitionHome.CategoryBean> list;

	public AdapterExhibitionTitle(Context context, GridView gridView, List<ExhibitionHome.CategoryBean> list) {
		this.context = context;
		this.gridView = gridView;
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
		// A recycled cell is reused as is; only its gravity and text are reset on each bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_text_row, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
		// Centering is set in code on every bind because the same text row layout also serves the
		// consumer guarantee list.
		tv.setGravity(Gravity.CENTER);
		tv.setText(list.get(position).getTitle());
		return convertView;
	}
}
