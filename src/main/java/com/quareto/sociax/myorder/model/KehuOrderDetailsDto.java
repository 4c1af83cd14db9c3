/*
 * Wraps one customer order seen by the seller: data reuses ClienteleOrder's nested DataBean type,
 * and shipping_cancel is an int that reads 0 when not set.
 */
package com.quareto.sociax.myorder.model;

import com.quareto.sociax.t4.gson.ClienteleOrder;

/**
 * 卖家查看的客户订单详情。
 */
public class KehuOrderDetailsDto {
    private ClienteleOrder.ListBean.DataBean data;
    private int shipping_cancel;

    public ClienteleOrder.ListBean.DataBean getData() {
        return data;
    }

    public void setData(ClienteleOrder.ListBean.DataBean data) {
        this.data = data;
    }

    public int getShipping_cancel() {
        return shipping_cancel;
    }

    public void setShipping_cancel(int shipping_cancel) {
        this.shipping_cancel = shipping_cancel;
    }
}
