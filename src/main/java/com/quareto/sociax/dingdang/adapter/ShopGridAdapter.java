/*
 * Shows a list of Paint pictures as grid cells, each with an image and a title, and hands image
 * taps back to its owner rather than navigating itself. The owner supplies the list and must
 * register a listener through setOnClickListnenner before any image is tapped, because the tap
 * handler calls that listener directly.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.Paint;

import java.util.List;

public class ShopGridAdapter extends RecyclerView.Adapter<ShopGridAdapter.ViewHolder> {
    private Context context;
    private List<Paint.ListBean.PicBean> list;

    public ShopGridAdapter(Context context, List<Paint.ListBean.PicBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the imageView and title_tv views of item_shop_grid.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_zhu_tu, image_sign;
        private TextView title_tv;

        public ViewHolder(View view) {
            super(view);
            image_zhu_tu = (ImageView) view.findViewById(R.id.imageView);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_shop_grid, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //主页图
        Glide.with(context).load(list.get(position).getPic_url()).into(viewHolder.image_zhu_tu);
        // The tap passes the PicBean at the bound position, not the tapped view, so the owner gets
        // the data it needs to act.
        viewHolder.image_zhu_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListnenner.onClick(list.get(position));
            }
        });
        //名称
        viewHolder.title_tv.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The callback through which the owning screen decides what a picture tap does.
     */
    public interface OnClickListnenner {
        void onClick(Paint.ListBean.PicBean item);
    }

    public OnClickListnenner onClickListnenner;

    /**
     * Replaces any listener set earlier. Only the most recent one receives taps.
     */
    public void setOnClickListnenner(OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }
}
