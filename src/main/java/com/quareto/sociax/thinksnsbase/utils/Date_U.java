/*
 * Formats second-based timestamp strings through one private helper with different patterns, and
 * turns a number of seconds into countdown text. A new formatter is created on each call. A string
 * that is not a number makes parseLong throw.
 */
package com.quareto.sociax.thinksnsbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：服务器给的是秒级时间戳（字符串），这里格式化成各页面用的样子；倒计时按剩余秒数显示。
 */
public class Date_U {

	private static String format(String pattern, String seconds) {
		// Multiplied by 1000 because Date takes milliseconds; surrounding spaces are trimmed
		// first.
		long time = Long.parseLong(seconds.trim()) * 1000L;
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 月-日 时:分，如 05-20 14:30 */
	public String timet(String seconds) {
		return format("MM-dd HH:mm", seconds);
	}

	/** 年-月-日 时:分，如 2018-05-20 14:30 */
	public String timesTwo(String seconds) {
		return format("yyyy-MM-dd HH:mm", seconds);
	}

	/** 年月日 时:分，如 2018年05月20日 14:30 */
	public String timesThree(String seconds) {
		return format("yyyy年MM月dd日 HH:mm", seconds);
	}

	/** 年.月.日，如 2018.05.20 */
	public String timesFour(String seconds) {
		return format("yyyy.MM.dd", seconds);
	}

	/** {年, 月, 日}，如 {"2018", "05", "20"} */
	public static String[] timestamp(String seconds) {
		// Splitting on "-" works because the pattern has only those separators, so the result
		// always has three parts.
		return format("yyyy-MM-dd", seconds).split("-");
	}

	/** 倒计时：天 时 分 秒，如 1天02时03分04秒 */
	public String updateTextView(long seconds) {
		// Example: 93784 s gives day 1, hour 7384/3600 = 2, minute 184/60 = 3 and second 4,
		// printed as 1天02时03分04秒. Days are not zero-padded.
		long day = seconds / 86400;
		long hour = seconds % 86400 / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		return String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒", day, hour, minute, second);
	}

	/** 剩余时间：天 时，如 剩余1天02小时 */
	public String updateTextViewDayTwo(long seconds) {
		long day = seconds / 86400;
		long hour = seconds % 86400 / 3600;
		return String.format(Locale.CHINA, "剩余%d天%02d小时", day, hour);
	}
}
