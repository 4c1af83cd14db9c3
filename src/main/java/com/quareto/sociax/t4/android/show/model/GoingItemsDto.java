/*
 * Holds a list of exhibits, each with item and exhibition ids as ints and its title, author, size
 * and picture as strings.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/** 个展管理里的展品列表（进行中 / 已下架） */
public class GoingItemsDto {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int item_id;
        private int vote_id;
        private String title;
        private String author;
        /**
         * The size arrives as strings, so any layout or ratio math must parse width and height
         * first; an empty or non-numeric value would throw there.
         */
        private String width;
        private String height;
        /**
         * A String here, unlike the int pic in the edit classes.
         */
        private String pic;

        public int getItem_id() { return item_id; }
        public void setItem_id(int item_id) { this.item_id = item_id; }
        public int getVote_id() { return vote_id; }
        public void setVote_id(int vote_id) { this.vote_id = vote_id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getWidth() { return width; }
        public void setWidth(String width) { this.width = width; }
        public String getHeight() { return height; }
        public void setHeight(String height) { this.height = height; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
    }
}
