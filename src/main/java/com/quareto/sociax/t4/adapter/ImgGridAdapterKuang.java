/*
 * Lays out image strings in a GridView as one row, with one column per image, and loads each image
 * with Glide into a rounded view from image_grid_kuang. getCount resets the column count to the
 * list size on every call, so a list of four images gives four columns. getView inflates a cell
 * only when no reusable view is passed in and otherwise reads its ViewHolder from the tag. The
 * constructor converts a 58dp square size and 8dp spacing to pixels.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 图片晒九宫格
 */
public class ImgGridAdapterKuang extends BaseAdapter {
    private Context context;
    private List<String> list;
    private GridView mgridViwew;
    private int viewWidth;
    private int viewHeight;

    private int horizontalSpacing;

    public ImgGridAdapterKuang(Context context, List<String> list, GridView gridViwew) {
        super();
        this.context = context;
        this.list = list;
        this.mgridViwew = gridViwew;
        horizontalSpacing = UnitSociax.dip2px(context,8);

        viewHeight = DensityUtil.dip2px(context, 58);
        viewWidth = DensityUtil.dip2px(context, 58);
    }

    public int getCount() {
        int datqSize=list.size();
        // Because the column count follows the list, adding an image widens the row instead of
        // starting a new one.
        mgridViwew.setNumColumns(datqSize);
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // IDs are just positions, so they change when the list is reordered.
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
            // Cell size comes from the image_grid_kuang layout. The stored viewWidth and
            // viewHeight are not applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_kuang, parent, false);
            holder.image_arts_001 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_001);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces any pending load on a reused cell's image with the one for this position.
        Glide.with(context).load(list.get(position)).into(holder.image_arts_001);
        return convertView;
    }
}
