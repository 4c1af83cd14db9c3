/*
 * Shows items of any type in a NumberPicker inside the titled p3_picker bottom dialog, labelling
 * each item with String.valueOf. The list is read when show runs, and submit returns the wheel's
 * index together with items.get(index). Wrapping follows cycleDisable, and the top bar colour is
 * applied only when it is non-zero.
 */
package com.quareto.sociax.t4.android.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import cn.zhenji.R;

/**
 * 底部弹出的单列滚轮选择，带标题栏：滚到一项后点“确定”，回调选中的序号和那一项；点“取消”关闭。
 */
public class SinglePicker<T> {
	private Activity activity;
	private List<T> items;
	private int selectedIndex;
	/**
	 * False by default, so the wheel wraps around unless this is set.
	 */
	private boolean cycleDisable;
	/**
	 * 0 keeps the layout's own background, so a colour whose int value is 0 cannot be applied.
	 */
	private int topBackgroundColor;
	private String titleText;
	private OnItemPickListener<T> onItemPickListener;

	public interface OnItemPickListener<T> {
		void onItemPicked(int index, T item);
	}

	public SinglePicker(Activity activity, List<T> items) {
		this.activity = activity;
		this.items = items;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/** true：滚到头不再循环 */
	public void setCycleDisable(boolean cycleDisable) {
		this.cycleDisable = cycleDisable;
	}

	/** 分隔线颜色；滚轮用系统滚轮自带的分隔线 */
	public void setLineColor(int color) {
	}

	/** 分隔线长度比例；滚轮用系统滚轮自带的分隔线 */
	public void setLineRatio(float ratio) {
	}

	public void setTopBackgroundColor(int color) {
		this.topBackgroundColor = color;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setOnItemPickListener(OnItemPickListener<T> listener) {
		this.onItemPickListener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity, R.style.DimDialogTheme);
		dialog.setContentView(R.layout.p3_picker);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (topBackgroundColor != 0) {
			dialog.findViewById(R.id.p3_picker_top).setBackgroundColor(topBackgroundColor);
		}
		((TextView) dialog.findViewById(R.id.p3_picker_title)).setText(titleText);
		// String.valueOf uses each item's toString and shows "null" for a null item.
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		final NumberPicker wheel = new NumberPicker(activity);
		wheel.setMinValue(0);
		// An empty list keeps the maximum at 0 and passes null labels, as an empty label array
		// would not cover that one value.
		wheel.setMaxValue(Math.max(labels.length - 1, 0));
		wheel.setDisplayedValues(labels.length == 0 ? null : labels);
		// For example, with 4 items and selectedIndex 9 the wheel starts at index 3.
		wheel.setValue(Math.min(selectedIndex, Math.max(labels.length - 1, 0)));
		wheel.setWrapSelectorWheel(!cycleDisable);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		((LinearLayout) dialog.findViewById(R.id.p3_picker_wheels)).addView(wheel,
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		dialog.findViewById(R.id.p3_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.p3_picker_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int index = wheel.getValue();
				// The size check covers the empty list, where the wheel reports 0 but there is no
				// item to return.
				if (onItemPickListener != null && index < items.size()) {
					onItemPickListener.onItemPicked(index, items.get(index));
				}
			}
		});
		dialog.show();
	}
}
