/*
 * Wraps a list of NewShopData.ListBean from the dingdang model package, so a change to that bean
 * changes the shape of this result too.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.dingdang.model.NewShopData;
import java.util.List;

public class SearchThreeDto {
    private List<NewShopData.ListBean> data;

    public List<NewShopData.ListBean> getData() {
        return data;
    }

    public void setData(List<NewShopData.ListBean> data) {
        this.data = data;
    }
}
