/*
 * Each getter builds a fresh Calendar in the default time zone and reads one field of today's
 * date.
 */
package com.quareto.sociax.unit;

import java.util.Calendar;

/**
 * 今天的日期：年、月、日和星期几（签到页的标题用）。
 */
public class DataUtils {
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMoth() {
        // Calendar months start at 0, so January returns 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentWeekDay() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_DAYS, which starts
        // with Sunday.
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
