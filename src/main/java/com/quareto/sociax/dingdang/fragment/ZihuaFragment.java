/*
 * Shows a list of goods handed in from outside in a two-column staggered grid, and opens a goods
 * detail screen when one is tapped. Nothing is fetched here. getInstance stores the list in a
 * static field, and initView reads that field to build the adapter.
 */
package com.quareto.sociax.dingdang.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.adapter.YouhuiquanHuacaiAdapter;
import com.quareto.sociax.dingdang.model.XinrenYhqData;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.List;

public class ZihuaFragment extends BaseFragment {
    private static ZihuaFragment fragment;
    private  static   List<XinrenYhqData.WaresBean> goodsBean;
    private RecyclerView  recyclerView;
    private YouhuiquanHuacaiAdapter adapterWeeklyAuction;
    public static ZihuaFragment getInstance(List<XinrenYhqData.WaresBean> goodsList) {
        // The list goes into a static field, so every instance reads the list from the most recent
        // call, and this call must come before initView runs.
        goodsBean = goodsList;
        if (null == fragment) {
            return new ZihuaFragment();
        }
        return fragment;
    }
    @Override
    public int getMianLayout() {
        return R.layout.frament_youhuiquan;
    }
    @Override
    public void initView() {
        recyclerView=(RecyclerView)contentView.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off, and the layout manager below refuses vertical scrolling,
        // so the grid does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapterWeeklyAuction = new YouhuiquanHuacaiAdapter(getContext(),goodsBean);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
//设置recyclerview不能滚动
                return false;
            } });
        recyclerView.setAdapter(adapterWeeklyAuction);
        adapterWeeklyAuction.setOnClickListnenner(new YouhuiquanHuacaiAdapter.OnClickListnenner() {
            @Override
            public void onClick(XinrenYhqData.WaresBean bean) {
                Intent intent = new Intent();
                intent.setClass(getContext(),ActivityShopDetails.class);
                // goods_id is turned into a String before it is put in the "id" extra.
                intent.putExtra("id",String.valueOf(bean.getGoods_id()));
                startActivity(intent);
            }
        }); }
    @Override
    public void initData() {
    }

}
