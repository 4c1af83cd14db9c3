/*
 * Holds two strings, tips and button, through plain getters and setters; both are null until set.
 */
package com.quareto.sociax.verify.model;

public class BindDto {

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    private String button;
}
