/*
 * Groups one category's title and url with two lists: child rows of HandBookListDto and content
 * pages of ContentBean. Either list is null until set, so callers check it before iterating.
 */
package com.quareto.sociax.share.model;

import java.util.List;

/** 操作手册的一个分类：子目录与内容 */
public class HandbookCateDetailDto {
    private String title;
    private String url;
    private List<HandBookListDto> child;
    private List<ContentBean> content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<HandBookListDto> getChild() { return child; }
    public void setChild(List<HandBookListDto> child) { this.child = child; }
    public List<ContentBean> getContent() { return content; }
    public void setContent(List<ContentBean> content) { this.content = content; }
}
