/*
 * Draws the image clipped to the largest circle that fits the view, then strokes a 4 px ring over
 * it. The path and paint are reused on every draw.
 */
package com.quareto.sociax.t4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，外加一圈蓝色描边（用于已认证用户）
 */
public class RoundImageViewBlue extends ImageView {

	private final Path path = new Path();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageViewBlue(Context context) {
		this(context, null);
	}

	public RoundImageViewBlue(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.parseColor("#2F8FE5"));
		border.setStrokeWidth(4f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius is half the shorter side, so a 100x80 view gets a circle of radius 40 centred
		// at (50, 40).
		float r = Math.min(cx, cy);
		path.reset();
		path.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		// Clipping between save and restore limits only the image to the circle; the ring is drawn
		// after restore.
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		// A stroke is centred on its circle, so moving it in by half its width keeps the whole
		// ring inside the edge. A radius of 40 is drawn at 38.
		canvas.drawCircle(cx, cy, r - border.getStrokeWidth() / 2, border);
	}
}
