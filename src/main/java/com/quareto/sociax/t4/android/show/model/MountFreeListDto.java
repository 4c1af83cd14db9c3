/*
 * Holds three lists of item records, each list of a different nested bean type, with plain getters
 * and setters and no logic of its own. Each nested class is a flat set of ints, strings and one
 * untyped value, and it stores whatever it is given. No method validates, converts or links one
 * field to another. The outer object shares its lists by reference: a setter keeps the caller's
 * list, and a getter hands back that same list. Changes made through either side therefore show in
 * both.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/**
 * All three list fields start as null and stay null until their setters run, so callers must check
 * before iterating. Field and accessor names keep their underscores as written, so renaming one
 * changes the property name that any reflection-based mapping sees.
 */
public class MountFreeListDto {

    private List<PaperBean> paper;
    private List<BoxBean> box;
    private List<BoardBean> board;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's contents.
     */
    public List<PaperBean> getPaper() {
        return paper;
    }

    /**
     * Keeps the given reference unchanged and accepts null, so later edits the caller makes to the
     * same list show through getPaper.
     */
    public void setPaper(List<PaperBean> paper) {
        this.paper = paper;
    }

    public List<BoxBean> getBox() {
        return box;
    }

    /**
     * The box list follows the same sharing rules as the paper list: the reference is stored as
     * passed, and getBox returns it untouched.
     */
    public void setBox(List<BoxBean> box) {
        this.box = box;
    }

    public List<BoardBean> getBoard() {
        return board;
    }

    /**
     * The board list follows the same rules, so passing null here makes getBoard return null
     * again.
     */
    public void setBoard(List<BoardBean> board) {
        this.board = board;
    }


    /**
     * Record for one box item: an id, a category, a price, usage and border numbers, and two image
     * references, a full one and a tiny one, each with its own width and height. As a static
     * nested class, it can be created without an outer MountFreeListDto instance.
     */
    public static class BoxBean {
        private int mount_box_id;
        private int category_id;
        /**
         * Price is kept as text rather than as a number, so any arithmetic or comparison needs an
         * explicit parse. That parse fails on empty or non-numeric text.
         */
        private String price;
        private int use_count;
        private int recommend_id;
        private int border_width;
        /**
         * A plain int with no unit or range check; it holds whatever value is set, and 0 if it is
         * never set.
         */
        private int etime;
        /**
         * Free-form text that nothing in this class parses or checks.
         */
        private String border_params;
        private int complex;
        /**
         * An int rather than a boolean, so any integer, not just 0 or 1, is stored unchanged; if
         * it is never set, it reads as 0.
         */
        private int paid;
        /**
         * The full and tiny images each carry their own URL and size. No code keeps these widths
         * and heights in step with the actual images, so they are only as accurate as whatever set
         * them.
         */
        private String attach_url;
        private int attach_width;
        private int attach_height;
        private String attach_tiny_url;
        private int attach_tiny_width;
        private int attach_tiny_height;
        /**
         * Also an int with a default of 0; callers decide what any non-zero value means.
         */
        private int is_new;

        public int getMount_box_id() {
            return mount_box_id;
        }

