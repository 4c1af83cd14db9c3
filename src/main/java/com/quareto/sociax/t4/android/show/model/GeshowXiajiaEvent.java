/*
 * Wraps one boolean flag, set by the constructor and changeable later through its setter.
 */
package com.quareto.sociax.t4.android.show.model;

public class GeshowXiajiaEvent  {
    private boolean xiajia;

    public GeshowXiajiaEvent(boolean xiajia) {
        this.xiajia = xiajia;
    }

    public boolean isXiajia() {
        return xiajia;
    }

    public void setXiajia(boolean xiajia) {
        this.xiajia = xiajia;
    }
}
