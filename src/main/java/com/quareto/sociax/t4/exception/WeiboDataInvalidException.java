/*
 * A checked exception for invalid post data, with or without a message.
 */
package com.quareto.sociax.t4.exception;

/**
 * 微博数据无效
 */
public class WeiboDataInvalidException extends Exception {

    public WeiboDataInvalidException() {
    }

    public WeiboDataInvalidException(String message) {
        super(message);
    }
}
