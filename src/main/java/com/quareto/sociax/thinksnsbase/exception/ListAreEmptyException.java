/*
 * A checked exception that carries only an optional message.
 */
package com.quareto.sociax.thinksnsbase.exception;

/**
 * 列表为空
 */
public class ListAreEmptyException extends Exception {

    public ListAreEmptyException() {
    }

    public ListAreEmptyException(String message) {
        super(message);
    }
}
