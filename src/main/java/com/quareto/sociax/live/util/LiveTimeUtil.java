/*
 * Turns timestamps into short Chinese labels for today, yesterday or tomorrow, or into plain
 * dates, and turns durations into padded hour, minute and second text. The label methods compare
 * against the device's default Calendar and time zone. isFastClick keeps its state in one static
 * field shared by every caller in the process.
 */
package com.quareto.sociax.live.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LiveTimeUtil {

	private static long lastClickTime;
	private static final int MIN_CLICK_DELAY_TIME = 1500;

	static final long MS_IN_AN_HOUR = 3600000L;
	static final long MS_IN_A_DAY = 86400000L;
	static final long MS_IN_A_MINUTE = 60000L;
	static final long MS_IN_A_SECOND = 1000L;

	private static final String BLANK = "  ";
	private static final String SPLIT = "  :  ";


	/**
	 * The value is compared with millisecond bounds and handed to %tR and %tF as a long, which
	 * Formatter reads as epoch milliseconds, so callers must pass milliseconds. For example, one
	 * millisecond before today's midnight falls in the second branch and gets the yesterday label.
	 */
	public static String getFriendlyTimeSpanByNow(long timeStampSec) {
		long timeStampMillis = timeStampSec;
		long startOfToday = getWeeOfToday();
		String pattern;
		if (timeStampMillis >= startOfToday) {
			pattern = "今天%tR";
		} else if (timeStampMillis >= startOfToday - MS_IN_A_DAY){
			pattern = "昨天%tR";
		} else {
			pattern = "%tF";
		}
		return String.format(pattern, timeStampMillis);
	}

	/**
	 * Zeroing the hour, minute, second and millisecond of the current local time yields local
	 * midnight as epoch milliseconds.
	 */
	public static long getWeeOfToday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static String descriptiveData(long timeStamp) {
		String result;
		String temp = "yyyy-MM-dd";
		Calendar sysDate = Calendar.getInstance();
		Calendar targetDate = Calendar.getInstance();
		targetDate.setTimeInMillis(timeStamp);
		String timeHH = null, timeYYYYMMDD = temp, timeG = null;

		// The day difference is computed only within the same year, so December 31 shown on
		// January 1 falls through to the yyyy-MM-dd pattern instead of the yesterday label.
		if (sysDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR)) {
			// Example: today is day 100 and the target is day 99, so the difference is 1 and the
			// yesterday label is chosen; a difference of 2 or -2 takes the default case.
			switch (sysDate.get(Calendar.DAY_OF_YEAR)
					- targetDate.get(Calendar.DAY_OF_YEAR)) {
				case 1:
					timeG = "昨天";
					timeYYYYMMDD = null;
					timeHH = "HH:mm";
					break;
				case 0:
					timeG = "今天";
					timeYYYYMMDD = null;
					timeHH = "HH:mm";
					break;
				case -1:
					timeG = "明天";
					timeYYYYMMDD = null;
					timeHH = "HH:mm";
					break;
				default:
					timeHH = null;
					timeYYYYMMDD = temp;
					break;
			}
		}

		if (timeG != null && !TextUtils.isEmpty(timeG)) {
			// The Chinese label is built into the pattern itself; its characters are not
			// SimpleDateFormat pattern letters, so they print literally, and only HH:mm is
			// replaced by the time.
			result = new SimpleDateFormat(timeG + " " + timeHH, Locale.getDefault())
					.format(targetDate.getTime());
		} else {
			result = new SimpleDateFormat(timeYYYYMMDD, Locale.getDefault())
					.format(targetDate.getTime());
		}
		return result;
	}

	//将long毫秒数转成时分秒
	public static String getTimeFromLong(long mss) {
		// Whole days are discarded. For example, 3,725,000 ms gives 1 h, 2 min, 5 s and prints
		// "  01  :  02  :  05  ".
		long hours = (mss % MS_IN_A_DAY) / MS_IN_AN_HOUR;
		long minutes = (mss % MS_IN_AN_HOUR) / MS_IN_A_MINUTE;
		long seconds = (mss % MS_IN_A_MINUTE) / MS_IN_A_SECOND;
		StringBuffer sb = new StringBuffer();
		// zero hours are not shown
		if (hours >= 10) {
			sb.append(BLANK + hours + SPLIT);
		} else if (hours > 0) {
			sb.append(BLANK + "0" + hours + SPLIT);
		}
		// Java's % keeps the sign, so negative input gives negative fields, which are skipped. For
		// example, -5000 ms gives 0 h, 0 min and -5 s and prints only "00  :  ".
		if (minutes >= 10) {
			sb.append(minutes + SPLIT);
		} else if (minutes < 0) {
		} else {
			sb.append("0"+minutes+SPLIT);
		}
		if (seconds >= 10) {
			sb.append(seconds + BLANK);
		} else if (seconds < 0) {
		} else {
			sb.append("0"+seconds+BLANK);
		}
		return sb.toString();
	}

	/**
	 * Returns true only when at least 1500 ms have passed since the previous call, and the first
	 * call returns true because lastClickTime starts at 0. The timestamp is updated on every call,
	 * even when false is returned, so a run of rapid taps keeps pushing the window forward.
	 */
	public static boolean isFastClick() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}
}
