/*
 * Works out where image files live: whether external storage is mounted, its root path, a save
 * path in a fixed folder on it, the file path behind a Uri, and a URL downloaded into a file; only
 * saveUrlImg needs an instance.
 */
package com.quareto.sociax.unit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片文件的路径：外部存储、保存位置、Uri 对应的文件。
 */
public class ImageUtil {

    /** 外部存储是否可用 */
    public static boolean isHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储的根目录，不可用时为 null */
    public static String getSDPath() {
        // Callers must null-check the result before building paths from it.
        if (!isHasSdcard()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** 保存图片 fileName 的完整路径（目录 zhenjiImage 不存在时建好） */
    public static String saveFilePaht(String fileName) throws FileNotFoundException {
        File dir = new File(Environment.getExternalStorageDirectory(), "zhenjiImage");
        // The mkdirs result is ignored; it is false both when the folder already exists and when
        // it cannot be made, and the path is returned either way.
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    /** Uri 对应的文件路径：file 直接取路径，content 从媒体库查；查不到为 null */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are queried for the DATA column only; a null cursor or no row leaves path
        // null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** 下载 url 的图片存为 dir/fileName；成功返回 true */
    public boolean saveUrlImg(String url, String fileName, String dir) {
        try {
            new File(dir).mkdirs();
            // Any failure, including a bad URL, an IO error or NetworkOnMainThreadException when
            // called on the main thread, is caught below and returns false; a partly written file
            // stays on disk.
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
