/*
 * Mutable bean with title, price, measure, numeric type, description and id, each with a getter
 * and setter.
 */
package com.quareto.sociax.t4.gson;

/**
 * 媒体报道列表项。
 */
public class MediaList {

    private String title;
    /**
     * price and measure stay as text, so units or formatted amounts from the reply pass through
     * unchanged.
     */
    private String price;
    private String measure;
    /**
     * A numeric code with no meaning defined here; 0 also stands for a missing key.
     */
    private int type;
    private String desc;
    private int media_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMedia_id() {
        return media_id;
    }

    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }
}
