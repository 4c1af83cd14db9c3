/*
 * Holds the share-image centre's list of images; each entry carries a title, an address and a
 * width and height.
 */
package com.quareto.sociax.shareimage.model;

import java.util.List;

/** 分享图中心的图片列表 */
public class ShareImgListDto {
    /**
     * Null until setData is called, and getData then returns that null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String title;
        private String url;
        /**
         * Unset sizes read 0, as int fields default to zero.
         */
        private int width;
        private int height;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
    }
}
