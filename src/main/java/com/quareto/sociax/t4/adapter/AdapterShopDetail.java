/*
 * Each row is a bare ImageView whose box is computed from strings in the map, and the image is
 * stretched to fill it with FIT_XY.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

/**
 * 作品详情的大图列表：每行一张图，宽为 "kuan"（屏幕宽），高按图片自身的 "width"/"height" 等比算出，图片取 "url"。
 */
public class AdapterShopDetail extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;

	public AdapterShopDetail(List<HashMap<String, String>> list, Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused as the ImageView itself, because getView never returns any
		// other kind of view.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		HashMap<String, String> map = list.get(position);
		// Integer.parseInt throws if a key is missing or its value is not a number.
		int kuan = Integer.parseInt(map.get("kuan"));
		int width = Integer.parseInt(map.get("width"));
		int height = Integer.parseInt(map.get("height"));
		// Height keeps the image's ratio using integer division. For example, kuan 1080, width 800
		// and height 600 give 1080*600/800 = 810. A width of 0 falls back to a square.
		int gao = width > 0 ? kuan * height / width : kuan;
		imageView.setLayoutParams(new AbsListView.LayoutParams(kuan, gao));
		Glide.with(context).load(map.get("url")).into(imageView);
		return imageView;
	}
}
