/*
 * Unchecked, so callers need not catch it; it carries only an optional message.
 */
package com.quareto.sociax.thinksnsbase.exception;

/**
 * 时间超出友好显示范围
 */
public class TimeIsOutFriendly extends RuntimeException {

    public TimeIsOutFriendly() {
    }

    public TimeIsOutFriendly(String message) {
        super(message);
    }
}
