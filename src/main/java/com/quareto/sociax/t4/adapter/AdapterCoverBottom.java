/*
 * Feeds a GridView with cover images given as URL strings and lays them out as one horizontal row.
 * Each time the item count is asked for, the grid is resized so that every cover gets its own
 * column, with a fixed cell size and fixed gaps. Each cell loads its image with Picasso. A marker
 * appears only on the position held in selet by the hosting ActivityCover, so the context passed
 * in must be that activity.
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
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.user.ActivityCover;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterCoverBottom extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<String> list;
    private GridView mgridViwew;

    /**
     * Cell size and gap in pixels, converted once in the constructor: each cell is 150 by 267 dp
     * and cells sit 12 dp apart.
     */
    private int viewWidth;
    private int viewHeight;
    private int horizontalSpacing;

    public AdapterCoverBottom(Context context, List<String> list, GridView mgridViwew) {
        this.context = context;
        this.activity = (Activity) context;
        this.list = list;
        this.mgridViwew = mgridViwew;

        horizontalSpacing = UnitSociax.dip2px(context, 12);

        viewHeight = DensityUtil.dip2px(context, 267);
        viewWidth = DensityUtil.dip2px(context, 150);
    }

    @Override
    public int getCount() {
        int listSize = list.size();

        // Width for listSize cells plus the gaps between them; three covers need 3 × 150 + 2 × 12
        // = 474 dp, worked out in pixels.
        int requestedWidth = viewWidth * listSize + (listSize - 1) * horizontalSpacing;

        // 确定GridView的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(requestedWidth, viewHeight);
        // Sizing the grid here and giving it one column per item keeps all covers in a single row.
        mgridViwew.setLayoutParams(params);
        mgridViwew.setNumColumns(listSize);
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_cover, parent, false);
            viewHolder.image_title_001 = (ImageView) view.findViewById(R.id.image_title_001);
            viewHolder.image_cancel_two = (ImageView) view.findViewById(R.id.image_cancel_two);
            viewHolder.rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);

            // Cells are sized only when first inflated; recycled views keep these params.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            viewHolder.rl_top.setLayoutParams(param);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position)).into(viewHolder.image_title_001);

        // Hide the marker first, because a recycled view may still show it from another position.
        viewHolder.image_cancel_two.setVisibility(View.GONE);

        if (((ActivityCover) context).selet == position) {
            viewHolder.image_cancel_two.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout rl_top;
        public ImageView image_title_001, image_cancel_two;
    }

}
