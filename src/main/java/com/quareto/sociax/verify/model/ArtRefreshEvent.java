/*
 * Carries a new remark string, set once by the constructor and read back through its getter; there
 * is no setter, so it cannot change afterwards.
 */
package com.quareto.sociax.verify.model;

/**
 * 作者简介已修改：remark 为新的简介。
 */
public class ArtRefreshEvent {
    private String remark;

    public ArtRefreshEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
