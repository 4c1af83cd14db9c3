/*
 * Holds an int status and a msg string. status starts at 0 and msg at null, and the code gives no
 * status value any meaning.
 */
package com.quareto.sociax.live.model;

public class LiveGiftDetailDto {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
