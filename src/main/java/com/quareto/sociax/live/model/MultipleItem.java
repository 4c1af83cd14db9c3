/*
 * Pairs an item type with one GoodsListDto.ListBean.DataBean. Through MultiItemEntity, a
 * multi-type adapter from the com.chad.library package can then pick a layout for each row.
 */
package com.quareto.sociax.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页瀑布流的一项：条目类型（商品的 type，1000 为补位项）和它的数据。
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    private GoodsListDto.ListBean.DataBean dataBean;

    public MultipleItem(int itemType, GoodsListDto.ListBean.DataBean dataBean) {
        this.itemType = itemType;
        this.dataBean = dataBean;
    }

    /**
     * Returns the value fixed in the constructor. The library's multi-type adapter reads it to
     * choose this row's view.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public GoodsListDto.ListBean.DataBean getDataBean() {
        return dataBean;
    }
}
