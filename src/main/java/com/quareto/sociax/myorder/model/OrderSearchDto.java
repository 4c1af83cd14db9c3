/*
 * Wraps an order search result as a list of the same entries the order list uses.
 */
package com.quareto.sociax.myorder.model;

import java.util.List;

/**
 * 订单搜索结果。
 */
public class OrderSearchDto {
    private List<OrderListDto.ListBean> data;

    public List<OrderListDto.ListBean> getData() {
        return data;
    }

    public void setData(List<OrderListDto.ListBean> data) {
        this.data = data;
    }
}
