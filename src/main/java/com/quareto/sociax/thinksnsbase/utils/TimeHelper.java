/*
 * Turns second-based timestamps into display text relative to the device clock and time zone.
 * friendlyTime parses the string, compares it with the start of today and picks a relative or
 * dated form. The other methods format fixed patterns or parse a date string back into seconds.
 */
package com.quareto.sociax.thinksnsbase.utils;

import com.quareto.sociax.thinksnsbase.exception.TimeIsOutFriendly;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：服务器的时间戳都是秒。
 */
public class TimeHelper {

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	private static long seconds(String timestamp) throws TimeIsOutFriendly {
		try {
			// Any parse failure, including a null string, becomes the unchecked TimeIsOutFriendly
			// carrying the input.
			return Long.parseLong(timestamp.trim());
		} catch (Exception e) {
			throw new TimeIsOutFriendly("不是时间戳: " + timestamp);
		}
	}

	/** 今天零点（秒） */
	private static long startOfToday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Calendar uses the default time zone, so today's midnight follows the device setting.
		return cal.getTimeInMillis() / 1000;
	}

	/** 刚刚 / N分钟前 / N小时前（今天）/ 昨天 HH:mm / yyyy-MM-dd；不是时间戳时抛 TimeIsOutFriendly */
	public static String friendlyTime(String timestamp) throws TimeIsOutFriendly {
		long time = seconds(timestamp);
		long diff = System.currentTimeMillis() / 1000 - time;
		long today = startOfToday();
		// Example: a timestamp 5400 s old that falls after midnight gives 1小时前. A future time
		// today fails diff >= 0 and is shown as a date.
		if (time >= today && diff >= 0) {
			if (diff < 60) {
				return "刚刚";
			} else if (diff < 3600) {
				return diff / 60 + "分钟前";
			}
			return diff / 3600 + "小时前";
		} else if (time >= today - 86400 && time < today) {
			return "昨天 " + format("HH:mm", time);
		}
		return format("yyyy-MM-dd", time);
	}

	public static String friendlyTime(int timestamp) throws TimeIsOutFriendly {
		return friendlyTime(String.valueOf(timestamp));
	}

	/** 今天 / 昨天 / MM-dd */
	public static String friendlyTimeToday(int timestamp) throws TimeIsOutFriendly {
		long today = startOfToday();
		// The int is widened to long for the comparison. Times from tomorrow onward fall through
		// to MM-dd.
		if (timestamp >= today && timestamp < today + 86400) {
			return "今天";
		} else if (timestamp >= today - 86400 && timestamp < today) {
			return "昨天";
		}
		return format("MM-dd", timestamp);
	}

	/** MM-dd */
	public static String getStandardTime(int timestamp) {
		return format("MM-dd", timestamp);
	}

	/** yyyy-MM-dd */
	public static String getStandardTimeWithYeay(long timestamp) {
		return format("yyyy-MM-dd", timestamp);
	}

	/** yyyy-MM-dd HH:mm */
	public static String getStandardMin(long timestamp) {
		return format("yyyy-MM-dd HH:mm", timestamp);
	}

	/** "yyyy-MM-dd HH:mm" 转成秒 */
	public static long getTimeInt(String date) throws ParseException {
		// Parsed in the default time zone; a string that does not match the pattern throws
		// ParseException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date).getTime() / 1000;
	}
}
