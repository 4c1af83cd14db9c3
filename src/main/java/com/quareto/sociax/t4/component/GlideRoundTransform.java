/*
 * A Glide transformation that redraws a bitmap at its own size with rounded corners. The radius is
 * given in dp and converted with the system display density; the default is 4dp. The result comes
 * from the bitmap pool if possible. outWidth and outHeight are ignored.
 */
package com.quareto.sociax.t4.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角：圆角半径以 dp 计，默认 4dp
 */
public class GlideRoundTransform extends BitmapTransformation {

	private float radius;

	public GlideRoundTransform(Context context) {
		// Uses the 4dp default.
		this(context, 4);
	}

	public GlideRoundTransform(Context context, int dp) {
		super(context);
		// This uses the system density, not the one from the given context. For example, a density
		// of 3 with 4dp gives 12 pixels.
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		if (toTransform == null) return null;
		// The pooled bitmap must match the source size, because the shader draws the source at a
		// 1:1 scale.
		Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		// The rounded radius is part of the id, so different radii are cached separately. For
		// example, a 12-pixel radius gives the class name followed by "12".
		return getClass().getName() + Math.round(radius);
	}
}
