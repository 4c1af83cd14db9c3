/*
 * Shows product thumbnails in a grid and makes each cell a square whose side comes from cellSize,
 * which subclasses may override.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 订单里各件商品的缩略图，格子为正方形
 */
public class AdapterOrderImage extends BaseAdapter {

	private Context context;
	private List<String> list;
	private GridView gridView;

	public AdapterOrderImage(Context context, List<String> list, GridView gridView) {
		this.context = context;
		this.list = list;
		this.gridView = gridView;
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
		int w = cellSize();
		// A side of 0 or less keeps the cell's inflated size. For example, a column width of 240
		// gives a 240 by 240 cell.
		if (w > 0) iv.setLayoutParams(new FrameLayout.LayoutParams(w, w));
		Glide.with(context).load(list.get(position)).into(iv);
		return convertView;
	}

	/** 格子边长：GridView 的列宽 */
	protected int cellSize() {
		// Needs the GridView passed to the constructor; a subclass that passes null must override
		// this method.
		return gridView.getColumnWidth();
	}
}
