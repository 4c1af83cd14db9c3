// Replaces the EasyImgCompress image compressor (com.zs.easy.imgcompress, not served by any registry): on a
// worker thread, scales one picture to a long side of at most maxPx and re-encodes it as a JPEG into the
// app's cache folder, lowering the quality until it is no larger than maxSize KB. The listener hears onStart,
// then onSuccess or onError, on the main thread.
package com.zs.easy.imgcompress;

import android.content.Context;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import top.zibin.luban.Engine;
import top.zibin.luban.OnCompressListener;

public class EasyImgCompress {

    public static SinglePicBuilder withSinglePic(Context context, String path) {
        return new SinglePicBuilder(context, path);
    }

    public static class SinglePicBuilder {
        private final Context context;
        private final String path;
        private int maxPx = 1200;
        private int maxSize = 200;
        private boolean log;
        private OnCompressSinglePicListener listener;

        private SinglePicBuilder(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        public SinglePicBuilder maxPx(int maxPx) {
            this.maxPx = maxPx;
            return this;
        }

        /** 输出图片的最大大小，单位 KB。 */
        public SinglePicBuilder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public SinglePicBuilder enableLog(boolean enable) {
            this.log = enable;
            return this;
        }

        public SinglePicBuilder setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            Engine.launch(Collections.<Callable<File>>singletonList(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    File target = new File(context.getCacheDir(), "easyImgCompress/" + System.currentTimeMillis() + ".jpg");
                    File out = Engine.compress(new File(path), target, maxPx, 90, maxSize);
                    if (log) {
                        Log.i("EasyImgCompress", path + " -> " + out + " (" + out.length() + " B)");
                    }
                    return out;
                }
            }), new OnCompressListener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onSuccess(File file) {
                    listener.onSuccess(file);
                }

                @Override
                public void onError(Throwable e) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
