package com.quareto.sociax.live.model;

import java.util.List;

/**
 * Holds a list of tabs, each with an int id, a title and a boolean select.
 */
public class MiaoshaTabsDto {
    private List<TabsBean> tabs;

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs = tabs;
    }

    public static class TabsBean {
        /**
         * select is a plain mutable field, and nothing here keeps only one tab selected. Callers
         * that set it must clear the other tabs themselves.
         */
        private boolean select;
        private int id;
        private String title;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
