// Replaces the Luban image compressor (top.zibin.luban, not served by any registry): on a worker thread,
// each loaded picture larger than ignoreBy KB that the filter lets through is scaled to a long side of at
// most 1280 px and re-encoded as a JPEG (quality 60) into the target folder; the others are handed back
// unchanged. The listener hears onStart, then, on the main thread, onSuccess or onError for each picture.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<String>();
    private int ignoreBy = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(File file) {
        paths.add(file.getAbsolutePath());
        return this;
    }

    /** 不超过 size KB 的图片不压缩。 */
    public Luban ignoreBy(int size) {
        this.ignoreBy = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        List<Callable<File>> jobs = new ArrayList<Callable<File>>();
        for (final String path : paths) {
            jobs.add(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return compress(path);
                }
            });
        }
        Engine.launch(jobs, listener);
    }

    private File compress(String path) throws Exception {
        File source = new File(path);
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        return Engine.compress(source, target, MAX_SIDE, QUALITY, 0);
    }
}
