/*
 * Passes a seconds timestamp to the app's shared TimeHelper.friendlyTime and lets its
 * TimeIsOutFriendly exception reach the caller.
 */
package com.quareto.tschat.unit;

import com.quareto.sociax.thinksnsbase.exception.TimeIsOutFriendly;

/**
 * 聊天模块的时间显示，与应用的友好时间相同（刚刚、几分钟前、昨天……）。
 */
public class TimeHelper {

    /** timestamp 为秒 */
    public static String friendlyTime(int timestamp) throws TimeIsOutFriendly {
        return com.quareto.sociax.thinksnsbase.utils.TimeHelper.friendlyTime(timestamp);
    }
}
