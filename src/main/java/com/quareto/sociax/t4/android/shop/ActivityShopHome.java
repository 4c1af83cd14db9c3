/*
 * Shows the shop home screen through the shared activity base, which builds the screen from three
 * values given here: the title text, a title bar with a back icon and a search icon, and the
 * classification-menu layout.
 */
package com.quareto.sociax.t4.android.shop;

import android.os.Bundle;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/**
 * 商城首页
 *
 */

public class ActivityShopHome extends QuaretoAbscractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleCenter() {
        return "商城";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(ActivityShopHome.this, R.drawable.img_back, R.drawable.ic_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classificationmenu;
    }

}
