/*
 * Bean with a getter and setter for each of its two fields; until set, room_id reads 0 and
 * cover_url reads null, and nothing checks either value.
 */
package com.quareto.sociax.t4.android.entity;

/**
 * 推荐的一个直播间：封面 cover_url 与直播间 room_id。
 */
public class VideoRecommendDataDto {

    private String cover_url;
    private int room_id;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
