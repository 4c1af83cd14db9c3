// Stands in for com.blankj.utilcode.util.CleanUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class CleanUtils {

    private CleanUtils() {
    }

    public static boolean cleanInternalCache() {
        return cleanDir(Utils.getApp().getCacheDir());
    }

    public static boolean cleanExternalCache() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && cleanDir(Utils.getApp().getExternalCacheDir());
    }

    private static boolean cleanDir(File dir) {
        if (dir == null) return false;
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) for (File f : files) ok &= FileUtils.delete(f);
        return ok;
    }
}
