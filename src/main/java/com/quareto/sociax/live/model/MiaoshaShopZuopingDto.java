/*
 * Wraps one ModeShopDetail from the t4 model package under data; getData returns null until
 * setData is called.
 */
package com.quareto.sociax.live.model;

import com.quareto.sociax.t4.model.ModeShopDetail;

public class MiaoshaShopZuopingDto {
    private ModeShopDetail data;

    public ModeShopDetail getData() {
        return data;
    }

    public void setData(ModeShopDetail data) {
        this.data = data;
    }
}
