/*
 * Holds one category node with pic, title, id and a child list of ChildBean entries. ChildBean
 * carries only title and id and has no list of its own, so the tree is two levels deep.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 商品分类，child 为子分类。
 */
public class ShopCategory {

    private String pic;
    private String title;
    private int id;
    /**
     * child is null, not empty, when never set, so callers iterating it need a null check first.
     */
    private List<ChildBean> child;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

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

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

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
