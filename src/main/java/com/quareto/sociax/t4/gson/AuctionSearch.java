/*
 * Mutable holder for a search or curated-lot response: a list of lot entries, a carousel kept as
 * one raw String, and a list of solo entries typed by another package. Each lot entry has a nested
 * picture plus lot, seller and flag fields. Times are long, prices mixed text and boxed or plain
 * ints. Every getter returns the stored value unchanged.
 */
package com.quareto.sociax.t4.gson;

import com.quareto.sociax.live.model.SoloListDto;
import java.util.List;

/**
 * 拍品搜索/精品拍应答：拍品 data，轮播 carousel，专场 solo。
 */
public class AuctionSearch {

    private List<DataBean> data;
    /**
     * Unlike the list-typed carousel in the home type, this is a single String; any splitting or
     * parsing is up to the caller.
     */
    private String carousel;
    /**
     * Reuses SoloListDto.SoloBean, so any change to that type's shape changes what this field can
     * hold.
     */
    private List<SoloListDto.SoloBean> solo;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getCarousel() {
        return carousel;
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    public List<SoloListDto.SoloBean> getSolo() {
        return solo;
    }

    public void setSolo(List<SoloListDto.SoloBean> solo) {
        this.solo = solo;
    }

    public static class DataBean {
        private PicBean pic;
        /**
         * stime and etime are long, so they can hold values beyond int range; copying them into an
         * int field of another type may truncate.
         */
        private long stime;
        private long etime;
        private String title;
        private String size;
        private int video_id;
        private String current_price;
        private int auction_count;
        /**
         * A list of Integer, not comment objects; it may be null, and its elements are boxed, so
         * unboxing a null element throws.
         */
        private List<Integer> comment;
        /**
         * Boxed Integer, so it can be null; assigning getOriginal_price() to an int when it is
         * null throws NullPointerException.
         */
        private Integer original_price;
        private int vip_level;
        private int canIPublish;
        /**
         * caution is a plain int; with no constants or checks here, its meaning is fixed only by
         * the code that compares it.
         */
        private int caution;
        private String uname;
        private int uid;
        private String avatar;
        private int auction_id;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public List<Integer> getComment() {
            return comment;
        }

        public void setComment(List<Integer> comment) {
            this.comment = comment;
        }

        public Integer getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(Integer original_price) {
            this.original_price = original_price;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getCanIPublish() {
            return canIPublish;
        }

        public void setCanIPublish(int canIPublish) {
            this.canIPublish = canIPublish;
        }

        public int getCaution() {
            return caution;
        }

        public void setCaution(int caution) {
            this.caution = caution;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * Picture with int pixel sizes; a ratio needs a cast, since 300/200 in int arithmetic
         * gives 1.
         */
        public static class PicBean {
            private int height;
            private int width;
            private String url;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
