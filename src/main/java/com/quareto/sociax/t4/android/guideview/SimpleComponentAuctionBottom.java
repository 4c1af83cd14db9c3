/*
 * Builds the guide caption as a plain TextView holding the text given to the constructor, in
 * opaque white at size 16, which TextView reads as scaled pixels.
 */
package com.quareto.sociax.t4.android.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 拍品详情引导第一步：指向底部的分享按钮，文字由页面给出。
 */
public class SimpleComponentAuctionBottom implements Component {
	private String text;

	public SimpleComponentAuctionBottom(Context context, String text) {
		this.text = text;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		// Created from the inflater's context, so the caption belongs to the same page as the
		// target view.
		TextView view = new TextView(inflater.getContext());
		view.setTextColor(0xFFFFFFFF);
		view.setTextSize(16);
		view.setText(text);
		return view;
	}
}
