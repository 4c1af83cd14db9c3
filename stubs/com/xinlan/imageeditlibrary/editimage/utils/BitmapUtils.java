// Replaces the image-edit library's BitmapUtils (com.xinlan.imageeditlibrary, not served by any registry):
// the one helper the app calls, turning a bitmap into PNG bytes (share thumbnails).
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] bitmapTobytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
