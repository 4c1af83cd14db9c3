/*
 * Wraps, under data, a list of MiaoshaMainDto.ListBean.DataBean, a bean nested two levels deep in
 * another model class.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SearchTwoDto {
    private List<MiaoshaMainDto.ListBean.DataBean> data;

    public List<MiaoshaMainDto.ListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MiaoshaMainDto.ListBean.DataBean> data) {
        this.data = data;
    }
}
