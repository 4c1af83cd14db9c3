package com.quareto.sociax.t4.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊：把图缩小 radius 倍再放大回原尺寸（双线性插值），得到模糊的背景图
 */
public class BlurTransformation extends BitmapTransformation {

	private final int radius;

	public BlurTransformation(Context context, int radius) {
		super(context);
		// Clamped to at least 1 so transform never divides by zero; a radius of 1 keeps the size
		// and gives no blur.
		this.radius = Math.max(1, radius);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		if (toTransform == null) return null;
		int w = toTransform.getWidth(), h = toTransform.getHeight();
		// Example: a 1000x600 image with radius 10 shrinks to 100x60 and is scaled back to
		// 1000x600; each side stays at least 1 pixel.
		Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, w / radius), Math.max(1, h / radius), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}

	@Override
	public String getId() {
		// The radius is part of the id so Glide does not reuse a result made with a different
		// radius.
		return getClass().getName() + radius;
	}
}
