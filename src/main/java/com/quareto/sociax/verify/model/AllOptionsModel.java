/*
 * One option as two independent int ids, tid and cid, and a title; the ids read 0 and title null
 * until set.
 */
package com.quareto.sociax.verify.model;

/**
 * 可选项（分类、任务等）：tid 选项 id，cid 分类 id，title 显示名。
 */
public class AllOptionsModel {

    private int tid;
    private int cid;
    private String title;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
