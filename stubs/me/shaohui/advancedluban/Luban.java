// Replaces the AdvancedLuban image compressor (me.shaohui.advancedluban, not served by any registry): on a
// worker thread, scales the picture to a long side of at most 1280 px and re-encodes it as a JPEG into the
// app's cache folder, lowering the quality until it is no larger than setMaxSize KB. The listener hears
// onStart, then onSuccess or onError, on the main thread. Only the custom gear (4) is used by the app.
package me.shaohui.advancedluban;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import top.zibin.luban.Engine;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final File file;
    private int maxSize;

    private Luban(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        return this;
    }

    /** 输出图片的最大大小，单位 KB。 */
    public Luban setMaxSize(int size) {
        this.maxSize = size;
        return this;
    }

    public void launch(OnCompressListener listener) {
        Engine.launch(Collections.<Callable<File>>singletonList(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File target = new File(context.getCacheDir(), "luban/" + System.currentTimeMillis() + ".jpg");
                return Engine.compress(file, target, MAX_SIDE, 90, maxSize);
            }
        }), listener);
    }
}
