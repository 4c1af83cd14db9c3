/*
 * Holds an item's editable details inside a data list. Each entry carries text fields, a stock
 * count, prices as strings, a nested category and picture entries. Pictures appear twice: pics_ids
 * as one string and pics_urls as a list of attach_id and preview pairs, and nothing here keeps the
 * two in step. Accessors pass values through unchanged, and references start null.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 画材详情（编辑用）。
 */
public class PaintDetailReponse {

    /**
     * The details sit in a List, so reading one item means indexing into it, and an empty or null
     * list must be handled first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String brand;
        private String pics_ids;
        /**
         * stock is an int that reads 0 when unset, so a stock of 0 cannot be told apart from a
         * missing value.
         */
        private int stock;
        /**
         * sale_price and factory_price are strings. Double.parseDouble("12.5") yields 12.5, but
         * null or non-numeric text throws.
         */
        private String sale_price;
        private String factory_price;
        private String short_desc;
        /**
         * category is a single nested object and is null until it is set.
         */
        private CategoryBean category;
        private List<PicsUrlsBean> pics_urls;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getPics_ids() {
            return pics_ids;
        }

        public void setPics_ids(String pics_ids) {
            this.pics_ids = pics_ids;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getFactory_price() {
            return factory_price;
        }

        public void setFactory_price(String factory_price) {
            this.factory_price = factory_price;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        public List<PicsUrlsBean> getPics_urls() {
            return pics_urls;
        }

        public void setPics_urls(List<PicsUrlsBean> pics_urls) {
            this.pics_urls = pics_urls;
        }

        /**
         * id and pid are ints, and title and title_pid are strings. pid and title_pid are stored
         * apart from id and title, and nothing checks them against each other.
         */
        public static class CategoryBean {

            private int id;
            private int pid;
            private String title;
            private String title_pid;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_pid() {
                return title_pid;
            }

            public void setTitle_pid(String title_pid) {
                this.title_pid = title_pid;
            }
        }

        public static class PicsUrlsBean {

            /**
             * attach_id is a String here but an int in ArtistPageDataDto.DataBean.PicDataBean, so
             * moving values between the two needs a conversion.
             */
            private String attach_id;
            private String preview;

            public String getAttach_id() {
                return attach_id;
            }

            public void setAttach_id(String attach_id) {
                this.attach_id = attach_id;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }
        }
    }
}
