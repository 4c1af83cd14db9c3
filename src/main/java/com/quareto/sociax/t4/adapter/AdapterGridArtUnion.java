/*
 * Feeds a GridView that shows ModelWeiba entries as a single row of cells, each with a
 * Picasso-loaded logo and a name. The constructor picks base cell sizes, smaller when the context
 * is an ActivityHome. getCount also resizes the GridView and stores the cell width in imgWidth.
 * getView reads imgWidth when it builds a new cell, so new cells take the width from the most
 * recent getCount call.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterGridArtUnion extends BaseAdapter{
    private List<ModelWeiba> list;
    private Context context;
    /**
     * Current cell width in pixels; getCount overwrites it on every call and getView reads it.
     */
    private int imgWidth = 0;
    /**
     * Unwidened width chosen in the constructor; getCount restores imgWidth to it before
     * measuring.
     */
    private int baseImgWidth = 0;
    private GridView gridView;

    private int horizontalSpacing;
    private int gridViewHeight;

    public AdapterGridArtUnion(Context context, GridView gridView, List<ModelWeiba> list){
        this.context = context;
        this.gridView = gridView;
        this.list = list;
        // 在ActivityHome中使用较小的网格宽高
        if (context instanceof ActivityHome){
            imgWidth = UnitSociax.dip2px(context,67);
            horizontalSpacing = UnitSociax.dip2px(context,5);
            gridViewHeight = UnitSociax.dip2px(context, 123);
        }else {
            imgWidth = UnitSociax.dip2px(context, 100);
            horizontalSpacing = UnitSociax.dip2px(context, 5);
            gridViewHeight = UnitSociax.dip2px(context, 173);
        }
        // Keep the base width apart, because imgWidth is later replaced by a widened value.
        baseImgWidth = imgWidth;
    }

    @Override
    public int getCount() {
        // Besides returning the count, this resizes the grid. When the row is narrower than the
        // window, items are widened to fill it. For example, with a 1080px window, 10px spacing
        // and 3 items: (1080 - 20) / 3 = 353, so the row is 353 * 3 + 20 = 1079px. imgWidth keeps
        // the widened value until the next call, which starts again from the base width. The
        // count > 0 check stops the division from running on an empty list.
        int count = list.size();
        // Without this reset, a width widened for a short list would be reused for a longer one,
        // so the row could come out wider than the window.
        imgWidth = baseImgWidth;
        // 计算gridview宽度
        int gridViewWidth = imgWidth * count + horizontalSpacing * (count - 1);

        // 如果gridview宽度小于屏幕宽度
        if (gridViewWidth < UnitSociax.getWindowWidth(context) && count > 0) {
            // 计算单个图片宽度
            imgWidth = (UnitSociax.getWindowWidth(context)
                    - horizontalSpacing * (count - 1)) / count;
            gridViewWidth = imgWidth * count + (count - 1) * horizontalSpacing;
        }
        // 设置gridview属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridViewWidth, gridViewHeight);
        // The params are LinearLayout.LayoutParams, so the grid is sized as a child of a
        // LinearLayout.
        gridView.setLayoutParams(params);
        // One column per item keeps every item on a single row.
        gridView.setNumColumns(count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getView reads from list directly, so nothing here looks items up through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is used only for a newly inflated view; a recycled view gets its own
        // holder back from the tag.
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_art_union,null);
            holder.image_art_union = (RoundCornerImageView)convertView.findViewById(R.id.image_art_union);
            holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            // 在ActivityHome中缩小图片高度和标题字号
            if (context instanceof ActivityHome){
                // The width is set only when the view is inflated, so a recycled cell keeps the
                // width it was given then.
                holder.image_art_union.setLayoutParams(new LinearLayout
                        .LayoutParams(imgWidth, UnitSociax.dip2px(context, 89)));
                holder.tv_title.setTextSize(13);
            }
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view gets a new load request for the current row's logo.
        Picasso.with(context).load(list.get(position).getLogo()).into(holder.image_art_union);
        holder.tv_title.setText(list.get(position).getWeiba_name());

        return convertView;
    }

    public class ViewHolder{
        public RoundCornerImageView image_art_union;
        public TextView tv_title;
    }
}
