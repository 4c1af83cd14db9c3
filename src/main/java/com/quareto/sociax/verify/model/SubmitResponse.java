/*
 * Holds only a submit reply's status; an unset int is 0, the same value that marks success.
 */
package com.quareto.sociax.verify.model;

/**
 * 提交的应答：status 为 0 时成功。
 */
public class SubmitResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
