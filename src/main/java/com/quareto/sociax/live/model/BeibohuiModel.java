/*
 * Carries a room id, an int kind and start and end times kept as preformatted strings. Accessors
 * store and return values unchanged. The time strings are never parsed here, so their format is
 * whatever the producer supplied.
 */
package com.quareto.sociax.live.model;

public class BeibohuiModel {

    private int room_id;
    private int kind;
    private String stime_str;
    private String etime_str;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getStime_str() {
        return stime_str;
    }

    public void setStime_str(String stime_str) {
        this.stime_str = stime_str;
    }

    public String getEtime_str() {
        return etime_str;
    }

    public void setEtime_str(String etime_str) {
        this.etime_str = etime_str;
    }
}
