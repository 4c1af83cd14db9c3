/*
 * Shows the photos passed in the intent as full-screen pager pages, starting at the requested
 * index and keeping a "position / total" label in step with the current page. The adapter creates
 * one ImageView per page, loads the photo's original URL into it through UIImageLoader, and
 * removes the view when the pager discards that page; tapping any photo closes the activity.
 */
package com.quareto.sociax.t4.android.img;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 看大图：extra "photolist" 为图片（ModelPhoto），"index" 为开始看的序号（字符串）。
 * 左右滑动翻页，下方显示“第几张 / 共几张”，点图片关闭。
 */
public class ActivityViewPager extends FragmentActivity {
	/** 打开前由调用方设为所点缩略图的尺寸 */
	public static ImageSize imageSize;

	/**
	 * Starts empty so a launch without "photolist" shows zero pages instead of failing on size().
	 */
	private List<ModelPhoto> photolist = new ArrayList<ModelPhoto>();
	private TextView tv_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_pager_photos);
		if (getIntent().hasExtra("photolist")) {
			photolist = getIntent().getParcelableArrayListExtra("photolist");
		}
		int index = 0;
		if (getIntent().hasExtra("index")) {
			// The index travels as a string; a non-numeric value, or an "index" extra that is not
			// a string, makes parseInt throw NumberFormatException from onCreate.
			index = Integer.parseInt(getIntent().getStringExtra("index"));
		}
		tv_index = (TextView) findViewById(R.id.view_pager_index);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_photos);
		viewPager.setAdapter(new PhotoAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		viewPager.setCurrentItem(index);
		// Called directly because setCurrentItem fires no onPageSelected when the index is already
		// the current page, e.g. index 0; with 5 photos the label starts as "1 / 5".
		showIndex(index);
	}

	private void showIndex(int position) {
		tv_index.setText((position + 1) + " / " + photolist.size());
	}

	private class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photolist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The ImageView itself is returned as the page key, which is why isViewFromObject
			// compares by identity and destroyItem can remove it directly.
			ImageView image = new ImageView(ActivityViewPager.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			UIImageLoader.getInstance(ActivityViewPager.this).displayImage(photolist.get(position).getOriUrl(), image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
