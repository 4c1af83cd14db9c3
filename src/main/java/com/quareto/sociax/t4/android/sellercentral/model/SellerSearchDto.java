/*
 * Wraps search results as a list of KehuOrderDto.ListBean, so any change to that class also
 * changes the shape held here.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

import com.quareto.sociax.myorder.model.KehuOrderDto;
import java.util.List;

/**
 * 卖家订单搜索结果，每条与客户订单列表的条目相同。
 */
public class SellerSearchDto {

    private List<KehuOrderDto.ListBean> data;

    public List<KehuOrderDto.ListBean> getData() {
        return data;
    }

    public void setData(List<KehuOrderDto.ListBean> data) {
        this.data = data;
    }
}
