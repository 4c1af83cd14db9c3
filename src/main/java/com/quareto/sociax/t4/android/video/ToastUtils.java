/*
 * Static toast helpers that always post to a handler on the main looper, so callers may be on any
 * thread. The toast appears after the current main-thread work, even when called from the main
 * thread.
 */
package com.quareto.sociax.t4.android.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quareto.sociax.t4.android.Quareto;

/**
 * 提示文字：用应用的 Context 在主线程弹出 Toast，可以在任何线程调用。
 */
public class ToastUtils {
    /**
     * Bound to the main looper, because toasts must be shown there.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showLongToast(String text) {
        show(Quareto.getContext(), text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String text) {
        // Uses the application context, so the caller's activity is not kept by the pending toast.
        show(context.getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public static void showToast(String text) {
        show(Quareto.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(Quareto.getContext(), text, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String text, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
