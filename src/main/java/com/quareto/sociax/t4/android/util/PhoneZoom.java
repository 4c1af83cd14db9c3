/*
 * Static helpers read image size from the file header, and an instance method shrinks a bitmap by
 * a power-of-two factor.
 */
package com.quareto.sociax.t4.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 照片尺寸：读图片文件的宽高，以及上传前把照片压小。
 */
public class PhoneZoom {
	/** 压缩后长边不超过的像素 */
	private static final int MAX_SIDE = 800;

	/** 图片文件的宽度（只读文件头） */
	public static int Width(String path) {
		return bounds(path).outWidth;
	}

	/** 图片文件的高度（只读文件头） */
	public static int Height(String path) {
		return bounds(path).outHeight;
	}

	private static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag, decodeFile fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options;
	}

	/** 按 2 的倍数缩小，使长边不超过 800 像素 */
	public Bitmap comp(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Re-encodes at full JPEG quality so it can be decoded again with a sample size.
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		byte[] data = out.toByteArray();
		int side = Math.max(image.getWidth(), image.getHeight());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Integer division; for example, a long side of 3000 tries 1 (3000), 2 (1500) and stops at
		// 4 (750).
		while (side / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
	}
}
