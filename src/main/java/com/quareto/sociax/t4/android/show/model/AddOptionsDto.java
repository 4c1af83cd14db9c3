/*
 * Holds the options for publishing: rules and intro text, a price, lists of duration and kind
 * choices, and data with previously filled values for editing. The nested beans share the same key
 * and code shape.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/**
 * 个展/作品发布的选项：规则、展期、类型、单价、简介；编辑时 data 带回已填的内容。
 */
public class AddOptionsDto {
    private String rules;
    private String intro;
    /**
     * An int, so a fractional price cannot be held here.
     */
    private int price;
    private List<DurationBean> duration;
    private List<KindBean> kind;
    /**
     * Null when nothing was set; check for null or empty before reading any element.
     */
    private List<EditDataDto> data;

    public String getRules() { return rules; }
    public void setRules(String rules) { this.rules = rules; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public List<DurationBean> getDuration() { return duration; }
    public void setDuration(List<DurationBean> duration) { this.duration = duration; }
    public List<KindBean> getKind() { return kind; }
    public void setKind(List<KindBean> kind) { this.kind = kind; }
    public List<EditDataDto> getData() { return data; }
    public void setData(List<EditDataDto> data) { this.data = data; }

    /** 展期：key 为天数倍数，code 为显示文字 */
    public static class DurationBean {
        private int key;
        private String code;

        public int getKey() { return key; }
        public void setKey(int key) { this.key = key; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }

    /** 类型：key 为分类 id，code 为显示文字 */
    public static class KindBean {
        private int key;
        private String code;

        public int getKey() { return key; }
        public void setKey(int key) { this.key = key; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }
}
