/*
 * Shows a given list of wares in a two-column staggered grid and opens ActivityPaintShopDetails
 * with the tapped item's goods id. getInstance stores the list in a static field, and initView
 * later reads that field to build the adapter, so getInstance must be called before the view is
 * created.
 */
package com.quareto.sociax.dingdang.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.adapter.YouhuiquanHuacaiAdapter;
import com.quareto.sociax.dingdang.model.XinrenYhqData;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.List;

public class HuacaiFragment extends BaseFragment {
    private static HuacaiFragment fragment;
    /**
     * Static, so every instance shares it; initView uses whichever list the last getInstance call
     * stored.
     */
    private static List<XinrenYhqData.WaresBean> waresBean;
    private RecyclerView recyclerView;
    private YouhuiquanHuacaiAdapter adapterWeeklyAuction;

    /**
     * The list is stored before the branch, so it is replaced even when an existing instance would
     * be returned.
     */
    public static HuacaiFragment getInstance(List<XinrenYhqData.WaresBean> wares) {
        waresBean = wares;
        if (fragment == null) {
            return new HuacaiFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // With nested scrolling off and the layout manager refusing vertical scrolls, the grid
        // lays out all rows at full height and leaves scrolling to an outer scrolling container.
        recyclerView.setNestedScrollingEnabled(false);
        adapterWeeklyAuction = new YouhuiquanHuacaiAdapter(getContext(), waresBean);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapterWeeklyAuction);
        adapterWeeklyAuction.setOnClickListnenner(new YouhuiquanHuacaiAdapter.OnClickListnenner() {
            @Override
            public void onClick(XinrenYhqData.WaresBean wares) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityPaintShopDetails.class);
                // The detail screen receives the goods id under the key "id".
                intent.putExtra("id", wares.getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public int getMianLayout() {
        return R.layout.frament_youhuiquan;
    }
}
