/*
 * Holds artwork data for editing as a list of DataBean entries: title, author and content text,
 * integer width and height, a pic number and a nested url.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/**
 * 编辑个展作品时服务器带回的作品内容。
 */
public class EditZuopingDto {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String title;
        private String author;
        private String content;
        /**
         * Ints here, while GoingItemsDto keeps width and height as strings, so values moved
         * between the two need conversion.
         */
        private int width;
        private int height;
        private int pic;
        /**
         * This nested PicDataBean is a separate type from EditDataDto.PicDataBean, though both
         * hold only a url, so the two are not interchangeable.
         */
        private PicDataBean pic_data;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public int getPic() { return pic; }
        public void setPic(int pic) { this.pic = pic; }
        public PicDataBean getPic_data() { return pic_data; }
        public void setPic_data(PicDataBean pic_data) { this.pic_data = pic_data; }

        public static class PicDataBean {
            private String url;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
    }
}
