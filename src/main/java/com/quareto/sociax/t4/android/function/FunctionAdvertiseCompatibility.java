/*
 * Exhibition-home carousel. carrouselData turns each Pic into an image URL and a link at the same
 * index and hands both to showImages; a null list shows the error state.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.util.AttributeSet;

import com.quareto.sociax.t4.gson.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * 展览首页的轮播广告：放入 Pic 列表（image 为图，data 为点开的网址）。
 */
public class FunctionAdvertiseCompatibility extends FunctionAdvertise {

	public FunctionAdvertiseCompatibility(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void carrouselData(List<Pic> ads) {
		if (ads == null) {
			showError();
			return;
		}
		List<String> images = new ArrayList<>();
		List<String> links = new ArrayList<>();
		for (Pic pic : ads) {
			images.add(pic.getImage());
			links.add(pic.getData());
		}
		showImages(images, links);
	}
}
