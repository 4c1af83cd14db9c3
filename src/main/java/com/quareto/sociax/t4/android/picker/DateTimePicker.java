/*
 * Builds a bottom dialog with five NumberPicker wheels for year, month, day, hour and minute,
 * added left to right with equal width into p3_picker_wheels. Each wheel starts at the current
 * time, with the year clamped into the configured range. One shared listener resets the day
 * wheel's maximum whenever year or month changes, so the day count fits the chosen month. Submit
 * dismisses the dialog and passes the values as strings: the year unpadded, the rest zero-padded
 * to two digits.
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

import java.util.Calendar;
import java.util.Locale;

import cn.zhenji.R;

/**
 * 底部弹出的 年-月-日 时:分 滚轮选择（24 小时制），默认停在当前时间；
 * 点“确定”回调各项（两位数补零），点“取消”关闭。
 */
public class DateTimePicker {
	private Activity activity;
	/**
	 * Both start at the current year, so without setRange the year wheel holds a single entry.
	 */
	private int startYear, endYear;
	private OnYearMonthDayTimePickListener listener;

	public interface OnYearMonthDayTimePickListener {
		void onDateTimePicked(String year, String month, String day, String hour, String minute);
	}

	/** timeMode：调用方传 3（24 小时制），本选择器只有 24 小时制 */
	public DateTimePicker(Activity activity, int timeMode) {
		this.activity = activity;
		int year = Calendar.getInstance().get(Calendar.YEAR);
		startYear = year;
		endYear = year;
	}

	/** 年份范围 */
	public void setRange(int startYear, int endYear) {
		// Both values are only read in show(), so they take effect on the next show() call.
		this.startYear = startYear;
		this.endYear = endYear;
	}

	public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
		this.listener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity, R.style.DimDialogTheme);
		dialog.setContentView(R.layout.p3_picker);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout wheels = (LinearLayout) dialog.findViewById(R.id.p3_picker_wheels);
		Calendar now = Calendar.getInstance();
		// If the current year is after endYear, the wheel starts at endYear; if it is before
		// startYear, it starts at startYear.
		int year = Math.min(Math.max(now.get(Calendar.YEAR), startYear), endYear);
		final NumberPicker y = wheel(wheels, startYear, endYear, year);
		// Calendar.MONTH is zero-based, so 1 is added to fit the 1 to 12 wheel.
		final NumberPicker m = wheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
		final NumberPicker d = wheel(wheels, 1, 31, now.get(Calendar.DAY_OF_MONTH));
		final NumberPicker h = wheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
		final NumberPicker mi = wheel(wheels, 0, 59, now.get(Calendar.MINUTE));
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				// Day 1 is set so the calendar cannot roll into the next month, and the month goes
				// back to zero-based. For example, month 2 gives 28, or 29 in a leap year, as the
				// day wheel's new maximum.
				c.set(y.getValue(), m.getValue() - 1, 1);
				d.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		y.setOnValueChangedListener(days);
		m.setOnValueChangedListener(days);
		// Called once by hand so the starting month already limits the day wheel before the user
		// scrolls anything.
		days.onValueChange(m, 0, m.getValue());
		dialog.findViewById(R.id.p3_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.p3_picker_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first; with no listener set, submit just closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onDateTimePicked(String.valueOf(y.getValue()), two(m), two(d), two(h), two(mi));
				}
			}
		});
		dialog.show();
	}

	private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
		NumberPicker p = new NumberPicker(activity);
		p.setMinValue(min);
		p.setMaxValue(max);
		p.setValue(value);
		// Blocking descendant focus keeps the wheel's inner text field from taking focus and
		// bringing up the keyboard.
		p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Zero width with weight 1 splits the row equally among the wheels.
		parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return p;
	}

	private static String two(NumberPicker p) {
		// Locale.US keeps ASCII digits whatever the device locale is, so for example 7 becomes
		// "07".
		return String.format(Locale.US, "%02d", p.getValue());
	}
}
