/*
 * Immutable carrier for one search string, set only through the constructor.
 */
package com.quareto.sociax.dingdang.model;

/**
 * 商品列表页的搜索词事件。
 */
public class GoodsSearchEvent {
    private String search;

    public GoodsSearchEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
