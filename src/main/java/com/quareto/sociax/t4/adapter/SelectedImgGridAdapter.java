/*
 * Reuses AdapterOrderImage unchanged for the selected work images, passing the list and the grid
 * straight through to it.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.widget.GridView;

import java.util.List;

/**
 * 已选的作品图片（网址或本地路径），格子为正方形
 */
public class SelectedImgGridAdapter extends AdapterOrderImage {

	public SelectedImgGridAdapter(Context context, List<String> list, GridView gridView) {
		super(context, list, gridView);
	}
}
