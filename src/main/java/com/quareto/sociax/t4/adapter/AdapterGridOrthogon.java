/*
 * Square image grid with a fixed cell side in pixels. It passes no GridView, because its cellSize
 * override never reads one.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;

import java.util.List;

/**
 * 正方形图片格子，每格边长 size 像素
 */
public class AdapterGridOrthogon extends AdapterOrderImage {

	private int size;

	public AdapterGridOrthogon(Context context, List<String> list, int size) {
		super(context, list, null);
		this.size = size;
	}

	@Override
	protected int cellSize() {
		return size;
	}
}
