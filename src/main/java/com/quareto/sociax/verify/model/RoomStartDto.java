/*
 * Holds the fields of a start-broadcast reply with plain accessors; nothing here checks that
 * status and the other fields agree.
 */
package com.quareto.sociax.verify.model;

/**
 * 开播应答：status 为 0 时带房间号 room_id 与推流地址 push_url，否则 msg 为提示。
 */
public class RoomStartDto {

    private int status;
    private String msg;
    /**
     * Until set, this is 0 and push_url is null, so read both only after checking status.
     */
    private int room_id;
    private String push_url;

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

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }
}
