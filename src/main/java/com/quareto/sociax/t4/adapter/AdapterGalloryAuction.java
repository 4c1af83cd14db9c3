/*
 * Fills a single-row GridView with bid records. The first cell is a summary showing the number of
 * bids, and each later cell shows one bid. The cell at position 1 shows list entry 0 styled as the
 * leading bid, and later cells are styled as following bids. Each time the grid asks for the
 * count, getCount also resizes the grid and sets its column count so that every cell fits in one
 * row.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 出价记录适配器
 */
public class AdapterGalloryAuction extends BaseAdapter {
    private Context context;
    private GridView mgridViwew;
    private List<AuctionDetails.AuctionLogBean> list;
    private int selectItem = 0 ,horizontalSpacing,viewHeight,viewWidth;

    public AdapterGalloryAuction(Context context, List<AuctionDetails.AuctionLogBean> list, GridView mgridViwew){
        this.context = context;
        this.list = list;
        this.mgridViwew = mgridViwew;
        // Cell width, height and gap are converted to pixels once here and reused by getCount for
        // every resize.
        horizontalSpacing = UnitSociax.dip2px(context, 12f);
        viewHeight = DensityUtil.dip2px(context, 94f);
        viewWidth = DensityUtil.dip2px(context, 70f);
    }

    @Override
    public int getCount() {
        // The width fits n+1 cells and n gaps between them. For example, 3 bids give 4*viewWidth +
        // 3*horizontalSpacing.
        int list_size = (list.size()+1)*viewWidth+list.size()*horizontalSpacing;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(list_size, viewHeight);
        mgridViwew.setLayoutParams(params);
        mgridViwew.setNumColumns(list.size()+1);

        // There is one extra slot for the summary cell, so an empty list still shows a single cell
        // with the count 0.
        return list.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is replaced by the tagged one when a recycled view is passed in.
        ViewHolder holder = new ViewHolder();;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_gallory_auction, null);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
            holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            //使用布局参数来设置item
            int width = UnitSociax.dip2px(context, 70f);
            int height = UnitSociax.dip2px(context, 94f);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //当第一个的时候
        if(position==0){
            holder.tv_top.setText("查看全部");
            holder.tv_top.setBackgroundResource(R.drawable.border_black_10_top);
            holder.tv_center.setTextSize(20f);
            holder.tv_center.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.tv_center.setText(list.size()+"");
            holder.tv_bottom.setText("次出价");
            holder.tv_bottom.setTextColor(context.getResources().getColor(R.color.shop_tab_home));

        }else if(position==1){
            holder.tv_top.setText("领先");
            holder.tv_top.setBackgroundResource(R.drawable.border_red_10_top);
            holder.tv_center.setTextSize(14f);
            holder.tv_center.setTextColor(context.getResources().getColor(R.color.time_fant_color));
            // Position p shows list entry p-1, since position 0 is taken by the summary cell.
            holder.tv_center.setText(list.get(position - 1).getPhone());
            holder.tv_bottom.setText("¥"+list.get(position - 1).getPrice());
            holder.tv_bottom.setTextColor(context.getResources().getColor(R.color.bg_apply_red));
        }else{
            holder.tv_top.setText("紧跟");
            holder.tv_top.setBackgroundResource(R.drawable.border_grey_10_top);
            holder.tv_center.setTextSize(14f);
            holder.tv_center.setTextColor(context.getResources().getColor(R.color.time_fant_color));
            holder.tv_center.setText(list.get(position - 1).getPhone());
            holder.tv_bottom.setText("¥"+list.get(position - 1).getPrice());
            holder.tv_bottom.setTextColor(context.getResources().getColor(R.color.shop_tab_home));

        }

        return convertView;
    }

    public class ViewHolder{
        private TextView tv_top,tv_center,tv_bottom;
    }
}
