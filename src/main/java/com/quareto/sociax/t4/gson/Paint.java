/*
 * Three top-level lists, each with a setter; sections nest picture beans, and live reuses
 * PaintLive's nested type, so its shape follows that class.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 作品（画材商城）首页：栏目 list，可领优惠券 coupon，直播 live。
 */
public class Paint {

    private List<ListBean> list;
    /**
     * Boxed Integer values, so an element can be null, and unboxing it into an int throws
     * NullPointerException.
     */
    private List<Integer> coupon;
    private List<PaintLive.LiveBean> live;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<Integer> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<Integer> coupon) {
        this.coupon = coupon;
    }

    public List<PaintLive.LiveBean> getLive() {
        return live;
    }

    public void setLive(List<PaintLive.LiveBean> live) {
        this.live = live;
    }

    public static class ListBean {
        /**
         * Section width and height are ints separate from each picture's pic_width and pic_height;
         * nothing here derives one from the other.
         */
        private int width;
        private int height;
        /**
         * ListBean.PicBean is the same type as PicBean below; the prefix only qualifies the name.
         */
        private List<ListBean.PicBean> pic;
        private int billboard_id;
        private int is_coupon;
        /**
         * A plain int; a missing key gives 0, not any default row count.
         */
        private int pic_row_count;
        private String title;
        /**
         * Text here, as is PicBean.type, while ids such as billboard_id are numeric.
         */
        private String type;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public List<ListBean.PicBean> getPic() {
            return pic;
        }

        public void setPic(List<ListBean.PicBean> pic) {
            this.pic = pic;
        }

        public int getBillboard_id() {
            return billboard_id;
        }

        public void setBillboard_id(int billboard_id) {
            this.billboard_id = billboard_id;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(int is_coupon) {
            this.is_coupon = is_coupon;
        }

        public int getPic_row_count() {
            return pic_row_count;
        }

        public void setPic_row_count(int pic_row_count) {
            this.pic_row_count = pic_row_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class PicBean {
            private String pic_url;
            private String type;
            /**
             * stime and etime are ints, so they stop at 2147483647, and a larger number in the
             * reply makes parsing fail.
             */
            private int stime;
            private int etime;
            /**
             * A String unlike the numeric ids elsewhere, so digits and any other text are kept
             * alike.
             */
            private String type_id;
            private String title;
            /**
             * A second picture url beside pic_url; the bean stores both and picks neither.
             */
            private String pic_url2;
            private int pic_height;
            private int pic_width;

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStime() {
                return stime;
            }

            public void setStime(int stime) {
                this.stime = stime;
            }

            public int getEtime() {
                return etime;
            }

            public void setEtime(int etime) {
                this.etime = etime;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic_url2() {
                return pic_url2;
            }

            public void setPic_url2(String pic_url2) {
                this.pic_url2 = pic_url2;
            }

            public int getPic_height() {
                return pic_height;
            }

            public void setPic_height(int pic_height) {
                this.pic_height = pic_height;
            }

            public int getPic_width() {
                return pic_width;
            }

            public void setPic_width(int pic_width) {
                this.pic_width = pic_width;
            }
        }
    }
}
