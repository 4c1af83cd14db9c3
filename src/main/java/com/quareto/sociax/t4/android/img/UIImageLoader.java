/*
 * Wraps the Universal Image Loader singleton behind a lazily created instance that shares one set
 * of display options with memory and disk caching.
 */
package com.quareto.sociax.t4.android.img;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载（头像、缩略图）：第一次取实例时按默认配置初始化 ImageLoader，图片缓存在内存和磁盘。
 */
public class UIImageLoader {
	private static UIImageLoader instance;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * Synchronized so two threads asking at once cannot create two instances or initialize twice.
	 */
	public static synchronized UIImageLoader getInstance(Context context) {
		if (instance == null) {
			if (!ImageLoader.getInstance().isInited()) {
				// Initialized only if nothing else has done so, using the application context so
				// no activity is held by the loader.
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
			instance = new UIImageLoader();
		}
		return instance;
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
