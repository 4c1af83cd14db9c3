// Stands in for com.blankj.utilcode.util.ScreenUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Whole screen, system bars included. */
    public static int getScreenWidth() {
        return size(true).x;
    }

    public static int getScreenHeight() {
        return size(true).y;
    }

    /** The area the app draws in. */
    public static int getAppScreenWidth() {
        return size(false).x;
    }

    public static int getAppScreenHeight() {
        return size(false).y;
    }

    private static Point size(boolean real) {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        if (real) wm.getDefaultDisplay().getRealSize(p);
        else wm.getDefaultDisplay().getSize(p);
        return p;
    }
}
