/*
 * Same shape as GeshowFinisEvent: one immutable flag given to the constructor.
 */
package com.quareto.sociax.t4.android.show.model;

/** EventBus 事件：个展有变化，收到的页面刷新或关闭 */
public class GeshowUpEvent {
    private boolean refresh;

    public GeshowUpEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
