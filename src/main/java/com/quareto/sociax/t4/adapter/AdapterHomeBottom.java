/*
 * Shows one thumbnail per recommended feed in a GridView laid out as two rows, with a width that
 * grows with the number of items. getCount does more than count: on every call it resizes the grid
 * given to the constructor and sets its column count from the list size. That grid must therefore
 * be the one using this adapter, and it must sit in a LinearLayout, since LinearLayout params are
 * applied to it. getView inflates or reuses a cell, fixes its image at 100dp square and loads the
 * first attachment's small image with Picasso.
 */
package com.quareto.sociax.t4.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 首页底部Adapter
 */
public class AdapterHomeBottom extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<PublicHomePage.RecommendFeedsBean> list;
    private GridView mgridViwew;
    private int viewHeight;
    private int viewWidth;
    private int horizontalSpacing;

    //构造方法
    public AdapterHomeBottom(Context context, List<PublicHomePage.RecommendFeedsBean> list, GridView mgridViwew) {
        this.context = context;
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.list = list;
        this.mgridViwew = mgridViwew;
        horizontalSpacing = UnitSociax.dip2px(context, 2);
        // Fixed grid height of 205dp for two rows, and a column width of 100dp, both converted to
        // pixels.
        viewHeight = DensityUtil.dip2px(context, 205);
        viewWidth = DensityUtil.dip2px(context, 100);//代表多少像素
    }

    @Override
    public int getCount() {
        // 两行显示，按列数计算GridView总宽度
        int GridViewWidth = ((list.size() + 1) / 2) * (viewWidth) + (((list.size() + 1) / 2) - 1) * horizontalSpacing;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                GridViewWidth, viewHeight);
        mgridViwew.setLayoutParams(params);
        // Items are split into two rows, so the column count is half the list size, rounded up.
        mgridViwew.setNumColumns(((list.size() + 1) / 2));
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Same 100dp as the column width, so each square image fills its column.
        int iamgewidth = DensityUtil.dip2px(context, 100);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_home_bottom_img, viewGroup, false);
            holder.image_title_001 = (ImageView) view.findViewById(R.id.image_title_001);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iamgewidth, iamgewidth);
            holder.image_title_001.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each feed needs at least one attachment, because get(0) throws on an empty attachment
        // list.
        Picasso.with(context).load(list.get(i).getAttach_info().get(0).getAttach_small()).into(holder.image_title_001);

        return view;
    }

    public class ViewHolder {
        public ImageView image_title_001;

    }

}
