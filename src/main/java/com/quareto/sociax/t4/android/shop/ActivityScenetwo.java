/*
 * Shows a background photo with a second, framed picture on top that the user can drag with one
 * finger or pinch to zoom. The background path comes from the shared static list Bimp.address, and
 * the overlay URL and target size come from the intent extras "tu", "x" and "y". A Picasso
 * transformation draws a border and shadow around the overlay. The touch listener keeps a working
 * matrix and a snapshot taken at gesture start, and each move rebuilds the image matrix from that
 * snapshot. finish() empties Bimp.address, so the next launch needs it refilled.
 */
package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.Bimp;

public class ActivityScenetwo extends QuaretoAbscractActivity{

	private ImageView img_shop_back;
	private ImageView image_zhu;
	// 操作模式
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private String tu;
	private String path_main;
	private ImageView image_show;
	private int x1,y1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the base class's no-title setup, which fits getTitleCenter returning null.
		super.onCreateNoTitle(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		tu = bundle.getString("tu");
		x1 = bundle.getInt("x");
		y1 = bundle.getInt("y");

		initview();
		initListener();
	}

    private void initview() {
		img_shop_back = (ImageView)findViewById(R.id.img_shop_back);
		image_zhu = (ImageView)findViewById(R.id.image_zhu);
		image_show = (ImageView) findViewById(R.id.image_show);


		/*显示背景图片*/
		path_main = Bimp.address.get(0);
		// Bimp.address must hold at least one entry before this screen starts; get(0) throws on an
		// empty list.
		Glide.with(this).load(Bimp.address.get(0)).into(image_zhu);

		/*给图片加背景框 功能*/

		Transformation hehe = new Transformation() {
				// Output is 40px larger in each direction than the source: a 100x80 source gives a
				// 140x120 bitmap, a shadowed rectangle spanning 0..120 by 0..100, and the source
				// drawn at (10,10) covering 10..110 by 10..90, leaving a 10px frame inside the
				// rectangle and room for the shadow beyond it.
				@Override public Bitmap transform(Bitmap source) {
					int sWidth = source.getWidth();
					int sHeight = source.getHeight();
					int wightL = Math.min(sWidth,sHeight);
					Bitmap output = Bitmap.createBitmap(sWidth + 40,sHeight +40,Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);
					Paint paint = new Paint();
					paint.setShadowLayer(10,10,10,Color.GRAY);
					RectF re = new RectF(0,0,sWidth+20 ,sHeight +20);
					canvas.drawRect(re,paint);

					Paint paint1 = new Paint();
					paint1.setColor(getResources().getColor(R.color.sub_bg_color));
					canvas.drawRect(re,paint1);
					canvas.drawBitmap(source,10,10,new Paint());
					// Picasso requires the transformation to recycle the input bitmap when it
					// returns a new one.
					if (source != null && !source.isRecycled()){
						source.recycle();
					}
					return output;
				}

				// Picasso uses this key to tell transformed results apart in its cache.
				@Override public String key() {
					return "squareup";
				}
			};
		// The overlay is resized to the x/y extras before the frame is added, so its final size is
		// x+40 by y+40.
		Picasso.with(this).load(tu).transform(hehe).resize(x1,y1).into(image_show);

		// 初始位置
		matrix.postTranslate(400, 200);
		// Applies the starting offset of (400, 200) before any touch happens.
		image_show.setImageMatrix(matrix);
	   //实现影阴

		MaskFilter mf  = new BlurMaskFilter(
				20, //模糊半径(blur radius)
				BlurMaskFilter.Blur.INNER//样式
		);
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.gray));
		paint.setMaskFilter(mf);
       // 图片缩放功能
		image_show.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final ImageView view = (ImageView) v;
				// Masking drops the pointer-index bits so that secondary-finger events match
				// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					// 主点按下
					case MotionEvent.ACTION_DOWN:
						// The snapshot and start point anchor the whole drag, so each move is
						// measured from the first touch rather than from the previous event.
						savedMatrix.set(matrix);
						start.set(event.getX(), event.getY());
						mode = DRAG;
						break;
					// 副点按下
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						// Pinch mode starts only when the fingers are more than 10px apart, which
						// keeps the later newDist/oldDist division away from near-zero divisors.
						if (oldDist > 10f) {
							savedMatrix.set(matrix);
							midPoint(mid, event);
							mode = ZOOM;
						}
						break;
					// 手指放开
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						// Lifting any finger ends the gesture; a remaining finger does not resume
						// dragging until the next ACTION_DOWN.
						mode = NONE;
						break;
					// 滑动
					case MotionEvent.ACTION_MOVE:
						if (mode == DRAG) {
							// Resetting from the snapshot keeps the translation absolute: moving
							// 30px right of the start gives an offset of exactly 30, not 30 added
							// on every event.
							matrix.set(savedMatrix);
							matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

							if (Math.abs(event.getX() - start.x) + Math.abs(event.getY() - start.y) > 20f){
								// 拖拉图片
							}
							if (Math.abs(event.getX() - start.x) > 10f) {
								// 横向拖动
							}
							if (Math.abs(event.getY() - start.y) > 10f) {
								// 纵向拖动
							}
						} else if (mode == ZOOM) {
							float newDist = spacing(event);
							if (newDist > 10f) {
								matrix.set(savedMatrix);
								// The scale is relative to the pinch's starting distance: fingers
								// moving from 100px to 150px apart give 1.5, applied about the
								// midpoint captured at pointer-down.
								float scale = newDist / oldDist;
								matrix.postScale(scale, scale, mid.x, mid.y);
							}
						}
						break;
				}
				view.setImageMatrix(matrix);
				// Returning true claims the gesture, so this view keeps receiving the MOVE and UP
				// events it needs.
				return true;
			}

			/** 两点的距离 */
			private float spacing(MotionEvent event) {
				// Reads pointers 0 and 1 only, so a third finger does not change the distance or
				// midpoint.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			/** 两点的手指的中点 */
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}
		});

	}

	private void initListener() {
     img_shop_back.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 finish();
		 }
	 });

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scenetwo;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	public void finish() {
		super.finish();
		// Clears the shared list after finishing, which is why a caller must refill Bimp.address
		// before each launch.
		Bimp.address.clear();
	}
}
