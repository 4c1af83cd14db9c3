/*
 * Shows medals in a grid, one cell per ModelMedals in list order. Each cell is inflated from the
 * medal item layout, and its image and name views are cached in a HolderSociax stored under the
 * tag_viewholder key. The cell is then filled from the record at that position, with the icon
 * loaded by Glide and cropped to a circle. The record is also tagged on the cell under tag_medal.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelMedals;

import java.util.ArrayList;

public class AdapterMedal extends BaseAdapter {
    ArrayList<ModelMedals> medalList = new ArrayList<>();
    Context context;

    public AdapterMedal(Context context, ArrayList<ModelMedals> medalList) {
        this.context = context;
        this.medalList=medalList;

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HolderSociax holder = null;
        View view = null;
        // A convert view that lacks the holder tag is treated the same as having no view and is
        // replaced by a fresh inflation, so the cast below only ever runs on a view this adapter
        // built.
        if (v == null || v.getTag(R.id.tag_viewholder) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_medal, null);
            holder = new HolderSociax();
            holder.tv_medal_name = (TextView) view.findViewById(R.id.tv_medal_name);
            holder.iv_medal = (ImageView) view.findViewById(R.id.iv_medal);
            view.setTag(R.id.tag_viewholder, holder);
        } else {
            view = v;
            holder = (HolderSociax) view.getTag(R.id.tag_viewholder);
        }
        //绑定 tag 以能通过tag判断是哪一个控件.
        view.setTag(R.id.tag_medal, getItem(position));
        ModelMedals model = getItem(position);


        // Glide caches both the source and the transformed images on disk. One drawable serves as
        // placeholder and error image, the icon is cropped to a circle by GlideCircleTransform,
        // and it cross-fades in once loaded.
        Glide.with(context)
                .load(model.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image120x120)
                .error(R.drawable.image120x120)
                .transform(new GlideCircleTransform(context))
                .crossFade()
                .into(holder.iv_medal);


        holder.tv_medal_name.setText(model.getName());

        return view;
    }

    @Override
    public int getCount() {
        return medalList.size();
    }

    /**
     * Returns ModelMedals directly instead of Object, so getView and other callers need no cast.
     */
    @Override
    public ModelMedals getItem(int position) {


        return medalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
