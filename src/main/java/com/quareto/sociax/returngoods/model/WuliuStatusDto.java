/*
 * Holds a parcel's tracking trail, one entry per step with its text and time. Its ExpressDto
 * shares a simple name with ExpressMainDto.ExpressDto, so imports must name the right one.
 */
package com.quareto.sociax.returngoods.model;

import java.util.List;

/**
 * 物流轨迹：每条为一个节点的描述与时间。
 */
public class WuliuStatusDto {
    /**
     * Tracking steps in received order; null when unset.
     */
    private List<ExpressDto> data;

    public List<ExpressDto> getData() {
        return data;
    }

    public void setData(List<ExpressDto> data) {
        this.data = data;
    }

    public static class ExpressDto {
        private String context;
        /**
         * Time kept as text, not parsed.
         */
        private String time;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
