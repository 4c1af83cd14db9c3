/*
 * Holds a category key and code, plus a select flag that can be changed.
 */
package com.quareto.sociax.verify.model;

/**
 * 拍品分类：key 分类 id，code 分类名，select 是否为选中的那一项。
 */
public class AuctionTypeReponse {

    private int key;
    private String code;
    private boolean select;

    /**
     * Leaves key at 0, code null and select false until the setters run.
     */
    public AuctionTypeReponse() {
    }

    /**
     * Sets only key and code, so select still starts false and a new option begins unselected.
     */
    public AuctionTypeReponse(int key, String code) {
        this.key = key;
        this.code = code;
    }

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

    public boolean isSelect() {
        return select;
    }

    /**
     * This changes only this instance and never clears the others, so keeping a single item
     * selected is up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
