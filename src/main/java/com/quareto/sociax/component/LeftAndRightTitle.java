/*
 * Builds a title bar from the title_left_right layout and shows only the buttons a constructor
 * asks for, each as an image or a text. Every constructor first inflates the layout, then fills
 * and reveals the chosen views. A left button always closes the hosting Activity, while the right
 * one gets no listener here.
 */
package com.quareto.sociax.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 左右两端各一个按钮（图片或文字）、中间一行标题的标题栏。
 * 左按钮默认关闭页面；右按钮的动作（及后来换的文字）由页面通过 getRight() 设置。
 */
public class LeftAndRightTitle extends CustomTitle {
	private View left;
	private View right;
	private TextView tv_center;

	/** 只有左边的图片按钮 */
	public LeftAndRightTitle(int leftRes, Activity context) {
		super(context);
		// init must run before showImage or showText, because they look their views up inside the
		// inflated title.
		init();
		// With this constructor no right button is set, so getRight returns null.
		left = showImage(R.id.title_left_img, leftRes);
	}

	public LeftAndRightTitle(Activity context, int leftRes, int rightRes) {
		super(context);
		init();
		left = showImage(R.id.title_left_img, leftRes);
		right = showImage(R.id.title_right_img, rightRes);
	}

	public LeftAndRightTitle(Activity context, int leftRes, String rightText) {
		super(context);
		init();
		left = showImage(R.id.title_left_img, leftRes);
		right = showText(R.id.title_right_text, rightText);
	}

	public LeftAndRightTitle(Activity context, String leftText, String rightText) {
		super(context);
		init();
		left = showText(R.id.title_left_text, leftText);
		right = showText(R.id.title_right_text, rightText);
	}

	private void init() {
		title = LayoutInflater.from(context).inflate(R.layout.title_left_right, null);
		tv_center = (TextView) title.findViewById(R.id.title_center_text);
	}

	private View showImage(int id, int res) {
		ImageView image = (ImageView) title.findViewById(id);
		image.setImageResource(res);
		image.setVisibility(View.VISIBLE);
		if (id == R.id.title_left_img) {
			// finishListener is already set here, because field initializers run before the
			// constructor body, wherever they sit in the class.
			image.setOnClickListener(finishListener);
		}
		return image;
	}

	private View showText(int id, String text) {
		TextView tv = (TextView) title.findViewById(id);
		tv.setText(text);
		tv.setVisibility(View.VISIBLE);
		if (id == R.id.title_left_text) {
			tv.setOnClickListener(finishListener);
		}
		return tv;
	}

	private View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			context.finish();
		}
	};

	@Override
	public View getLeft() {
		return left;
	}

	@Override
	public View getRight() {
		return right;
	}

	@Override
	public void setCenterText(String text) {
		tv_center.setText(text);
	}
}
