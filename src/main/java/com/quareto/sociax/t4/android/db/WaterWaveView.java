/*
 * Self-animating wave. Each onDraw fills the area below a sine curve, advances the phase and
 * schedules the next frame, so the animation runs while waving is true. stopWave ends the
 * rescheduling, and the last frame stays on screen.
 */
package com.quareto.sociax.t4.android.db;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签到按钮后面的水波：下半部一道不断右移的正弦波，stopWave() 后停在当前位置（已签到）。
 */
public class WaterWaveView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private float offset;
    private boolean waving = true;

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6633B5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    public void stopWave() {
        waving = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // E.g. a height of 120 puts the wave center at 60 with an amplitude of 10.
        float level = h / 2f, amplitude = h / 12f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the view width, sampled every 4px.
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x + offset) / w));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        if (waving) {
            // A shift of w/60 per frame wraps after 60 frames, so at a 30ms delay one cycle takes
            // about 1.8s.
            offset = (offset + w / 60f) % w;
            postInvalidateDelayed(30);
        }
    }
}
