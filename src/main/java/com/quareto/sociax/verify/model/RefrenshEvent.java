/*
 * Carries one boolean refresh flag; the no-argument constructor leaves it false, and the other
 * constructor sets it.
 */
package com.quareto.sociax.verify.model;

public class RefrenshEvent {
    private boolean isRefresh;
    public RefrenshEvent(boolean isRefresh){
        this.isRefresh=isRefresh;
    }
    public RefrenshEvent() {
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
