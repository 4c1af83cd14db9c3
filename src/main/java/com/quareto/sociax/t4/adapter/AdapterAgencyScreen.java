/*
 * Lists commission filter strings in single text rows and colours the row at the stored position
 * red and the rest dark grey.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.List;

/**
 * 代理作品的佣金筛选项，选中的一项标红
 */
public class AdapterAgencyScreen extends BaseAdapter {

	private Context context;
	private List<String> list;
	/**
	 * -1 matches no position, so no row is highlighted until Select is called.
	 */
	private int select = -1;

	public AdapterAgencyScreen(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 只记下选中位置，刷新后生效
	 */
	public void Select(int position) {
		this.select = position;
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
		// Rows are recycled, so the colour is set on every call below rather than only when a row
		// is inflated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_text_row, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
		tv.setText(list.get(position));
		// Example: with select 2, row 2 uses #E03C3C and rows 0, 1 and 3 use #333333.
		tv.setTextColor(position == select ? Color.parseColor("#E03C3C") : Color.parseColor("#333333"));
		return convertView;
	}
}
