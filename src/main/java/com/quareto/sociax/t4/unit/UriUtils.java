/*
 * Turns an image file path into a Uri. It first looks the path up in the media store images table
 * and falls back to a file Uri if the path is not found. getUriForN replaces that fallback with a
 * FileProvider Uri on API 24 and later.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 图片文件路径转 Uri（裁剪、分享给其它应用用）：媒体库里有的给 content:// Uri，否则给 file:// Uri。
 */
public class UriUtils {

	public static Uri pathToUri(Context context, String path) {
		// Matches the DATA column exactly against the given path and requests only the row id.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
				new String[]{path}, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					// The first match's id is appended to the images content Uri; the finally
					// block closes the cursor before the method returns.
					return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
				}
			} finally {
				cursor.close();
			}
		}
		return Uri.fromFile(new File(path));
	}

	/** Android N 起不能把 file:// 交给其它应用：媒体库里还没有的文件经 FileProvider 给 content:// Uri */
	public static Uri getUriForN(Context context, File file) {
		Uri uri = pathToUri(context, file.getAbsolutePath());
		// Only the file-scheme fallback is replaced, so media store content Uris pass through on
		// every version. FileProvider throws if the authority does not match a declared provider.
		if ("file".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(context, "cn.zhenji.fileprovider", file);
		}
		return uri;
	}
}
