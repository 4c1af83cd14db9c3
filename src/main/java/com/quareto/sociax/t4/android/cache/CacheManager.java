/*
 * Stores Serializable objects with Java serialization, one file per key in the app's private files
 * directory, and reads them back. saveObject overwrites any earlier file for the key and reports
 * failure as false. readObject returns null when the file is missing or cannot be read back.
 */
package com.quareto.sociax.t4.android.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据缓存：把可序列化的对象按 key 存成应用私有目录下的文件，再按 key 读回。
 */
public class CacheManager {

	private static File file(Context context, String key) {
		// The key is used as-is in the file name, e.g. key "home" maps to filesDir/cache_home.
		return new File(context.getFilesDir(), "cache_" + key);
	}

	/** 保存对象，成功返回 true */
	public static boolean saveObject(Context context, Serializable object, String key) {
		// try-with-resources closes the stream even when writing throws.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读取对象，没有缓存或读取失败返回 null */
	public static Serializable readObject(Context context, String key) {
		if (!isExistDataCache(context, key)) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context, key)))) {
			// A class mismatch or an unreadable file throws into the catch, which returns null.
			return (Serializable) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 缓存是否存在 */
	public static boolean isExistDataCache(Context context, String key) {
		return file(context, key).exists();
	}
}
