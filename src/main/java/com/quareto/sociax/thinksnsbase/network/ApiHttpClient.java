/*
 * Runs each Request on its own new thread and posts the outcome to the main looper. A returned
 * object goes to onSuccess, and the message of a thrown exception goes to onError. Either call
 * happens on the main thread, after execute has already returned.
 */
package com.quareto.sociax.thinksnsbase.network;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步请求：调用立刻返回，请求在后台线程里做，结果回到主线程交给监听器
 * （成功时 onSuccess 收到解析好的结果，失败时 onError 收到错误信息）。
 */
public class ApiHttpClient {

    public interface HttpResponseListener {
        void onSuccess(Object result);

        void onError(Object error);
    }

    /** 在后台线程里执行的请求，返回交给 onSuccess 的结果 */
    public interface Request {
        Object run() throws Exception;
    }

    public static void execute(final Request request, final HttpResponseListener listener) {
        // Created on the calling thread but bound to the main looper, so posts land on the UI
        // thread whichever thread calls execute.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final Object result = request.run();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the message is passed on, and it is null for an exception
                            // created without one.
                            listener.onError(e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
