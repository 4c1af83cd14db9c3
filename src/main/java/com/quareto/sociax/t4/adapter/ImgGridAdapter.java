/*
 * Shows image strings in a GridView as a single row, with one column per image, each cell filled
 * by Picasso. getCount sets the column count to the list size every time the grid asks for the
 * count, so a list with three images gives a grid of three columns. getView inflates
 * item_grid_home_bottom once per cell and reuses it through a tagged ViewHolder. The constructor
 * stores pixel sizes and spacing taken from 62dp, 72dp and 8dp values.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 图片晒九宫格
 */
public class ImgGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private GridView mgridViwew;
    private int viewWidth;
    private int viewHeight;

    private int horizontalSpacing;

    public ImgGridAdapter(Context context, List<String> list, GridView gridViwew) {
        super();
        this.context = context;
        this.list = list;
        this.mgridViwew = gridViwew;
        horizontalSpacing = UnitSociax.dip2px(context,8);
        viewHeight = DensityUtil.dip2px(context, 72);
        viewWidth = DensityUtil.dip2px(context, 62);
    }

    public int getCount() {
        int datqSize=list.size();
        // Columns equal items, so every image lands in the first row however many there are.
        mgridViwew.setNumColumns(datqSize);
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable if the list changes order.
        return position;
    }

    public class ViewHolder {
        public RoundCornerImageView image_arts_001;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Cells keep the size set by the layout file. No layout params are applied to them
            // here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_home_bottom, parent, false);
            holder.image_arts_001 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_001);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation time holds this cell's ViewHolder, which avoids another
            // findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position)).into(holder.image_arts_001);
        return convertView;
    }
}
