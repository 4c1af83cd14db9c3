/*
 * Wraps a list of MainTuijianAuctionList.ListBean under data, reusing that element type instead of
 * defining its own.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SearchOneDto {
    private List<MainTuijianAuctionList.ListBean> data;

    public List<MainTuijianAuctionList.ListBean> getData() {
        return data;
    }

    public void setData(List<MainTuijianAuctionList.ListBean> data) {
        this.data = data;
    }
}
