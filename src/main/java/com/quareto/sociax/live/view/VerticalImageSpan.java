/*
 * Image span that draws its drawable centred on the middle of the text line rather than sitting on
 * the baseline, by moving the canvas before drawing.
 */
package com.quareto.sociax.live.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Center the drawable on the middle of the text line
        int bCenter=(fm.ascent+fm.descent+y+y)/2;
        // Example: baseline y=100, ascent=-40, descent=10 gives bCenter=(-40+10+200)/2=85; a
        // drawable whose bounds bottom is 30 gets transY=70 and covers 70 to 100. Bounds bottom is
        // used as the height, so bounds should start at 0.
        int transY=bCenter-b.getBounds().bottom/2;
        // save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
