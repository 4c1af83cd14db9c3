/*
 * Hosts a single NewShopHomeFragment in ll_container, using the layout from getLayoutId and no
 * centre title. onCreate runs the base class's no-title setup, then initAuction, which creates the
 * fragment once and puts it in the container.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.fragment.NewShopHomeFragment;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class ShopCityActivity extends QuaretoAbscractActivity {

    private NewShopHomeFragment currentFragment;

    // 拍卖
    private NewShopHomeFragment fg_auction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initView();
        initAuction();
    }

    public void initAuction() {
        // The null check keeps repeated initAuction calls on one fragment instance.
        if (fg_auction == null) {
            fg_auction = new NewShopHomeFragment();
        }
        currentFragment = fg_auction;
        // replace removes anything already in ll_container, and the transaction is recorded on the
        // back stack.
        fragmentManager.beginTransaction().replace(R.id.ll_container, fg_auction).addToBackStack(null).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_city;
    }

    @Nullable
    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // finish follows the default handling, so Back closes the screen even when that handling
        // only pops a back-stack entry.
        super.onBackPressed();
        finish();
    }

    private void initView() {

    }

}
