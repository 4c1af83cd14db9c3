/*
 * Turns each item of the given list into one text row for a ListView: a
 * MediaPackageList.NoticeBean shows its content, anything else shows String.valueOf, so a null
 * item shows as null.
 */
package com.quareto.sociax.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.MediaPackageList;

import java.util.List;

/**
 * 会员须知 / 推广须知：每项一条文字（字符串或推广套餐的 NoticeBean）
 */
public class AdapterMemberKnow extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, not copied, so edits to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<?> list;

	public AdapterMemberKnow(Context context, List<?> list) {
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
		// Inflates only when the ListView offers no recycled row; a recycled row keeps its views
		// and just gets new text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_text_row, null);
		}
		Object item = list.get(position);
		String text = item instanceof MediaPackageList.NoticeBean
				? ((MediaPackageList.NoticeBean) item).getContent() : String.valueOf(item);
		((TextView) convertView.findViewById(R.id.tv_text)).setText(text);
		return convertView;
	}
}
