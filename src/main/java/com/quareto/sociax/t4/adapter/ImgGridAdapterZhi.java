/*
 * Shows a fixed row of seven drawable resources listed in R.array.image_zhi, each in a 50dp square
 * rounded cell. The constructor copies the array's resource IDs into list_zhi. getCount sizes the
 * grid to one row of seven cells and always returns seven. getView sets the image directly from
 * the resource ID at that position, with no loader involved. Because the count is fixed at seven
 * while getItem and getView index list_zhi, the array must hold at least seven entries.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class ImgGridAdapterZhi extends BaseAdapter {
    private List<Integer> list_zhi = new ArrayList<>();
    private Context context;
    private GridView mgridViwew;
    private int viewWidth;
    private int viewHeight;

    private int horizontalSpacing;

    public ImgGridAdapterZhi(Context context, GridView gridViwew) {
        this.context = context;
        this.mgridViwew = gridViwew;
        horizontalSpacing = UnitSociax.dip2px(context,10);

        viewHeight = DensityUtil.dip2px(context, 50);
        viewWidth = DensityUtil.dip2px(context, 50);

        // 标识
        TypedArray type = context.getResources().obtainTypedArray(R.array.image_zhi);
        int zhiSize = type.length();
        for (int i = 0; i < zhiSize; i++) {
            // Entries that are not resource references are stored as 0.
            int id = type.getResourceId(i, 0);
            list_zhi.add(id);
        }
    }

    public int getCount() {
        int datqSize=7;
        // Width equals seven cells plus six gaps. For example, 50-pixel cells with 10-pixel gaps
        // give 7*50+6*10=410 pixels.
        int width = viewWidth * datqSize + horizontalSpacing * (datqSize - 1);
        // The height is one cell, so the grid is laid out as a single row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, viewHeight);
        mgridViwew.setLayoutParams(params);
        mgridViwew.setNumColumns(datqSize);
        // The count ignores list_zhi's length. With fewer than seven IDs, getView at a higher
        // position throws IndexOutOfBoundsException.
        return datqSize;
    }

    public Object getItem(int item) {
        // Returns the resource ID as a boxed Integer, not a view or bean.
        return list_zhi.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public class ViewHolder {
        public RoundCornerImageView image_arts_001;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_zhi, parent, false);
            holder.image_arts_001 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_001);
            // Both sides use viewWidth, so cells are square even though viewHeight is computed
            // separately.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewWidth);
            holder.image_arts_001.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The drawable comes straight from resources by ID, so there is nothing asynchronous to
        // cancel when a cell is reused.
        holder.image_arts_001.setImageResource(list_zhi.get(position));
        return convertView;
    }
}
