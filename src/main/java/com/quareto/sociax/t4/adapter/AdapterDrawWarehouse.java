/*
 * Shows a grid of images, each described by a map with image, paid and is_new entries. getView
 * inflates a cell only when no recycled view is passed in, sizes it once as a square half the
 * window wide, and caches its views in a tagged ViewHolder. Each call then sets the scale type
 * from the constructor's type, loads the image, and shows or hides two badge images from the map's
 * flags.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.HashMap;
import java.util.List;

public class AdapterDrawWarehouse extends BaseAdapter {
    private Context context;
    /**
     * Zero selects center-crop scaling for every cell; any other value selects fit-center.
     */
    private int type;

    private List<HashMap<String, Object>> list;

    public AdapterDrawWarehouse(Context context, List<HashMap<String, Object>> list, int type) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.adapter_draw_warehouse, null);
            holder = new ViewHolder();
            holder.image_tu = (ImageView) convertView.findViewById(R.id.image_tu);
            holder.rl_grid = (RelativeLayout) convertView.findViewById(R.id.rl_grid);
            holder.image_price_buy = (ImageView) convertView.findViewById(R.id.image_price_buy);
            holder.id_is_new = (ImageView) convertView.findViewById(R.id.id_is_new);

            // The square's side is half the window width, so a 1080-pixel-wide window gives 540 by
            // 540. The 10-pixel margins on each side are added outside that size.
            int width = (UnitSociax.getWindowWidth(context)) / 2;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
            linearParams.setMargins(10, 10, 10, 10);
            holder.rl_grid.setLayoutParams(linearParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 0) {
            holder.image_tu.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder.image_tu.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // String.valueOf turns whatever object the map holds under image into the string Glide
        // loads.
        Glide.with(context)
                .load(String.valueOf(list.get(position).get("image")))
                .into(holder.image_tu);

        // The casts need paid and is_new stored as Integer, and a missing entry fails on unboxing.
        // Both branches set visibility, so a recycled cell never keeps the previous item's badge
        // state.
        if ((Integer) list.get(position).get("paid") == 1) {
            holder.image_price_buy.setVisibility(View.GONE);
        } else {
            holder.image_price_buy.setVisibility(View.VISIBLE);
        }
        if ((Integer) list.get(position).get("is_new") == 0) {
            holder.id_is_new.setVisibility(View.GONE);
        } else {
            holder.id_is_new.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image_tu, image_price_buy, id_is_new;
        public RelativeLayout rl_grid;
    }
}
