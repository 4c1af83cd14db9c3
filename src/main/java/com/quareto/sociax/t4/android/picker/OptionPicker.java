/*
 * Shows a bottom dialog whose option_picker_wheel NumberPicker displays the given strings, with
 * each wheel value being an index into items. The starting index is clamped to the last item and
 * the wheel does not wrap. Submit dismisses the dialog and reports the wheel's index with the
 * matching string.
 */
package com.quareto.sociax.t4.android.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quareto.sociax.t4.android.widget.WheelView;

import java.util.List;

import cn.zhenji.R;

/**
 * 底部弹出的单列滚轮选择：滚到一项后点“确定”，回调选中的序号和文字；点“取消”关闭。
 */
public class OptionPicker {
	private Activity activity;
	private String[] items;
	/**
	 * Defaults to 0, the first item.
	 */
	private int selectedIndex;
	/**
	 * 0 or less keeps the button sizes from the layout.
	 */
	private int textSize;
	private OnOptionPickListener onOptionPickListener;

	public interface OnOptionPickListener {
		void onOptionPicked(int index, String item);
	}

	public OptionPicker(Activity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	public OptionPicker(Activity activity, List<String> items) {
		// The list is copied into an array once, so changes made to the list afterwards are not
		// shown.
		this(activity, items.toArray(new String[items.size()]));
	}

	/** 选中项上下各显示的项数；滚轮固定上下各显示一项 */
	public void setOffset(int offset) {
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/** 确定、取消按钮的字号（sp） */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** 分隔线；滚轮用系统滚轮自带的分隔线 */
	public void setLineConfig(WheelView.LineConfig config) {
	}

	public void setOnOptionPickListener(OnOptionPickListener listener) {
		this.onOptionPickListener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity, R.style.DimDialogTheme);
		dialog.setContentView(R.layout.option_picker);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final NumberPicker wheel = (NumberPicker) dialog.findViewById(R.id.option_picker_wheel);
		wheel.setMinValue(0);
		// With no items the maximum stays 0 instead of -1. Null labels are passed because an empty
		// array would be shorter than the one value the wheel still holds.
		wheel.setMaxValue(Math.max(items.length - 1, 0));
		wheel.setDisplayedValues(items.length == 0 ? null : items);
		// For example, with 3 items and selectedIndex 5 the wheel starts at index 2.
		wheel.setValue(Math.min(selectedIndex, Math.max(items.length - 1, 0)));
		wheel.setWrapSelectorWheel(false);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		TextView cancel = (TextView) dialog.findViewById(R.id.option_picker_cancel);
		TextView submit = (TextView) dialog.findViewById(R.id.option_picker_submit);
		if (textSize > 0) {
			cancel.setTextSize(textSize);
			submit.setTextSize(textSize);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int index = wheel.getValue();
				// With no items the wheel still reports 0, so this check keeps the array from
				// being read past its end.
				if (onOptionPickListener != null && index < items.length) {
					onOptionPickListener.onOptionPicked(index, items[index]);
				}
			}
		});
		dialog.show();
	}
}
