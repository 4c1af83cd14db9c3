/*
 * A Dialog built from popup_alert_dialog, with a Builder that collects texts, sizes and listeners,
 * then fills the layout's four TextViews and shows it. Any text left null hides its view, so
 * leaving out a title or button removes it. Each shown button dismisses the dialog and then calls
 * its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. create and createGrey differ only in the
 * colour of the negative button.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 居中的确认框：标题（可无）、提示文字、取消与确定两个按钮。点按钮先关闭框，再回调。
 * 用 Builder 设置后 create() 显示。
 */
public class PopUpWindowAlertDialog extends Dialog {

	public PopUpWindowAlertDialog(Context context) {
		super(context, R.style.DimDialogTheme);
		// The content is set in the constructor so build can look up the views right after new.
		setContentView(R.layout.popup_alert_dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private int titleSize;
		private String message;
		/**
		 * Sizes are in sp; 0 or less keeps the size from the layout.
		 */
		private int messageSize;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/** title 为 null 时不显示标题；size 为 sp，0 用默认大小 */
		public Builder setTitle(String title, int size) {
			this.title = title;
			this.titleSize = size;
			return this;
		}

		public Builder setMessage(String message, int size) {
			this.message = message;
			this.messageSize = size;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 显示确认框 */
		public void create() {
			// The negative button takes the R.color.font colour.
			build(R.color.font);
		}

		/** 显示确认框，取消按钮为灰色 */
		public void createGrey() {
			build(R.color.gray);
		}

		private void build(int negativeColor) {
			// Each call makes a new dialog, so calling create twice shows two dialogs.
			final PopUpWindowAlertDialog dialog = new PopUpWindowAlertDialog(context);
			TextView tv_title = (TextView) dialog.findViewById(R.id.alert_dialog_title);
			TextView tv_message = (TextView) dialog.findViewById(R.id.alert_dialog_message);
			TextView tv_positive = (TextView) dialog.findViewById(R.id.alert_dialog_positive);
			TextView tv_negative = (TextView) dialog.findViewById(R.id.alert_dialog_negative);
			setText(tv_title, title, titleSize);
			setText(tv_message, message, messageSize);
			setButton(dialog, tv_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, tv_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			// The colour is set whether or not the negative button is shown.
			tv_negative.setTextColor(context.getResources().getColor(negativeColor));
			dialog.show();
		}

		private void setText(TextView tv, String text, int size) {
			if (text == null) {
				tv.setVisibility(View.GONE);
				return;
			}
			tv.setText(text);
			if (size > 0) {
				// COMPLEX_UNIT_SP makes the size follow the user's font scale setting.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
		}

		private void setButton(final PopUpWindowAlertDialog dialog, TextView tv, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				tv.setVisibility(View.GONE);
				return;
			}
			tv.setText(text);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before the listener runs; with a null listener the
					// button only closes it.
					dialog.dismiss();
					if (listener != null) {
						// which lets one listener set on both buttons tell them apart.
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
