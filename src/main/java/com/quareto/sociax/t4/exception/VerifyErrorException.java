/*
 * A checked exception for a failed verification, with or without a message.
 */
package com.quareto.sociax.t4.exception;

/**
 * 验证失败
 */
public class VerifyErrorException extends Exception {

    public VerifyErrorException() {
    }

    public VerifyErrorException(String message) {
        super(message);
    }
}
