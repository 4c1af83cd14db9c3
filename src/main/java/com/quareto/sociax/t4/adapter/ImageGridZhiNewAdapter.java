/*
 * Fills a GridView with board items, loading each item's attach URL into a rounded image cell with
 * Glide. The constructor turns the fixed 50dp cell size and 10dp spacing into pixels and reads the
 * resource IDs of R.array.image_zhi into list_zhi. getCount fixes the grid at seven columns and
 * sizes it to one row before returning the board size, so the grid is resized every time it asks
 * for the count. getView reuses cells through a ViewHolder stored as the view's tag.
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

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.show.model.MountFreeListDto;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class ImageGridZhiNewAdapter extends BaseAdapter {
    private List<Integer> list_zhi = new ArrayList<>();
    private Context context;
    private GridView mgridViwew;
    private int viewWidth;
    private int viewHeight;

    private int horizontalSpacing;

    private List<MountFreeListDto.BoardBean> board = new ArrayList<>();

    public ImageGridZhiNewAdapter(Context context, GridView gridViwew, List<MountFreeListDto.BoardBean> datas) {
        // The caller's list is kept by reference, so the initial empty ArrayList is replaced and
        // later changes to the caller's list show here after notifyDataSetChanged.
        this.board = datas;
        this.context = context;
        this.mgridViwew = gridViwew;
        // This spacing feeds only the row-width sum in getCount. It is not set on the GridView
        // here.
        horizontalSpacing = UnitSociax.dip2px(context,10);

        viewHeight = DensityUtil.dip2px(context, 50);
        viewWidth = DensityUtil.dip2px(context, 50);

        // 标识
        TypedArray type = context.getResources().obtainTypedArray(R.array.image_zhi);
        int zhiSize = type.length();
        for (int i = 0; i < zhiSize; i++) {
            // A default of 0 is stored for any entry that is not a resource reference.
            int id = type.getResourceId(i, 0);
            list_zhi.add(id);
        }
        // Recycling returns the TypedArray to the framework after the IDs have been copied out, so
        // it must come after the loop.
        type.recycle();
    }

    public int getCount() {
        int datqSize=7;
        // Row width is seven cells plus six gaps. For example, 50-pixel cells with 10-pixel gaps
        // give 7*50+6*10=410.
        int width = viewWidth * datqSize + horizontalSpacing * (datqSize - 1);
        // The height is a single cell, so the grid is sized for one row of seven. These
        // LinearLayout params suit a grid whose parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, viewHeight);
        mgridViwew.setLayoutParams(params);
        mgridViwew.setNumColumns(datqSize);
        // The count comes from the board list, independent of the seven columns set above.
        return board.size();
    }

    public Object getItem(int item) {
        return board.get(item);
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
            // Each image is forced square at viewWidth on both axes when its cell is first
            // inflated. Reused cells keep that size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewWidth);
            holder.image_arts_001.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide binds the request to the target view, so a reused cell drops its earlier load when
        // it is bound to a new position.
        Glide.with(context).load(board.get(position).getAttach_url()).into(holder.image_arts_001);
        return convertView;
    }
}
