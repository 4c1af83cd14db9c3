/*
 * Carries an order id given to its only constructor, plus a refresh flag that stays false until
 * setRefresh is called.
 */
package com.quareto.sociax.verify.model;

public class ShippingCancelEvent {

    private boolean refresh;
    private int orderId;

    public ShippingCancelEvent(int orderId){
        this.orderId=orderId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
