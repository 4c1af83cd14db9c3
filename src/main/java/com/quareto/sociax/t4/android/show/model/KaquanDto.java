/*
 * Holds a prize activity reply: a list of events, a numeric state, and a timeline that reuses
 * PublicData.TimelineBean. Any change to that class also changes the timeline entries held here.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

import com.quareto.sociax.live.model.PublicData;

/** 兑奖活动：活动图、状态与时间线 */
public class KaquanDto {
    private List<EventsBean> events;
    /**
     * An int, so it stays 0 if unset.
     */
    private int state;
    private List<PublicData.TimelineBean> timeline;

    public List<EventsBean> getEvents() { return events; }
    public void setEvents(List<EventsBean> events) { this.events = events; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public List<PublicData.TimelineBean> getTimeline() { return timeline; }
    public void setTimeline(List<PublicData.TimelineBean> timeline) { this.timeline = timeline; }

    /**
     * Each event has four picture fields of the same PicBean type. Any of them stays null if
     * unset, so check it before reading its url.
     */
    public static class EventsBean {
        private int id;
        private String title;
        private PicBean pic_logo;
        private PicBean pic_coupon;
        private PicBean pic_btn;
        private PicBean pic_btn2;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public PicBean getPic_logo() { return pic_logo; }
        public void setPic_logo(PicBean pic_logo) { this.pic_logo = pic_logo; }
        public PicBean getPic_coupon() { return pic_coupon; }
        public void setPic_coupon(PicBean pic_coupon) { this.pic_coupon = pic_coupon; }
        public PicBean getPic_btn() { return pic_btn; }
        public void setPic_btn(PicBean pic_btn) { this.pic_btn = pic_btn; }
        public PicBean getPic_btn2() { return pic_btn2; }
        public void setPic_btn2(PicBean pic_btn2) { this.pic_btn2 = pic_btn2; }

        /**
         * Holds one url per picture and serves as the type of all four picture fields above.
         */
        public static class PicBean {
            private String url;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
    }
}
