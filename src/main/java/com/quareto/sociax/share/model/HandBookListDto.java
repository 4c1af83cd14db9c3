/*
 * Plain bean with int cid and no, which read 0 when unset, and a string title.
 * HandbookCateDetailDto holds a list of these as child.
 */
package com.quareto.sociax.share.model;


/** 操作手册的一条目录：分类 id、序号、标题 */
public class HandBookListDto {
    private int cid;
    private int no;
    private String title;

    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public int getNo() { return no; }
    public void setNo(int no) { this.no = no; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
