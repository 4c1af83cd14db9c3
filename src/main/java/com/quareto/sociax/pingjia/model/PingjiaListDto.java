/*
 * Holds a seller's received reviews together with the filter choices shown above them. The reviews
 * reuse CommentDto.LatestBean, so each entry carries the same fields, including the expand flag,
 * as a product page review.
 */
package com.quareto.sociax.pingjia.model;

import java.util.List;

/**
 * 卖家收到的评价列表及筛选条件。
 */
public class PingjiaListDto {
    /**
     * Filter options; null when unset.
     */
    private List<KindBean> kind;
    /**
     * Reviews for the currently chosen filter, in received order.
     */
    private List<CommentDto.LatestBean> list;

    public List<KindBean> getKind() {
        return kind;
    }

    public void setKind(List<KindBean> kind) {
        this.kind = kind;
    }

    public List<CommentDto.LatestBean> getList() {
        return list;
    }

    public void setList(List<CommentDto.LatestBean> list) {
        this.list = list;
    }

    /**
     * 评价筛选条件：key 传给服务器，code 为名称，count 为条数，select 为 1 表示已选。
     */
    public static class KindBean {
        /**
         * Integer value sent to the server to choose this filter.
         */
        private int key;
        private String code;
        /**
         * Review count for this filter, shown next to its name.
         */
        private int count;
        /**
         * Int flag: 1 marks the chosen filter; 0 when unset.
         */
        private int select;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
