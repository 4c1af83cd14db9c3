/*
 * Holds a single task entry object, not a list, carrying a visibility flag, icon, title and tips.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

/**
 * 卖家中心的有奖任务入口：show 为 1 时显示，带图标、标题和提示语。
 */
public class TaskMenuDto {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an unset flag stays 0 and, under the class comment's rule of showing only on
         * 1, the entry is hidden; a value such as 2 hides it too.
         */
        private int show;
        private String icon;
        private String title;
        private String tips;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
