/*
 * Pairs an int order with a title, both fixed by the constructor because the class offers no
 * setters.
 */
package com.quareto.sociax.live.model;

/**
 * 排序选项：传给服务器的 order 和显示的标题。
 */
public class AuctionPaixuModel {
    private int order;
    private String title;

    public AuctionPaixuModel(int order, String title) {
        this.order = order;
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }
}
