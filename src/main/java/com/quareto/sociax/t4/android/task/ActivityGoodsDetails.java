/*
 * Product details screen that calls the base class's onCreateNoTitle and adds no behaviour beyond
 * naming its layout.
 */
package com.quareto.sociax.t4.android.task;

import android.os.Bundle;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class ActivityGoodsDetails extends QuaretoAbscractActivity {
/*
* 商品详情界面
* */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
