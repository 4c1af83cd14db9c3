/*
 * Pages through image URLs one full-size ImageView at a time, loaded by Glide. Views are never
 * recycled: each page gets a new ImageView, which is removed when the pager drops it.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.model.ModelWeibo;

import java.util.List;

/**
 * 微博详情顶部的大图翻页，一页一张图
 */
public class WeiboPagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> images;

	public WeiboPagerAdapter(Context context, List<String> images, ModelWeibo weibo) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context).load(images.get(position)).into(image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the view added in instantiateItem, so the cast always holds.
		container.removeView((View) object);
	}
}
