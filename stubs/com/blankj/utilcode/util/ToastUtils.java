// Stands in for com.blankj.utilcode.util.ToastUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int gravity = -1, xOffset, yOffset;

    private ToastUtils() {
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void showShort(final CharSequence text) {
        show(text == null ? "null" : text, null);
    }

    /** Shows the layout as a short toast and returns its view. */
    public static View showCustomShort(int layoutId) {
        View view = LayoutInflater.from(Utils.getApp()).inflate(layoutId, null);
        show(null, view);
        return view;
    }

    private static void show(final CharSequence text, final View view) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast;
                if (view == null) {
                    toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
                } else {
                    toast = new Toast(Utils.getApp());
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
