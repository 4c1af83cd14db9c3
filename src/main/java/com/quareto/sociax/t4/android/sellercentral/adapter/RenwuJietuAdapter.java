/*
 * Shows a list of image URLs in a RecyclerView, one item_youjiang_jietu item per URL, with each
 * image loaded by Glide. Taps on an image pass its position and URL to a listener of type
 * PaiAdapter.onItemClickListenner set through setOnItemClickListenner.
 */
package com.quareto.sociax.t4.android.sellercentral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.adapter.PaiAdapter;

import java.util.List;

public class RenwuJietuAdapter extends RecyclerView.Adapter<RenwuJietuAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    public RenwuJietuAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 点击监听
     */
    private PaiAdapter.onItemClickListenner clickListenner;


    /**
     * Takes PaiAdapter's listener type, not the interface declared inside this class. It is called
     * on every tap with no null check, so it must be set before images are tapped.
     */
    public void setOnItemClickListenner(PaiAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;

    }

    public interface onItemClickListenner {
        void onItemClick(int position, String url);
    }

    @Override
    public RenwuJietuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youjiang_jietu, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reloads the image, which also replaces whatever picture a recycled holder
        // showed.
        Glide.with(context).load(list.get(position)).into(holder.item_grida_image);
        holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the list at tap time, using the position captured when the
                // holder was bound.
                clickListenner.onItemClick(position, list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tv;
        private RelativeLayout rcvRl;
        private ImageView item_grida_image;

        public ViewHolder(View view) {
            super(view);
            item_grida_image = view.findViewById(R.id.item_grida_image);
        }
    }

}
