/*
 * A clickable span that draws its text in a fixed colour with no underline, plus a helper that
 * attaches the span to the last occurrence of a phrase inside a SpannableString.
 */
package com.quareto.sociax.t4.unit;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点的一段文字：点击交给 listener，文字用给定颜色、不加下划线。
 */
public class MyClickableSpan extends ClickableSpan {
	private View.OnClickListener listener;
	private int color;

	public MyClickableSpan(@ColorInt int color, View.OnClickListener listener) {
		this.listener = listener;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Runs after super so that the default link underline and link colour are replaced.
		ds.setUnderlineText(false);
		ds.setColor(color);
	}

	/** 把 all 里的 clickText（最后一处，如结尾的“ 详情>”）设为可点的蓝色文字 */
	public static void setClickableSpan(SpannableString spannableString, View.OnClickListener listener, String all, String clickText) {
		// lastIndexOf picks the final occurrence, so in "a 详情> b 详情>" only the trailing phrase
		// becomes clickable. If the phrase is absent, no span is set.
		int start = all.lastIndexOf(clickText);
		if (start < 0) {
			return;
		}
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge outside the span.
		spannableString.setSpan(new MyClickableSpan(0xFF495590, listener), start, start + clickText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
