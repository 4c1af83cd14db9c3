/*
 * Pairs one goods row from SearchUserGoodsDto with an int type. A multi-type list adapter reads
 * getItemType to choose the row layout, then reads getDataBean to fill that row.
 */
package com.quareto.sociax.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 出售搜索结果的一项：条目类型（1 拍卖，2 秒杀）和它的数据。
 */
public class MultipleSearch implements MultiItemEntity {
    private int itemType;
    private SearchUserGoodsDto.ListBean dataBean;

    public MultipleSearch(int itemType, SearchUserGoodsDto.ListBean dataBean) {
        this.itemType = itemType;
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchUserGoodsDto.ListBean getDataBean() {
        return dataBean;
    }
}
