/*
 * A checked exception with an optional message; it adds no fields.
 */
package com.quareto.sociax.thinksnsbase.exception;

/**
 * 参数不合法
 */
public class ExceptionIllegalParameter extends Exception {

    public ExceptionIllegalParameter() {
    }

    public ExceptionIllegalParameter(String message) {
        super(message);
    }
}
