/*
 * Models the exhibition home reply as three lists: categories, slides and category sections. Each
 * section (ListBeanX) repeats a title, type and category_id and holds its own list of entries.
 * Every class has a getter and setter for each field with no logic, so data passes through
 * unchanged. Types differ between beans: SlideBean keeps sizes and type as Strings, while ListBean
 * keeps type and term_time as ints, so callers must parse or convert when mixing them.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

/**
 * 展览首页：分类 category，轮播 slide，展览列表 list。
 */
public class ExhibitionHome {

    /**
     * Category list; each entry's cid can be matched against a section's category_id, which the
     * class itself does not enforce.
     */
    private List<CategoryBean> category;
    private List<SlideBean> slide;
    /**
     * Sections of the page, each a titled group with its own entry list.
     */
    private List<ListBeanX> list;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * A category tab: title, type as a String and cid as an int.
     */
    public static class CategoryBean {
        private String title;
        private String type;
        /**
         * cid here and category_id in ListBeanX are separate fields; keep them in step when
         * linking a tab to its section.
         */
        private int cid;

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

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }

    /**
     * Named ListBeanX to avoid a clash with its nested ListBean; one section with a title, type,
     * category id and entries.
     */
    public static class ListBeanX {
        private String title;
        private String type;
        private int category_id;
        /**
         * Entries for this section; null until set, so a section can exist with no list.
         */
        private List<ListBeanX.ListBean> list;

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

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public List<ListBeanX.ListBean> getList() {
            return list;
        }

        public void setList(List<ListBeanX.ListBean> list) {
            this.list = list;
        }

        /**
         * One exhibition entry inside a section: image, title, end time, type and vote id.
         */
        public static class ListBean {
            private String img;
            private String title;
            /**
             * term_time is an int here, while ExhibitionGather.DataBean.SimilarBean uses long, so
             * copying from there needs a cast.
             */
            private int term_time;
            /**
             * type is an int in this entry but a String in CategoryBean, ListBeanX and SlideBean,
             * so compare with care.
             */
            private int type;
            private int vote_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTerm_time() {
                return term_time;
            }

            public void setTerm_time(int term_time) {
                this.term_time = term_time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getVote_id() {
                return vote_id;
            }

            public void setVote_id(int vote_id) {
                this.vote_id = vote_id;
            }
        }
    }

    /**
     * A carousel slide; every field is a String.
     */
    public static class SlideBean {
        private String title;
        /**
         * data is a free String; the class does not say how it is read, so its meaning depends on
         * type and the caller.
         */
        private String data;
        /**
         * height and width are Strings, so an aspect ratio needs parsing first: "750" and "300"
         * give 750.0 / 300.0 = 2.5.
         */
        private String height;
        private String width;
        private String image;
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
