/*
 * Writes a bitmap into a zhenji folder on external storage, then broadcasts a media-scan request
 * so the gallery lists it. The three public methods differ only in format and suffix, and all go
 * through save.
 */
package com.quareto.sociax.t4.android.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存进相册：写到 SD 卡的 zhenji 目录，通知媒体库扫描，返回文件路径（写失败返回 null）。
 */
public class FileUtils {

	/** 照片，JPEG */
	public static String saveImageToGallery(Context context, Bitmap bitmap) {
		return save(context, bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
	}

	/** 带文字的海报/证书图，PNG 保持文字清晰 */
	public static String saveZcImageToGallery(Context context, Bitmap bitmap) {
		return save(context, bitmap, Bitmap.CompressFormat.PNG, ".png");
	}

	/** 同 saveZcImageToGallery，分享时用返回的路径 */
	public static String saveZcImageToGalleryNew(Context context, Bitmap bitmap) {
		return save(context, bitmap, Bitmap.CompressFormat.PNG, ".png");
	}

	private static String save(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
		File dir = new File(Environment.getExternalStorageDirectory(), "zhenji");
		dir.mkdirs();
		// The name is the current time in milliseconds plus the suffix, for example 12345.jpg.
		File file = new File(dir, System.currentTimeMillis() + suffix);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the JPEG maximum; PNG is lossless and ignores the quality value.
			bitmap.compress(format, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A write failure returns before the broadcast, so no scan is requested for a partial
			// file.
			return null;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file.getAbsolutePath();
	}
}
