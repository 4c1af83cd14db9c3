/*
 * Shows weibo image attachments as a single row of square cells, with each image's origin loaded
 * by Picasso. The constructor converts 100dp to pixels for both cell sides and 2dp for the gap.
 * When the list is not empty, getCount sets the GridView's width to fit every cell and gap, adds a
 * small top margin, and sets one column per image before returning the size. getView fixes each
 * new cell's image at the square size and reuses cells through a tagged ViewHolder.
 */
package com.quareto.sociax.t4.adapter;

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
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class ImgWeiboGridAdapter extends BaseAdapter {
    private Context context;
    private List<ModelImageAttach> list;
    private GridView mgridViwew;
    private int viewWidth;
    private int viewHeight;

    private int horizontalSpacing;

    public ImgWeiboGridAdapter(Context context, List<ModelImageAttach> list, GridView gridViwew) {
        super();
        this.context = context;
        this.list = list;
        this.mgridViwew = gridViwew;
        horizontalSpacing = UnitSociax.dip2px(context,2);

        viewHeight = UnitSociax.dip2px(context, 100);
        // Width is copied from height, so cells are always square.
        viewWidth = viewHeight;
    }

    public int getCount() {
        int size = list.size();
        // An empty list skips resizing, so the grid keeps whatever layout params it had before.
        if (size > 0) {
            // Width is size cells plus size-1 gaps. For example, three 300-pixel cells with
            // 6-pixel gaps give 3*300+2*6=912 pixels.
            int width = viewWidth * size + horizontalSpacing * (size - 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, viewHeight);
            // The top margin is another 2dp conversion. The other three sides are zero.
            params.setMargins(0, UnitSociax.dip2px(context, 2),0,0);
            mgridViwew.setLayoutParams(params);
            // One column per image keeps every attachment in the first row.
            mgridViwew.setNumColumns(size);
        }
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView image_arts_001;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_weibo_bottom, parent, false);
            holder.image_arts_001 = (ImageView) convertView.findViewById(R.id.image_title_001);
            // The square size is applied only when the cell is inflated. Reused cells keep it from
            // then on.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewWidth);
            holder.image_arts_001.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The origin of the attachment is loaded, not a thumbnail field.
        Picasso.with(context).load(list.get(position).getOrigin()).into(holder.image_arts_001);
        return convertView;
    }
}
