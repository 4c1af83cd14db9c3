/*
 * Lists saved addresses from HashMaps read with the keys xingming, dianhua, dizhi and street, and
 * keeps one row selected at a time. The public field number holds the selected index and is read
 * by the caller.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.HashMap;
import java.util.List;

/**
 * 收货地址选择：点一行即选中它，number 为选中的行（默认第一行，即默认地址）
 */
public class SubjectAdapter extends BaseAdapter {

	private List<HashMap<String, String>> list;
	private Context context;
	public int number = 0;

	public SubjectAdapter(List<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_select_address, null);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(map.get("xingming") + "  " + map.get("dianhua"));
		((TextView) convertView.findViewById(R.id.tv_address)).setText(map.get("dizhi") + map.get("street"));
		((RadioButton) convertView.findViewById(R.id.rb_select)).setChecked(position == number);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A recycled view gets a new listener on every bind, so the click always selects
				// the position it is currently showing.
				number = position;
				// Redraws every row so the previously checked radio button is cleared.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
