/*
 * Helpers for the soft keyboard, plain activity starts and dp-to-pixel conversion.
 */
package com.quareto.sociax.unit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面小工具：软键盘的显示/隐藏，打开页面。
 */
public class SociaxUIUtils {

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the view attached to a window, since its window token picks which window loses the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 让 view 取得焦点并弹出软键盘 */
    public static void showSoftKeyborad(Context context, View view) {
        // Focus comes first because showSoftInput acts only on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** dp 换成像素 */
    public static int dip2px(Context context, int dp) {
        // Same +0.5 rounding as UnitSociax.dip2px, but for whole dp.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
