// Replaces EasyImgCompress's size formatter (com.zs.easy.imgcompress, not served by any registry).
package com.zs.easy.imgcompress.util;

import java.util.Locale;

public class GBMBKBUtil {

    /** 字节数写成 B / KB / MB / GB。 */
    public static String getSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
