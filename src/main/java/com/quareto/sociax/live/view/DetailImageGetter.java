/*
 * Supplies Html.ImageGetter images by mapping each source name to a bundled drawable resource and
 * loading it through Glide. getDrawable returns an empty UrlDrawable at once; when Glide delivers
 * the bitmap, the callback shrinks it to the TextView width if needed, fills the drawable and
 * re-sets the text so layout picks up the new size.
 */
package com.quareto.sociax.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片转换：按名称取本地图片，并按TextView宽度缩放后显示
 */
public class DetailImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;

    public DetailImageGetter(Context context,TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    // 按指定尺寸缩放图片
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // Width and height scale independently, so the aspect ratio survives only when w and h are
        // proportional to the source, as getDrawable ensures.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned before loading finishes, so it starts with no bitmap and zero bounds until the
        // callback fills it.
        final UrlDrawable drawable = new UrlDrawable();
        // source为图片名称，对应本地图片资源
        int resouId = R.drawable.repai_icon;
        // Any other name keeps repai_icon; equals throws if source is null.
        if (source.equals("video_flag")) {
            resouId = R.drawable.video_flag;
        }
        if (source.equals("shuangbei_icon")) {
            resouId = R.drawable.shuangbei_icon;
        }
        Log.i("andjjjjjj","onResourceReady: +"+source);
        Glide.with(context).load(resouId).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                float wrap = textView.getWidth();
                Log.i("andjjjjjj","onResourceReady: +"+wrap);
                // Only images wider than a laid-out TextView shrink; a width of 0 keeps the
                // original size. Example: width 540 and a 1080x600 bitmap give rate 0.5 and a
                // 540x300 image.
                if (wrap > 0 && bitmap.getWidth() > wrap) {
                    float rate = wrap/bitmap.getWidth();
                    int newWidth = (int) (bitmap.getWidth()*rate);
                    int newHeight = (int) (bitmap.getHeight()*rate);
                    // 调整位置
                    drawable.setBounds(0, 0, newWidth, newHeight);
                    drawable.setBitmap(resizeBitmap(bitmap,newWidth,newHeight));
                } else {
                    // 调整位置
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.setBitmap(bitmap);
                }
                textView.invalidate();
                // Re-setting the same text lays the line out again with the new bounds; invalidate
                // alone only redraws.
                textView.setText(textView.getText());
            }
        });


        return drawable;
    }

    /**
     * 一个Drawable的包装类
     */
    private class UrlDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // Centres horizontally: a 1080-wide canvas and 540-wide bitmap give left 540,
                // drawn at x 270.
                int left = canvas.getWidth() - bitmap.getWidth();
                canvas.drawBitmap(bitmap, left / 2, 0, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
