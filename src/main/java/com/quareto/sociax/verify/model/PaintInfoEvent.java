/*
 * Carries an intro string, set once by the constructor and read back through its getter.
 */
package com.quareto.sociax.verify.model;

/**
 * 店铺简介已修改：intro 为新的简介。
 */
public class PaintInfoEvent {
    private String intro;

    public PaintInfoEvent(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }
}
