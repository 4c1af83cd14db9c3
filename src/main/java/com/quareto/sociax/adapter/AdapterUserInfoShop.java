/*
 * Shows a user's shop items as a single list row that holds a two-column staggered grid built from
 * the shared list and uid. A "more" text in that row opens ActivityUserinfoShop and passes it the
 * whole list and the uid. The recyler helper attaches a load-more listener that appends entries to
 * the same shared list and then relayouts the grid field set by getView.
 */
package com.quareto.sociax.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.StaggeredShopAdapter;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.shop.ActivityUserinfoShop;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AdapterUserInfoShop extends BaseAdapter{

    private Context context;
    private int uid;
    List<HashMap<String,String>> list;
    List<HashMap<String,String>> lists;
    private ModelUser user =new ModelUser();
    public RecyclerView rl_one;
    public StaggeredShopAdapter staggeredAdapter;
    public TextView tv_gengduo;

    public AdapterUserInfoShop(Context context,List<HashMap<String,String>> list, int uid){
        this.context=context;
        this.list=list;
        this.uid=uid;
    }
    @Override
    public int getCount() {
        // There is always exactly one row, because the nested grid shows every item.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call and convertView is ignored. The rl_one, tv_gengduo
        // and staggeredAdapter fields therefore always refer to the most recently built row.
        View view = View.inflate(parent.getContext(), R.layout.item_recylerview, null);
         rl_one = (RecyclerView) view.findViewById(R.id.item_recylervie);
        tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
        rl_one.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        /**
         * 设置最基础的布局管理器
         */

        staggeredAdapter=new StaggeredShopAdapter(context,list,uid);
        rl_one.setAdapter(staggeredAdapter);
        // The link is shown only when the list holds exactly 20 entries. With 19 or 21 entries it
        // keeps whatever visibility the layout declares.
        if(list.size()==20){
            tv_gengduo.setVisibility(View.VISIBLE);
        }
        tv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, ActivityUserinfoShop.class);
                // The cast requires the runtime list to be Serializable, as ArrayList is. Any
                // other list type throws ClassCastException here when clicked.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("user_uid",uid);
                context.startActivity(intent);

            }
        });

        return view;
    }


    private void recyler(final PullLoadMoreRecyclerView rl_one) {

        rl_one.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // lists and list are the same object, so the four adds copy the current first four
                // entries onto the end. For example, 4 entries become 8. Fewer than 4 entries
                // makes get throw IndexOutOfBoundsException.
                lists=list;
                list.add(lists.get(0));
                list.add(lists.get(1));
                list.add(lists.get(2));
                list.add(lists.get(3));
                // This relayouts the RecyclerView field from the last getView call, not the rl_one
                // parameter.
                AdapterUserInfoShop.this.rl_one.requestLayout();
            }
        });
    }
}
