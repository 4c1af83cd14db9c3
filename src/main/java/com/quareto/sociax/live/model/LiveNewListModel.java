/*
 * Pairs a list of LiveRoomListResponse rooms with a carousel list of Paint.ListBean entries. Both
 * start null, and the setters store the given lists without copying.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.t4.gson.Paint;
import java.util.List;

public class LiveNewListModel {
    private List<LiveRoomListResponse> list;
    private List<Paint.ListBean> carousel;

    public List<LiveRoomListResponse> getList() {
        return list;
    }

    public void setList(List<LiveRoomListResponse> list) {
        this.list = list;
    }

    public List<Paint.ListBean> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Paint.ListBean> carousel) {
        this.carousel = carousel;
    }
}
