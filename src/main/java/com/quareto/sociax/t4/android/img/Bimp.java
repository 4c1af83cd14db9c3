/*
 * Holds the selected photo paths in a static list shared by every screen that uses Bimp, and opens
 * a local image as an InputStream for upload.
 */
package com.quareto.sociax.t4.android.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布时已选图片的本地路径（各页面共用），以及读本地图片上传。
 */
public class Bimp {
	/** 已选图片的路径 */
	public static ArrayList<String> address = new ArrayList<String>();

	/**
	 * 打开本地图片用于上传；compress 为 true 时先压成 JPEG（质量 80）。打不开时返回 null。
	 */
	public static InputStream getInputStreamFromLocal(String path, boolean compress) {
		if (compress) {
			// Compression decodes the whole image into memory and returns an in-memory JPEG
			// stream; a file that cannot be decoded gives null.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return new ByteArrayInputStream(out.toByteArray());
		}
		try {
			// The caller owns this file stream and must close it.
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
