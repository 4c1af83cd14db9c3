// Stands in for the Tencent XG/TPNS push SDK (push service, not rebuilt): there is no push service, so
// registration always reports failure and gives no device token.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    /** 注册推送：没有推送服务，回调 onFail，不给 token。 */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, -1, "push service not available");
            }
        });
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
