/*
 * Wraps one boolean flag, set when the event is built and changeable afterwards through its
 * setter.
 */
package com.quareto.sociax.t4.android.show.model;

public class PinglunOneEvent {
    private boolean pinglun;

    public PinglunOneEvent(boolean pinglun) {
        this.pinglun = pinglun;
    }

    public boolean isPinglun() {
        return pinglun;
    }

    public void setPinglun(boolean pinglun) {
        this.pinglun = pinglun;
    }
}
