/*
 * Mutable bean with one getter and setter per field and no logic; until set, status, buid and suid
 * read 0 and msg reads null, so an unset status looks like 0.
 */
package com.quareto.sociax.t4.android.entity;

/**
 * 能否发送私信的应答：status，买家 buid、卖家 suid，msg 提示。
 */
public class CanSendDto {

    private int status;
    private int buid;
    private int suid;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
