/*
 * Wraps a list of OrderForShippingDto.OrderBean passed to the constructor; the list is stored as
 * given, so changes made later through that same list show through getOrderBeans.
 */
package com.quareto.sociax.verify.model;

import com.quareto.sociax.t4.android.data.OrderForShippingDto;

import java.util.List;

public class ShippingEvent  {


    private List<OrderForShippingDto.OrderBean>orderBeans;

    public ShippingEvent(List<OrderForShippingDto.OrderBean>orderBeans){
        this.orderBeans=orderBeans;
    }

    public List<OrderForShippingDto.OrderBean> getOrderBeans() {
        return orderBeans;
    }

    public void setOrderBeans(List<OrderForShippingDto.OrderBean> orderBeans) {
        this.orderBeans = orderBeans;
    }
}
