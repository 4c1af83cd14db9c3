/*
 * Reports a room result made of two int fields (state and status), a list of RoomBean ids, a
 * push_url string and a msg string.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class RoomStateDto {
    /**
     * state and status are independent ints with no rule here relating them, and both read 0 when
     * unset.
     */
    private int state;
    private int status;
    private List<RoomBean> room;
    private String push_url;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class RoomBean {
        /**
         * room_id is a String here, unlike the int room_id in RoomForcastDto.DataBean.
         */
        private String room_id;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
