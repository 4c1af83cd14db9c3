/*
 * Models a category as an id, a title and a list of child categories.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 作品分类，child 为子分类。
 */
public class PaintCategory {

    private int id;
    /**
     * The child list may be null until it is set, so iterate it only after a null check.
     */
    private List<ChildBean> child;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * ChildBean has no child list of its own, so this model holds exactly two levels of
     * categories.
     */
    public static class ChildBean {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
