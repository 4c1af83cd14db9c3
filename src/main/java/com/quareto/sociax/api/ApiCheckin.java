/*
 * Check-in module name and action names, with the two calls that send them; either call may throw
 * ApiException.
 */
package com.quareto.sociax.api;

import com.quareto.sociax.thinksnsbase.exception.ApiException;

/**
 * 签到。两个方法都返回服务器的原始应答。
 */
public interface ApiCheckin {
    /**
     * prefix
     */
    String MOD_NAME = "Checkin";

    /**
     * 今日签到状态与连续签到天数
     */
    String GET_CHECK_INFO = "getCheckInfo";

    /**
     * 签到
     */
    String CHECK_IN = "checkIn";

    Object getCheckInfo() throws ApiException;

    Object checkIn() throws ApiException;
}
