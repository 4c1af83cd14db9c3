/*
 * Shared constants: a config name, first-start flag keys for several screens, a log switch and a
 * time value.
 */
package com.quareto.sociax.t4.unit;

public final class Contants {
    public static final String CONFIG = "config";
    public static final String IS_FIRST_START_HOME = "is_first_start_home";
    public static final String IS_FIRST_START_MESSAGE = "is_first_start_message";
    public static final String IS_FIRST_START_USER_FOOT_ONE = "is_first_start_user_foot_one";
    public static final String IS_FIRST_START_USER_FOOT_THREE = "is_first_start_user_foot_three";
    public static final String IS_FIRST_START_WEIBO_HOME = "is_first_start_weibo_home";
    public static final String IS_FIRST_START_MY = "is_first_start_my";
    public static final String IS_FIRST_START_USER_FOOT_FOUR = "is_first_start_user_foot_four";
    public static final String IS_FIRST_START_USER_FOOT_TWO = "is_first_start_user_foot_two";
    public static final String IS_FIRST_START_USER_HEAR = "is_first_start_user_hear";
    public static final String IS_FIRST_START_USER_WORK = "is_first_start_user_work";
    public static final String IS_FIRST_START_USER_AUCTION = "is_first_start_user_auction";
    public static final boolean LOG_SWITCH = true;
    public static final int TIME = 2;

    public static class WebUrl {
    }
}
