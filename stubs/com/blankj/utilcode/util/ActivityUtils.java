// Stands in for com.blankj.utilcode.util.ActivityUtils (AndroidUtilCode): only the members the app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityAlive(Activity activity) {
        Utils.init(activity);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Starts the activity from the application, in a new task. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