        public void setMount_box_id(int mount_box_id) {
            this.mount_box_id = mount_box_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Stores the string as given, including null or an empty string.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public int getUse_count() {
            return use_count;
        }

        public void setUse_count(int use_count) {
            this.use_count = use_count;
        }

        public int getRecommend_id() {
            return recommend_id;
        }

        public void setRecommend_id(int recommend_id) {
            this.recommend_id = recommend_id;
        }

        public int getBorder_width() {
            return border_width;
        }

        public void setBorder_width(int border_width) {
            this.border_width = border_width;
        }

        public int getEtime() {
            return etime;
        }

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public String getBorder_params() {
            return border_params;
        }

        public void setBorder_params(String border_params) {
            this.border_params = border_params;
        }

        public int getComplex() {
            return complex;
        }

        public void setComplex(int complex) {
            this.complex = complex;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }

        public int getAttach_width() {
            return attach_width;
        }

        public void setAttach_width(int attach_width) {
            this.attach_width = attach_width;
        }

        public int getAttach_height() {
            return attach_height;
        }

        public void setAttach_height(int attach_height) {
            this.attach_height = attach_height;
        }

        public String getAttach_tiny_url() {
            return attach_tiny_url;
        }

        public void setAttach_tiny_url(String attach_tiny_url) {
            this.attach_tiny_url = attach_tiny_url;
        }

        public int getAttach_tiny_width() {
            return attach_tiny_width;
        }

        public void setAttach_tiny_width(int attach_tiny_width) {
            this.attach_tiny_width = attach_tiny_width;
        }

        public int getAttach_tiny_height() {
            return attach_tiny_height;
        }

        public void setAttach_tiny_height(int attach_tiny_height) {
            this.attach_tiny_height = attach_tiny_height;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }

    /**
     * Record for one paper item: an id and category, a position and size, a type code, a price, a
     * set of shape ints and an untyped position value. It also carries the same paid, image and
     * is_new fields that BoxBean has.
     */
    public static class PaperBean {
        private int mount_paper_id;
        private int category_id;
        /**
         * left, top, width and height are independent ints; nothing checks that width or height is
         * positive or that the rectangle fits anywhere.
         */
        private int left;
        private int top;
        private int width;
        private int height;
        /**
         * A bare int code with no list of allowed values here; unset it reads 0.
         */
        private int type;
        /**
         * As in BoxBean, price is text and must be parsed before it can be used as a number.
         */
        private String price;
        private int recommend_id;
        /**
         * Declared as Object, so it can hold a value of any type, or null. Callers must check its
         * runtime type before casting, or the cast throws a ClassCastException.
         */
        private Object pos_json;
        /**
         * is_2, is_3 and is_4 are separate ints, and no rule ties any one of them to the others.
         */
        private int is_2;
        private int is_3;
        private int is_4;
        /**
         * Nine shape ints follow in three groups of three, numbered with the same 2, 3 and 4 as
         * the is_ fields, but only their names link them. Each holds any int and defaults to 0.
         */
        private int shape_2_0;
        private int shape_2_1;
        private int shape_2_2;
        private int shape_3_0;
        private int shape_3_1;
        private int shape_3_2;
        private int shape_4_0;
        private int shape_4_1;
        private int shape_4_2;
        private int paid;
        private String attach_url;
        private int attach_width;
        private int attach_height;
        private String attach_tiny_url;
        private int attach_tiny_width;
        private int attach_tiny_height;
        private int is_new;

        public int getMount_paper_id() {
            return mount_paper_id;
        }

        public void setMount_paper_id(int mount_paper_id) {
            this.mount_paper_id = mount_paper_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRecommend_id() {
            return recommend_id;
        }

        public void setRecommend_id(int recommend_id) {
            this.recommend_id = recommend_id;
        }

        /**
         * Returns the stored object with no conversion, so its type is whatever the last setter
         * call supplied.
         */
        public Object getPos_json() {
            return pos_json;
        }

        /**
         * Accepts any object, so a later reader may see a different type from the one an earlier
         * caller stored.
         */
        public void setPos_json(Object pos_json) {
            this.pos_json = pos_json;
        }

        public int getIs_2() {
            return is_2;
        }

        public void setIs_2(int is_2) {
            this.is_2 = is_2;
        }

        public int getIs_3() {
            return is_3;
        }

        public void setIs_3(int is_3) {
            this.is_3 = is_3;
        }

        public int getIs_4() {
            return is_4;
        }

        public void setIs_4(int is_4) {
            this.is_4 = is_4;
        }

        public int getShape_2_0() {
            return shape_2_0;
        }

        public void setShape_2_0(int shape_2_0) {
            this.shape_2_0 = shape_2_0;
        }

        public int getShape_2_1() {
            return shape_2_1;
        }

        public void setShape_2_1(int shape_2_1) {
            this.shape_2_1 = shape_2_1;
        }

        public int getShape_2_2() {
            return shape_2_2;
        }

        public void setShape_2_2(int shape_2_2) {
            this.shape_2_2 = shape_2_2;
        }

        public int getShape_3_0() {
            return shape_3_0;
        }

        public void setShape_3_0(int shape_3_0) {
            this.shape_3_0 = shape_3_0;
        }

        public int getShape_3_1() {
            return shape_3_1;
        }

        public void setShape_3_1(int shape_3_1) {
            this.shape_3_1 = shape_3_1;
        }

        public int getShape_3_2() {
            return shape_3_2;
        }

        public void setShape_3_2(int shape_3_2) {
            this.shape_3_2 = shape_3_2;
        }

        public int getShape_4_0() {
            return shape_4_0;
        }

        public void setShape_4_0(int shape_4_0) {
            this.shape_4_0 = shape_4_0;
        }

        public int getShape_4_1() {
            return shape_4_1;
        }

        public void setShape_4_1(int shape_4_1) {
            this.shape_4_1 = shape_4_1;
        }

        public int getShape_4_2() {
            return shape_4_2;
        }

        public void setShape_4_2(int shape_4_2) {
            this.shape_4_2 = shape_4_2;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }

        public int getAttach_width() {
            return attach_width;
        }

        public void setAttach_width(int attach_width) {
            this.attach_width = attach_width;
        }

        public int getAttach_height() {
            return attach_height;
        }

        public void setAttach_height(int attach_height) {
            this.attach_height = attach_height;
        }

        public String getAttach_tiny_url() {
            return attach_tiny_url;
        }

        public void setAttach_tiny_url(String attach_tiny_url) {
            this.attach_tiny_url = attach_tiny_url;
        }

        public int getAttach_tiny_width() {
            return attach_tiny_width;
        }

        public void setAttach_tiny_width(int attach_tiny_width) {
            this.attach_tiny_width = attach_tiny_width;
        }

        public int getAttach_tiny_height() {
            return attach_tiny_height;
        }

        public void setAttach_tiny_height(int attach_tiny_height) {
            this.attach_tiny_height = attach_tiny_height;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }

    /**
     * The smallest of the three records: an id, the full and tiny image references with their
     * sizes, and is_new. Unlike the other two records, it has no price, category, paid or position
     * fields.
     */
    public static class BoardBean {
        /**
         * This id is named mount_paperboard_id, unlike mount_box_id and mount_paper_id, so code
         * that handles all three kinds must read each id through its own getter.
         */
        private int mount_paperboard_id;
        private String attach_url;
        private int attach_width;
        private int attach_height;
        private String attach_tiny_url;
        private int attach_tiny_width;
        private int attach_tiny_height;
        private int is_new;

        public int getMount_paperboard_id() {
            return mount_paperboard_id;
        }

        public void setMount_paperboard_id(int mount_paperboard_id) {
            this.mount_paperboard_id = mount_paperboard_id;
        }

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }

        public int getAttach_width() {
            return attach_width;
        }

        public void setAttach_width(int attach_width) {
            this.attach_width = attach_width;
        }

        public int getAttach_height() {
            return attach_height;
        }

        public void setAttach_height(int attach_height) {
            this.attach_height = attach_height;
        }

        public String getAttach_tiny_url() {
            return attach_tiny_url;
        }

        public void setAttach_tiny_url(String attach_tiny_url) {
            this.attach_tiny_url = attach_tiny_url;
        }

        public int getAttach_tiny_width() {
            return attach_tiny_width;
        }

        public void setAttach_tiny_width(int attach_tiny_width) {
            this.attach_tiny_width = attach_tiny_width;
        }

        public int getAttach_tiny_height() {
            return attach_tiny_height;
        }

        public void setAttach_tiny_height(int attach_tiny_height) {
            this.attach_tiny_height = attach_tiny_height;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }
}
