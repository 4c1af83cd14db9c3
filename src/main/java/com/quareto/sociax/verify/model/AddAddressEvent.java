/*
 * Carries one refresh flag set at construction; this class offers no accessor for it.
 */
package com.quareto.sociax.verify.model;

/**
 * 收货地址已保存，地址列表据此刷新。
 */
public class AddAddressEvent {
    private boolean isRefresh;

    public AddAddressEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
