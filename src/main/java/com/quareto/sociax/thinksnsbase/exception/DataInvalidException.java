/*
 * A checked exception that carries only an optional message.
 */
package com.quareto.sociax.thinksnsbase.exception;

/**
 * 数据无效
 */
public class DataInvalidException extends Exception {

    public DataInvalidException() {
    }

    public DataInvalidException(String message) {
        super(message);
    }
}
