/*
 * A small dialog with the SmallDialogTheme style and the small_dialog layout, showing one line of
 * text. The text is set at construction and can be changed later through setContent.
 */
package com.quareto.sociax.t4.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 等待框：转圈加一行文字（如“请稍候...”），请求进行时 show()，结果回来后 dismiss()。
 */
public class SmallDialog extends Dialog {
	private TextView tv_content;

	public SmallDialog(Context context, String content) {
		super(context, R.style.SmallDialogTheme);
		setContentView(R.layout.small_dialog);
		// The lookup must come after setContentView, because only then does the dialog hold the
		// layout's views.
		tv_content = (TextView) findViewById(R.id.small_dialog_content);
		setContent(content);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}
}
