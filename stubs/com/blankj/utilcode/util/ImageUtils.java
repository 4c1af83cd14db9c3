// Stands in for com.blankj.utilcode.util.ImageUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap getBitmap(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmap(String filePath) {
        return filePath == null || filePath.length() == 0 ? null : BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Width and height of the image in the file, {0, 0} when it cannot be read. */
    public static int[] getSize(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if (filePath != null) BitmapFactory.decodeFile(filePath, opts);
        return new int[]{Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0)};
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        if (isEmpty(src)) return null;
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    public static Bitmap scale(Bitmap src, float scaleWidth, float scaleHeight) {
        if (isEmpty(src)) return null;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private static boolean isEmpty(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }
}
