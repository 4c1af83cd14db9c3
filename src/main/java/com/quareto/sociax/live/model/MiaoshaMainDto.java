/*
 * Describes a page in three parts. kind is a list of AuctionTypeReponse from the verify package.
 * list is a single ListBean whose data field holds DataBean entries with prices, times, flags and
 * a PicBean. solo is a list of SoloBean items, each with one ImgBean, a type and a type_id.
 * MiaoshaFenleiDto reuses this same DataBean, so the two types share its shape. All accessors are
 * direct field reads and writes.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.AuctionTypeReponse;
import java.util.List;

/**
 * 秒杀首页：分类 kind，列表 list，专场 solo，广告图 img。
 */
public class MiaoshaMainDto {

    private List<AuctionTypeReponse> kind;
    /**
     * list is one object, not a List, and its entries are reached through getList().getData().
     * Either of those calls can return null.
     */
    private ListBean list;
    private List<SoloBean> solo;

    public List<AuctionTypeReponse> getKind() {
        return kind;
    }

    public void setKind(List<AuctionTypeReponse> kind) {
        this.kind = kind;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public List<SoloBean> getSolo() {
        return solo;
    }

    public void setSolo(List<SoloBean> solo) {
        this.solo = solo;
    }

    /**
     * Declared at the top level of the class but referenced only by SoloBean.img, not by any field
     * of the outer class.
     */
    public static class ImgBean {
        private String url;
        private int height;
        private int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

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
    }

    public static class ListBean {
        /**
         * Written as ListBean.DataBean inside ListBean itself; the qualifier names the same nested
         * class that plain DataBean would.
         */
        private List<ListBean.DataBean> data;

        public List<ListBean.DataBean> getData() {
            return data;
        }

        public void setData(List<ListBean.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private PicBean pic;
            /**
             * pprice and sprice are Strings, so comparing them as text orders by characters. For
             * example, "100".compareTo("80") is negative because '1' sorts before '8'. Parse them
             * to numbers before comparing.
             */
            private String pprice;
            private String sprice;
            private List<Integer> comment;
            /**
             * is_wares and canIPublish are ints, not booleans, so any integer can be stored, and
             * callers decide which values count as set.
             */
            private int is_wares;
            /**
             * dyw_time is a long while the other times in these models are ints, so copying it
             * into an int truncates values beyond 32 bits.
             */
            private long dyw_time;
            private int canIPublish;
            /**
             * caution is a double, so a value such as 0.1 is held in binary floating point and can
             * print with extra digits. Format it before display.
             */
            private double caution;
            private String size;
            private int video_id;
            private String title;
            private int id;

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            public String getPprice() {
                return pprice;
            }

            public void setPprice(String pprice) {
                this.pprice = pprice;
            }

            public String getSprice() {
                return sprice;
            }

            public void setSprice(String sprice) {
                this.sprice = sprice;
            }

            public List<Integer> getComment() {
                return comment;
            }

            public void setComment(List<Integer> comment) {
                this.comment = comment;
            }

            public int getIs_wares() {
                return is_wares;
            }

            public void setIs_wares(int is_wares) {
                this.is_wares = is_wares;
            }

            public long getDyw_time() {
                return dyw_time;
            }

            public void setDyw_time(long dyw_time) {
                this.dyw_time = dyw_time;
            }

            public int getCanIPublish() {
                return canIPublish;
            }

            public void setCanIPublish(int canIPublish) {
                this.canIPublish = canIPublish;
            }

            public double getCaution() {
                return caution;
            }

            public void setCaution(double caution) {
                this.caution = caution;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Has the same three fields as ImgBean and MainTuijianAuctionList.ListBean.PicUrlsBean
             * but is a distinct type, so moving data between them means copying field by field.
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

    public static class SoloBean {
        private ImgBean img;
        /**
         * type and type_id default to 0 when absent, so a missing value cannot be told apart from
         * a real 0.
         */
        private int type;
        private int type_id;

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
