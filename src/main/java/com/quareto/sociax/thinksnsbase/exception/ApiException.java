/*
 * A checked exception with an optional message and no other state.
 */
package com.quareto.sociax.thinksnsbase.exception;

/**
 * 请求服务器失败（网络错误或服务器返回错误）
 */
public class ApiException extends Exception {

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }
}
