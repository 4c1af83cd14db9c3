/*
 * Single-field holder; data stays null until setData is called, so check it before iterating.
 */
package com.quareto.sociax.t4.android.entity;

import java.util.List;

/**
 * 详情页推荐直播间的返回：data 是推荐的直播间列表。
 */
public class AuctionVideoDto {

    private List<VideoRecommendDataDto> data;

    public List<VideoRecommendDataDto> getData() {
        return data;
    }

    public void setData(List<VideoRecommendDataDto> data) {
        this.data = data;
    }
}
