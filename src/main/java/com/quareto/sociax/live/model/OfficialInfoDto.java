/*
 * Holds a list of listing entries. Each entry has a cover image, a title, two long time values,
 * several int counters and flags, and a list of AuctionTypeReponse kinds. Every class here only
 * stores and returns values and has no logic, so all checks fall to the code that reads them.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.verify.model.AuctionTypeReponse;
import java.util.List;

public class OfficialInfoDto {
    /**
     * Null until setData is called. The getter hands back this same list object, so a caller that
     * changes the list changes what this holder keeps.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private CoverBean cover;
        private String title;
        /**
         * stime and etime are long, while the counters below are int. Each value is kept as given
         * and the two are never compared with each other.
         */
        private long stime;
        private long etime;
        /**
         * is_del, stock and the three counts read 0 when their setter never ran, so a 0 can mean
         * either unset or a real zero.
         */
        private int is_del;
        private int stock;
        private int auction_count;
        private int view_count;
        private int caution;
        /**
         * Null unless setKind runs, so callers check for null before iterating.
         */
        private List<AuctionTypeReponse> kind;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(int auction_count) {
            this.auction_count = auction_count;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getCaution() {
            return caution;
        }

        public void setCaution(int caution) {
            this.caution = caution;
        }

        public List<AuctionTypeReponse> getKind() {
            return kind;
        }

        public void setKind(List<AuctionTypeReponse> kind) {
            this.kind = kind;
        }

        /**
         * width and height stay 0 when unset, so code that scales the cover by their ratio must
         * guard against a zero divisor.
         */
        public static class CoverBean {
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
    }
}
