// Stands in for com.blankj.utilcode.util.FileUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isDir(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean isDir(File file) {
        return file != null && file.isDirectory();
    }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    static boolean delete(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) for (File f : children) delete(f);
        return file.delete();
    }

    /** The file's length as text, e.g. "1.234MB"; "" when there is no such file. */
    public static String getFileSize(File file) {
        if (file == null || !file.exists()) return "";
        double n = file.length();
        if (n < 1024) return String.format(Locale.getDefault(), "%.3fB", n);
        if (n < 1024 * 1024) return String.format(Locale.getDefault(), "%.3fKB", n / 1024);
        if (n < 1024 * 1024 * 1024) return String.format(Locale.getDefault(), "%.3fMB", n / (1024 * 1024));
        return String.format(Locale.getDefault(), "%.3fGB", n / (1024 * 1024 * 1024));
    }
}
