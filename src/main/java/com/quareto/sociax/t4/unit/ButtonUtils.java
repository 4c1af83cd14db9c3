/*
 * Static view helpers: one throttles taps through a single last-click timestamp shared by every
 * caller, the other shows or hides an image view depending on whether Quareto supplies a share
 * icon value.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.Quareto;

public class ButtonUtils {
    private static long lastClickTime = 0;

    // 防止连续点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms of the last accepted one is rejected and leaves the timestamp
        // unchanged, so taps at t, t+600 and t+1200 give accepted, rejected, accepted; a zero or
        // negative gap is accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Hides the view when the icon value is empty, otherwise makes it visible and has Glide load
     * it.
     */
    public static void renderYjhdImg(ImageView imageView, Context context) {
        if (StringUtils.isEmpty(Quareto.getShareicon())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(Quareto.getShareicon()).into(imageView);
        }
    }

}
