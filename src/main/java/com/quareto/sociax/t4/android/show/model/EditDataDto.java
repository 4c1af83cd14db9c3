/*
 * Holds prefilled values for editing: title, description text, the duration and category numbers,
 * a pic number, and pic_data with the image url.
 */
package com.quareto.sociax.t4.android.show.model;

/**
 * 编辑个展时服务器带回的已填内容。
 */
public class EditDataDto {
    private String title;
    /**
     * Spelled desciption in the field and in its accessors. A bean mapper such as fastjson binds
     * keys by that spelling, so renaming it changes which key is read.
     */
    private String desciption;
    /**
     * pic is only a number; the url to show comes from pic_data, which may be null.
     */
    private int pic;
    private int duration;
    private int category_id;
    private PicDataBean pic_data;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesciption() { return desciption; }
    public void setDesciption(String desciption) { this.desciption = desciption; }
    public int getPic() { return pic; }
    public void setPic(int pic) { this.pic = pic; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getCategory_id() { return category_id; }
    public void setCategory_id(int category_id) { this.category_id = category_id; }
    public PicDataBean getPic_data() { return pic_data; }
    public void setPic_data(PicDataBean pic_data) { this.pic_data = pic_data; }

    public static class PicDataBean {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
