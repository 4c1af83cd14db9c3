/*
 * Lists consumer guarantee clauses, one row per string, rendering each string's HTML markup as
 * styled text.
 */
package com.quareto.sociax.t4.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.List;

/**
 * 消费者保障条款，每项是一段 html
 */
public class AdapterConsumerPrivilege extends BaseAdapter {

	private List<String> list;

	public AdapterConsumerPrivilege(List<String> list) {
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
		// A row is inflated only when none can be recycled. The text is set on every bind, so a
		// reused row shows its new position's clause.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_text_row, null);
		}
		((TextView) convertView.findViewById(R.id.tv_text)).setText(Html.fromHtml(list.get(position)));
		return convertView;
	}
}
