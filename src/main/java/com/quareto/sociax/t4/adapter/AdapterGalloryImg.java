/*
 * Draws a strip of thumbnails for the image viewer and marks the selected one by opacity. The
 * caller sets the selected index and must then refresh the adapter, because the alpha is applied
 * only when getView runs.
 */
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
 * 图片浏览底部的缩略图条，当前一张不透明，其余半透明
 */
public class AdapterGalloryImg extends BaseAdapter {

	private Context context;
	private List<String> list;
	/**
	 * Starts at 0, so the first thumbnail is opaque until another one is selected.
	 */
	private int selectItem;

	public AdapterGalloryImg(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 只记下当前位置，刷新后生效
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
		// Each thumbnail is fixed at 120 by 120 pixels, not scaled for screen density.
		iv.setLayoutParams(new FrameLayout.LayoutParams(120, 120));
		iv.setAlpha(position == selectItem ? 1f : 0.5f);
		Glide.with(context).load(list.get(position)).into(iv);
		return convertView;
	}
}
