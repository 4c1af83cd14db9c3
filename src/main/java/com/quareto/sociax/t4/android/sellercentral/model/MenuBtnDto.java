/*
 * Holds the task page's button menu as a list of MenuBean entries, each with a key, label text and
 * background colour, with accessors only.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

import java.util.List;

/**
 * 有奖任务的按钮菜单：每项有 key（1 为微信截图）、按钮文字 code 和背景色 bgcolor（如 #FF0000）。
 */
public class MenuBtnDto {

    private List<MenuBean> menu;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public static class MenuBean {

        private int key;
        private String code;
        /**
         * The colour stays text here; turning it into a colour value is left to the caller, so a
         * malformed string fails there, not in this class.
         */
        private String bgcolor;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }
    }
}
