package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 正方形图片格子，每格边长 size 像素
 */
public class AdapterGridOrthogon extends BaseAdapter {

	private Context context;
	private List<String> list;
	private int size;

	public AdapterGridOrthogon(Context context, List<String> list, int size) {
		this.context = context;
		this.list = list;
		this.size = size;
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
		iv.setLayoutParams(new FrameLayout.LayoutParams(size, size));
		Glide.with(context).load(list.get(position)).into(iv);
		return convertView;
	}
}
