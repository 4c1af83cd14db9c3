/*
 * Holds the common status, message and optional info of a server reply; it only stores the values
 * set on it.
 */
package com.quareto.sociax.verify.model;

/**
 * 服务器的通用应答：status、msg，部分接口另带 info。
 */
public class ReposnseBody {

    private int status;
    private String msg;
    /**
     * Stays null when a reply carries no info.
     */
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
