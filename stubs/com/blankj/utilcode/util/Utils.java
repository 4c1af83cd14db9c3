// Stands in for com.blankj.utilcode.util.Utils (AndroidUtilCode): holds the application that the utilities below
// need. init(app) is the library's own call; besides, every replacement here that is handed a Context (an
// Activity, a view, an adapter's parent) passes its application in, so the latest one is kept.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;

public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) app = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        if (app == null) throw new IllegalStateException("com.blankj.utilcode.util.Utils has no application yet");
        return app;
    }
}
