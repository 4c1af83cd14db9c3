/*
 * Carries the fields of a single live room: id, cover and push addresses, start and end times, a
 * view count and a status integer. Each field is read and written through a plain accessor with no
 * validation.
 */
package com.quareto.sociax.live.model;

public class LiveRoomReponse {
    private int room_id;
    private String cover_url;
    private int stime;
    private int etime;
    /**
     * Text, not a number, as in LiveRoomNewDto.ListBean, so it must be parsed before any
     * arithmetic.
     */
    private String view_count;
    private String push_url;
    /**
     * Stays 0 when never set, so a caller cannot tell an absent status from a real 0.
     */
    private int status;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public int getEtime() {
        return etime;
    }

    public void setEtime(int etime) {
        this.etime = etime;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
